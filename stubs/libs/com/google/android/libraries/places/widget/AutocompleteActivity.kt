// Stand-in for the Places SDK's AutocompleteActivity (not served; there is no place search here): it answers its caller
// with the place it was given, else with an error status.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(Autocomplete.EXTRA_PLACE)) {
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_ERROR, intent.putExtra(Autocomplete.EXTRA_STATUS, Status(CommonStatusCodes.ERROR, "Place search is not available")))
        }
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
