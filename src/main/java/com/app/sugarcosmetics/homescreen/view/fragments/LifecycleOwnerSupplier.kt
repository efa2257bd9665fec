/*
 * Wraps an untyped producer as a ViewModelStoreOwner supplier by casting its result. Null passes
 * through, and any other type throws ClassCastException.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class LifecycleOwnerSupplier(private val supplier: () -> Any?) : Function0<ViewModelStoreOwner?> {
    override fun invoke(): ViewModelStoreOwner? {
        return supplier() as ViewModelStoreOwner?
    }
}
