/*
 * RecyclerView decoration that draws, over the list, the header for the section of the top visible
 * item. On each draw pass it asks the callbacks for that item's header position, then inflates,
 * binds, measures and lays out a fresh header view. It then looks for the child under the header's
 * bottom edge. If that child is itself a header, the sticky header is drawn shifted up so the
 * incoming one seems to push it away.
 */
package com.freshchat.consumer.sdk.ui;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderCallbacks callbacks;

    /**
     * Measured height of the latest header, written by measureHeader and read by findHeaderAt, so
     * measuring must come first on each pass.
     */
    private int headerHeight;

    public StickyHeaderDecoration(final StickyHeaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Inflates the header layout for the given position without attaching it to the parent, then
     * binds it through the callbacks.
     */
    private View createHeaderView(final int position, RecyclerView parent) {
        final int layoutId = callbacks.getHeaderLayoutId(position);
        final View header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        callbacks.bindHeader(header, position);

        return header;
    }

    private View findHeaderAt(RecyclerView parent, int top, final int headerPosition) {
        /*
         * This implementation is required to push a further header view
         * on the previous header if we are dragging it out of the top
         * edge of the parent.
         */
        View child;
        int bottom;
        int translation;

        for (int i = 0; i < parent.getChildCount(); i++) {
            child = parent.getChildAt(i);
            translation = 0;
            final int otherPosition = parent.getChildAdapterPosition(child);

            // Push the start of the header area, to where the sticky header is about to be placed.
            if (headerPosition != otherPosition) {
                if (callbacks.isHeader(otherPosition)) {
                    // A 40 px sticky header over a 60 px header child gives -20, so that child's
                    // bottom counts as 20 px higher.
                    translation = headerHeight - child.getHeight();
                }
            }

            // The shift applies only to children whose top lies below the parent's top edge.
            bottom = child.getTop() > 0 ? child.getBottom() + translation : child.getBottom();

            // Picks the first child spanning the given line, meaning it starts at or above the
            // line and ends below it.
            if (bottom > top && child.getTop() <= top) {
                return child;
            }
        }

        return null;
    }
    
    private void drawHeader(Canvas canvas, View header) {
        canvas.save();
        canvas.translate(0, 0);
        header.draw(canvas);
        canvas.restore();
    }
    
    private void drawPushedHeader(Canvas canvas, View header, View next) {
        // With the next header's top at 30 px and a 40 px header, the offset is -10, so the header
        // is drawn 10 px above the top edge.
        int totalTranslation = next.getTop() - header.getHeight();

        canvas.save();
        canvas.translate(0, totalTranslation);
        header.draw(canvas);
        canvas.restore();
    }

    private void measureHeader(ViewGroup parent, View header) {
        int parentWidth = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int parentHeight = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Width is exact to the parent and height is unbounded, both less the parent's padding, so
        // the header's own layout params set its height.
        int childWidth = ViewGroup.getChildMeasureSpec(parentWidth, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(parentHeight, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), (headerHeight = header.getMeasuredHeight()));
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final View topView = parent.getChildAt(0);

        if (topView == null) {
            return;
        }

        final int topChildPosition = parent.getChildAdapterPosition(topView);

        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        final int headerPosition = callbacks.getHeaderPositionForItem(topChildPosition);
        final View header = createHeaderView(headerPosition, parent);
        measureHeader(parent, header);

        final View next = findHeaderAt(parent, header.getBottom(), headerPosition);

        if (next != null && callbacks.isHeader(parent.getChildAdapterPosition(next))) {
            drawPushedHeader(canvas, header, next);
        }
        else {
            drawHeader(canvas, header);
        }
    }
}
