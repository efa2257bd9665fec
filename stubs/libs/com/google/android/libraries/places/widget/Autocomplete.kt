// Stand-in for the Places SDK's Autocomplete (not served): reads the picked place, or the error, out of the result intent.
package com.google.android.libraries.places.widget

import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place

object Autocomplete {
    /** Where the autocomplete screen puts the place it delivers. */
    const val EXTRA_PLACE = "places/selected_place"
    const val EXTRA_STATUS = "places/status"

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = intent.getParcelableExtra(EXTRA_PLACE)!!

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(CommonStatusCodes.ERROR)
}
