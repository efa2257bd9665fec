package com.freshchat.consumer.sdk.ui;

import android.view.View;

/**
 * Adapter-side contract for StickyHeaderDecoration; all positions are adapter positions. On each
 * draw the decoration asks for the header position of the top visible item, then inflates that
 * layout and binds it, so bindHeader runs on every frame.
 */
public interface StickyHeaderCallbacks {

    /**
     * Returns the position of the header that the item at the given position belongs to.
     * @param position The actual positions of the recycler items.
     * @return The position of the header for the given item.
     */
    int getHeaderPositionForItem(int position);

    /**
     * Returns the layout resource that will be passed in to the inflater and shown as the header.
     *
     * @param position The actual positions of the recycler items.
     * @return The layout resource that will be inflated and bound when the position received will be stuck on the header holder.
     */
    int getHeaderLayoutId(int position);

    /**
     * The given arguments will be used to create (or reuse) the layout with the resource id provided by {@link #getHeaderLayoutId(int)}.
     *
     * @param header The layout to bind the information.
     * @param position The header position.
     */
    void bindHeader(View header, int position);

    /**
     * Determines if the view in the specified adapter position should be bounded as sticky header.
     *
     * @param position The view's position.
     *
     * @return True if this item is sticky. False otherwise.
     */
    boolean isHeader(int position);
}
