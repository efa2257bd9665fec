package com.app.sugarcosmetics.cartscreen2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import network.ApiClient;
import shop.ShopServer;
import shop.Wait;

/** The bag against the stand-in server, which keeps the cart and computes its invoice. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityV2Test {

    private ShopServer server;
    private String guest;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        guest = ApiClient.INSTANCE.guestId();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static CartActivityV2 open() {
        CartActivityV2 activity = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        Wait.until(() -> activity.getCartAdapter() != null);
        return activity;
    }

    private static String text(CartActivityV2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View line(CartActivityV2 activity, int position) {
        RecyclerView list = activity.getBinding().getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBagShowsItsItemsTheInvoiceAndTheFreeShippingPrompt() {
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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.sugarcosmetics/" + R.raw.add_to_cart_sound),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        CartActivityV2 activity = open();
        line(activity, 0).findViewById(R.id.cart_item_add).performClick();
        Wait.until(() -> text(activity, R.id.header_text).startsWith("5 "));
        assertEquals("5 Item(s) valued at ₹1495.0", text(activity, R.id.header_text));
        assertEquals("Free", text(activity, R.id.value_text_view_shipping));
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
}
