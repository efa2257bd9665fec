/*
 * Robolectric tests that open LandingPageActivity against a ShopServer started per test, covering
 * the first load, adding to the bag, notify me, section links and dialog buttons. @Before also
 * clears AppState's lottie states, which are static, so each test begins with no overlay played.
 * open starts the page with a VIEW intent and waits only for the outer list's adapter; item
 * creates and binds a row and then an item of its inner list directly. Several tests build the
 * page's handlers by hand and call start so every path is reached; nextMessage waits for a dialog
 * newer than a given one, so messages shown one after another are not confused.
 */
package com.app.sugarcosmetics.landingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.entity.urlredirect.Url;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2Test;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shop.ShopServer;
import shop.Wait;

/** The landing page against the stand-in server: opening it, adding to the bag, notify me, section links, dialog buttons. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {
    /**
     * The landing link that open() uses by default; the first test carries the same link from a
     * home tile, so both paths load the same page.
     */
    private static final String LINK = "https://shop.example/lp/glow-fest";
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        // Lottie states are shared static data, so without clearing them an overlay played in an
        // earlier test would stay hidden.
        AppState.getLottieStates().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static LandingPageActivity open(Intent intent) {
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        // Waits only for an adapter, not for items; the tests bind rows directly afterwards.
        Wait.until(() -> feed(page) != null);
        return page;
    }

    private static LandingPageActivity open() {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
    }

    private static RecyclerView.Adapter<?> feed(LandingPageActivity page) {
        return ((RecyclerView) page.findViewById(R.id.lp_recyclerview)).getAdapter();
    }

    /** The item at a position of a row's inner list, created and bound as the list does it. */
    @SuppressWarnings("unchecked")
    private static View item(LandingPageActivity page, int row, int list, int position) {
        RecyclerView outer = page.findViewById(R.id.lp_recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) outer.getAdapter();
        // As in the home tests, the row position is passed as the view type.
        RecyclerView.ViewHolder holder = rows.createViewHolder(outer, row);
        rows.bindViewHolder(holder, row);
        RecyclerView inner = holder.itemView.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner.getAdapter();
        RecyclerView.ViewHolder itemHolder = items.createViewHolder(inner, items.getItemViewType(position));
        items.bindViewHolder(itemHolder, position);
        return itemHolder.itemView;
    }

    private static View pick(LandingPageActivity page, int position) {
        // Row 0 is the product card row; this returns a card's add or notify button.
        return item(page, 0, R.id.recyclerview_layout_seven, position).findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
    }

    private static void logIn() {
        SugarPreferencesUser.INSTANCE.putUserObject(RuntimeEnvironment.getApplication(),
                new UserObject("1024", "Asha", "Rao", "asha@example.com", "9999999999", Constants.LoginType.INSTANCE.getNORMAL()));
        // The token "1024" is also the id the cart is counted under on the server.
        SugarPreferencesUser.INSTANCE.putSecurityToken(RuntimeEnvironment.getApplication(), new SecurityToken("1024", null));
    }

    /** The message of the next message dialog shown after the one given. */
    private static String nextMessage(Dialog before) {
        // Dialogs are compared by identity; with null any message dialog qualifies, and the
        // message view check skips dialogs without one.
        Wait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String badge(LandingPageActivity page) {
        return ((TextView) page.findViewById(R.id.textview_cart_qty)).getText().toString();
    }

    @Test
    public void aHomeFeedLinkOpensThePageWithTheServersSectionsColoursAndALottiePlayedOncePerKey() {
        HomeFragment_V2Test.Host host = Robolectric.buildActivity(HomeFragment_V2Test.Host.class).setup().get();
        HomeFragment_V2 home = new HomeFragment_V2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View tile = new View(host);
        // The tile's tag carries the content item whose link names the landing page; onClick reads
        // it from the tag.
        tile.setTag(R.string.tag_adapter_layout_seven_like_google_play, new ContentData("Glow Fest", null, null, LINK, null, null, null));
        // onClick is called directly, so no click listener needs to be attached to the bare view.
        home.onClick(tile);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), intent.getComponent().getClassName());

        LandingPageActivity page = open(intent);
        // The page builds three sections from the server, colours its toolbar, tints the cart icon
        // with SRC_ATOP, and shows the overlay.
        assertEquals(3, feed(page).getItemCount());
        assertEquals(0xFFFCE4EC, ((ColorDrawable) page.findViewById(R.id.lp_layout_toolbar).getBackground()).getColor());
        assertEquals(new PorterDuffColorFilter(0xFFAD1457, PorterDuff.Mode.SRC_ATOP), ((ImageView) page.findViewById(R.id.lp_img_cart)).getColorFilter());
        assertEquals(View.GONE, page.findViewById(R.id.lp_shimmer_view_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lp_lottie).getVisibility());
        // The overlay started playing: the same page does not play it again.
        new LottieAnimationListener("glow-fest", page).onAnimationStart(new ValueAnimator());
        // A second page for the same link finds the key recorded and hides the overlay.
        assertEquals(View.GONE, open().findViewById(R.id.lp_lottie).getVisibility());
    }

    @Test
    public void aLandingOrRecentlyViewedProductFliesIntoTheBagWithTheAddedSheetAndTheServersCount() {
        logIn();
        LandingPageActivity page = open();
        // Cleared first so the later assertion proves the add itself sets the reload flag.
        AppState.setShouldReloadCart(false);
        int[] flights = new int[2];
        ((ViewGroup) page.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flights[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                flights[1]++;
            }
        });
        pick(page, 0).performClick();
        Wait.until(() -> "1".equals(badge(page)));
        // One second of looper time lets the flight finish, so the flying view has been added and
        // removed exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppState.shouldReloadCart());
        assertEquals(1, flights[0]);
        assertEquals(1, flights[1]);
        // The added-to-bag sheet names the product.
        assertEquals("Matte Lipstick is added to your bag", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_added_message)).getText().toString());

        // The recently viewed products load separately, so row 2 is bound only once they have
        // arrived.
        Wait.until(() -> page.getRecentlyViewedProducts().getValue() != null);
        item(page, 2, R.id.recyclerview_layout_fifteen, 0).findViewById(R.id.button_recently_viewed_add_to_cart).performClick();
        // The badge shows the server's count, so the recently viewed add raises it from 1 to 2.
        Wait.until(() -> "2".equals(badge(page)));
        assertEquals("Matte Lipstick", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_added_title)).getText().toString());
        // SELECT SHADE opens the product to choose a shade from, and adds nothing.
        item(page, 2, R.id.recyclerview_layout_fifteen, 2).findViewById(R.id.button_recently_viewed_add_to_cart).performClick();
        assertEquals("lip-crayon", shadowOf(page).getNextStartedActivity().getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        // The shade selection started the product screen and left the cart at 2.
        assertEquals(2, server.cartCount("1024"));
    }

    @Test
    public void aFailedAddShowsTheServersMessage() {
        LandingPageActivity page = open();
        View button = pick(page, 0);
        // The product data and image that the add handler needs are read from the button's tags,
        // as the page's own click path does.
        ContentData lipstick = (ContentData) button.getTag(R.string.tag_adapter_layout_three);
        AppCompatImageView image = (AppCompatImageView) button.getTag(R.string.tag_adapter_layout_three_item_image);
        new AddSingleProductHandler(page, new SingleProduct(101L, 1012L, 1), lipstick.getProduct_json(), image).start();
        // No user is logged in; the server refuses variant 1012 and its message is shown.
        assertEquals("Matte Lipstick is out of stock", nextMessage(null));
        // A recently viewed product's failure shows on the landing page itself.
        Dialog before = ShadowDialog.getLatestDialog();
        // Product 103 with no variant takes the recently viewed add path, whose failure is
        // reported on this page.
        new AddToCartHttpHandler(page, new SingleProduct(103L, null, 1), null, image).start();
        assertEquals("This product is not available", nextMessage(before));
        // Neither failed add changes the badge.
        assertEquals("0", badge(page));
    }

    @Test
    public void notifyMeAnswersWithTheServersMessageOnEachOfItsFourPaths() {
        LandingPageActivity page = open();
        pick(page, 1).performClick();
        // As a guest, tapping the sold-out card's button shows a login prompt and sends nothing.
        assertEquals("Please log in to be told when it is back in stock", nextMessage(null));

        logIn();
        NotifyProduct request = new NotifyProduct("Glow Highlighter", "glow-highlighter", 103L, "asha@example.com", 1031L);
        String said = "We will email asha@example.com when Glow Highlighter is back in stock";
        Dialog before = ShadowDialog.getLatestDialog();
        // Logged in, the same message must come back on four paths: the button, then each handler
        // started directly.
        pick(page, 1).performClick();
        assertEquals(said, nextMessage(before));
        before = ShadowDialog.getLatestDialog();
        new NotifyProductHandler(page, request).start();
        assertEquals(said, nextMessage(before));
        before = ShadowDialog.getLatestDialog();
        new NotifyProductHttpHandler(page, request, new Product(103L, null, "Glow Highlighter")).start();
        assertEquals(said, nextMessage(before));
        before = ShadowDialog.getLatestDialog();
        new NotifyProductActivityHandler(page, page, request).start();
        assertEquals(said, nextMessage(before));
        // Four requests in total: the guest tap sent none, each logged-in path sent one.
        assertEquals(4, server.notifyRequests().size());
    }

    @Test
    public void aSectionsLinkIsResolvedOnTheServerThenOpened() {
        LandingPageActivity page = open();
        item(page, 1, R.id.recyclerview_layout_one, 1).performClick();
        // The link is resolved by a server call, so this peeks, without consuming, until an
        // activity has started.
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("kajal", product.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        // The page keeps the redirect type the server resolved.
        assertEquals("product", page.getRedirectType());

        item(page, 1, R.id.recyclerview_layout_one, 0).performClick();
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("glow-kit", shadowOf(page).getNextStartedActivity().getStringExtra(Constants.Bundle.INSTANCE.getHandle()));

        new RedirectUrlHttpHandler(page, new Url("https://shop.example/about")).start();
        // A link the server cannot resolve shows its message and starts nothing.
        assertEquals("This link leads nowhere", nextMessage(null));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Shows the dialog with one listener on both buttons, idles so the fragment commits, taps the
     * given button, idles again and checks the dialog is gone.
     */
    private static void tap(LandingPageActivity page, SugarDialogFragment.DialogButtonListener listener, int button) {
        SugarDialogFragment.Companion.showDialog(page, "See the whole collection?");
        SugarDialogFragment.Companion.setPositiveButtonListener(listener);
        SugarDialogFragment.Companion.setNegativeButtonListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        page.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment").requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"));
    }

    @Test
    public void theDialogButtonsGoToTheCollectionScreenOrClose() {
        LandingPageActivity page = open();
        tap(page, new CollectionNavClickListener(page), R.id.dialog_positive);
        Intent collection = shadowOf(page).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), collection.getComponent().getClassName());
        assertEquals("collection screen", collection.getStringExtra(Constants.INSTANCE.getSource_Screen_Name()));

        // The top navigation listener starts the collection screen for a result, with the
        // collection request code and "top navigation" as its source.
        tap(page, new TopNavCollectionClickListener(page), R.id.dialog_positive);
        org.robolectric.shadows.ShadowActivity.IntentForResult top = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Constants.RequestCode.INSTANCE.getCollectionActivity(), top.requestCode);
        assertEquals("top navigation", top.intent.getStringExtra(Constants.INSTANCE.getSource_Screen_Name()));

        // Earlier started intents are cleared so the dismiss check below sees only what the last
        // tap started.
        shadowOf(page).clearNextStartedActivities();
        tap(page, new DialogDismissListener(), R.id.dialog_negative);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
