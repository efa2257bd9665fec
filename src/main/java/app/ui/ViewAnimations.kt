/*
 * Stateless helpers in a companion object: dp and raw-pixel conversion, a layout-name check,
 * lenient color parsing, an on-screen test and a height animation. animateHeight collapses a
 * container, shows it, then drives both the container and a child's height from one ValueAnimator,
 * with updateHeightAnimation applying each frame and handing the child back to WRAP_CONTENT at its
 * measured or final height.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

abstract class ViewAnimations {

    companion object {
        /**
         * Converts a dp value to pixels.
         */
        fun dpToPx(context: Context, value: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            context.resources.displayMetrics
        ).toInt()

        /**
         * Checks if a layout type is a basic layout.
         */
        fun isBasicLayoutType(type: String): Boolean {
            // Comparison ignores case, so "linearlayout" or "VIEW" match; any other name, such as
            // "ConstraintLayout", returns false.
            return "FrameLayout".equals(type, true) || "LinearLayout".equals(type, true) || "View".equals(type, true)
        }

        /**
         * Extension function to safely parse color strings.
         */
        fun String.parseColorOrNull(): Int? =
            runCatching { Color.parseColor(this) }.getOrNull()

        /**
         * Converts a raw pixel dimension value to pixels.
         */
        fun toRawPixels(context: Context, value: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            value,
            context.resources.displayMetrics
        ).toInt()

        /**
         * Extension function to check if a view is visible on screen.
         */
        fun View.isVisibleOnScreen(): Boolean {
            val rect = Rect()
            this.getGlobalVisibleRect(rect)
            val screen = Rect(0, 0, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            // intersect returns true only when the visible area overlaps the display rectangle,
            // and it also clips rect to that overlap.
            return rect.intersect(screen)
        }

        /**
         * Animates the height of a view and shows its parent.
         */
        fun animateHeight(layoutRoot: ViewGroup, view: View, startHeight: Int, endHeight: Int) {
            // A start of 0 is replaced by 1, so a collapsed view animates from 1 to endHeight over
            // 500 ms.
            val heightAnimator = ValueAnimator.ofInt(if (startHeight == 0) 1 else startHeight, endHeight).setDuration(500)
            // Measures with no parent limit so measuredHeight is the view's natural height, used
            // as an early stop point.
            view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0, view.layoutParams.width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0, view.layoutParams.height))
            val widgetHeight = view.measuredHeight
            val animatorSet = AnimatorSet().apply { interpolator = AccelerateDecelerateInterpolator() }
            animatorSet.play(heightAnimator)
            animatorSet.start()
            // Zeroing the container before showing it makes it appear collapsed and grow with the
            // animated values.
            layoutRoot.layoutParams.height = 0
            layoutRoot.visibility = View.VISIBLE
            heightAnimator.addUpdateListener {
                updateHeightAnimation(widgetHeight, view, animatorSet, layoutRoot, endHeight, it)
            }
        }

        private fun updateHeightAnimation(
            widgetHeight: Int,
            targetWidget: View,
            animatorSet: AnimatorSet,
            layoutRoot: ViewGroup,
            endHeight: Int,
            animation: ValueAnimator
        ) {
            val animatedValue = animation.animatedValue as Int
            // At the natural height the child returns to WRAP_CONTENT and the set is cancelled;
            // the container keeps its previous frame's height.
            if (animatedValue == widgetHeight) {
                targetWidget.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                animatorSet.cancel()
            } else {
                targetWidget.layoutParams.height = animatedValue
                layoutRoot.layoutParams.height = animatedValue
                // On the last frame, e.g. endHeight 300, the child wraps its content while the
                // container stays at 300.
                if (animatedValue == endHeight) targetWidget.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Changed layout params apply only after a layout pass, so one is requested every
            // frame.
            targetWidget.requestLayout()
        }
    }
}
