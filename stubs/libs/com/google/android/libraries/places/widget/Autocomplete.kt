// Stand-in for the Places SDK's Autocomplete (not served): the intent that opens the place search, and the picked place, or the error, read out of its result.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.ArrayList

object Autocomplete {
    /** Where the autocomplete screen puts the place it delivers. */
    const val EXTRA_PLACE = "places/selected_place"
    const val EXTRA_STATUS = "places/status"

    /** The search screen in mode, asked for the fields of the place it delivers. */
    class IntentBuilder(mode: AutocompleteActivityMode, fields: List<Place.Field>) :
        com.google.android.libraries.places.internal.IntentBuilder() {
        init {
            setSerializableExtra("mode", mode)
            setSerializableExtra("fields", ArrayList(fields))
        }

        fun build(context: Context): Intent = buildIntent(context, AutocompleteActivity::class.java)
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = intent.getParcelableExtra(EXTRA_PLACE)!!

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(CommonStatusCodes.ERROR)
}
