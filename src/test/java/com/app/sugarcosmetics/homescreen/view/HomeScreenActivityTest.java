/*
 * Starts HomeScreenActivity under Robolectric against a ShopServer that is started and stopped
 * around each test, then checks the screen's behaviour. Badge tests seed the server cart of the
 * guest id from ApiClient and compare the toolbar badge, the bottom navigation badge and the
 * cart-count LiveData. Other tests drive the bottom navigation, the back key and its exit and loot
 * prompts, and a guest login through OTPActivity. That login reads the code from the SMS the
 * server recorded, and the activity result is handed back by hand.
 */
package com.app.sugarcosmetics.homescreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.state.AppState;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.ApiClient;
import session.SessionHelper;
import shop.ShopServer;
import shop.Wait;

/** The app starts on the home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeScreenActivity start() {
        // Invalidating the options menu and making the activity visible builds the toolbar and
        // menu before tests click on them.
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        controller.get().invalidateOptionsMenu();
        controller.visible();
        return controller.get();
    }

    private static int page(HomeScreenActivity activity) {
        // The index of the page the home ViewPager currently shows.
        return ((ViewPager) activity.findViewById(R.id.viewpager_home_screen)).getCurrentItem();
    }

    @Test
    public void theCartBadgesShowTheCountTheServerComputedFromItsCart() {
        // A guest's cart is keyed by this id, so the server cart is seeded before the activity
        // starts.
        String guest = ApiClient.INSTANCE.guestId();
        server.addToCart(guest, 1011, 2);
        server.addToCart(guest, 1021, 1);
        HomeScreenActivity activity = start();
        TextView toolbarBadge = activity.findViewById(R.id.iv_title_home_screen).findViewById(R.id.textview_cart_qty);
        Wait.until(() -> toolbarBadge.getVisibility() == View.VISIBLE);
        // The badge shows units, not lines: 2 + 1 = 3.
        assertEquals("3", toolbarBadge.getText().toString());
        assertEquals("3", activity.getCartCountLiveData().getValue());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view_home_screen);
        TextView navBadge = nav.findViewById(R.id.navigation_cart).findViewById(R.id.textview_cart_qty);
        assertEquals(View.VISIBLE, navBadge.getVisibility());
        assertEquals("3", navBadge.getText().toString());
    }

    @Test
    public void anEmptyCartHidesTheBadge() {
        HomeScreenActivity activity = start();
        // Waits for the computed count "0" before checking, so the badge is not judged before the
        // count arrives.
        Wait.until(() -> "0".equals(activity.getCartCountLiveData().getValue()));
        TextView toolbarBadge = activity.findViewById(R.id.iv_title_home_screen).findViewById(R.id.textview_cart_qty);
        assertEquals(View.GONE, toolbarBadge.getVisibility());
    }

    @Test
    public void aTabTapSelectsItsPageAndBackGoesHome() {
        HomeScreenActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view_home_screen);
        nav.findViewById(R.id.navigation_offers).performClick();
        // The offers tab maps to page 4 and categories to page 1.
        assertEquals(4, page(activity));
        nav.findViewById(R.id.navigation_categories).performClick();
        assertEquals(1, page(activity));
        // Back from another tab returns to page 0 and reselects home rather than finishing.
        activity.onBackPressed();
        assertEquals(0, page(activity));
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksForASecondPressToExitOrOffersTheLiveLoot() {
        HomeScreenActivity activity = start();
        // Loot on back must be enabled before the first back press shows the loot sheet.
        Wait.until(() -> Boolean.TRUE.equals(AppState.showLootOnBack()));
        activity.onBackPressed();
        View stay = ShadowDialog.getLatestDialog().findViewById(R.id.bs_lootback_ok);
        assertNotNull(stay);
        stay.performClick();
        assertFalse(activity.isFinishing());
        // With the loot banner marked as not loaded, back shows the press-again prompt instead; a
        // second press then finishes.
        AppState.setLootBannerLoaded(false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please click BACK again to exit", message.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestLogsInFromTheWishlistPromptAndTheHomeScreenThenCountsAsLoggedIn() {
        HomeScreenActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.navigation_wishlist);
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        SugarDialogFragment dialog = (SugarDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment");
        // As a guest, the wishlist item opens a dialog whose positive button starts OTPActivity
        // for a result.
        dialog.requireView().findViewById(R.id.dialog_positive).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OTPActivity.class.getName(), login.intent.getComponent().getClassName());

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, login.intent).setup().get();
        ((EditText) otp.findViewById(R.id.edittext_phone)).setText("9876543210");
        otp.findViewById(R.id.button_send_otp).performClick();
        Wait.until(() -> server.lastSms("9876543210") != null);
        // The code is the first run of four digits in the recorded SMS, typed one digit into each
        // box.
        Matcher code = Pattern.compile("\\d{4}").matcher(server.lastSms("9876543210"));
        assertTrue(code.find());
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(code.group().substring(i, i + 1));
        }
        otp.findViewById(R.id.button_validate_this).performClick();
        Wait.until(otp::isFinishing);
        // The login result is passed back so the home screen sees the session; the wishlist then
        // opens directly.
        shadowOf(activity).receiveResult(login.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        assertNotNull(SessionHelper.INSTANCE.getCustomerId());
        shadowOf(activity).clickMenuItem(R.id.navigation_wishlist);
        assertEquals(WishListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
