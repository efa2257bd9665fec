/*
 * Drives checkout end to end under Robolectric. Each test starts a ShopServer, puts products in a
 * cart and taps the bag's checkout button. It then follows the screens that get launched: address
 * entry or choice, login, and the payment or order the server records. Robolectric only records
 * launches and results, so next() waits for the launch intent of a named screen and open() builds
 * that screen from it. Results are handed back to the caller with receiveResult before the flow
 * goes on. Login and address state sit in the server and in preferences, which helpers in
 * AddressScreensTest and AddressActivityTest set up and read.
 */
package com.app.sugarcosmetics.addresscreen;

import static com.app.sugarcosmetics.addresscreen.AddressScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.mycartscreen.ChooseAddresScreenActivity;
import com.app.sugarcosmetics.razorpay.RazorPayActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import network.ApiClient;
import shop.ShopServer;
import shop.Wait;

/** Checkout from the bag's checkout button through the address screens to payment, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutAddressesTest {

    private ShopServer server;

    /**
     * Each test gets its own server, started here and stopped after, so one test's carts,
     * addresses, texts and orders are not seen by the next.
     */
    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the bag of the caller (a token or the guest id) with a lipstick in it. */
    private CartActivityV2 openBag(String caller) {
        // The item is put in the server cart before the bag is built, so the bag's first load
        // already holds it. The wait ends only once the adapter exists and shows at least one
        // line, so for an empty bag it would never end.
        server.addToCart(caller, 1011, 1);
        CartActivityV2 cart = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        Wait.until(() -> cart.getCartAdapter() != null && cart.getCartAdapter().getItemCount() > 0);
        return cart;
    }

    /** Priya, logged in, taps checkout; she answers the location permission that it asks. */
    private CartActivityV2 checkOut(boolean allowLocation) throws Exception {
        // Logs the customer in through AddressScreensTest; the bag opened next uses the same
        // customer token as its cart key.
        AddressScreensTest.logInPriya();
        CartActivityV2 cart = openBag("token-priya");
        cart.findViewById(R.id.button_checkout).performClick();
        // Checkout first launches Dexter's permission screen. That screen is built from its intent
        // by class name, because the class is only known here as a string.
        Intent ask = next(cart, "com.karumi.dexter.DexterActivity");
        @SuppressWarnings("unchecked")
        Activity dexter = Robolectric.buildActivity((Class<Activity>) Class.forName(ask.getComponent().getClassName()), ask).setup().get();
        // The answer is delivered straight to that screen with request code 42. As the tests below
        // show, a grant leads the bag to the address picker and a refusal leads it to the address
        // list.
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {allowLocation ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return cart;
    }

    /** The next screen of that class which caller starts. */
    private static Intent next(Activity caller, String screen) {
        // A one-slot array lets the lambda keep the match. Each check drains started intents until
        // one names the screen, and launches that don't match (including ones without a component)
        // are consumed and dropped. Once the match is found the loop stops draining, so later
        // launches stay queued for the next call.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            for (Intent started; found[0] == null && (started = shadowOf(caller).getNextStartedActivity()) != null; ) {
                found[0] = started.getComponent() != null && started.getComponent().getClassName().equals(screen) ? started : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Runs the screen through create, start and resume with its launch intent, as Android would
     * after the recorded launch.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the code that the server sent to the phone into the login screen and validates it. */
    private void validateTheSmsCode(OTPActivity login, String phone) {
        // Keeps only the digits of the last text sent to that phone and types the first four into
        // the four boxes. A code shorter than four digits would make substring throw.
        String code = server.lastSms(phone).replaceAll("\\D", "");
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) login.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        login.findViewById(R.id.button_validate_this).performClick();
        // A successful validation finishes the login screen, so waiting for isFinishing is the
        // sign that the code was accepted.
        Wait.until(login::isFinishing);
    }

    private static RecyclerView rows(View parent, int count) {
        RecyclerView rows = parent.findViewById(R.id.recycler_view_address);
        // Waits until exactly count rows are attached. Callers click rows by child index, so the
        // count also guarantees that the index exists.
        Wait.until(() -> rows.getChildCount() == count);
        return rows;
    }

    /** Priya's saved addresses, none of them the default: the bag has no address to go to at once. */
    private void savedWithoutDefault() {
        // The flag is changed on the objects that addressesOf returns, so the app sees no default
        // on its next address load and checkout must show a list or picker.
        for (JsonElement address : server.addressesOf("token-priya")) {
            address.getAsJsonObject().addProperty("default", false);
        }
    }

    private static String selected(Intent intent) {
        // Reads the address the launching screen put under the select-address key; a launch
        // without that extra makes this throw NullPointerException.
        return ((AddressV2) intent.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getId();
    }

    /**
     * With no saved address and location refused, checkout opens the list, and its add button
     * opens the form. Saving the form with pincode 400001 goes straight from the form to payment.
     * The launch carries the cart and the newly saved address, which is first in the server list
     * and not made default.
     */
    @Test
    public void withoutAnAddressOneIsAddedOnTheWayToPaymentAndTheListShowsIt() throws Exception {
        // Removes from the front until the list is empty. addressesOf is called on each pass, so
        // the size is read again after every removal.
        while (server.addressesOf("token-priya").size() > 0) { // Priya has no saved address
            server.addressesOf("token-priya").remove(0);
        }
        CartActivityV2 cart = checkOut(false);
        AddedAddreessActivity list = open(next(cart, AddedAddreessActivity.class.getName()), AddedAddreessActivity.class);
        list.findViewById(R.id.fab_add_address).performClick();
        Intent formIntent = next(list, AddressActivity.class.getName());
        AddressActivity form = open(formIntent, AddressActivity.class);
        AddressActivityTest.fillAndSave(form, "400001");

        Intent payment = next(form, RazorPayActivity.class.getName());
        String id = AddressScreensTest.saved(server, 0).getId();
        assertEquals(id, selected(payment));
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.INSTANCE.getCart()));
        assertEquals(Boolean.FALSE, AddressScreensTest.saved(server, 0).getDefault());
        // 548.0 is the one-lipstick bag: its 499 plus 49 shipping, amounts that agree with the
        // totals asserted in CartActivityV2Test.
        AddressScreensTest.paymentStarts(server, payment, "548.0");

        // The form's result is handed to the list by hand because Robolectric does not deliver it.
        // The list then reloads and shows one row, and the default badge is hidden because the
        // address was not saved as default.
        shadowOf(list).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        View row = rows(list.getWindow().getDecorView(), 1).getChildAt(0);
        assertEquals("Phone No. 9876543210", ((TextView) row.findViewById(R.id.textview_phone_number)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.textview_default_address).getVisibility());
    }

    /**
     * With location granted and no default address, checkout opens the picker listing both saved
     * addresses. The first row, id 4001, is the one payment receives along with the cart.
     */
    @Test
    public void savedAddressesShowInThePickerAndThePickedOneGoesToPayment() throws Exception {
        savedWithoutDefault();
        CartActivityV2 cart = checkOut(true);
        ChooseAddresScreenActivity picker = open(next(cart, ChooseAddresScreenActivity.class.getName()), ChooseAddresScreenActivity.class);
        rows(picker.getWindow().getDecorView(), 2).getChildAt(0).performClick();
        picker.findViewById(R.id.button_checkout).performClick();
        Intent payment = next(picker, RazorPayActivity.class.getName());
        assertEquals("4001", selected(payment));
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.INSTANCE.getCart()));
        AddressScreensTest.paymentStarts(server, payment, "548.0");
    }

    /**
     * With location refused, checkout opens the list, and tapping a row both picks it and finishes
     * the list at once.
     */
    @Test
    public void anAddressTappedInTheListIsTheOneTheBagIsPaidFor() throws Exception {
        savedWithoutDefault();
        CartActivityV2 cart = checkOut(false);
        Intent listIntent = next(cart, AddedAddreessActivity.class.getName());
        AddedAddreessActivity list = open(listIntent, AddedAddreessActivity.class);
        rows(list.getWindow().getDecorView(), 2).getChildAt(0).performClick();
        assertTrue(list.isFinishing());

        // Once the list's result reaches the bag, the bag launches a new bag screen, and that new
        // screen is the one that shows the picked address.
        shadowOf(cart).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        CartActivityV2 again = open(next(cart, CartActivityV2.class.getName()), CartActivityV2.class);
        Wait.until(() -> again.getCartAdapter() != null && again.getCartAdapter().getItemCount() > 0);
        assertEquals("12 Park Street Near Metro", text(again, R.id.textview_address));
        // This second checkout places the order without a payment screen. The server then records
        // exactly one order, whose address id is the tapped row's.
        again.findViewById(R.id.button_checkout).performClick();
        Wait.until(() -> server.orders().size() == 1);
        assertEquals("the order (cash on delivery, Priya's last method) goes to the tapped address", "4001",
                server.orders().iterator().next().getAsJsonObject("address").get("id").getAsString());
    }

    /**
     * The customer's server cart already holds product 1021 while the guest's holds 1011. Logging
     * in at checkout must leave both in the customer's cart, which is checked in the reopened bag
     * and on the server.
     */
    @Test
    public void theGuestsBagAndTheBagOfTheCustomersEarlierLoginAreBothThereAfterTheCheckoutsLogin() {
        server.addToCart("token-priya", 1021, 1);
        CartActivityV2 cart = openBag(ApiClient.INSTANCE.guestId());
        cart.findViewById(R.id.button_checkout).performClick();
        Intent loginIntent = next(cart, OTPActivity.class.getName());
        OTPActivity login = open(loginIntent, OTPActivity.class);
        ((EditText) login.findViewById(R.id.edittext_phone)).setText("9876543210");
        login.findViewById(R.id.button_send_otp).performClick();
        // sendOtpResponse is a private field of the fragment in otp_container, read by reflection.
        // The test waits for it to be set before typing the code.
        Wait.until(() -> login.getSupportFragmentManager().findFragmentById(R.id.otp_container) != null
                && ReflectionHelpers.getField(login.getSupportFragmentManager().findFragmentById(R.id.otp_container), "sendOtpResponse") != null);
        validateTheSmsCode(login, "9876543210");

        // The login result is forwarded to the bag, which relaunches itself; the relaunched bag is
        // the one checked for two lines.
        shadowOf(cart).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        CartActivityV2 again = open(next(cart, CartActivityV2.class.getName()), CartActivityV2.class);
        Wait.until(() -> again.getCartAdapter() != null && again.getCartAdapter().getItemCount() == 2);
        assertEquals(2, server.cartCount("token-priya"));
    }

    /**
     * A 5-digit number is refused with a dialog, and the phone field and send button stay visible
     * so the number can be corrected and sent again.
     */
    @Test
    public void aGuestLogsInAtCheckoutCorrectingARefusedNumberAndPicksAnAddressSavedAtAnEarlierLogin() {
        CartActivityV2 cart = openBag(ApiClient.INSTANCE.guestId());
        cart.findViewById(R.id.button_checkout).performClick();
        Intent loginIntent = next(cart, OTPActivity.class.getName());
        OTPActivity login = open(loginIntent, OTPActivity.class);
        EditText phone = login.findViewById(R.id.edittext_phone);
        phone.setText("98765");
        login.findViewById(R.id.button_send_otp).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Please enter a valid 10 digit mobile number",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_send_otp).getVisibility());

        phone.setText("9876543210");
        login.findViewById(R.id.button_send_otp).performClick();
        Wait.until(() -> ReflectionHelpers.getField(login.getSupportFragmentManager().findFragmentById(R.id.otp_container), "sendOtpResponse") != null);
        validateTheSmsCode(login, "9876543210");

        shadowOf(cart).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        CartActivityV2 again = open(next(cart, CartActivityV2.class.getName()), CartActivityV2.class);
        // After login the bag shows the default address the server holds for this phone, waited on
        // because the address loads after the bag opens.
        Wait.until(() -> text(again, R.id.textview_address).equals("12 Park Street Near Metro"));
        again.findViewById(R.id.button_change).performClick();
        // The change button opens a dialog fragment tagged javaClass. Its second row is picked,
        // and proceeding replaces the address shown in the bag.
        Wait.until(() -> again.getSupportFragmentManager().findFragmentByTag("javaClass") != null);
        View sheet = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("javaClass")).requireView();
        rows(sheet, 2).getChildAt(1).performClick();
        sheet.findViewById(R.id.button_proceed).performClick();
        assertEquals("7 Marine Drive Flat 3", text(again, R.id.textview_address));
    }
}
