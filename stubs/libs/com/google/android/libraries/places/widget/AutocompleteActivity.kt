// Stand-in for the Places SDK's AutocompleteActivity (not served): it answers its caller with the place it was given.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.os.Bundle

class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(if (intent.hasExtra(Autocomplete.EXTRA_PLACE)) RESULT_OK else RESULT_ERROR, intent)
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
