/*
 * Holds the footer row of view type 0, has no state, and has its view bound by
 * PredictionList.bindPoweredBy.
 */
package com.google.android.libraries.places.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PoweredByViewHolder extends RecyclerView.ViewHolder {
  public PoweredByViewHolder(View itemView) {
    super(itemView);
  }
}
