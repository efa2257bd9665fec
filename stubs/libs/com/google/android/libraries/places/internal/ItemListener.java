// Stand-in for the Places library's listener of the prediction list: told which prediction was picked.
package com.google.android.libraries.places.internal;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public interface ItemListener {
    void onPredictionSelected(AutocompletePrediction prediction);
}
