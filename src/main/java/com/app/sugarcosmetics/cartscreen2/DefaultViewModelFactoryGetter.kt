/*
 * Zero-argument function that returns the activity's default ViewModel factory each time it is
 * invoked, so the factory is read at call time and not when this object is built.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity):Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory  {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
