/*
 * Supplies the activity's default ViewModel factory as a no-argument function, reading it on each
 * call rather than caching it.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CatalogViewModelFactoryProvider(private val activity: ComponentActivity)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
