// Stand-in for the Firework video SDK's feed item listener (not served): told of a tapped video of the feed.
package com.loopnow.fireworklibrary.views;

public interface OnItemClickedListener {
    default void onItemClicked(int index) {
    }

    /** Answers whether the listener handled the tap itself (then the player does not open). */
    default boolean onItemClicked(int videoId, int position) {
        return false;
    }

    void onItemClicked(int captionId, String caption, String videoId, long position);
}
