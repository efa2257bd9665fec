package com.app.sugarcosmetics.sugar_customs

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * A network observer that leaves the screen usable: the given progress bar shows while the answer
 * is awaited.
 */
abstract class SugarNonBlockingUiNetworkObserver<T, E>(
    private val progressBar: ProgressBar?,
    activity: AppCompatActivity,
    sugarHttpHandler: SugarHttpHandler?,
) : SugarBlockingUiNetworkObserver<T, E>(activity, sugarHttpHandler) {

    override fun loadingBeforeResponse() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar?.visibility = View.GONE
    }
}
