/*
 * Supplies the factory for creating view models. It uses the lazily resolved owner's default
 * factory when the owner provides one, and otherwise the fragment's own default factory.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner?>) : Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default factory, else the fragment's
        val owner = this.ownerLazy.value
        val defaultViewModelProviderFactory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // The fragment fallback means a non-null factory is always returned, even when the owner
        // is null.
        return defaultViewModelProviderFactory ?: this.fragment.defaultViewModelProviderFactory
    }
}
