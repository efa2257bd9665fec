/*
 * Opens ProductScreenActivity under Robolectric against ShopServer and checks the product, its
 * similar-products list and what taps on that list do. The item helper creates and binds a view
 * holder directly from an adapter, so any position can be inspected without scrolling. The chips
 * helper joins a card's tag texts with semicolons. The open helper waits until the
 * similar-products adapter holds the count the test passes in. After each test the server is
 * stopped and view-only mode is reset.
 */
package com.app.sugarcosmetics.productscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser;
import com.app.sugarcosmetics.local_storage.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import shop.ShopServer;
import shop.Wait;

/** The product screen against the stand-in server: the product, its similar products and their taps. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreenActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // View-only mode lives in AppState, not in the activity, so it is cleared here or it would
        // carry into the next test.
        AppState.setViewOnlyMode(null);
    }

    /** The item at a position of a list, created and bound as the list does it. */
    private static View item(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Asks the adapter for the position's view type, so each card gets the layout the list
        // would choose. The new holder is not attached to the list, and the list's own cards are
        // left untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String chips(View card) {
        RecyclerView tags = card.findViewById(R.id.similiarproducts_tags);
        StringBuilder all = new StringBuilder();
        // Walks every tag in the tags adapter rather than only the laid-out children. Tags A and B
        // give "A;B;", and a card with no tags gives an empty string.
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            all.append(((TextView) item(tags, i)).getText()).append(';');
        }
        return all.toString();
    }

    private static ProductScreenActivity open(Intent intent, int similar) {
        ProductScreenActivity screen = Robolectric.buildActivity(ProductScreenActivity.class, intent).setup().get();
        // The similar products load after the screen opens, so reaching the expected count is the
        // signal that loading has finished.
        Wait.until(() -> screen.getSimilarProductsAdapter().getItemCount() == similar);
        return screen;
    }

    private static RecyclerView similar(ProductScreenActivity screen) {
        return screen.findViewById(R.id.recyclerview_similar_products);
    }

    /** From the app's own start: the launcher's home feed, whose FEATURED card opens Matte Lipstick's screen. */
    private static ProductScreenActivity fromTheHomeFeed() {
        HomeScreenActivity host = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Wait.until(() -> HomeFragment_V2.getInstance().getView() != null);
        RecyclerView feed = HomeFragment_V2.getInstance().requireView().findViewById(R.id.recyclerview_home);
        // The feed must hold more than six items so that position 6 exists. The first entry of
        // that item's nested list is tapped, and the intent it starts opens a product screen with
        // three similar products.
        Wait.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 6);
        item(item(feed, 6).findViewById(R.id.recyclerview_layout_four), 0).performClick();
        return open(shadowOf(host).getNextStartedActivity(), 3);
    }

    private static String message() {
        // Waits for a dialog with the standard message view, because these messages appear only
        // after a server reply.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aProductCardOfTheHomeFeedOpensTheProductScreenWithItsSimilarProducts() {
        ProductScreenActivity screen = fromTheHomeFeed();
        assertEquals("Product", screen.getTitle().toString());
        // The product's title and price are read from inside the product fragment's container.
        assertEquals("Matte Lipstick", text(screen.findViewById(R.id.product_fragment_container), R.id.textview_product_title));
        assertEquals("\u20b9499", text(screen.findViewById(R.id.product_fragment_container), R.id.textview_product_price));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_similar_products_title).getVisibility());

        View inStock = item(similar(screen), 0);
        assertEquals("Kajal", text(inStock, R.id.textview_similar_product_title));
        assertEquals("\u20b9299", text(inStock, R.id.textview_similar_product_price));
        assertEquals("\u20b9399", text(inStock, R.id.textview_similar_product_compare_price));
        // A price of 299 against a compare price of 399 shows as 25% off, since 100 of 399 is
        // about 25.06 percent.
        assertEquals("(25% Off)", text(inStock, R.id.textview_similar_product_discount));
        assertEquals("ADD TO CART", text(inStock, R.id.button_similar_product_add_to_cart));
        assertEquals("BEST SELLER;", chips(inStock));

        View soldOut = item(similar(screen), 1);
        assertEquals("NOTIFY ME", text(soldOut, R.id.button_similar_product_add_to_cart));
        // A sold-out card's button reads NOTIFY ME and carries the NOTIFY_ME tag under
        // tag_product_type.
        assertEquals(Constants.Tags.INSTANCE.getNOTIFY_ME(), soldOut.findViewById(R.id.button_similar_product_add_to_cart).getTag(R.string.tag_product_type));
        assertEquals("SOLD OUT;", chips(soldOut));

        View preOrder = item(similar(screen), 2);
        // A pre-order card's button reads SELECT SHADE, and its chips list both of its tags.
        assertEquals("SELECT SHADE", text(preOrder, R.id.button_similar_product_add_to_cart));
        assertEquals("NEW LAUNCH;PRE ORDER;", chips(preOrder));
    }

    @Test
    public void aSimilarProductsTapOpensItsScreenAndItsButtonDoesTheSame() {
        ProductScreenActivity screen = open(new Intent().putExtra(Constants.Bundle.INSTANCE.getHandle(), "matte-lipstick"), 3);
        item(similar(screen), 0).performClick();
        Intent kajal = shadowOf(screen).getNextStartedActivity();
        assertEquals("kajal", kajal.getStringExtra(Constants.Bundle.INSTANCE.getHandle()));
        // Tapping a card starts a product screen for that product, with its handle and its id as a
        // string extra.
        assertEquals("102", kajal.getStringExtra("id"));
        // On the pre-order card, the button also opens that product's screen.
        item(similar(screen), 2).findViewById(R.id.button_similar_product_add_to_cart).performClick();
        assertEquals("smudge-me-not", shadowOf(screen).getNextStartedActivity().getStringExtra(Constants.Bundle.INSTANCE.getHandle()));

        // Opening the started intent shows the other product, whose only similar product is the
        // first one.
        ProductScreenActivity next = open(kajal, 1);
        assertEquals("Kajal", text(next.findViewById(R.id.product_fragment_container), R.id.textview_product_title));
        assertEquals("Matte Lipstick", text(item(similar(next), 0), R.id.textview_similar_product_title));
    }

    @Test
    public void aSimilarCardsAddToCartAndNotifyMeButtonsDoWhatTheySayAfterScrolling() {
        SugarPreferencesUser.INSTANCE.putUserObject(RuntimeEnvironment.getApplication(),
                new UserObject("1024", "Asha", "Rao", "asha@example.com", "9999999999", Constants.LoginType.INSTANCE.getNORMAL()));
        // A stored user and security token make the cart and notify requests go out as customer
        // 1024.
        SugarPreferencesUser.INSTANCE.putSecurityToken(RuntimeEnvironment.getApplication(), new SecurityToken("1024", null));
        ProductScreenActivity screen = open(new Intent().putExtra(Constants.Bundle.INSTANCE.getHandle(), "lip-crayon"), 8);
        RecyclerView list = similar(screen);
        // Nail Lacquer's one tag, with no comma, keeps the list that SOLD OUT joins.
        assertEquals("NEW LAUNCH;SOLD OUT;", chips(item(list, 3)));
        // Six sold-out cards come first: scrolling past them a screen at a time reuses their cards for the rest.
        for (int page = 0; page < 3; page++) {
            // Each scroll moves one list width. Three of them move the first cards off screen, so
            // the list rebinds those holders for later positions.
            list.scrollBy(list.getWidth(), 0);
        }
        // Kajal's card showed Velvet Blush before: its compare price, discount, shade, chips and NOTIFY ME look are gone.
        View kajalCard = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("BEST SELLER;", chips(kajalCard));
        // Rebinding must reset the fields the previous product set: the compare price and shade
        // are empty, the discount is hidden and the ADD TO CART text is white.
        assertEquals("", text(kajalCard, R.id.textview_similar_product_compare_price));
        assertEquals(View.GONE, kajalCard.findViewById(R.id.textview_similar_product_discount).getVisibility());
        assertEquals("", text(kajalCard, R.id.textview_variant_title_similiar));
        TextView kajal = kajalCard.findViewById(R.id.button_similar_product_add_to_cart);
        assertEquals("ADD TO CART", kajal.getText().toString());
        assertEquals(screen.getColor(R.color.colorWhite), kajal.getCurrentTextColor());
        kajal.performClick();
        assertEquals("Kajal is added to your bag", message());
        // The confirmation dialog names the product, and the server cart for customer 1024 holds
        // one item.
        assertEquals(1, server.cartCount("1024"));
        ShadowDialog.getLatestDialog().dismiss();
        TextView balm = list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.button_similar_product_add_to_cart);
        assertEquals("NOTIFY ME", balm.getText().toString());
        // Its card showed Brow Pencil, a pre-order of no type whose button is hidden.
        assertEquals(View.VISIBLE, balm.getVisibility());
        balm.performClick();
        assertEquals("We will email asha@example.com when Lip Balm is back in stock", message());
        // NOTIFY ME sends the server a notify request with the product's handle and answers with
        // the user's email. The cart count stays at 1 and no screen is started.
        assertEquals("lip-balm", server.notifyRequests().get(0).get("product_handle").getAsString());
        assertEquals(1, server.cartCount("1024"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPreOrderSimilarProductStaysOnSaleWhereTheLocaleWritesOtherDigits() {
        Locale before = Locale.getDefault();
        // The Marathi India locale writes digits outside ASCII, yet the pre-order card must still
        // show SELECT SHADE and its chips. The finally block restores the previous default locale
        // for later tests.
        Locale.setDefault(new Locale("mr", "IN"));
        try {
            ProductScreenActivity screen = open(new Intent().putExtra(Constants.Bundle.INSTANCE.getHandle(), "matte-lipstick"), 3);
            View preOrder = item(similar(screen), 2);
            assertEquals("SELECT SHADE", text(preOrder, R.id.button_similar_product_add_to_cart));
            assertEquals("NEW LAUNCH;PRE ORDER;", chips(preOrder));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void inViewOnlyModeASimilarProductShowsItsCompareAtPriceToView() {
        ProductScreenActivity screen = open(new Intent().putExtra(Constants.Bundle.INSTANCE.getHandle(), "matte-lipstick"), 3);
        // View-only mode is switched on after the screen opens, and item() then binds a fresh
        // card, so the card shows the mode that holds at binding time.
        AppState.setViewOnlyMode(true);
        View card = item(similar(screen), 0);
        assertEquals("VIEW ITEM", text(card, R.id.button_similar_product_add_to_cart));
        // The button reads VIEW ITEM, and the price field shows the compare price of 399 instead
        // of 299, with the compare-price field hidden.
        assertEquals("\u20b9399", text(card, R.id.textview_similar_product_price));
        assertEquals(View.GONE, card.findViewById(R.id.textview_similar_product_compare_price).getVisibility());
    }

    @Test
    public void aProductTheServerDoesNotKnowShowsItsMessageAndNoSimilarProducts() {
        ProductScreenActivity screen = open(new Intent().putExtra(Constants.Bundle.INSTANCE.getHandle(), "no-such-product"), 0);
        // An unknown handle shows the server's message, gives zero similar products and hides the
        // similar-products title.
        assertEquals("Product not found", message());
        assertEquals(View.GONE, screen.findViewById(R.id.textview_similar_products_title).getVisibility());
    }
}
