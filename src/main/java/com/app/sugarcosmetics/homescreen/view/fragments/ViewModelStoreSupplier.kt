/*
 * Supplies the view model store of a lazily resolved owner, and reading it forces the Lazy to
 * initialize.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore?> {
    override fun invoke(): ViewModelStore? {
        return owner.value.viewModelStore
    }
}
