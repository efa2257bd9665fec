// Stand-in for the payment SDK's app checks (not in the served checkout 1.6.33): asks the package manager.
package com.razorpay

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object BaseRazorpay {
    private const val CRED_PACKAGE = "com.dreamplug.androidapp"

    @JvmStatic
    fun isCredAppInstalled(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo(CRED_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** The installed apps that take a UPI payment intent. */
    @JvmStatic
    fun getAppsWhichSupportUpi(context: Context): List<ApplicationDetails> {
        val pm = context.packageManager
        return pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0).map {
            ApplicationDetails(it.loadLabel(pm).toString(), it.activityInfo.packageName)
        }
    }
}
