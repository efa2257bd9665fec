package com.app.sugarcosmetics.landingscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProviderAlt(private val activity: ComponentActivity)
    : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This does the same as DefaultViewModelFactoryProvider and reads the factory on each
        // call.
        return activity.defaultViewModelProviderFactory
    }
}
