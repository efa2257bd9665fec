/*
 * Tests the bag screen CartActivityV2 under Robolectric against a ShopServer that holds each
 * caller's cart and works out its invoice. Each test seeds the server cart, opens the bag, taps
 * its controls and asserts the texts, dialogs and launched screens that follow. Helpers find
 * dialogs and fragment sheets, and lay out recycler rows so their views can be clicked. Another
 * helper drains the launch queue to learn which screen was started. AppState flags, the remote
 * config default for guest checkout and the loot LiveData are process-wide, so stopServer puts
 * each back after every test.
 */
package com.app.sugarcosmetics.cartscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.mycartscreen.ChooseAddresScreenActivity;
import com.app.sugarcosmetics.offers.ApplyCouponActivity;
import com.google.android.material.R.id;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import livedata.CartLiveData;
import network.ApiClient;
import shop.ShopServer;
import shop.Wait;

/** The bag against the stand-in server, which keeps the cart and computes its invoice. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityV2Test {

    private ShopServer server;
    /**
     * The guest id is read once per test and serves as the cart key for tests that never log in.
     */
    private String guest;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        guest = ApiClient.INSTANCE.guestId();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Tests change the direct-remove flag, the free-shipping banner flag and the guest
        // checkout default. These are process-wide and would otherwise carry into later tests.
        AppState.INSTANCE.setDirectRemoveEnabled(null);
        AppState.INSTANCE.setFreeShippingDialogShown(false);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(Constants.FirebaseRemoteConfig.INSTANCE.getGUESS_CHECKOUT_AVAILABLE(), false));
        // Both loot LiveData objects go back to their unset state: mData to LiveData's NOT_SET
        // marker and mVersion to -1.
        for (LiveData<?> loot : new LiveData<?>[] {CartLiveData.INSTANCE.lootTimer(), CartLiveData.INSTANCE.lootState()}) {
            unset(loot, "mData", LiveData.class.getDeclaredField("NOT_SET"));
            unset(loot, "mVersion", null);
        }
    }

    /** The loot's live data is process-wide: the next screen must not see this test's clock. */
    private static void unset(LiveData<?> data, String name, Field value) throws Exception {
        // Works on LiveData's private fields by reflection. A null value means the int version
        // field, which is set to -1. Otherwise value is a static field of LiveData, and its value
        // is copied into the named field.
        Field field = LiveData.class.getDeclaredField(name);
        field.setAccessible(true);
        if (value == null) {
            field.setInt(data, -1);
        } else {
            value.setAccessible(true);
            field.set(data, value.get(null));
        }
    }

    private static void logIn(String token) {
        // Stores a user and a security token in preferences. The tests that seed server.addToCart
        // with that same token show the token is the cart key the bag then loads.
        SugarPreferencesUser.INSTANCE.putUserObject(RuntimeEnvironment.getApplication(),
                new UserObject("1001", "Priya", "Shah", "priya@example.com", "9876543210", Constants.LoginType.INSTANCE.getNORMAL()));
        SugarPreferencesUser.INSTANCE.putSecurityToken(RuntimeEnvironment.getApplication(), new SecurityToken(token, null));
    }

    /** The last screen started (permission requests aside). */
    private static Intent started(Activity activity) {
        // Drains the whole launch queue, so a second call returns null until something new starts.
        // Tests call it once just to discard launches made while a screen opened.
        Intent last = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            last = next.getComponent() != null ? next : last;
        }
        return last;
    }

    private static String startedClass(Activity activity) {
        Intent intent = started(activity);
        // Null when nothing with a component was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String message() {
        // Waits until the newest dialog is a showing AlertDialog, so the text of an earlier,
        // dismissed dialog is never read.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static View sheet(CartActivityV2 activity, Class<? extends DialogFragment> type) {
        return sheet(activity, type.getName());
    }

    private static View sheet(CartActivityV2 activity, String tag) {
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Once the fragment is added, the main looper is idled so its view gets created;
        // requireView throws if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void checkout(CartActivityV2 activity) {
        activity.findViewById(R.id.button_checkout).performClick();
    }

    private static CartActivityV2 open() {
        // Waits for the adapter only, not for rows; callers that need lines wait on their own
        // condition.
        CartActivityV2 activity = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        Wait.until(() -> activity.getCartAdapter() != null);
        return activity;
    }

    private static String text(CartActivityV2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View line(CartActivityV2 activity, int position) {
        return item(activity.getBinding().getRecyclerView(), position);
    }

    private static View item(RecyclerView list, int position) {
        // Measures the list 1080 pixels wide with unbounded height and lays it out, so the row at
        // that position is bound. Without a layout pass the holder lookup can return null and the
        // itemView call would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBagShowsItsItemsTheInvoiceAndTheFreeShippingPrompt() {
        // Two single units give a 798 subtotal and 49 shipping; 798 + 49 = 847 is both the header
        // value and the total.
        server.addToCart(guest, 1011, 1);
        server.addToCart(guest, 1021, 1);
        CartActivityV2 activity = open();
        assertEquals(2, activity.getCartAdapter().getItemCount());
        assertEquals("2 Item(s) valued at ₹847.0", text(activity, R.id.header_text));
        assertEquals("₹798.0", text(activity, R.id.value_text_view_sub_total));
        assertEquals("₹49.0", text(activity, R.id.value_text_view_shipping));
        assertEquals("₹847.0", text(activity, R.id.value_text_view_Total));
        assertEquals("Add item(s) worth ₹201 for FREE shipping", text(activity, R.id.free_shipping_text));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_cart_view).getVisibility());
    }

    @Test
    public void anEmptyBagShowsTheEmptyView() {
        CartActivityV2 activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_cart_view).getVisibility());
        assertEquals(0, activity.getCartAdapter().getItemCount());
    }

    @Test
    public void theCounterRaisesTheQuantityUpToTheServersLimit() {
        server.addToCart(guest, 1021, 4);
        // The add tap plays add_to_cart_sound, and ShadowMediaPlayer needs media info registered
        // for that resource or preparing playback fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.sugarcosmetics/" + R.raw.add_to_cart_sound),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        CartActivityV2 activity = open();
        // Going from 4 to 5 units of 1021 at 299 each gives 1495, and shipping turns free.
        line(activity, 0).findViewById(R.id.cart_item_add).performClick();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("5 "));
        assertEquals("5 Item(s) valued at ₹1495.0", text(activity, R.id.header_text));
        assertEquals("Free", text(activity, R.id.value_text_view_shipping));
        // A sixth unit is refused: a dialog appears and the header still counts 5.
        line(activity, 0).findViewById(R.id.cart_item_add).performClick();
        Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals("5 Item(s) valued at ₹1495.0", text(activity, R.id.header_text));
    }

    @Test
    public void aTypedCouponDiscountsTheBagAndCanBeRemoved() {
        server.addToCart(guest, 1011, 2);
        CartActivityV2 activity = open();
        ((EditText) activity.findViewById(R.id.editText_apply_offer)).setText("save10");
        activity.findViewById(R.id.button_apply).performClick();
        Wait.until(() -> text(activity, R.id.value_text_view_discount).equals("₹99.8"));
        assertEquals("₹947.2", text(activity, R.id.value_text_view_Total));
        assertEquals("SAVE10", text(activity, R.id.textview_customer_deatil_two));
        activity.findViewById(R.id.remove_coupon).performClick();
        Wait.until(() -> text(activity, R.id.value_text_view_discount).equals("₹0.0"));
        assertEquals("₹1047.0", text(activity, R.id.value_text_view_Total));
    }

    @Test
    public void theHomeCartIconTheCartTabAndTheCartLinkOpenTheBag() {
        server.addToCart(guest, 1021, 2);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().visible().get();
        // The menu is rebuilt so the cart icon exists, and started drops any launch made while the
        // home screen opened, so the next started call sees only the icon's launch.
        home.invalidateOptionsMenu();
        started(home);
        home.findViewById(R.id.iv_title_home_screen).performClick();
        Intent bag = started(home);
        CartActivityV2 activity = Robolectric.buildActivity(CartActivityV2.class, bag).setup().get();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("2 "));
        // Tab index 2, and a home screen started with that action, each launch the bag as their
        // last started screen.
        home.selectTab(2);
        assertEquals(CartActivityV2.class.getName(), startedClass(home));
        HomeScreenActivity linked = Robolectric.buildActivity(HomeScreenActivity.class, new Intent("com.app.sugarcosmetics.custom.name")).setup().get();
        assertEquals(CartActivityV2.class.getName(), startedClass(linked));
    }

    @Test
    public void aFreeShippingBagShowsTheBannerOnce() {
        server.addToCart(guest, 1021, 4);
        CartActivityV2 activity = open();
        // Four units at 299 reach free shipping, which shows the banner.
        Wait.until(() -> text(activity, R.id.value_text_view_shipping).equals("Free"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.free_delivery_layout).getVisibility());
        // Idles the main looper 5 seconds so the banner's delayed work runs and marks it shown in
        // AppState. A second bag then keeps the banner hidden.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppState.INSTANCE.isFreeShippingDialogShown());
        CartActivityV2 again = open();
        Wait.until(() -> text(again, R.id.value_text_view_shipping).equals("Free"));
        assertEquals(View.GONE, again.findViewById(R.id.free_delivery_layout).getVisibility());
    }

    @Test
    public void theSavedAddressShowsWithItsEstimatedDelivery() {
        logIn("token-priya");
        CartActivityV2 activity = open();
        // The estimate is today plus 2 days in English "EEE, d MMM" form. Waiting on its prefix
        // lets the address and delivery requests finish before the name and address are read.
        Wait.until(() -> text(activity, R.id.address_estimated_delivery).startsWith("Delivery by"));
        assertEquals("Priya Shah", text(activity, R.id.textview_deliveringTo_name));
        assertEquals("12 Park Street Near Metro", text(activity, R.id.textview_address));
        assertEquals("Delivery by " + LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)),
                text(activity, R.id.address_estimated_delivery));
    }

    @Test
    public void theLastPaymentShowsInTheFooter() {
        logIn("token-priya");
        CartActivityV2 activity = open();
        // The customer's last payment method on the server, COD, shows along with its icon.
        Wait.until(() -> text(activity, R.id.text_view_method).equals("COD"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view_lastPayment).getVisibility());
    }

    @Test
    public void theQuantitySheetOffersUpToTheLimitAndSetsThePick() {
        server.addToCart(guest, 1021, 1);
        CartActivityV2 activity = open();
        // The sheet has 6 children and the one at index 3 sets 3 units; 3 × 299 + 49 = 946 matches
        // the header.
        line(activity, 0).findViewById(R.id.layout_textview_quantity).performClick();
        ViewGroup sheet = (ViewGroup) sheet(activity, com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment.class);
        assertEquals(6, sheet.getChildCount());
        sheet.getChildAt(3).performClick();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("3 "));
        assertEquals("3 Item(s) valued at ₹946.0", text(activity, R.id.header_text));
    }

    @Test
    public void aLineIsRemovedThroughTheSheetOrDirectly() {
        server.addToCart(guest, 1011, 1);
        server.addToCart(guest, 1021, 1);
        CartActivityV2 activity = open();
        // The first remove goes through the confirmation sheet. With direct remove on, the second
        // removes at once, which is why only one BottomSheetDialog is counted.
        line(activity, 0).findViewById(R.id.btn_title_remove_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_remove).performClick();
        Wait.until(() -> activity.getCartAdapter().getItemCount() == 1);
        AppState.INSTANCE.setDirectRemoveEnabled(true);
        line(activity, 0).findViewById(R.id.btn_title_remove_item).performClick();
        Wait.until(() -> activity.getCartAdapter().getItemCount() == 0);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof com.google.android.material.bottomsheet.BottomSheetDialog).count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_cart_view).getVisibility());
    }

    private static void moveToWishlist(CartActivityV2 activity) {
        // Taps the line's wishlist button, then confirms in the dialog fragment tagged
        // SugarDialogFragment, idling the looper first so its view exists.
        line(activity, 0).findViewById(R.id.button_move_to_wishlist).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment")).requireView().findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void aCustomerMovesALineToTheWishlistAndAGuestIsAskedToLogIn() {
        // A guest's move is refused with a login message. A customer's move empties the bag and
        // puts product 1021 in the server wishlist.
        server.addToCart(guest, 1011, 1);
        moveToWishlist(open());
        assertEquals("Please log in to add products to your wishlist", message());
        logIn("token-w");
        server.addToCart("token-w", 1021, 1);
        CartActivityV2 activity = open();
        moveToWishlist(activity);
        Wait.until(() -> activity.getCartAdapter().getItemCount() == 0);
        assertEquals(Set.of(1021L), server.wishlistOf("token-w"));
    }

    @Test
    public void outOfStockItemsStopCheckoutAndAreRemovedOrSavedForLater() {
        // Product 1012 is out of stock, so checkout stops with a sheet, and for the guest the
        // sheet's remove button drops that line. For a logged-in customer, the same sheet's
        // save-for-later moves 1012 to the wishlist and leaves one line.
        server.addToCart(guest, 1011, 1);
        server.addToCart(guest, 1012, 1);
        CartActivityV2 activity = open();
        checkout(activity);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_msg) != null);
        assertEquals("This item is currently out of stock.\n Please remove it to proceed.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_remove).performClick();
        Wait.until(() -> activity.getCartAdapter().getItemCount() == 1);
        logIn("token-w");
        server.addToCart("token-w", 1011, 1);
        server.addToCart("token-w", 1012, 1);
        CartActivityV2 customer = open();
        checkout(customer);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_saveforlater) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_saveforlater).performClick();
        Wait.until(() -> customer.getCartAdapter().getItemCount() == 1 && server.wishlistOf("token-w").contains(1012L));
    }

    @Test
    public void anOutOfStockGiftLeadsToTheOffers() {
        logIn("token-w");
        // Four units of 1011 and a server-side gift 2021 give one gift line. Checkout reports the
        // gift out of stock, and the sheet's save-for-later button here opens the coupon screen
        // and drops the gift.
        server.addToCart("token-w", 1011, 4);
        server.addGift("token-w", 2021);
        CartActivityV2 activity = open();
        Wait.until(() -> activity.getGwpAdapter().getItemCount() == 1);
        checkout(activity);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_saveforlater) != null);
        assertEquals("Item is out of stock!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_cart_saveforlater).performClick();
        assertEquals(ApplyCouponActivity.class.getName(), startedClass(activity));
        Wait.until(() -> activity.getGwpAdapter().getItemCount() == 0);
    }

    /** Opens the coupon screen from the bag, which lists the server's 4 coupons, and hands back the pick at a position. */
    private void pickCoupon(CartActivityV2 activity, int position) {
        // The coupon list is the first child of the coupon screen's content view. After the pick,
        // that screen's result is handed back to the bag, since Robolectric does not deliver it.
        activity.findViewById(R.id.textview_view_coupons).performClick();
        Intent intent = started(activity);
        ApplyCouponActivity coupons = Robolectric.buildActivity(ApplyCouponActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) coupons.findViewById(android.R.id.content)).getChildAt(0);
        Wait.until(() -> list.getChildCount() == 4);
        ((TextView) list.getChildAt(position)).performClick();
        Wait.until(coupons::isFinishing);
        shadowOf(activity).receiveResult(intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void theCouponScreenListsTheServersCouponsAndItsPickShowsInTheAppliedDialog() {
        server.addToCart(guest, 1011, 2);
        CartActivityV2 activity = open();
        // The first coupon is SAVE10, giving the same 99.8 discount as typing it. The bag stays
        // open and shows the applied dialog tagged javaClass.
        pickCoupon(activity, 0);
        Wait.until(() -> text(activity, R.id.value_text_view_discount).equals("₹99.8"));
        assertTrue(!activity.isFinishing());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("javaClass");
        assertEquals("SAVE10", ((TextView) dialog.requireView().findViewById(R.id.offer_textview_coupon_code)).getText().toString());
    }

    @Test
    public void anInstantCouponsDialogStaysThroughARotation() {
        server.addToCart(guest, 1011, 2);
        // The controller is kept so the activity can be recreated. The fourth coupon opens the
        // applied dialog, and after recreate the restored dialog shows the same amount.
        ActivityController<CartActivityV2> screen = Robolectric.buildActivity(CartActivityV2.class).setup();
        CartActivityV2 activity = screen.get();
        Wait.until(() -> activity.getCartAdapter() != null);
        pickCoupon(activity, 3);
        View dialog = sheet(activity, "javaClass");
        String amount = ((TextView) dialog.findViewById(R.id.offer_amount_textview)).getText().toString();

        View again = sheet(screen.recreate().get(), "javaClass");
        assertEquals(amount, ((TextView) again.findViewById(R.id.offer_amount_textview)).getText().toString());
    }

    @Test
    public void aCustomerPicksAGiftFromTheOfferedOnesAndItShowsAsFree() {
        logIn("token-w");
        server.addToCart("token-w", 1011, 4);
        CartActivityV2 activity = open();
        // The gift sheet opens by itself for a customer whose bag qualifies. Child 2 is checked as
        // text, child 1 is tapped, and the confirmation's positive button adds that gift.
        ViewGroup gifts = (ViewGroup) sheet(activity, com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment.class);
        assertEquals("Travel Kajal", ((TextView) gifts.getChildAt(2)).getText().toString());
        gifts.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> activity.getGwpAdapter().getItemCount() == 1);
        assertEquals("Mini Lip Balm", activity.getGwpAdapter().getCurrentList().get(0).getTitle());
        // The subtotal stays 4 × 499 = 1996, so the gift adds nothing to it.
        assertEquals("₹1996.0", text(activity, R.id.value_text_view_sub_total));
    }

    @Test
    public void upsellsAndBestsellersShowAndABestsellerIsAddedWithTheOffer() {
        server.addToCart(guest, 1011, 1);
        CartActivityV2 activity = open();
        RecyclerView bestsellers = activity.getBinding().getProductRecyclerView();
        // Waits for both adapters, since bestsellers and upsells load separately.
        Wait.until(() -> bestsellers.getAdapter() != null && activity.getBinding().getUpsellRecyclerView().getAdapter() != null);
        assertEquals(1, activity.getBinding().getUpsellRecyclerView().getAdapter().getItemCount());
        item(bestsellers, 0).findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven).performClick();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("2 "));
        // For a guest the bestseller tile adds to the bag directly, raising it to 2 items. A
        // snackbar, read through the Material library's snackbar text id, then tells how much more
        // unlocks a gift.
        assertEquals("Add items worth ₹702 more to unlock a free gift", text(activity, id.snackbar_text));
    }

    @Test
    public void aCustomersBestsellerTapOpensItsCollection() {
        logIn("token-priya");
        server.addToCart("token-priya", 1011, 1);
        CartActivityV2 activity = open();
        RecyclerView bestsellers = activity.getBinding().getProductRecyclerView();
        Wait.until(() -> bestsellers.getAdapter() != null);
        // For the logged-in customer the bestseller list holds 3 tiles.
        Wait.until(() -> bestsellers.getAdapter().getItemCount() == 3);
        // A single product (Kajal) for a logged-in customer, and a product with shades to choose (SELECT SHADE)
        for (Object[] tile : new Object[][] {{0, "kajal"}, {2, "lip-crayon"}}) {
            // Each tapped tile opens its collection instead of adding to the bag, and the
            // collection's first content child shows the expected text.
            item(bestsellers, (int) tile[0]).findViewById(R.id.button_add_to_cart_with_plus_button_layout_seven).performClick();
            Intent intent = started(activity);
            assertEquals(CollectionActivityV2.class.getName(), intent.getComponent().getClassName());
            CollectionActivityV2 collection = Robolectric.buildActivity(CollectionActivityV2.class, intent).setup().get();
            assertEquals(tile[1], ((TextView) ((ViewGroup) collection.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void anUpsellTapAddsItsProductToTheBag() {
        server.addToCart(guest, 1011, 1);
        CartActivityV2 activity = open();
        RecyclerView upsells = activity.getBinding().getUpsellRecyclerView();
        Wait.until(() -> upsells.getAdapter() != null);
        // The upsell row is a single TextView. Tapping it adds a 299 product beside the 1011 line,
        // giving 2 items worth 847.
        TextView tile = (TextView) item(upsells, 0);
        assertEquals("Add a Kajal for 299", tile.getText().toString());
        tile.performClick();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("2 "));
        assertEquals("2 Item(s) valued at ₹847.0", text(activity, R.id.header_text));
    }

    @Test
    public void pullToRefreshOpensTheBagAgain() {
        CartActivityV2 activity = open();
        // Refresh finishes the bag and starts a new one instead of reloading in place.
        activity.onRefresh();
        assertTrue(activity.isFinishing());
        assertEquals(CartActivityV2.class.getName(), startedClass(activity));
    }

    @Test
    public void checkoutStopsAboveThePerItemLimit() {
        // Six units exceed the per-product limit of 5 named in the message, so checkout shows that
        // message instead of moving on.
        server.addToCart(guest, 1021, 6);
        CartActivityV2 activity = open();
        checkout(activity);
        assertEquals("Max 5 units allowed per product. Please reduce items to proceed", message());
    }

    @Test
    public void aGuestChecksOutAsGuestOnlyWhereTheRemoteConfigAllows() {
        // With the default false, a guest is sent to login. After the default becomes true, the
        // guest goes to the address picker with GUEST_AVAILABLE set; stopServer sets the default
        // back to false.
        server.addToCart(guest, 1021, 1);
        CartActivityV2 activity = open();
        checkout(activity);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OTPActivity.class.getName(), startedClass(activity));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(Constants.FirebaseRemoteConfig.INSTANCE.getGUESS_CHECKOUT_AVAILABLE(), true));
        CartActivityV2 again = open();
        checkout(again);
        Wait.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent intent = started(again);
        assertEquals(ChooseAddresScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("GUEST_AVAILABLE", false));
    }

    @Test
    public void aCustomerWithoutAnAddressIsAskedForLocationBeforeTheAddressList() throws Exception {
        // token-new has no saved address on the server, so checkout asks for location first, and
        // after a refusal the address list opens. With the permission then granted, the second
        // checkout's last launch is again the list.
        logIn("token-new");
        server.addToCart("token-new", 1021, 1);
        CartActivityV2 activity = open();
        checkout(activity);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ask = started(activity);
        @SuppressWarnings("unchecked")
        Activity dexter = Robolectric.buildActivity((Class<Activity>) Class.forName(ask.getComponent().getClassName()), ask).setup().get();
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AddedAddreessActivity.class.getName(), startedClass(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CartActivityV2 again = open();
        checkout(again);
        Wait.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(AddedAddreessActivity.class.getName(), startedClass(again));
    }

    @Test
    public void theAddressAndItsPincodeAreCheckedBeforePayment() {
        CartActivityV2 activity = open();
        // An address with only a zip fails the phone check and shows that string resource as its
        // message. With a phone added, the pincode is checked and refused.
        activity.checkAddressAndStart(new Gson().fromJson("{\"zip\":\"744101\"}", AddressV2.class), activity.buildCart(), new Bundle());
        assertEquals(activity.getString(R.string.title_valid_address_for_mobile_no), message());
        activity.checkAddressAndStart(new Gson().fromJson("{\"zip\":\"744101\",\"phone\":\"9876543210\"}", AddressV2.class), activity.buildCart(), new Bundle());
        // The first dialog stays the latest until the pincode reply arrives, so the test waits on
        // the text instead of just a dialog.
        Wait.until(() -> message().startsWith("We do not"));
        assertEquals("We do not deliver to this pincode yet", message());
    }

    @Test
    public void theLootClockCountsDownAndOpensTheOrderStatusWhenItEnds() {
        // The clock plays loot_tick, so its media info is registered like the add sound above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.sugarcosmetics/" + R.raw.loot_tick),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        CartActivityV2 activity = open();
        // Discards launches made while opening, so the final check sees only the order-status
        // launch.
        started(activity);
        // Setting 7000 shows the clock with its text as 7 seconds, and setting finished hides it
        // and launches the order status screen. setValue delivers at once on the main thread, so
        // no waits are needed.
        CartLiveData.INSTANCE.getLootTime().setValue(7000L);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.minute_clock_layout_cart).getVisibility());
        assertEquals("7\nSec", text(activity, R.id.minuteLootText));
        CartLiveData.INSTANCE.getLootFinished().setValue(true);
        assertEquals(View.GONE, activity.findViewById(R.id.minute_clock_layout_cart).getVisibility());
        assertEquals(MinuteLootOrderStatusActivity.class.getName(), startedClass(activity));
    }
}
