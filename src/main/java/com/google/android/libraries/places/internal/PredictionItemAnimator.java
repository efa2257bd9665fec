/*
 * Extends DefaultItemAnimator so that prediction rows bound just after the list was empty slide
 * down into place one after another, while other adds keep the default animation. animateAdd files
 * each add into delayedAdds if it is a flagged PredictionViewHolder, or into pendingAdds
 * otherwise. runPendingAnimations hands pending adds to super and starts a staggered slide for
 * delayed ones, tracking those in animatingAdds until AddAnimatorListener removes them. isRunning,
 * endAnimation and endAnimations account for all three lists, so dispatchAnimationsFinished fires
 * only once they are empty and super is idle.
 */
package com.google.android.libraries.places.internal;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(14)
public final class PredictionItemAnimator extends DefaultItemAnimator {
  /**
   * Adds waiting for the default animation, which are handed to super in runPendingAnimations.
   */
  private final ArrayList<RecyclerView.ViewHolder> pendingAdds;
  /**
   * Slides in flight, removed by AddAnimatorListener when each one ends.
   */
  public final ArrayList<RecyclerView.ViewHolder> animatingAdds;
  /**
   * Adds flagged for the staggered slide that have not started yet.
   */
  private final ArrayList<RecyclerView.ViewHolder> delayedAdds;
  /**
   * Distance in pixels that a row starts above its final place.
   */
  private final int dropdownOffset;

  public PredictionItemAnimator(Resources resources) {
    this.pendingAdds = new ArrayList();
    this.animatingAdds = new ArrayList();
    this.delayedAdds = new ArrayList();
    this.dropdownOffset = resources.getDimensionPixelSize(R.dimen.places_autocomplete_vertical_dropdown);
  }

  /**
   * Each finished or ended add calls this, and only the last one to finish reports completion.
   */
  public final void dispatchIfNotRunning() {
    if (!this.isRunning()) {
      this.dispatchAnimationsFinished();
    }

  }

  @Override
  public final boolean animateAdd(RecyclerView.ViewHolder holder) {
    try {
      try {
        // Any running animation on the holder is ended first, so its view starts from rest and the
        // holder sits in at most one list.
        this.endAnimation(holder);
        // The row stays invisible until runPendingAnimations starts its animation.
        ViewCompat.setAlpha(holder.itemView, 0.0F);
        if (holder instanceof PredictionViewHolder && ((PredictionViewHolder) holder).shouldAnimate) {
          this.delayedAdds.add(holder);
        } else {
          this.pendingAdds.add(holder);
        }

        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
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
  public final void endAnimation(RecyclerView.ViewHolder item) {
    try {
      try {
        super.endAnimation(item);
        View itemView = item.itemView;
        // A delayed or pending add that never started is put at rest and reported finished here,
        // because super does not track it.
        if (this.delayedAdds.remove(item) || this.pendingAdds.remove(item)) {
          resetView(itemView);
          this.dispatchAddFinished(item);
        }

        // Completion is reported if ending this item left the animator idle.
        this.dispatchIfNotRunning();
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
  public final void endAnimations() {
    try {
      try {
        // Delayed and pending adds are finished without animating at all.
        for (List<RecyclerView.ViewHolder> adds : Arrays.asList(this.delayedAdds, this.pendingAdds)) {
          for (int i = adds.size() - 1; i >= 0; --i) {
            RecyclerView.ViewHolder holder = adds.get(i);
            resetView(holder.itemView);
            this.dispatchAddFinished(holder);
            adds.remove(i);
          }
        }

        // Iterate backwards: cancelling removes the holder from the list.
        List<RecyclerView.ViewHolder> animating = this.animatingAdds;
        for (int i = animating.size() - 1; i >= 0; --i) {
          // Each cancel leads AddAnimatorListener to finish the add and remove it from
          // animatingAdds.
          animating.get(i).itemView.animate().cancel();
        }

        // Super ends its own animations and reports completion.
        super.endAnimations();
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
  public final boolean isRunning() {
    try {
      try {
        // The animator is busy while super runs or while any of the three lists holds a holder.
        return super.isRunning() || !this.pendingAdds.isEmpty() || !this.delayedAdds.isEmpty() || !this.animatingAdds.isEmpty();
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
  public final void runPendingAnimations() {
    try {
      try {
        // pendingAdds is emptied first: super.animateAdd ends the holder's earlier animation through
        // endAnimation, which would otherwise take it out of pendingAdds as a never-started add.
        ArrayList<RecyclerView.ViewHolder> pending = new ArrayList<>(this.pendingAdds);
        this.pendingAdds.clear();
        int size = pending.size();
        for (int i = 0; i < size; ++i) {
          RecyclerView.ViewHolder holder = pending.get(i);
          super.animateAdd(holder);
        }

        super.runPendingAnimations();
        if (!this.delayedAdds.isEmpty()) {
          ArrayList<RecyclerView.ViewHolder> delayed = new ArrayList<>(this.delayedAdds);
          this.delayedAdds.clear();
          int delayedSize = delayed.size();
          for (int i = 0; i < delayedSize; ++i) {
            RecyclerView.ViewHolder holder = delayed.get(i);
            View itemView = holder.itemView;
            this.animatingAdds.add(holder);
            // The move duration is the base delay for each slide. For example, with a move
            // duration of 250 ms, the row at position 3 waits 250 + 3 * 67 = 451 ms and then
            // animates for 133 ms.
            long time = this.getMoveDuration();
            if (holder instanceof PredictionViewHolder) {
              // Stagger each prediction by its position in the list.
              time += ((PredictionViewHolder) holder).position * 67;
            }

            // The row starts dropdownOffset pixels above its place and invisible, then slides to
            // zero offset while fading in.
            itemView.setTranslationY(-this.dropdownOffset);
            itemView.setAlpha(0.0F);
            ViewPropertyAnimator animator = itemView.animate();
            // Cancelling first clears anything still set on this view's shared animator before the
            // new animation is configured.
            animator.cancel();
            animator.translationY(0.0F).alpha(1.0F).setDuration(133L).setInterpolator(new FastOutSlowInInterpolator()).setStartDelay(time);
            animator.setListener(new AddAnimatorListener(this, itemView, holder, animator)).start();
          }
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

  /**
   * Puts a view in the drop-in end state, fully visible with no vertical offset, and is used for
   * adds that were cancelled or never started.
   */
  public static void resetView(View view) {
    view.setAlpha(1.0F);
    view.setTranslationY(0.0F);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
