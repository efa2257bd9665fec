/*
 * Robolectric tests that run the home tab fragment against a ShopServer started before each test
 * and stopped after it, asserting on its sections, rows, recently viewed strip, cart count, loot
 * banner and taps. start attaches the fragment to the bare Host activity, while startApp launches
 * HomeScreenActivity and takes the fragment from getInstance; both block in Wait.until until the
 * outer HomeSectionAdapter holds items, because sections arrive asynchronously. The row and item
 * helpers create and bind holders directly, so any position can be checked without layout or
 * scrolling; only the reuse tests scroll the real lists. Login is written into
 * SugarPreferencesUser before the screen starts, and tests that change process-wide state (Remote
 * Config defaults, the default Locale) put it back in finally blocks.
 */
package com.app.sugarcosmetics.homescreen.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.collection.ImageCardAdapter;
import app.adapter.collection.ProductAdapter;
import app.home.HomeSectionAdapter;
import app.state.AppState;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.sugar_customs.SugarActivity;
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout;
import com.fentavio.storyly.StorylyView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.loopnow.fireworklibrary.FwSDK;
import com.rd.PageIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

import network.ApiClient;
import shop.ShopServer;
import shop.Wait;

/** The home tab against the stand-in server: its sections, rows, live rows, strips, counts and taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment_V2Test {
    /**
     * Empty SugarActivity subclass that hosts the fragment without the launcher's own setup;
     * LandingPageActivityTest also builds it, so it has to stay public and static.
     */
    public static class Host extends SugarActivity {
    }

    /**
     * A new server per test; tests read and change its live sections list, cart counts and
     * recorded notify requests directly.
     */
    private ShopServer server;
    /**
     * Assigned by start or startApp; the intent assertions read started activities from it through
     * shadowOf, so one of those must run first.
     */
    private SugarActivity activity;

    @Before
    public void startServer() throws Exception {
        // ShopServer.start declares a checked exception, hence the throws clause here.
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next test's start opens a server of its own.
        server.stop();
    }

    private HomeFragment_V2 start() {
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // commit at once.
        activity = Robolectric.buildActivity(Host.class).setup().get();
        HomeFragment_V2 fragment = new HomeFragment_V2();
        // commitNow attaches the fragment synchronously, so requireView works on the next line
        // instead of after a looper pass.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The null check comes first because the home list has no adapter until the home answer
        // has been handled.
        Wait.until(() -> feed(fragment) != null && feed(fragment).getItemCount() > 0);
        return fragment;
    }

    /** The app's own start: the launcher, whose home page is the tab. */
    private HomeFragment_V2 startApp() {
        activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The view check comes first because requireView throws while the launcher has not yet
        // created the tab's view.
        Wait.until(() -> HomeFragment_V2.getInstance().getView() != null && feed(HomeFragment_V2.getInstance()) != null
                && feed(HomeFragment_V2.getInstance()).getItemCount() > 0);
        return HomeFragment_V2.getInstance();
    }

    private static HomeSectionAdapter feed(HomeFragment_V2 fragment) {
        // The outer list's adapter is cast to HomeSectionAdapter, so this throws if another
        // adapter is ever set on it.
        return (HomeSectionAdapter) ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerview_home)).getAdapter();
    }

    /** The row at a position, created and bound as the list does it. */
    private static View row(HomeFragment_V2 fragment, int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerview_home);
        // The position is passed where createViewHolder takes a view type, so this relies on the
        // home adapter's view type matching the row's position; the test at 182 uses the same
        // relation for position 18.
        RecyclerView.ViewHolder holder = feed(fragment).createViewHolder(list, position);
        // A new holder is built and bound on each call, so a row fetched inside Wait.until sees
        // the adapter's latest data on every poll.
        feed(fragment).bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static RecyclerView.Adapter<?> inner(View row, int id) {
        // Returns null while the row's inner list has no adapter yet, which showsItems and several
        // waits depend on.
        return ((RecyclerView) row.findViewById(id)).getAdapter();
    }

    private static boolean showsItems(View row, int id, int count) {
        // The null check short-circuits first, so this can be polled before a row's inner adapter
        // exists.
        return inner(row, id) != null && inner(row, id).getItemCount() == count;
    }

    /** The item at a position of a row's inner list, created and bound. */
    private static View item(View row, int id, int position) {
        RecyclerView list = row.findViewById(id);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Unlike row, the view type comes from getItemViewType, so inner lists that mix card types
        // still get the right holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void logIn(String token) {
        // Stores a normal-login user with id "1024"; the notify message and login-state checks
        // read this record.
        SugarPreferencesUser.INSTANCE.putUserObject(org.robolectric.RuntimeEnvironment.getApplication(),
                new UserObject("1024", "Asha", "Rao", "asha@example.com", "9999999999", Constants.LoginType.INSTANCE.getNORMAL()));
        // The token is what the server sees; callers pass "1024" and later count the cart under
        // that same string, and "expired-token" makes the server refuse the session.
        SugarPreferencesUser.INSTANCE.putSecurityToken(org.robolectric.RuntimeEnvironment.getApplication(), new SecurityToken(token, null));
    }

    @Test
    public void theHomePageShowsTheServersSectionsAndPullToRefreshLoadsThemAgain() {
        HomeFragment_V2 fragment = start();
        // The server's home answer yields 19 sections, positions 0 to 18, which the row positions
        // in the other tests index into.
        assertEquals(19, feed(fragment).getItemCount());
        // The shimmer placeholder is hidden and the list shown once sections have loaded.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.recyclerview_home).getVisibility());
        assertTrue(AppState.isHomeLoaded());
        // Kept so the reload can be detected: a refresh installs a new adapter instead of changing
        // this one.
        HomeSectionAdapter first = feed(fragment);
        // The home answer's own section shows first; each new bind follows the live one once it comes.
        Wait.until(() -> showsItems(row(fragment, 4), R.id.recyclerview_layout_one, 2));
        assertEquals(2, inner(row(fragment, 4), R.id.recyclerview_layout_one).getItemCount());
        while (server.liveSections().size() > 0) server.liveSections().remove(0);
        SugarSwipeRefreshLayout swipe = fragment.requireView().findViewById(R.id.layout_root);
        // setRefreshing(true) only shows the spinner and never calls the listener, so the listener
        // is fetched by reflection and called directly.
        swipe.setRefreshing(true);
        org.robolectric.util.ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A different adapter instance marks the end of the reload; the spinner must be cleared by
        // then.
        Wait.until(() -> feed(fragment) != first);
        assertNotSame(first, feed(fragment));
        assertFalse(swipe.isRefreshing());
        // The reload asks for the live sections again: a top picks row that the server no longer has live shows its own.
        View topPicks = row(fragment, 4);
        // The fallback section for the row arrives asynchronously, so this waits for the inner
        // adapter before counting one item.
        Wait.until(() -> inner(topPicks, R.id.recyclerview_layout_one) != null);
        assertEquals(1, inner(topPicks, R.id.recyclerview_layout_one).getItemCount());
    }

    @Test
    public void everyLayoutTypeShowsItsItems() {
        HomeFragment_V2 fragment = start();
        View stories = row(fragment, 0);
        // The stories row must have been given its init settings when bound.
        assertNotNull(((StorylyView) stories.findViewById(R.id.storyly_view_new)).getStorylyInit());
        View offers = row(fragment, 2);
        // The pager and its indicator must agree: two offer pages, two dots.
        assertEquals(2, ((ViewPager) offers.findViewById(R.id.viewpager_layout_two)).getAdapter().getCount());
        assertEquals(2, ((PageIndicatorView) offers.findViewById(R.id.indicator_layout_two)).getCount());
        View horizontal = row(fragment, 3);
        assertEquals("SHOP BY CONCERN", ((TextView) horizontal.findViewById(R.id.textview_layout_one)).getText().toString());
        assertEquals(View.VISIBLE, horizontal.findViewById(R.id.textview_layout_one).getVisibility());
        assertEquals(2, inner(horizontal, R.id.recyclerview_layout_one).getItemCount());
        assertEquals(3, inner(row(fragment, 5), R.id.recyclerview_layout_three).getItemCount());
        assertEquals(2, inner(row(fragment, 6), R.id.recyclerview_layout_four).getItemCount());
        assertEquals(2, inner(row(fragment, 7), R.id.recyclerview_layout_five).getItemCount());
        View categories = row(fragment, 8);
        // The background colour comes from the section's data, checked as an ARGB value.
        assertEquals(0xFFFCE4EC, ((ColorDrawable) categories.findViewById(R.id.recyclerview_layout_six).getBackground()).getColor());
        View bestsellers = row(fragment, 9);
        // Rows 9 and 10 share a layout id but get different adapters, product cards or image
        // cards, chosen from the section's content.
        assertTrue(inner(bestsellers, R.id.recyclerview_layout_seven) instanceof ProductAdapter);
        assertEquals(3, inner(bestsellers, R.id.recyclerview_layout_seven).getItemCount());
        assertTrue(inner(row(fragment, 10), R.id.recyclerview_layout_seven) instanceof ImageCardAdapter);
        assertEquals(2, inner(row(fragment, 11), R.id.recyclerview_layout_eight).getItemCount());
        assertEquals(1, inner(row(fragment, 12), R.id.recyclerview_layout_nine).getItemCount());
        View grid = row(fragment, 13);
        // The grid row is laid out three columns wide.
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.recyclerview_layout_ten)).getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, row(fragment, 14).findViewById(R.id.fireWorks).getVisibility());
        assertEquals(1, inner(row(fragment, 15), R.id.recyclerview_layout_twelve).getItemCount());
        assertEquals(2, inner(row(fragment, 16), R.id.recyclerview_layout_thirteen).getItemCount());
        // Only the holder class is checked for the last row: view type 18 must yield a
        // SeventeenHolder.
        assertTrue(feed(fragment).createViewHolder(fragment.requireView().findViewById(R.id.recyclerview_home), 18)
                instanceof app.adapter.collection.SeventeenHolder);
    }

    @Test
    public void productCardsShowStockAndTheOutOfStockOneAsksToBeNotified() {
        HomeFragment_V2 fragment = start();
        View bestsellers = row(fragment, 9);
        View inStock = item(bestsellers, R.id.recyclerview_layout_seven, 0);
        TextView button = inStock.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        assertEquals("ADD TO CART", button.getText().toString());
        // The button's tag marks what a tap does; SINGLE_PRODUCT adds to the cart, while the
        // sold-out card below carries NOTIFY_ME.
        assertEquals(Constants.Tags.INSTANCE.getSINGLE_PRODUCT(), button.getTag(R.string.tag_product_type));
        // The discount appears as a whole percentage in brackets, derived from the product's
        // prices.
        assertEquals("(17% Off)", ((TextView) inStock.findViewById(R.id.textview_discount)).getText().toString());
        View soldOut = item(bestsellers, R.id.recyclerview_layout_seven, 1);
        assertEquals(Constants.Tags.INSTANCE.getNOTIFY_ME(), soldOut.findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven).getTag(R.string.tag_product_type));
        // Its one tag, with no comma, keeps the list that SOLD OUT joins.
        assertEquals("SOLD OUT", ((TextView) item(soldOut, R.id.recycler_view_bestseller_tags, 0)).getText().toString());
        View shades = item(bestsellers, R.id.recyclerview_layout_seven, 2);
        // A product with several variants shows its shade count instead of a single shade.
        assertEquals("3 Shades", ((TextView) shades.findViewById(R.id.textview_shade_count)).getText().toString());
        View justIn = item(row(fragment, 5), R.id.recyclerview_layout_three, 1);
        // An out-of-stock card in the just-in row offers NOTIFY ME rather than add to cart.
        assertEquals("NOTIFY ME", ((TextView) justIn.findViewById(R.id.button_item_add_to_cart)).getText().toString());
    }

    @Test
    public void namedRowsSwitchToTheirLiveSectionAndRemoteConfigCapsTheRows() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Defaults are set as strings, as Remote Config stores them; each caps a row's item count:
        // slider 1, just in 2, bestseller 1.
        config.setDefaultsAsync(Map.of("home_page_slider", "1", "home_page_just_in", "2", "home_page_bestseller", "1"));
        config.fetchAndActivate();
        try {
            HomeFragment_V2 fragment = start();
            // Row 4 switches to its live section, which has two items.
            Wait.until(() -> showsItems(row(fragment, 4), R.id.recyclerview_layout_one, 2));
            assertEquals(2, inner(row(fragment, 4), R.id.recyclerview_layout_one).getItemCount());
            // Scrolled off and back, the row is bound again and its items keep one padding between them.
            RecyclerView feed = fragment.requireView().findViewById(R.id.recyclerview_home);
            feed.scrollToPosition(4);
            shadowOf(Looper.getMainLooper()).idle();
            // Eight screen heights push row 4 far enough off screen that scrolling back rebinds
            // it; one item decoration afterwards shows a rebind does not stack another.
            for (int page = 0; page < 8; page++) {
                feed.scrollBy(0, feed.getHeight());
            }
            feed.scrollToPosition(4);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((RecyclerView) feed.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount());
            // The caps take effect: the slider's pager falls from two pages to 1, just in from 3
            // items to 2, and bestsellers from 3 to 1.
            assertEquals(1, ((ViewPager) row(fragment, 1).findViewById(R.id.viewpager_layout_two)).getAdapter().getCount());
            assertEquals(2, inner(row(fragment, 5), R.id.recyclerview_layout_three).getItemCount());
            assertEquals(1, inner(row(fragment, 9), R.id.recyclerview_layout_seven).getItemCount());
        } finally {
            // Remote Config is a process-wide singleton, so the caps are reset to empty strings
            // even when an assertion fails, keeping later tests uncapped.
            config.setDefaultsAsync(Map.of("home_page_slider", "", "home_page_just_in", "", "home_page_bestseller", ""));
            config.fetchAndActivate();
        }
    }

    @Test
    public void namedRowsThatTheLiveAnswerLeavesOutShowTheirOwnSections() {
        while (server.liveSections().size() > 0) server.liveSections().remove(0);
        HomeFragment_V2 fragment = startApp();
        View slider = row(fragment, 1);
        // The slider's fallback pages load asynchronously, so this waits for the pager adapter
        // before counting two pages.
        Wait.until(() -> ((ViewPager) slider.findViewById(R.id.viewpager_layout_two)).getAdapter() != null);
        assertEquals(2, ((ViewPager) slider.findViewById(R.id.viewpager_layout_two)).getAdapter().getCount());
        View topPicks = row(fragment, 4);
        Wait.until(() -> inner(topPicks, R.id.recyclerview_layout_one) != null);
        assertEquals(1, inner(topPicks, R.id.recyclerview_layout_one).getItemCount());
    }

    @Test
    public void addToCartOnARecentlyViewedCardPutsItIntoTheCart() {
        logIn("1024");
        HomeFragment_V2 fragment = startApp();
        // The recently viewed list loads after the home sections; all seven products must be in
        // before row 17 is bound.
        Wait.until(() -> fragment.recentlyViewedList().size() == 7);
        item(row(fragment, 17), R.id.recyclerview_layout_fifteen, 0).findViewById(R.id.button_recently_viewed_add_to_cart).performClick();
        // The add goes to the server; its cart count under the user's token is the proof, and a
        // dialog then confirms by product name.
        Wait.until(() -> server.cartCount("1024") == 1);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Matte Lipstick is added to your bag", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Adding from the card stays on the home tab and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectShadeOnARecentlyViewedCardOpensTheProductToChooseAndAddsNothing() {
        logIn("1024");
        HomeFragment_V2 fragment = startApp();
        Wait.until(() -> fragment.recentlyViewedList().size() == 7);
        TextView button = item(row(fragment, 17), R.id.recyclerview_layout_fifteen, 2).findViewById(R.id.button_recently_viewed_add_to_cart);
        assertEquals("SELECT SHADE", button.getText().toString());
        button.performClick();
        // The product screen is started synchronously on the click, so no wait is needed before
        // reading the intent.
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("lip-crayon", product.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        assertEquals("106", product.getStringExtra("id"));
        // Choosing a shade adds nothing: the user's cart stays empty.
        assertEquals(0, server.cartCount("1024"));
    }

    @Test
    public void theRecentlyViewedStripShowsWhatTheCustomerViewed() {
        logIn("1024");
        HomeFragment_V2 fragment = start();
        Wait.until(() -> fragment.recentlyViewedList().size() == 7);
        View strip = row(fragment, 17);
        assertEquals(7, inner(strip, R.id.recyclerview_layout_fifteen).getItemCount());
        // The strip's heading shows once it has products.
        assertEquals(View.VISIBLE, strip.findViewById(R.id.textview_layout_fifteen).getVisibility());
        View soldOut = item(strip, R.id.recyclerview_layout_fifteen, 1);
        assertEquals("NOTIFY ME", ((TextView) soldOut.findViewById(R.id.button_recently_viewed_add_to_cart)).getText().toString());
        // Tapping the card outside its button opens the product by handle.
        soldOut.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("glow-highlighter", product.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        // Nail Lacquer's one tag, with no comma, keeps the list that SOLD OUT joins.
        View nailLacquer = item(strip, R.id.recyclerview_layout_fifteen, 3);
        assertEquals("NEW LAUNCH", ((TextView) item(nailLacquer, R.id.recentlyviewed_tags, 0)).getText().toString());
        assertEquals("SOLD OUT", ((TextView) item(nailLacquer, R.id.recentlyviewed_tags, 1)).getText().toString());

        // Scrolled to its end and back, the strip reuses its cards, each showing its own product only.
        RecyclerView feed = fragment.requireView().findViewById(R.id.recyclerview_home);
        // Brings row 17 into the real list so its inner cards are laid out and can be recycled.
        feed.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = feed.findViewHolderForAdapterPosition(17).itemView.findViewById(R.id.recyclerview_layout_fifteen);
        for (int page = 0; page < 3; page++) {
            // Three strip widths scroll the first cards off screen, so later positions reuse their
            // holders; the asserts check that no earlier card's values remain.
            cards.scrollBy(cards.getWidth(), 0);
        }
        // Setting Spray's card showed Matte Lipstick's compare price, discount and shade.
        View spray = cards.findViewHolderForAdapterPosition(5).itemView;
        // A product without a compare price shows empty text and no discount.
        assertEquals("", ((TextView) spray.findViewById(R.id.textview_recently_viewed_compare_price)).getText().toString());
        assertEquals(View.GONE, spray.findViewById(R.id.textview_recently_viewed_discount).getVisibility());
        assertEquals("", ((TextView) spray.findViewById(R.id.textview_variant_title)).getText().toString());
        // Lip Balm, of a type the app does not know, keeps no NOTIFY ME label or look from Glow Highlighter's card.
        TextView balm = cards.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.button_recently_viewed_add_to_cart);
        assertEquals("", balm.getText().toString());
        // The button must carry the default rounded background and white text, not a previous
        // card's sold-out look.
        assertEquals(R.drawable.drawable_all_round_4dp, shadowOf(balm.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.colorWhite), balm.getCurrentTextColor());
        // Nor Glow Highlighter's BEST SELLER and SOLD OUT chips: its chip is its own.
        assertEquals("NEW LAUNCH", ((TextView) item(cards.findViewHolderForAdapterPosition(6).itemView, R.id.recentlyviewed_tags, 0)).getText().toString());
        for (int page = 0; page < 3; page++) {
            // Scrolling back reuses holders the other way, so the first card is rebuilt from a
            // recycled one.
            cards.scrollBy(-cards.getWidth(), 0);
        }
        // Matte Lipstick's card showed Setting Spray, of no type, whose button is hidden.
        TextView lipstick = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_recently_viewed_add_to_cart);
        assertEquals(View.VISIBLE, lipstick.getVisibility());
        // The first card's button must be visible again with ADD TO CART, though its holder last
        // showed a product whose button is hidden.
        assertEquals("ADD TO CART", lipstick.getText().toString());
    }

    @Test
    public void aRecentlyViewedPreOrderStaysOnSaleWhereTheLocaleWritesOtherDigits() {
        logIn("1024");
        Locale before = Locale.getDefault();
        // The default locale is switched to Marathi (India) before the fragment starts; it is
        // JVM-wide, so the finally block puts the earlier one back.
        Locale.setDefault(new Locale("mr", "IN"));
        try {
            HomeFragment_V2 fragment = start();
            Wait.until(() -> fragment.recentlyViewedList().size() == 7);
            View facePrimer = item(row(fragment, 17), R.id.recyclerview_layout_fifteen, 4);
            // The fifth recently viewed product must still read PRE-ORDER under this locale.
            assertEquals("PRE-ORDER", ((TextView) facePrimer.findViewById(R.id.button_recently_viewed_add_to_cart)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aLiveLootShowsItsBannerAndBackOffersTheLoot() {
        HomeFragment_V2 fragment = start();
        // The loot banner data arrives asynchronously; once set, the banner shows and AppState
        // records that back should offer the loot.
        Wait.until(() -> fragment.lootBannerLiveData().getValue() != null);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.imageview_loot_banner).getVisibility());
        assertEquals(Boolean.TRUE, AppState.showLootOnBack());
    }

    @Test
    public void theCartCountComesFromTheServerAndARefusedSessionLogsOut() {
        // Puts three units of product 1011 into the guest cart before the tab starts, so the first
        // count request returns 3.
        server.addToCart(ApiClient.INSTANCE.guestId(), 1011, 3);
        HomeFragment_V2 fragment = start();
        Wait.until(() -> fragment.getCartCount() != null);
        // getCartCount is compared as a double with zero tolerance.
        assertEquals(3.0, fragment.getCartCount(), 0);

        logIn("expired-token");
        // onResume is called directly to make the tab fetch the count again, now with a token the
        // server refuses.
        fragment.onResume();
        // A refused session clears the stored user and starts the OTP login screen.
        Wait.until(() -> SugarPreferencesUser.INSTANCE.getUserObject(activity) == null);
        assertNull(SugarPreferencesUser.INSTANCE.getUserObject(activity));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void notifyMeShowsTheServersMessageAndAGuestIsAskedToLogIn() {
        HomeFragment_V2 fragment = start();
        View button = item(row(fragment, 9), R.id.recyclerview_layout_seven, 1).findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven);
        button.performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        // As a guest the tap only shows the login dialog; nothing reaches the server.
        assertTrue(server.notifyRequests().isEmpty());

        logIn("1024");
        // The same button view is tapped again; its handler reads login state at click time, so
        // this one sends a request.
        button.performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("glow-highlighter", server.notifyRequests().get(0).get("product_handle").getAsString());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog shows the server's message, built from the user's email and the product name.
        assertEquals("We will email asha@example.com when Glow Highlighter is back in stock", message.getText().toString());
    }

    @Test
    public void aTapReachesTheClickListenerAndOpensWhatTheTagsName() {
        HomeFragment_V2 fragment = start();
        // A product card opens the product screen with its handle and id.
        item(row(fragment, 6), R.id.recyclerview_layout_four, 0).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("matte-lipstick", product.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        assertEquals("101", product.getStringExtra("id"));
        item(row(fragment, 8), R.id.recyclerview_layout_six, 1).performClick();
        Intent collection = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), collection.getComponent().getClassName());
        assertEquals("eyes", collection.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        // A category tile opens the collection screen, tagged with "home screen" as its source.
        assertEquals("home screen", collection.getStringExtra(Constants.INSTANCE.getSource_Screen_Name()));
        item(row(fragment, 9), R.id.recyclerview_layout_seven, 0).findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven).performClick();
        // As a guest the add lands in the guest cart, counted under ApiClient's guest id.
        Wait.until(() -> server.cartCount(network.ApiClient.INSTANCE.guestId()) == 1);
        assertEquals(1, server.cartCount(network.ApiClient.INSTANCE.guestId()));
    }

    @Test
    public void theDialogButtonsOfTheTabDoWhatTheirListenersSay() {
        HomeFragment_V2 fragment = start();
        // The listeners are set on the Companion after showDialog; this works because the dialog's
        // transaction is not yet committed, which the wait below covers.
        SugarDialogFragment.Companion.showDialog(activity, "Explore?");
        SugarDialogFragment.Companion.setPositiveButtonListener(new CollectionScreenDialogListener(activity));
        SugarDialogFragment.Companion.setNegativeButtonListener(new TopNavigationClickListener(fragment));
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        SugarDialogFragment dialog = (SugarDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment");
        dialog.requireView().findViewById(R.id.dialog_positive).performClick();
        Intent collection = shadowOf(activity).getNextStartedActivity();
        // The positive listener starts the collection screen with "collection screen" as its
        // source.
        assertEquals("collection screen", collection.getStringExtra(Constants.INSTANCE.getSource_Screen_Name()));
        dialog.requireView().findViewById(R.id.dialog_negative).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // The negative listener starts it for a result, with the collection request code and "top
        // navigation" as its source, then the dialog is dismissed.
        assertEquals(Constants.RequestCode.INSTANCE.getCollectionActivity(), forResult.requestCode);
        assertEquals("top navigation", forResult.intent.getStringExtra(Constants.INSTANCE.getSource_Screen_Name()));
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"));
    }
}
