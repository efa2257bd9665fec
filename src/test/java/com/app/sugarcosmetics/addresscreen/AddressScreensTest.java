/*
 * Robolectric tests drive UpdateAddrssActivity's edit form and AddedAddreessActivity's
 * saved-address list against a ShopServer that starts fresh for each test, and hold the static
 * helpers that AddressActivityTest reuses: logging in, reading a saved address, typing and reading
 * fields, and checking the payment page a checkout opens. The server begins with two addresses
 * under token-priya: index 0 has id 4001, zip 110001 and address line two Near Metro, and index 1
 * has id 4002 with address line one 7 Marine Drive. The tests check edit saves, pincode lookup and
 * errors, filling from the current location without saving, and list rows, deletion and row reuse.
 */
package com.app.sugarcosmetics.addresscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity;
import com.app.sugarcosmetics.razorpay.RazorPayActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import shop.ShopServer;
import shop.Wait;

/** The address form, edit screen and saved-address list against the stand-in server, for a logged-in customer. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    private ShopServer server;

    /** Stores the logged-in customer whose addresses the stand-in server keeps under token-priya. */
    public static void logInPriya() {
        // The token token-priya is the key under which the server keeps this customer's addresses,
        // and the email is what both forms show in their disabled email field.
        android.app.Application context = RuntimeEnvironment.getApplication();
        SugarPreferencesUser.INSTANCE.putUserObject(context,
                new UserObject("1001", "Priya", "Shah", "priya@example.com", "9876543210", Constants.LoginType.INSTANCE.getNORMAL()));
        SugarPreferencesUser.INSTANCE.putSecurityToken(context, new SecurityToken("token-priya", null));
    }

    @Before
    public void logIn() throws Exception {
        server = ShopServer.start();
        logInPriya();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Parses the index-th element of the server's current address array with Gson, so each call
     * reflects saves and deletions made so far.
     */
    static AddressV2 saved(ShopServer server, int index) {
        return new com.google.gson.Gson().fromJson(server.addressesOf("token-priya").get(index), AddressV2.class);
    }

    /**
     * With a null address the extra is left out and the edit screen opens with no address.
     */
    private ActivityController<UpdateAddrssActivity> edit(AddressV2 address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAddrssActivity.class);
        if (address != null) intent.putExtra(Constants.Intent.INSTANCE.getAddress(), address);
        return Robolectric.buildActivity(UpdateAddrssActivity.class, intent).setup();
    }

    /**
     * Casts to TextInputEditText, so only ids of that view type can be typed into.
     */
    static void type(Activity activity, int id, String text) {
        ((TextInputEditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The TextView cast also accepts EditText fields, so form inputs and labels are read the same
     * way.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editingASavedAddressSavesItAndReturnsIt() {
        // Edits the address at index 1, whose id is 4002.
        UpdateAddrssActivity activity = edit(saved(server, 1)).get();
        assertEquals("Priya", text(activity, R.id.update_first_name));
        assertEquals("7 Marine Drive", text(activity, R.id.edittext_address1));
        assertEquals("priya@example.com", text(activity, R.id.email_edit_text));
        assertFalse(activity.findViewById(R.id.email_edit_text).isEnabled());
        type(activity, R.id.edittext_address1, "9 Marine Drive");
        activity.findViewById(R.id.button_save).performClick();
        Wait.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra(Constants.Intent.INSTANCE.getIs_Address_Added_Successfully(), false));
        AddressV2 address = result.getParcelableExtra(Constants.Intent.INSTANCE.getAddress());
        assertEquals("4002", address.getId());
        // The edit replaces the address in place: the same index holds the new line, the count
        // stays 2, and the city is kept.
        assertEquals("9 Marine Drive", saved(server, 1).getAddress1());
        assertEquals("Mumbai", saved(server, 1).getCity());
        assertEquals(2, server.addressesOf("token-priya").size());
        assertEquals("4002", SugarPreferences.INSTANCE.getCustomerCheckOutAddressV2(activity).getId());
    }

    @Test
    public void sixDigitsFillCityAndStateWhileAnUnknownPincodeStopsTheSave() {
        UpdateAddrssActivity activity = edit(null).get();
        type(activity, R.id.edittext_address1, "1 Hill Road");
        type(activity, R.id.edittext_address2, "Colaba");
        type(activity, R.id.edittext_pincode, "400001");
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));
        assertEquals("Maharashtra", text(activity, R.id.edittext_state));

        // Only the pincode is changed from the known 400001, so the error comes from the lookup of
        // 999999.
        type(activity, R.id.edittext_pincode, "999999");
        activity.findViewById(R.id.button_save).performClick();
        Wait.until(() -> ((TextView) activity.findViewById(R.id.edittext_pincode)).getError() != null);
        assertEquals("Invalid Pincode", ((TextView) activity.findViewById(R.id.edittext_pincode)).getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals(2, server.addressesOf("token-priya").size());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = AddressActivityTest.MarineDriveGeocoder.class)
    public void theCurrentLocationFillsThePincodeWithoutSavingUntilTheScreenCloses() {
        ActivityController<UpdateAddrssActivity> screen = Robolectric.buildActivity(UpdateAddrssActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateAddrssActivity.class).putExtra(Constants.Intent.INSTANCE.getAddress(), saved(server, 0)));
        UpdateAddrssActivity activity = screen.setup().get();
        AddressActivityTest.useTheCurrentLocation(activity);
        assertEquals("400001", text(activity, R.id.edittext_pincode));
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));
        long settled = System.currentTimeMillis() + 500; // a save would answer meanwhile
        Wait.until(() -> System.currentTimeMillis() > settled);
        assertFalse(activity.isFinishing());
        // Index 0 still has its server zip 110001, so filling from the location changed only the
        // form.
        assertEquals("110001", saved(server, 0).getZip());

        type(activity, R.id.edittext_address2, "");
        activity.onBackPressed();
        screen.pause().stop().destroy();
        AddressActivityTest.moveTo(activity);
        assertEquals("", text(activity, R.id.edittext_address2));
    }

    @Test
    public void anEmptyFieldIsCaughtBeforeAnyCall() {
        UpdateAddrssActivity activity = edit(saved(server, 0)).get();
        // One space counts as empty, so the save stops before any server call.
        type(activity, R.id.edittext_address2, " ");
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(activity.getString(R.string.title_address_is_empty_error),
                ((TextInputLayout) activity.findViewById(R.id.textinput_update_address_line_two)).getError().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getResultIntent());
        // The server still has the original Near Metro.
        assertEquals("Near Metro", saved(server, 0).getAddress2());
    }

    @Test
    public void theSavedAddressListShowsEachAddressAndRemovesOne() {
        AddedAddreessActivity activity = Robolectric.buildActivity(AddedAddreessActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_address);
        Wait.until(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Priya Shah", text(first, R.id.textview_name));
        // Line one joins address1 and address2 with a space.
        assertEquals("12 Park Street Near Metro", text(first, R.id.textview_address_line_one));
        assertEquals("Phone No. 9876543210", text(first, R.id.textview_phone_number));
        // Only the first address shows the default label.
        assertEquals(View.VISIBLE, first.findViewById(R.id.textview_default_address).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.textview_default_address).getVisibility());

        // Deletes the second row, then waits until both the server and the list are down to one,
        // and id 4001 remains.
        list.getChildAt(1).findViewById(R.id.img_delete).performClick();
        Wait.until(() -> server.addressesOf("token-priya").size() == 1 && list.getChildCount() == 1);
        assertEquals("4001", saved(server, 0).getId());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnAddressEvenWithFieldsMissing() {
        // Adds ten copies of address 1 (ids 490 to 499) and a partial copy 4999, making 13 entries
        // at positions 0 to 12; the test relies on these array edits reaching the list screen.
        com.google.gson.JsonArray addresses = server.addressesOf("token-priya");
        for (int copy = 0; copy < 10; copy++) {
            com.google.gson.JsonObject address = addresses.get(1).getAsJsonObject().deepCopy();
            address.addProperty("id", "49" + copy);
            addresses.add(address);
        }
        // The partial copy has no first name, line one or default flag, so its row must not keep
        // values that a recycled view showed for an earlier address.
        com.google.gson.JsonObject partial = addresses.get(1).getAsJsonObject().deepCopy();
        partial.addProperty("id", "4999");
        partial.remove("first_name");
        partial.remove("address1");
        partial.remove("default");
        addresses.add(partial);
        AddedAddreessActivity activity = Robolectric.buildActivity(AddedAddreessActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_address);
        Wait.until(() -> list.getChildCount() > 0);
        while (list.canScrollVertically(1)) list.scrollBy(0, 200);

        View last = list.findViewHolderForAdapterPosition(12).itemView;
        // Only the last name shows, and trim drops the space left where address1 would have been.
        assertEquals("Shah", text(last, R.id.textview_name));
        assertEquals("Flat 3", text(last, R.id.textview_address_line_one).trim());
        assertEquals(View.GONE, last.findViewById(R.id.textview_default_address).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the payment screen that a checkout started with a bag and an address, once it has opened the gateway's
     * payment page (its next activity for a result) for the server's draft order of the caller's bag (of that total)
     * at that address.
     */
    public static RazorPayActivity paymentStarts(ShopServer server, Intent payment, String total) throws JSONException {
        // Built from the checkout's intent; the gateway's page is then found among the activities
        // it started for a result.
        RazorPayActivity screen = Robolectric.buildActivity(RazorPayActivity.class, payment).setup().get();
        Wait.until(() -> { // the screens that the test's earlier screens started for a result go first
            ShadowActivity.IntentForResult next;
            // Drops started-for-result intents until one targets JusPayStatusActivity, and peek
            // leaves that one queued so the caller can still take it with
            // getNextStartedActivityForResult.
            while ((next = shadowOf(screen).peekNextStartedActivityForResult()) != null
                    && !new ComponentName(screen, JusPayStatusActivity.class).equals(next.intent.getComponent())) {
                shadowOf(screen).getNextStartedActivityForResult();
            }
            return next != null;
        });
        Intent page = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The payload extra is JSON whose nested payload object holds the action and the orderId
        // of the order being paid.
        JSONObject request = new JSONObject(page.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getJSONObject("payload");
        assertEquals("paymentPage", request.getString("action"));
        JsonObject order = server.order(request.getString("orderId"));
        AddressV2 address = payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress());
        // The order carries the selected address's pincode and the expected invoice total,
        // compared as text, for example 548.0.
        assertEquals(address.getZip(), order.getAsJsonObject("address").get("zip").getAsString());
        assertEquals(total, order.getAsJsonObject("invoice").get("total").getAsString());
        return screen;
    }
}
