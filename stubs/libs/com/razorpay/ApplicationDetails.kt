// Stand-in for the payment SDK's installed-app record (not in the served checkout 1.6.33).
package com.razorpay

data class ApplicationDetails(val appName: String, val packageName: String)
