/*
 * Presents a PredictionList, an adapter driven by DataSetObservers, as a RecyclerView adapter.
 * Count, view types and binding are delegated to the list: type 0 is the powered-by footer and
 * type 1 a prediction. Each RecyclerView observer is wrapped in a ForwardingObserver registered on
 * the list, and the wrapper is kept in a map so that unregistering can find it. A CountObserver
 * registered in the constructor tracks the last two item counts, and onBindViewHolder uses them to
 * flag rows for the drop-in animation of PredictionItemAnimator.
 */
package com.google.android.libraries.places.internal;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.HashMap;
import java.util.Map;

public final class AutocompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
  /**
   * The wrapped list, which is also read directly by CountObserver to get the new count.
   */
  public final PredictionList adapter;
  /**
   * Keys are RecyclerView observers and values are the wrappers registered on the list for them.
   */
  private final Map<RecyclerView.AdapterDataObserver, DataSetObserver> observers;
  /**
   * Count after the latest list change, written only by CountObserver, and zero before the first
   * change or after invalidation.
   */
  public int currentCount;
  /**
   * Count before the latest list change, which is compared with currentCount to detect a
   * transition from an empty list.
   */
  public int previousCount;

  public AutocompleteAdapter(PredictionList adapter) {
    this.adapter = adapter;
    this.observers = new HashMap();
    // This must run before any observer is registered, because RecyclerView rejects the change
    // once observers exist. It makes RecyclerView use getItemId below to match rows across
    // changes.
    setHasStableIds(true);
    DataSetObserver countObserver = new CountObserver(this);
    adapter.registerDataSetObserver(countObserver);
  }

  public final PredictionFilter getPredictionFilter() {
    try {
      try {
        // The cast throws ClassCastException if the list's filter is not a PredictionFilter.
        return (PredictionFilter) this.adapter.getFilter();
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public final ItemListener getListener() {
    return this.adapter.listener;
  }

  @Override
  public final Filter getFilter() {
    return getPredictionFilter();
  }

  @Override
  public final int getItemCount() {
    try {
      try {
        return this.adapter.getCount();
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final long getItemId(int position) {
    try {
      try {
        int itemViewType = this.adapter.getItemViewType(position);
        long itemId = -1L;
        if (itemViewType != 1) {
          // The footer and any other non-prediction row get -1, which is RecyclerView's no-id
          // value.
          return itemId;
        }
        Object item = this.adapter.getItem(position);
        // The id comes from the place id's hash, so the same place keeps its id across queries.
        // Two places whose hashes collide share an id.
        itemId = ((AutocompletePrediction) item).getPlaceId().hashCode();
        return itemId;
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final int getItemViewType(int position) {
    try {
      try {
        return this.adapter.getItemViewType(position);
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    try {
      try {
        int itemViewType = this.adapter.getItemViewType(position);
        if (itemViewType != 0) {
          if (itemViewType != 1) {
            return;
          }

          // Animate only when predictions appear after an empty list.
          boolean shouldAnimate;
          // For example, if the list goes from 0 to 5 items, previousCount is 0 and currentCount
          // is 5, so each of the five rows animates. A later change from 5 to 4 gives previous 5,
          // so no row animates.
          if (this.previousCount == 0 && this.currentCount > 0) {
            shouldAnimate = true;
          } else {
            shouldAnimate = false;
          }

          PredictionViewHolder predictionHolder = (PredictionViewHolder) holder;
          PredictionList predictionList = this.adapter;
          // The stored position sets this row's stagger delay in
          // PredictionItemAnimator.runPendingAnimations.
          predictionHolder.position = position;
          predictionHolder.shouldAnimate = shouldAnimate;
          predictionList.bindPrediction(predictionHolder.itemView, position);
          // Each bind installs a new listener that captures this binding's position.
          predictionHolder.itemView.setOnClickListener(new ItemClickListener(predictionHolder, predictionList, position));
        } else {
          RecyclerView.ViewHolder poweredByHolder = (PoweredByViewHolder) holder;
          this.adapter.bindPoweredBy(poweredByHolder.itemView);
        }
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    try {
      try {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        if (viewType != 0) {
          if (viewType != 1) {
            // The list produces only types 0 and 1, so any other type is treated as an error.
            throw new IllegalStateException();
          } else {
            // The third argument is false because RecyclerView attaches the row view itself.
            itemView = inflater.inflate(R.layout.places_autocomplete_item_prediction, parent, false);
            return new PredictionViewHolder(itemView);
          }
        } else {
          itemView = inflater.inflate(R.layout.places_autocomplete_item_powered_by_google, parent, false);
          return new PoweredByViewHolder(itemView);
        }
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    try {
      try {
        super.registerAdapterDataObserver(observer);
        // Changes made through the list reach RecyclerView only through this wrapper.
        DataSetObserver forwardingObserver = new ForwardingObserver(observer);
        this.adapter.registerDataSetObserver(forwardingObserver);
        this.observers.put(observer, forwardingObserver);
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    try {
      try {
        super.unregisterAdapterDataObserver(observer);
        // An observer that was never registered here has no wrapper, so only the super
        // registration is removed.
        if (this.observers.containsKey(observer)) {
          this.adapter.unregisterDataSetObserver(this.observers.get(observer));
          this.observers.remove(observer);
        }
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
