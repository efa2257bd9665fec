/*
 * Exercises address selection at checkout under Robolectric, with ShopServer running and a
 * customer logged in through AddressScreensTest. The open helper builds the address picker from
 * the server's saved addresses and a cart parsed from JSON. The row helper reads the address
 * list's laid-out children by index. The tests cover the preselected default and the check that
 * runs before payment, editing and removing with a confirmation dialog and a refetch, and the
 * bottom-sheet fragment both on its own and when the cart screen opens it.
 */
package com.app.sugarcosmetics.mycartscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.AddressScreensTest;
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.AddressV2;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.razorpay.RazorPayActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shop.ShopServer;
import shop.Wait;

/** Choosing the delivery address at checkout, on the picker screen and in the bottom sheet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressTest {

    /**
     * Started, with the customer logged in, before each test and stopped after it.
     */
    private ShopServer server;

    @Before
    public void logIn() throws Exception {
        server = ShopServer.start();
        AddressScreensTest.logInPriya();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ArrayList<AddressV2> saved() {
        ArrayList<AddressV2> list = new ArrayList<>();
        // Parses each JSON address that the server holds for the token into AddressV2, keeping the
        // server's order, so the picker gets the same list the server has.
        server.addressesOf("token-priya").forEach(a -> list.add(new Gson().fromJson(a, AddressV2.class)));
        return list;
    }

    private ChooseAddresScreenActivity open() {
        // The cart holds two of one product plus one free gift. Its invoice total of 898 is the
        // subtotal of 998 minus the discount of 100, and the screen shows these values as given.
        Cart cart = new Gson().fromJson("{\"products\":[{\"id\":1011,\"title\":\"Matte Lipstick\",\"quantity\":2}],"
                + "\"gwp_products\":[{\"id\":9001,\"title\":\"Mini Kajal\",\"quantity\":1}],"
                + "\"invoice\":{\"subtotal\":\"998\",\"taxes\":\"0\",\"discount_price\":\"100\",\"shipping\":\"0\",\"total\":\"898\"}}", Cart.class);
        // The addresses and the cart reach the screen as intent extras under the keys from
        // Constants.Bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddresScreenActivity.class)
                .putParcelableArrayListExtra(Constants.Bundle.INSTANCE.getAddressList(), saved())
                .putExtra(Constants.Bundle.INSTANCE.getCart(), cart);
        ChooseAddresScreenActivity activity = Robolectric.buildActivity(ChooseAddresScreenActivity.class, intent).setup().get();
        // Idling the main looper runs the screen's posted setup before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(ChooseAddresScreenActivity activity, int index) {
        // Uses getChildAt, so it reaches only rows that are laid out; with two saved addresses,
        // both rows are.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view_address)).getChildAt(index);
    }

    @Test
    public void theDefaultIsPreselectedAndCheckoutPassesThePincodeCheck() throws Exception {
        // This adds one item to the server-side cart, which is separate from the cart object
        // passed to the screen.
        server.addToCart("token-priya", 1011, 1);
        ChooseAddresScreenActivity activity = open();
        // The first address is checked when the screen opens and the second is not.
        assertTrue(((RadioButton) row(activity, 0).findViewById(R.id.radio_address)).isChecked());
        assertFalse(((RadioButton) row(activity, 1).findViewById(R.id.radio_address)).isChecked());
        RecyclerView products = activity.findViewById(R.id.recycler_view_products);
        // The product list has one row for the product and one for the gift, and the gift row
        // shows its title and quantity.
        assertEquals(2, products.getChildCount());
        assertEquals("Mini Kajal x 1", ((TextView) products.getChildAt(1)).getText().toString());
        assertEquals("Rs . 898", ((TextView) activity.findViewById(R.id.textview_total)).getText().toString());
        assertEquals("100", ((TextView) activity.findViewById(R.id.value_text_view_discount)).getText().toString());

        row(activity, 1).performClick();
        activity.findViewById(R.id.button_checkout).performClick();
        // Checking out with the second address runs a check behind a progress dialog; once that
        // dialog closes, nothing has been started.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull("400001 takes no cash on delivery", shadowOf(activity).getNextStartedActivity());

        row(activity, 0).performClick();
        activity.findViewById(R.id.button_checkout).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a Java lambda
        // cannot assign a local variable.
        Wait.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(RazorPayActivity.class.getName(), started[0].getComponent().getClassName());
        // The chosen address, id 4001, travels to the payment screen as a parcelable extra.
        AddressV2 address = started[0].getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress());
        assertEquals("4001", address.getId());
        // paymentStarts then checks the payment intent against the server for the amount the test
        // expects.
        AddressScreensTest.paymentStarts(server, started[0], "548.0");
    }

    @Test
    public void removingAnAddressAsksThenFetchesTheListAgain() {
        ChooseAddresScreenActivity activity = open();
        row(activity, 1).findViewById(R.id.button_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Edit opens the update screen with that row's address, id 4002, in the intent.
        assertEquals(UpdateAddrssActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4002", ((AddressV2) edit.getParcelableExtra(Constants.Intent.INSTANCE.getAddress())).getId());

        row(activity, 1).findViewById(R.id.button_remove).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView positive = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive);
        assertEquals("OK", positive.getText().toString());
        // Remove shows a confirmation dialog. Only its positive button deletes the address on the
        // server, after which the list is fetched again and shows one row.
        positive.performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view_address);
        Wait.until(() -> server.addressesOf("token-priya").size() == 1 && list.getChildCount() == 1);

        row(activity, 0).findViewById(R.id.button_remove).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive)).performClick();
        // Removing the last address leaves both the server and the list empty.
        Wait.until(() -> server.addressesOf("token-priya").size() == 0 && list.getChildCount() == 0);
        activity.findViewById(R.id.button_checkout).performClick();
        // Two seconds of idling lets the snackbar appear. Checkout with no address shows a prompt
        // and starts nothing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Please select an address", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBottomSheetStoresThePickedAddressAndTellsItsListeners() {
        // A plain host activity shows the sheet on its own, outside the cart.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChooseAddressFragment sheet = new ChooseAddressFragment();
        List<View> submitted = new ArrayList<>();
        List<View> closed = new ArrayList<>();
        // Each listener records the views it receives, so the test can count the calls and inspect
        // their tags.
        sheet.setSubmitListener(submitted::add);
        sheet.setCloseListener(closed::add);
        sheet.show(host.getSupportFragmentManager(), "sheet");
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the sheet's view exists and its list has laid out both addresses, keeping
        // the list through the array.
        Wait.until(() -> sheet.getView() != null
                && (list[0] = sheet.requireView().findViewById(R.id.recycler_view_address)).getChildCount() == 2);
        list[0].getChildAt(1).performClick();
        sheet.requireView().findViewById(R.id.button_proceed).performClick();
        assertEquals(1, submitted.size());
        // Proceed calls the submit listener once and stores the picked address, id 4002, as the
        // checkout address in preferences.
        assertEquals("4002", SugarPreferences.INSTANCE.getCustomerCheckOutAddressV2(host).getId());

        sheet.requireView().findViewById(R.id.image_close).performClick();
        // The close icon also reaches the submit listener, with a view tagged TRUE under
        // tag_addressbs_close, and the close listener is not called.
        assertEquals(Boolean.TRUE, submitted.get(1).getTag(R.string.tag_addressbs_close));
        assertTrue(closed.isEmpty());
    }

    @Test
    public void proceedOnTheCartsSheetClosesItAndTheCartShowsThePickedAddress() {
        server.addToCart("token-priya", 1011, 1);
        CartActivityV2 cart = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        TextView shown = cart.findViewById(R.id.textview_address);
        // Before any change, the cart shows the default address.
        Wait.until(() -> shown.getText().toString().equals("12 Park Street Near Metro"));
        cart.findViewById(R.id.button_change).performClick();
        FragmentManager sheets = cart.getSupportFragmentManager();
        // The cart adds the sheet under the tag "javaClass"; the test waits for both the fragment
        // and its view.
        Wait.until(() -> sheets.findFragmentByTag("javaClass") != null && sheets.findFragmentByTag("javaClass").getView() != null);
        View sheet = sheets.findFragmentByTag("javaClass").requireView();
        RecyclerView list = sheet.findViewById(R.id.recycler_view_address);
        Wait.until(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        sheet.findViewById(R.id.button_proceed).performClick();
        // Proceed removes the sheet, and the cart then shows the second address.
        Wait.until(() -> sheets.findFragmentByTag("javaClass") == null);
        assertEquals("7 Marine Drive Flat 3", shown.getText().toString());
    }
}
