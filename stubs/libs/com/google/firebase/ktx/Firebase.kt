// Stand-in for Firebase's Kotlin entry point (not served).
package com.google.firebase.ktx

object Firebase
