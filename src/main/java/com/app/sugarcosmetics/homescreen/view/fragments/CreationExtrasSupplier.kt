/*
 * Supplies CreationExtras for view model creation. The caller's producer is asked first, and the
 * lazily resolved owner is consulted only when that producer is absent or yields null.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val extrasProducer: (() -> CreationExtras?)?, private val ownerLazy: Lazy<ViewModelStoreOwner?>) : Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        // Extras from the producer win; otherwise fall back to the owner's defaults
        val extras = this.extrasProducer?.invoke()
        if (extras != null) return extras
        val owner = this.ownerLazy.value
        val defaultViewModelCreationExtras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        // A null owner, or an owner without a default provider factory, gives
        // CreationExtras.Empty, so invoke never returns null despite the nullable function type.
        return if (defaultViewModelCreationExtras == null) CreationExtras.Empty else defaultViewModelCreationExtras
    }
}
