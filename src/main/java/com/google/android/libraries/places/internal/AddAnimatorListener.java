/*
 * Reacts to the start, cancel and end of one prediction row's drop-in animation, which
 * PredictionItemAnimator.runPendingAnimations creates. Start hides the row and tells the animator
 * the add began. Cancel only puts the view at rest. End detaches the listener, reports the add
 * finished, takes the holder out of animatingAdds, lets the animator report that all animations
 * are done if nothing else is running, and clears the start delay. Each callback passes any
 * RuntimeException or Error to ErrorReporter.report and rethrows it.
 */
package com.google.android.libraries.places.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

final class AddAnimatorListener extends AnimatorListenerAdapter {
  private final PredictionItemAnimator owner;
  private final View itemView;
  private final RecyclerView.ViewHolder holder;
  private final ViewPropertyAnimator animator;

  public AddAnimatorListener(PredictionItemAnimator owner, View itemView, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator) {
    this.owner = owner;
    this.itemView = itemView;
    this.holder = holder;
    this.animator = animator;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    try {
      try {
        // The listener bookkeeping is left to onAnimationEnd, which the animation framework also
        // calls after a cancel.
        PredictionItemAnimator.resetView(this.itemView);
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
  public final void onAnimationStart(Animator animation) {
    try {
      try {
        this.itemView.setAlpha(0.0F);
        this.owner.dispatchAddStarting(this.holder);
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
  public final void onAnimationEnd(Animator animation) {
    try {
      try {
        // The listener is cleared first because the view's ViewPropertyAnimator is shared, and it
        // would otherwise call back into this listener for later animations on the same view.
        this.animator.setListener(null);
        this.owner.dispatchAddFinished(this.holder);
        // The holder must leave animatingAdds before dispatchIfNotRunning, because isRunning
        // counts that list and would report that the last row is still running.
        this.owner.animatingAdds.remove(this.holder);
        this.owner.dispatchIfNotRunning();
        // The stagger delay set in runPendingAnimations would otherwise stay on the reused
        // animator and delay the view's next animation.
        this.animator.setStartDelay(0L);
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
