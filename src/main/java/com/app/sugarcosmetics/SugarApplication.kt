package com.app.sugarcosmetics

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's Application: a process-wide Context for helpers called without one.
 */
class SugarApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: SugarApplication
            private set

        /** Whether the video feed may show; false until its SDK is up. */
        val fireworksEnabled: LiveData<Boolean> = MutableLiveData(false)
    }
}
