/*
 * Supplies CreationExtras for building a view model. An explicit producer wins when it returns
 * non-null. Otherwise it uses the owner's default extras if the owner provides a default factory,
 * and empty extras if not.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val vmCreationExtras = extrasProducer?.invoke()
        if (vmCreationExtras != null) {
            return vmCreationExtras
        }

        // The owner Lazy is resolved only when no explicit extras were produced.
        val owner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }

}
