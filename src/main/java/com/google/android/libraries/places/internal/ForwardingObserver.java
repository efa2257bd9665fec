/*
 * Relays data-set notifications from a PredictionList to one RecyclerView.AdapterDataObserver, so
 * RecyclerView hears changes made through the list's DataSetObserver mechanism.
 * AutocompleteAdapter.registerAdapterDataObserver creates one for each observer and registers it
 * on the list. Errors from the target observer go to ErrorReporter.report and are rethrown.
 */
package com.google.android.libraries.places.internal;

import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

final class ForwardingObserver extends DataSetObserver {
  private final RecyclerView.AdapterDataObserver adapterObserver;

  public ForwardingObserver(RecyclerView.AdapterDataObserver adapterObserver) {
    this.adapterObserver = adapterObserver;
  }

  @Override
  public final void onChanged() {
    try {
      try {
        // A full change tells RecyclerView to rebind every visible row, since the list gives no
        // detail about which items moved.
        this.adapterObserver.onChanged();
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
  public final void onInvalidated() {
    try {
      try {
        // RecyclerView's observer has no invalidation callback, so invalidation is reported as a
        // full change.
        this.adapterObserver.onChanged();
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
