package com.app.sugarcosmetics.landingscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class WishListViewModelFactoryProvider(private val activity: ComponentActivity)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This does the same as CatalogViewModelFactoryProvider and reads the factory on each
        // call.
        return activity.defaultViewModelProviderFactory
    }
}
