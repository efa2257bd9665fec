// Stand-in for the Places library's prediction list: the predictions that match the query, then a "powered by" row.
package com.google.android.libraries.places.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

public class PredictionList extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {
    /**
     * This is a fixed copy of the candidates handed to the constructor, whereas the Places widget
     * keeps no such list and fetches each prediction from the Places API as the user types.
     */
    final List<AutocompletePrediction> candidates;
    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private final PredictionFilter filter = new PredictionFilter(this);
    public ItemListener listener;

    public PredictionList(List<AutocompletePrediction> candidates, ItemListener listener) {
        this.candidates = new ArrayList<>(candidates);
        this.listener = listener;
    }

    void setPredictions(List<AutocompletePrediction> matches) {
        predictions.clear();
        predictions.addAll(matches);
        if (predictions.isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** The predictions and, after them, the "powered by" row; nothing while there is no prediction. */
    @Override
    public int getCount() {
        return predictions.isEmpty() ? 0 : predictions.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 1 for a prediction, 0 for the "powered by" row. */
    @Override
    public int getItemViewType(int position) {
        return position < predictions.size() ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return position < predictions.size() ? predictions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean prediction = getItemViewType(position) == 1;
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(
                prediction ? R.layout.places_autocomplete_item_prediction : R.layout.places_autocomplete_item_powered_by_google, parent, false);
        if (prediction) {
            bindPrediction(view, position);
        } else {
            bindPoweredBy(view);
        }
        return view;
    }

    public void bindPrediction(View view, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        ((TextView) view.findViewById(R.id.places_autocomplete_prediction_primary_text)).setText(prediction.getPrimaryText());
        ((TextView) view.findViewById(R.id.places_autocomplete_prediction_secondary_text)).setText(prediction.getSecondaryText());
    }

    /** The row's text is fixed in its layout. */
    public void bindPoweredBy(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItem(position);
        if (item != null && listener != null) {
            listener.onPredictionSelected((AutocompletePrediction) item);
        }
    }
}
