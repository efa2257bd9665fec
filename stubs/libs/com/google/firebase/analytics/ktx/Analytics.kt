// Stand-in for Firebase Analytics' Kotlin extension (not served).
package com.google.firebase.analytics.ktx

import com.app.sugarcosmetics.SugarApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(SugarApplication.instance)
