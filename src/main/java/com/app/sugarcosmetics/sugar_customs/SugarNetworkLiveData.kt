package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The LiveData a repository returns before its call finishes. A network observer that starts
 * observing before the answer arrives is told to show its loading state.
 */
class SugarNetworkLiveData<T> : MutableLiveData<T>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (!isInitialized && observer is SugarBlockingUiNetworkObserver<*, *>) {
            observer.loadingBeforeResponse()
        }
        super.observe(owner, observer)
    }
}
