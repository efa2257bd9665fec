/*
 * Holds a prediction row and two values that AutocompleteAdapter sets on each bind. position is -1
 * until bound and sets the stagger delay. shouldAnimate is read by
 * PredictionItemAnimator.animateAdd to choose the drop-in animation.
 */
package com.google.android.libraries.places.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PredictionViewHolder extends RecyclerView.ViewHolder {
  public int position;
  public boolean shouldAnimate;

  public PredictionViewHolder(View itemView) {
    super(itemView);
    this.position = -1;
    this.shouldAnimate = false;
  }
}
