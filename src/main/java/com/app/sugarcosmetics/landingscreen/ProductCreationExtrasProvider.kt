/*
 * Supplies ViewModel creation extras, taking them from the given producer when one exists and
 * otherwise from the activity's default creation extras.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ProductCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?,
                             private val activity: ComponentActivity
)
    : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
