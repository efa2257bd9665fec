// Stand-in for the Places library's prediction filter: the candidates whose text holds the typed query.
package com.google.android.libraries.places.internal;

import android.widget.Filter;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PredictionFilter extends Filter {
    private final PredictionList list;

    public PredictionFilter(PredictionList list) {
        this.list = list;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> matches = new ArrayList<>();
        if (!query.isEmpty()) {
            // Matches come from the fixed candidate list, by a case-insensitive substring test,
            // whereas the Places widget asks the Places API for its predictions.
            for (AutocompletePrediction candidate : list.candidates) {
                String text = (candidate.getPrimaryText() + " " + candidate.getSecondaryText()).toLowerCase(Locale.ROOT);
                if (text.contains(query)) {
                    matches.add(candidate);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        list.setPredictions((List<AutocompletePrediction>) results.values);
    }
}
