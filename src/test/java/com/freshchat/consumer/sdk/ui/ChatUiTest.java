/*
 * Exercises the chat SDK's view classes inside a Robolectric activity. It covers a carousel card's
 * taps, delayed activation and image loading, and the quick-actions drop-down sized against the
 * conversation layout. It also covers a popup that hides the keyboard depending on its height, a
 * media seek bar polling a fake player, and a sticky RecyclerView header. Each test builds its own
 * content view with setContentView; JUnit creates a fresh instance, and so a fresh activity, for
 * each test method. Time moves by idling the main looper, and asynchronous work is waited for by
 * polling.
 */
package com.freshchat.consumer.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.freshchat.consumer.sdk.adapter.SlashCommandAdapter;
import com.freshchat.consumer.sdk.beans.fragment.CarouselCardDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shop.Wait;

/** The chat SDK's UI parts, each in a view of an activity (mdpi: 1dp = 1px). */
@RunWith(RobolectricTestRunner.class)
public class ChatUiTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static int drawableRes(ImageView view) {
        // Reads back the resource id the image's drawable was created from, so icons are compared
        // by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A card with the image url (a 2 x 2 red PNG, or nothing at a closed port) in the activity. */
    private CarouselCardView card(String imageUrl, List<CarouselCardDefaultFragment> clicked, CarouselCardDefaultFragment fragment) {
        CarouselCardView card = new CarouselCardView(activity);
        activity.setContentView(card);
        // The click callback is clicked::add, so each card tap appends the fragment to the
        // caller's list.
        card.setCard(new CarouselCardView.Card("Matte lipstick in six shades", imageUrl, "sugar://product/42", fragment), clicked::add);
        return card;
    }

    @Test
    public void aCarouselCardSendsItsTapOpensItsLinkThenShowsItClickedAndLoadsItsImage() {
        CarouselCardDefaultFragment fragment = new CarouselCardDefaultFragment();
        List<CarouselCardDefaultFragment> clicked = new ArrayList<>();
        CarouselCardView card = card("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARA"
                + "wQCgAf7gP9i18U1AAAAABJRU5ErkJggg==", clicked, fragment);
        // Right after setCard the spinner shows and the image stays hidden until loading ends.
        View loading = CarouselCardView.getLoadingView(card);
        ImageView image = CarouselCardView.getImageView(card);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, image.getVisibility());

        card.performClick();
        assertEquals(Arrays.asList(fragment), clicked);
        TextView title = CarouselCardView.getTitleView(card);
        // Tapping the title starts an activity for the card's link, separately from the card tap
        // that reports the fragment.
        title.performClick();
        assertEquals("sugar://product/42", shadowOf(activity).getNextStartedActivity().getDataString());
        // Activation comes 500 ms after the tap: at 499 ms it is still off, and one more ms turns
        // it on.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertFalse(card.isActivated());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(card.isActivated());
        // Max lines equals the number of whole lines that fit the title's height; a 60 px title
        // with 20 px lines allows 3, and any overflow ends in an ellipsis.
        assertEquals(title.getHeight() / title.getLineHeight(), title.getMaxLines());
        assertEquals(TextUtils.TruncateAt.END, title.getEllipsize());

        // The image loads asynchronously, so its visibility is polled; once it shows, the spinner
        // is gone and a drawable is set.
        Wait.until(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        assertNotNull(image.getDrawable());

        // An image that does not load leaves the placeholder in place of the spinner.
        CarouselCardView broken = card("http://127.0.0.1:1/a.png", clicked, fragment);
        ImageView placeholder = CarouselCardView.getImageView(broken);
        Wait.until(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, CarouselCardView.getLoadingView(broken).getVisibility());
        // On failure the image view still becomes visible, showing the placeholder drawable.
        assertEquals(R.drawable.ic_placeholder, drawableRes(placeholder));
    }

