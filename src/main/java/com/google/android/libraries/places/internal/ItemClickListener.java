/*
 * Sends a click on a bound prediction row to PredictionList.onItemClick. It passes the row view,
 * the position captured at bind time as both position and id, and null for the parent view.
 */
package com.google.android.libraries.places.internal;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
  private final PredictionViewHolder holder;
  private final PredictionList adapter;
  private final int position;

  @Override
  public final void onClick(View view) {
    try {
      try {
        // The position was captured when AutocompleteAdapter bound the row, and the listener is
        // replaced on each rebind.
        adapter.onItemClick(null, holder.itemView, position, position);
      } catch (Error | RuntimeException e) {
        Throwable exception = e;
        ErrorReporter.report(exception);
        throw exception;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public ItemClickListener(PredictionViewHolder holder, PredictionList adapter, int position) {
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
