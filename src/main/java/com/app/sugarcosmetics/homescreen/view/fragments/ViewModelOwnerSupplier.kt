/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner supplier by casting the produced
 * value.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner? {
    override fun invoke(): ViewModelStoreOwner? {
        return ownerProducer() as ViewModelStoreOwner?
    }
}
