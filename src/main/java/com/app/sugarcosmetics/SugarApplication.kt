package com.app.sugarcosmetics

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.loopnow.fireworklibrary.FwSDK
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's Application: the root of the Hilt components, a process-wide Context for helpers
 * called without one, and the start of the video SDK.
 */
@HiltAndroidApp(Application::class)
class SugarApplication : Application(), GeneratedComponentManager<Any> {
    private val components = SugarApplication_HiltComponents()

    override fun generatedComponent(): Any = components

    override fun onCreate() {
        super.onCreate()
        instance = this
        FwSDK.initialize(this)
        (fireworksEnabled as MutableLiveData).value = FwSDK.isInitialized
    }

    companion object {
        lateinit var instance: SugarApplication
            private set

        /** Whether the video feed may show; false until its SDK is up. */
        val fireworksEnabled: LiveData<Boolean> = MutableLiveData(false)
    }
}
