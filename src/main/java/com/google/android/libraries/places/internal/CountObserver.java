/*
 * Keeps AutocompleteAdapter.previousCount and currentCount in step with the PredictionList. Each
 * change shifts the current count into previous and reads the new count from the list, while
 * invalidation zeroes both. For example, a change from empty to 5 items gives previous 0 and
 * current 5.
 */
package com.google.android.libraries.places.internal;

import android.database.DataSetObserver;

final class CountObserver extends DataSetObserver {
  private final AutocompleteAdapter owner;

  public CountObserver(AutocompleteAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged() {
    try {
      try {
        // The old value must be copied before the list is read again, or the transition is lost.
        owner.previousCount = owner.currentCount;
        owner.currentCount = owner.adapter.getCount();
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
    // Zeroing both makes the next change that brings items count as coming from an empty list, so
    // those rows animate again.
    owner.currentCount = 0;
    owner.previousCount = 0;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
