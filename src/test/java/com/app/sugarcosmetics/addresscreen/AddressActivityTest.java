/*
 * Robolectric tests drive AddressActivity's add-address form against a ShopServer that starts
 * fresh for each test, with the customer logged in by AddressScreensTest.logInPriya, which leaves
 * two saved addresses under token-priya. Helpers open the screen with a caller's extras, type
 * every field and collect the activities the screen starts, while Wait.until polls until
 * asynchronous server answers land. The tests cover field checks, the pincode lookup that fills
 * city and state, place search and current location through a shadowed Geocoder, and the screen
 * opened after a save from the cart or the loot flow.
 */
package com.app.sugarcosmetics.addresscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.sugarcosmetics.addresscreen.AddressScreensTest.text;
import static com.app.sugarcosmetics.addresscreen.AddressScreensTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity;
import com.app.sugarcosmetics.razorpay.HyperServiceHolder;
import com.app.sugarcosmetics.razorpay.RazorPayActivity;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import shop.ShopServer;
import shop.Wait;

/** The add-address form against the stand-in server, for a logged-in customer with two saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * Replaced before every test and stopped after it, so each test begins with the same two saved
     * addresses.
     */
    private ShopServer server;

    @Before
    public void logIn() throws Exception {
        server = ShopServer.start();
        AddressScreensTest.logInPriya();
    }

    @After
    public void stopServer() {
        // HyperServiceHolder keeps this flag statically, and the cart test turns it on, so it is
        // switched off here to keep it from reaching later tests.
        HyperServiceHolder.setAnswerPaid(false);
        server.stop();
    }

    private static AddressActivity open(Intent intent) {
        // Setting the component here lets callers pass a bare Intent that carries only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), AddressActivity.class);
        // setup() takes the screen through create, start and resume, so the form is on screen and
        // the email field already filled when this returns.
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    /** Fills the form for pincode and saves it. */
    static void fillAndSave(Activity activity, String pincode) {
        fill(activity, pincode);
        activity.findViewById(R.id.button_save).performClick();
    }

    /**
     * Email is left alone because the screen fills it from the logged-in user and disables it, and
     * city and state come from the pincode lookup.
     */
    private static void fill(Activity activity, String pincode) {
        type(activity, R.id.editext_first_name, "Priya");
        type(activity, R.id.editext_last_name, "Shah");
        type(activity, R.id.edittext_phone_number, "9876543210");
        type(activity, R.id.edittext_address1, "1 Hill Road");
        type(activity, R.id.edittext_address2, "Colaba");
        type(activity, R.id.edittext_pincode, pincode);
    }

    /**
     * Returns every activity started while waiting, keyed by class name, not only the ones asked
     * for, so callers can also check that nothing else opened; a second start of the same class
     * overwrites the first.
     */
    private Map<String, Intent> started(Activity activity, String... screens) {
        Map<String, Intent> found = new HashMap<>();
        Wait.until(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains the
            // queue into found.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found.put(next.getComponent().getClassName(), next);
            }
            // With no screens named, containsAll is true and the wait ends on the first poll.
            return found.keySet().containsAll(java.util.Arrays.asList(screens));
        });
        return found;
    }

    @Test
    public void aNewAddressIsSavedOnTheServerAndReturnedToTheCaller() {
        AddressActivity activity = open(new Intent());
        assertEquals("Add Address", text(activity, R.id.toolbar_title));
        assertEquals("priya@example.com", text(activity, R.id.edittext_email));
        assertFalse(activity.findViewById(R.id.edittext_email).isEnabled());
        fill(activity, "400001");
        // Saving before the lookup answers would store an address without the city that the checks
        // below expect.
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));
        activity.findViewById(R.id.button_save).performClick();
        Wait.until(activity::isFinishing);

        // Two saved addresses plus the new one, which is index 2 in the server's list.
        assertEquals(3, server.addressesOf("token-priya").size());
        AddressV2 saved = AddressScreensTest.saved(server, 2);
        assertEquals("1 Hill Road", saved.getAddress1());
        assertEquals("Priya", saved.getFirst_name());
        assertEquals("9876543210", saved.getPhone());
        assertEquals("400001", saved.getZip());
        assertEquals("Mumbai", saved.getCity());
        assertEquals("India", saved.getCountry());
        assertEquals("priya@example.com", saved.getEmail());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra(Constants.Intent.INSTANCE.getIs_Address_Added_Successfully(), false));
        AddressV2 returned = result.getParcelableExtra(Constants.Intent.INSTANCE.getAddress());
        assertEquals(saved.getId(), returned.getId());
        // The new address also becomes the stored checkout address, matched by the id that the
        // server gave it.
        assertEquals(saved.getId(), SugarPreferences.INSTANCE.getCustomerCheckOutAddressV2(activity).getId());
    }

    @Test
    public void emptyFieldsAreCaughtBeforeAnyCall() {
        AddressActivity activity = open(new Intent());
        fill(activity, "400001");
        // Only the last name is emptied, so exactly that field's error is expected.
        type(activity, R.id.editext_last_name, "");
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(activity.getString(R.string.title_last_name_is_empty_error),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.textinput_last_name)).getError()));

        type(activity, R.id.editext_last_name, "Shah");
        // A single space is rejected as empty, so blank text counts the same as no text.
        type(activity, R.id.edittext_address2, " ");
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(activity.getString(R.string.title_address_is_empty_error),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.textinput_address_line_two)).getError()));
        // Running the main looper's queued work first makes sure no late save finishes the screen
        // or adds an address before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(2, server.addressesOf("token-priya").size());
    }

    @Test
    public void sixDigitsFillCityAndStateWhileAnUnknownPincodeStopsTheSave() {
        AddressActivity activity = open(new Intent());
        // Six digits are enough to start the lookup with no save.
        type(activity, R.id.edittext_pincode, "400001");
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));
        assertEquals("Maharashtra", text(activity, R.id.edittext_state));

        // 999999 is unknown to the server, so the save stops with an error on the pincode field
        // and no address is added.
        fillAndSave(activity, "999999");
        Wait.until(() -> ((TextView) activity.findViewById(R.id.edittext_pincode)).getError() != null);
        assertEquals("Invalid Pincode", ((TextView) activity.findViewById(R.id.edittext_pincode)).getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals(2, server.addressesOf("token-priya").size());
    }

    @Test
    @Config(shadows = MarineDriveGeocoder.class)
    public void aPlaceFoundByTypingFillsTheAddressLineAndPincode() {
        AddressActivity activity = open(new Intent());
        activity.findViewById(R.id.button_search_place).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        // The place search is started for a result with request code 22.
        assertEquals(22, search.requestCode);
        // Robolectric does not launch started activities, so the autocomplete screen is built from
        // the intent the address screen sent.
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search.intent).setup().get();
        ((EditText) places.findViewById(R.id.places_autocomplete_search_input)).setText("mumbai");
        RecyclerView list = places.findViewById(R.id.places_autocomplete_list);
        // Four rows: three predictions and the attribution row at position 3.
        Wait.until(() -> list.getAdapter().getItemCount() == 4);
        // Advances the main looper one second so delayed work runs before the rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            shown.add(((TextView) list.getChildAt(row).findViewById(R.id.places_autocomplete_prediction_primary_text)).getText().toString());
        }
        assertEquals(Arrays.asList("Marine Drive", "Bandra West", "Andheri East"), shown);
        assertEquals("powered by Google", ((TextView) list.getChildAt(3)).getText().toString());

        list.getChildAt(0).performClick();
        assertTrue(places.isFinishing());
        // Hands the autocomplete result back to the address screen as though that screen had
        // returned it.
        shadowOf(activity).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The pincode is 400001, the shadow geocoder's postal code, not the 400020 in the place's
        // address text.
        assertEquals("Marine Drive,Netaji Subhash Chandra Bose Road, Mumbai, Maharashtra 400020", text(activity, R.id.edittext_address2));
        assertEquals("400001", text(activity, R.id.edittext_pincode));
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));
    }

    /** The geocoder of a device at Marine Drive, Mumbai. */
    @Implements(Geocoder.class)
    public static class MarineDriveGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address here = new Address(Locale.getDefault());
            here.setAddressLine(0, "Marine Drive");
            here.setPostalCode("400001");
            return Collections.singletonList(here);
        }
    }

    @Test
    @Config(shadows = MarineDriveGeocoder.class)
    public void theCurrentLocationFillsTheAddressLineAndPincodeUntilTheScreenCloses() {
        // The controller is kept so the test can later pause, stop and destroy the screen.
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)).setup();
        AddressActivity activity = screen.get();
        useTheCurrentLocation(activity);
        assertEquals("Marine Drive", text(activity, R.id.edittext_address2));
        assertEquals("400001", text(activity, R.id.edittext_pincode));
        Wait.until(() -> text(activity, R.id.edittext_city).equals("Mumbai"));

        // After line two is cleared and the screen is destroyed, a new fix must leave it empty,
        // which shows that location updates stop once the screen closes.
        type(activity, R.id.edittext_address2, "");
        activity.onBackPressed();
        screen.pause().stop().destroy();
        moveTo(activity);
        assertEquals("", text(activity, R.id.edittext_address2));
    }

    /** Taps Use my location and grants the permission it asks; the device is then at Marine Drive. */
    static void useTheCurrentLocation(Activity activity) {
        activity.findViewById(R.id.button_current_location).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The screen asks for location permission with request code 999.
        assertEquals(999, asked.requestCode);
        // The grant is recorded on the shadow application and then delivered through
        // onRequestPermissionsResult, since no permission dialog answers under Robolectric.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(999, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        moveTo(activity);
    }

    static void moveTo(Activity activity) {
        // Sends one GPS fix to the location listeners and runs the main looper so their callbacks
        // finish before this returns; the shadow geocoder ignores the coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.94);
        fix.setLongitude(72.82);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromTheCartTheNewAddressOpensOnlyThePaymentScreenAndDraftsOneOrder() throws Exception {
        // One unit of item 1011 goes into the customer's server cart, which the draft order later
        // prices.
        server.addToCart("token-priya", 1011, 1);
        AddressActivity activity = open(new Intent()
                .putExtra(Constants.Bundle.INSTANCE.getProceed_To_Payment(), true)
                .putExtra(Constants.Bundle.INSTANCE.getCart(), new Cart()));
        fillAndSave(activity, "400001");
        Map<String, Intent> next = started(activity, RazorPayActivity.class.getName());
        // Exactly one order is drafted once the payment screen has opened.
        Wait.until(() -> server.orders().size() == 1);
        long settled = System.currentTimeMillis() + 500; // the draft order's pincode check answers meanwhile
        Wait.until(() -> System.currentTimeMillis() > settled);

        Intent payment = next.get(RazorPayActivity.class.getName());
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.INSTANCE.getPIN_CODE_RESPONSE()));
        assertEquals(AddressScreensTest.saved(server, 2).getId(), ((AddressV2) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getId());
        // The queue is empty and started found one class, so no second screen opened after the
        // payment screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, next.size());
        assertTrue(activity.isFinishing());
        assertEquals(1, server.orders().size());

        HyperServiceHolder.setAnswerPaid(true); // the payment screen drafts the order that it pays, which the gateway charges
        // Checks that the payment page's order has the new address's pincode and a total of 548.0.
        RazorPayActivity screen = AddressScreensTest.paymentStarts(server, payment, "548.0");
        ShadowActivity.IntentForResult gateway = shadowOf(screen).getNextStartedActivityForResult();
        // Marks paid on the server the order id from the gateway payload, before the status screen
        // asks for that order.
        server.pay(new JSONObject(gateway.intent.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getJSONObject("payload").getString("orderId"));
        // The status screen is built from the gateway intent and polls until it shows payment
        // successful.
        JusPayStatusActivity status = Robolectric.buildActivity(JusPayStatusActivity.class, gateway.intent).setup().get();
        Wait.until(() -> status.getStatusView().getText().toString().equals(status.getString(R.string.payment_successful)));
        // Passes the status screen's result back to the payment screen, which then finishes with
        // RESULT_OK.
        shadowOf(screen).receiveResult(gateway.intent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inTheRaidTheNewAddressOpensTheRaidStatus() {
        // The loot extra switches the screen from returning a result to opening the raid status.
        AddressActivity activity = open(new Intent().putExtra(Constants.Intent.INSTANCE.isLoot(), true));
        fillAndSave(activity, "400001");
        Intent raid = started(activity, MinuteLootStatusActivity.class.getName()).get(MinuteLootStatusActivity.class.getName());
        assertEquals("6", raid.getStringExtra(Constants.Intent.INSTANCE.getLootContentType()));
        assertTrue(activity.isFinishing());
        // No result intent is set, yet the new address is still stored as the checkout address.
        assertNull(shadowOf(activity).getResultIntent());
        assertEquals(AddressScreensTest.saved(server, 2).getId(), SugarPreferences.INSTANCE.getCustomerCheckOutAddressV2(activity).getId());
    }
}
