// Stand-in for WebEngage's event tracker (not served): the tracked events, kept in memory in order.
package com.webengage.sdk.android

class Analytics {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun track(eventName: String, attributes: Map<String, Any?>) {
        events += eventName to attributes
    }

    val screens = mutableListOf<String>()

    fun screenNavigated(screenName: String) {
        screens += screenName
    }
}
