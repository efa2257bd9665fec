// Stand-in for the Places SDK (not served): how the place search screen shows.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