    /** The conversation layout in a frame of the given height: messages, a 40 px button, a 60 px reply frame. */
    private QuickActionsAutoCompleteView conversation(int commands, int height) {
        FrameLayout frame = new FrameLayout(activity);
        // Inflated with the frame for its layout params but not attached, then added at the
        // requested height, so the message area gets whatever space remains.
        View layout = LayoutInflater.from(activity).inflate(R.layout.freshchat_conversation_detail, frame, false);
        frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        activity.setContentView(frame);
        // Runs pending layout and posted work, so sizes are known before the drop-down is
        // measured.
        ShadowLooper.idleMainLooper();
        // The auto-complete view is taken as the reply layout's second child; the cast fails if
        // that order changes.
        QuickActionsAutoCompleteView view = (QuickActionsAutoCompleteView)
                ((ViewGroup) layout.findViewById(R.id.freshchat_conv_detail_text_reply_layout)).getChildAt(1);
        // commands keeps the first 1, 2 or 3 slash commands of the list.
        view.setAdapter(new SlashCommandAdapter(Arrays.asList("/order", "/return", "/refund").subList(0, commands)));
        return view;
    }

    @Test
    public void quickActionsDropDownSitsOverTheReplyFrameSizedByTheMessageArea() {
        // A 150 px frame minus the 40 px button and the 60 px reply frame leaves 50 px of
        // messages. Three items are capped at that 50 px, and the list is lifted 60 px to sit over
        // the reply frame.
        QuickActionsAutoCompleteView view = conversation(3, 150);
        view.showDropDown();
        assertEquals(R.id.freshchat_quick_actions_button_layout, view.getDropDownAnchor());
        assertEquals(-60, view.getDropDownVerticalOffset());
        assertEquals(50, view.getDropDownHeight());
        assertTrue(view.isPopupShowing());

        view = conversation(1, 150);
        view.showDropDown();
        // A single item fits in 50 px, so the height is left to wrap its content, and the offset
        // becomes -150.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getDropDownHeight());
        assertEquals(-150, view.getDropDownVerticalOffset());

        // Without the button, 40 px of messages are less than one 48 px item: one item more is added.
        view = conversation(3, 100);
        // Hiding the button moves the anchor to the attach-image view, with no vertical offset.
        activity.findViewById(R.id.freshchat_quick_actions_button_layout).setVisibility(View.GONE);
        // Idling lets the layout drop the hidden button before the drop-down is shown.
        ShadowLooper.idleMainLooper();
        view.showDropDown();
        assertEquals(R.id.freshchat_conv_detail_attach_image, view.getDropDownAnchor());
        assertEquals(0, view.getDropDownVerticalOffset());
        assertEquals(40 + 48, view.getDropDownHeight());
    }

    @Test
    public void keyboardHidingPopupHidesTheKeyboardOnlyWhenTallerThanHalfTheScreen() {
        View anchor = conversation(3, 150);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        // Tries exactly half the screen and one pixel more. On an 800 px screen, a 400 px popup
        // keeps the keyboard and a 401 px one hides it.
        for (int height : new int[] {screen / 2, screen / 2 + 1}) {
            // The keyboard is shown again on each pass, so the second pass does not depend on the
            // first.
            imm.showSoftInput(anchor, 0);
            KeyboardHidingPopupWindow popup = new KeyboardHidingPopupWindow(activity, null, 0);
            popup.setAnchorView(anchor);
            popup.setHeight(height);
            popup.show();
            assertEquals(height <= screen / 2, shadowOf(imm).isSoftInputVisible());
            popup.dismiss();
        }
    }

    /** A player that keeps playing at 1.2 s of 3 s until told to stop. */
    private static class Player extends MediaPlayer {
        /**
         * volatile, so the write in the finally block is seen by a reader on any thread.
         */
        volatile boolean playing = true;

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getDuration() {
            return 3000;
        }

        @Override
        public int getCurrentPosition() {
            return 1200;
        }
    }

