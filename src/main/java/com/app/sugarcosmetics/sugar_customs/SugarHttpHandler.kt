package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast

/**
 * One request of a screen: start() runs onPreExecute then execute() when the device is online;
 * offline it calls notifyInternetChange, which tells the user, on the screen's main view when one
 * is given.
 */
abstract class SugarHttpHandler(private val activity: Context? = null, private val mainViewId: Int? = null) {

    constructor() : this(null, null)

    constructor(activity: Context?) : this(activity, null)

    abstract fun execute()

    open fun onPreExecute() {}

    open fun notifyInternetChange() {
        val context = activity ?: return
        val mainView = mainViewId?.let { (context as? android.app.Activity)?.findViewById<View>(it) }
        if (mainView != null) {
            com.google.android.material.snackbar.Snackbar.make(mainView, NO_INTERNET, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, NO_INTERNET, Toast.LENGTH_LONG).show()
        }
    }

    fun getContext(): Context? = activity

    fun start() {
        val connectivity = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        if (connectivity?.activeNetworkInfo?.isConnected == false) {
            notifyInternetChange()
            return
        }
        onPreExecute()
        execute()
    }

    /** Starts the request; a silent one tells nobody when the device is offline. */
    fun start(silent: Boolean) {
        if (silent) {
            onPreExecute()
            execute()
        } else {
            start()
        }
    }

    companion object {
        const val NO_INTERNET = "No internet connection"
    }
}
