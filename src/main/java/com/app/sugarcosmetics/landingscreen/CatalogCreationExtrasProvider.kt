/*
 * Supplies catalog view model creation extras, using the given producer's result when it is
 * non-null and the activity's defaults otherwise.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("DEPRECATION")
class CatalogCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer is handled the same way as one that returns null.
        val extras = extrasProducer?.invoke()
        if(extras != null){
            return extras
        }
        return activity.defaultViewModelCreationExtras
    }

}