    /**
     * Polls for up to 5 s: every 10 ms it sleeps, letting other threads run, then idles the main
     * looper so their posted work runs; it fails once the deadline passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MediaSeekBar seekBar(ImageView icon) {
        // The style is applied before the bar is constructed, so the bar is built under that
        // theme.
        activity.getTheme().applyStyle(R.style.Theme_Freshchat, true);
        MediaSeekBar bar = new MediaSeekBar(activity);
        bar.activity = activity;
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(bar);
        frame.addView(icon);
        activity.setContentView(frame);
        return bar;
    }

    @Test
    public void mediaSeekBarFollowsThePlayerUntilItStops() throws InterruptedException {
        ImageView icon = new ImageView(activity);
        MediaSeekBar bar = seekBar(icon);
        Player player = new Player();
        try {
            // Starting playback begins polling: progress follows the player's 1200 position, max
            // becomes its 3000 duration, and the icon switches to stop.
            bar.startPlayback(icon, player);
            waitFor(() -> bar.getProgress() == 1200 && icon.getDrawable() != null);
            assertEquals(3000, bar.getMax());
            assertEquals(R.drawable.freshchat_ic_stop, drawableRes(icon));
        } finally {
            // Cleared in finally, so polling ends even if an assertion fails; once isPlaying is
            // false, the icon returns to play and progress resets to 0.
            player.playing = false;
        }
        waitFor(() -> drawableRes(icon) == R.drawable.freshchat_ic_play);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void mediaSeekBarStopRightAfterStartEndsThePolling() throws InterruptedException {
        ImageView icon = new ImageView(activity);
        MediaSeekBar bar = seekBar(icon);
        Player player = new Player();
        try {
            bar.startPlayback(icon, player);
            // A stop right after the start must end polling too: the icon goes to play and
            // progress is 0, even though the player still reports playing.
            bar.stop();
            waitFor(() -> icon.getDrawable() != null && drawableRes(icon) == R.drawable.freshchat_ic_play);
            assertEquals(0, bar.getProgress());
        } finally {
            player.playing = false;
        }
    }

    @Test
    public void stickyHeaderIsTheTopItemsHeaderPushedUpByTheNextOne() {
        List<Integer> bound = new ArrayList<>();
        List<View> headers = new ArrayList<>();
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new StickyHeaderCallbacks() {
            public int getHeaderPositionForItem(int position) {
                // Headers come every five items: position 7 maps to header 5, and position 10 is
                // itself a header.
                return position / 5 * 5;
            }

            public int getHeaderLayoutId(int position) {
                return android.R.layout.simple_list_item_1;
            }

            public void bindHeader(View header, int position) {
                bound.add(position);
                headers.add(header);
            }

            public boolean isHeader(int position) {
                return position % 5 == 0;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 8 px high, so five rows fill 40 px.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            public int getItemCount() {
                return 40;
            }
        });
        // Rows of 8 px scrolled so that header row 5 is at the top: header row 10 is child 5, at 40 px.
        layoutManager.scrollToPositionWithOffset(5, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        // Records the vertical part of each translate; the first entry is where the sticky header
        // is drawn.
        List<Float> translations = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                translations.add(dy);
                super.translate(dx, dy);
            }
        };

        // Only the top item's header, position 5, is bound. The next header row, at 40 px, pushes
        // it up by the overlap, so it is drawn at 40 minus its height; a 48 px header is drawn at
        // -8.
        decoration.onDrawOver(canvas, list, new RecyclerView.State());

        assertEquals(Arrays.asList(5), bound);
        assertEquals(10, list.getChildAdapterPosition(list.getChildAt(5)));
        int height = headers.get(0).getHeight();
        // Above 40 px, so the next header at 40 px really does overlap the sticky one.
        assertTrue("header height " + height, height > 40 && height < 88);
        assertEquals(40f - height, translations.get(0), 0f);
    }
}
