// Stand-in for the Places SDK's AutocompleteActivity (not served): a search box over the places in places.json beside
// it; the typed text lists the matching places through the Places list (places.internal), and a tapped place is the answer.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.R
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.internal.AutocompleteAdapter
import com.google.android.libraries.places.internal.ItemListener
import com.google.android.libraries.places.internal.PredictionItemAnimator
import com.google.android.libraries.places.internal.PredictionList
import org.json.JSONArray

class AutocompleteActivity : Activity(), ItemListener {
    private val places = HashMap<String, Place>()

    /**
     * Neither the mode nor the fields extra is read, so a chosen place comes back with name,
     * address and position, while the Places SDK returns only the requested fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.places_autocomplete_activity)
        // Predictions come from the bundled places.json, not from the Places API as in the SDK.
        val entries = JSONArray(javaClass.getResourceAsStream("places.json")!!.reader().use { it.readText() })
        val predictions = (0 until entries.length()).map { i ->
            val entry = entries.getJSONObject(i)
            val id = entry.getString("id")
            places[id] = Place(entry.getString("name"), entry.getString("address"), LatLng(entry.getDouble("lat"), entry.getDouble("lng")))
            AutocompletePrediction(id, entry.getString("name"), entry.getString("address"))
        }
        val adapter = AutocompleteAdapter(PredictionList(predictions, this))
        findViewById<RecyclerView>(R.id.places_autocomplete_list).apply {
            layoutManager = LinearLayoutManager(this@AutocompleteActivity)
            itemAnimator = PredictionItemAnimator(resources)
            this.adapter = adapter
        }
        findViewById<EditText>(R.id.places_autocomplete_search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = adapter.filter.filter(s)
        })
    }

    override fun onPredictionSelected(prediction: AutocompletePrediction) {
        setResult(RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE, places[prediction.placeId]))
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
