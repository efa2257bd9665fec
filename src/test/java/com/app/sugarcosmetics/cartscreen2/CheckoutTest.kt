/*
 * Drives checkout end to end under Robolectric against a ShopServer started before each test. A
 * customer is logged in by storing a security token, and the same string keys that customer's
 * cart, addresses and wishlist on the server. Items are added on the server, then either
 * CartActivityV2 or the home screen's cart tab is opened and its buttons clicked. Started
 * activities are read from the shadow's queue with next(), and the follow-up screens are built by
 * hand from those intents, with results handed back through receiveResult. Tests then check intent
 * payloads, dialog messages and what the server recorded, and stop() resets the global app state
 * they touch.
 */
package com.app.sugarcosmetics.cartscreen2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.state.AppState
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.AddressScreensTest
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.orderscreen.OrderPlacedActivity
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.razorpay.RazorPayActivity
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import shop.ShopServer
import shop.Wait

/** Checkout against the stand-in server: draft orders, the chosen method, the status screen and the cart tab's orders. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * A fresh server per test, so carts, orders and wishlists start empty each time.
     */
    private lateinit var server: ShopServer
    /**
     * The current customer's token; logIn replaces it, and every server call here that takes a
     * customer passes this value.
     */
    private var token = "tok-1001"
    /**
     * The default delivery address. Tests derive others from it by copying with a different zip,
     * and the refusal list pairs a null zip with the no-address message.
     */
    private val address = Gson().fromJson("""{"first_name":"Asha","address1":"1 Park Street","city":"New Delhi","zip":"110001","phone":"9876543210","default":true}""", AddressV2::class.java)

    @Before
    fun start() {
        server = ShopServer.start()
        val context = RuntimeEnvironment.getApplication()
        // The app treats a stored user object plus a security token as a logged-in session, so
        // both are stored before any activity is built.
        SugarPreferencesUser.putUserObject(context, UserObject("1001", "Asha", "Rao", "asha@example.com", "9876543210", Constants.LoginType.NORMAL))
        logIn(token)
        // CartActivityV2 checks out to this stored address, while the cart tab reads the default
        // from the server's address list that cartTab fills.
        SugarPreferences.putCustomerAddressV2(context, address)
    }

    private fun logIn(customer: String) {
        // The field is updated together with the stored token, so later server calls use the same
        // customer as the requests the app sends.
        token = customer
        SugarPreferencesUser.putSecurityToken(RuntimeEnvironment.getApplication(), SecurityToken(customer, "refresh"))
    }

    @After
    fun stop() {
        // These are process-wide flags; resetting them keeps a paid answer, minute-loot mode or a
        // pending cart reload from leaking into the next test.
        HyperServiceHolder.answerPaid = false
        AppState.minuteLootEnabled = null
        AppState.setShouldReloadCart(false)
        server.stop()
    }

    /**
     * The last CartActivityV2 built, kept so a test can inspect its queue of started activities
     * after moving on to another screen.
     */
    private lateinit var opened: CartActivityV2

    private fun openCart(): CartActivityV2 {
        val activity = Robolectric.buildActivity(CartActivityV2::class.java).setup().get()
        opened = activity
        // The cart loads asynchronously and this waits for a non-empty adapter, so call it only
        // after the server cart holds items.
        Wait.until { activity.cartAdapter != null && activity.cartAdapter!!.itemCount > 0 }
        return activity
    }

    /** Opens the bag of a customer whose last payment the server knows, once its footer shows that method. */
    private fun openCartPayingAs(customer: String, quantity: Int = 1): CartActivityV2 {
        logIn(customer)
        // These customers' last payment methods are known to the server; adding `quantity` units
        // of product 1011 gives them a bag to pay for.
        server.addToCart(token, 1011, quantity)
        val cart = openCart()
        // The last-payment icon turns visible once the footer has filled in that method, so checks
        // on text_view_method come after this wait.
        Wait.until { cart.findViewById<android.view.View>(R.id.image_view_lastPayment).visibility == android.view.View.VISIBLE }
        return cart
    }

    private fun method(cart: CartActivityV2) = cart.findViewById<TextView>(R.id.text_view_method).text.toString()

    private fun next(activity: AppCompatActivity, screen: String): Intent {
        var intent: Intent? = null
        Wait.until {
            // nextStartedActivity pops one intent per call and gives null when the queue is empty,
            // so the elvis keeps the last intent seen. Intents for other screens are discarded
            // until one for the wanted class arrives.
            intent = shadowOf(activity).nextStartedActivity ?: intent
            intent?.component?.className == screen
        }
        return intent!!
    }

    /** Checks out with the customer's last UPI app, installed here, and opens the status screen that the pincode check leads to. */
    private fun payWithUpiApp(chargedOnServer: Boolean = false): JusPayStatusActivity {
        val upiApp = ResolveInfo().apply { nonLocalizedLabel = "UPI App"; activityInfo = ActivityInfo().apply { packageName = "in.upi.app"; name = "Pay" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp)
        // Two units of the product; the first test below expects this draft order's invoice total
        // to be 1047.0.
        val cart = openCartPayingAs("tok-upi", 2)
        assertEquals("UPI", method(cart))
        cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
        val intent = next(cart, JusPayStatusActivity::class.java.name)
        val payload = JSONObject(intent.getStringExtra(Constants.Bundle.payload)!!).getJSONObject("payload")
        assertEquals("in.upi.app", payload.getString("payWithApp"))
        assertEquals(cart.getString(R.string.payLoad_upi_action), payload.getString("action"))
        // Marks the only order as charged on the server, by its gateway order id, before the
        // status screen is built and queries it.
        if (chargedOnServer) server.pay(server.orders().single().get("dortarix_order_id").asString)
        // The status screen is built from the exact intent the cart sent, because Robolectric only
        // records the launch.
        return Robolectric.buildActivity(JusPayStatusActivity::class.java, intent).setup().get()
    }

    private fun status(activity: JusPayStatusActivity) = activity.statusView.text.toString()

    @Test
    fun theChosenUpiAppPaysADraftOrderThatTheStandInLeavesUnpaid() {
        val status = payWithUpiApp()
        // Without answerPaid the screen ends at "not completed", and the server still holds the
        // draft with status NEW.
        Wait.until { status(status) == status.getString(R.string.payment_not_completed) }
        val order = server.orders().single()
        // Another queued launch here would mean the cart opened the status screen a second time.
        assertNull("the status screen opens once", shadowOf(opened).nextStartedActivity)
        assertEquals("NEW", order.get("status").asString)
        assertEquals("1047.0", order.getAsJsonObject("invoice").get("total").asString)
    }

    @Test
    fun aPaidOrderShowsSuccessOnceTheServerHasItCharged() {
        // Set before payWithUpiApp so that, together with the server-side charge, the status
        // screen is expected to reach success.
        HyperServiceHolder.answerPaid = true
        val status = payWithUpiApp(chargedOnServer = true)
        Wait.until { status(status) == status.getString(R.string.payment_successful) }
    }

    @Test
    fun withoutAChosenMethodTheDraftOrderOpensTheGatewaysPaymentPage() {
        // No last payment shows for this customer, so the expected request is the paymentPage
        // action carrying the id of the one draft order.
        server.addToCart(token, 1011, 1)
        val cart = openCart()
        cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
        val intent = next(cart, JusPayStatusActivity::class.java.name)
        val payload = JSONObject(intent.getStringExtra(Constants.Bundle.payload)!!).getJSONObject("payload")
        assertEquals("paymentPage", payload.getString("action"))
        assertEquals(server.orders().single().get("dortarix_order_id").asString, payload.getString("orderId"))
        val status = Robolectric.buildActivity(JusPayStatusActivity::class.java, intent).setup().get()
        Wait.until { status(status) == status.getString(R.string.payment_not_completed) }
    }

    @Test
    fun eachCustomersLastMethodBuildsItsOwnRequest() {
        // Each entry pairs a customer token with the field its request must contain; an entry
        // "x=y" splits at = into key x and value y.
        val expected = mapOf("tok-netbanking" to "paymentMethod=NB_HDFC", "tok-wallet" to "paymentMethod=PAYTM", "tok-vpa" to "custVpa=asha@upi",
            "tok-paylater" to "paymentMethod=SIMPL", "tok-cred" to "provider=cred", "tok-emi" to "provider=ZESTMONEY")
        for ((customer, field) in expected) {
            val cart = openCartPayingAs(customer)
            cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
            val sent = JSONObject(next(cart, JusPayStatusActivity::class.java.name).getStringExtra(Constants.Bundle.payload)!!)
            val (key, value) = field.split("=")
            // Some requests nest their fields under "payload" and others do not, so the key is
            // read from the nested object when it exists, else from the top level. The customer
            // token is the failure message.
            assertEquals(customer, value, (sent.optJSONObject("payload") ?: sent).optString(key))
        }
    }

    /** The message of the next dialog that shows one, after the dialog before. */
    private fun nextMessage(before: Dialog?): String {
        // Comparing with the dialog seen before keeps a message from an earlier dialog from
        // satisfying the wait.
        Wait.until { ShadowDialog.getLatestDialog().let { it != before && it?.findViewById<TextView>(android.R.id.message) != null } }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun cashOnDeliveryIsPlacedWhereTheAddressAndTheBagTakeItElseTheCartGivesTheServersReason() {
        val cart = openCartPayingAs("tok-cod")
        assertEquals("COD", method(cart))
        cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
        val placed = Robolectric.buildActivity(OrderPlacedActivity::class.java, next(cart, ORDER_PLACED)).setup().get()
        // One unit at ₹548.0 qualifies for cash on delivery: the order is placed with status COD
        // and the server empties the bag.
        assertEquals("Order ${server.orders().single().get("receipt").asString}\nTotal ₹548.0", placed.orderView.text.toString())
        assertEquals("COD", server.orders().single().get("status").asString)
        assertEquals(0, server.cartCount(token))

        server.addToCart(token, 1021, 2)
        // The bag is rebuilt as 2 of 1021 plus 5 of 1011, ₹3093, which is over the ₹3000 limit the
        // third refusal names. The first two refusals fail on the address instead.
        val big = openCartPayingAs("tok-cod", 5)
        for ((zip, reason) in COD_REFUSALS) {
            // Each round stores an address with the refusal's zip before the tap, and a null zip
            // gives the no-pincode case.
            SugarPreferences.putCustomerAddressV2(RuntimeEnvironment.getApplication(), address.copy(zip = zip))
            val before = ShadowDialog.getLatestDialog()
            big.findViewById<android.view.View>(R.id.button_checkout).performClick()
            assertEquals(reason, nextMessage(before))
        }
        // Still only the order placed at the start, so no refusal drafted an order.
        assertEquals(1, server.orders().size)
    }

    @Test
    fun razorpaysCheckoutTakesTheCardAndACancelledPaymentShowsAndReturnsToTheCart() {
        val cart = openCartPayingAs("tok-card")
        // For a saved card the footer shows its last four digits as the method.
        assertEquals("XXXX 4242", method(cart))
        cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
        val cardIntent = next(cart, RazorPayActivity::class.java.name)
        val payload = JSONObject(cardIntent.getStringExtra(Constants.Bundle.payload)!!)
        // The amount 54800 is the ₹548.0 bag times 100; the method and token come from the
        // customer's saved card.
        assertEquals("card 54800 card-token-1", payload.getString("method") + " " + payload.getString("amount") + " " + payload.getString("token"))
        val card = Robolectric.buildActivity(RazorPayActivity::class.java, cardIntent).setup().get()
        // The card screen starts the SDK's checkout for a result. Backing out and tapping the
        // dialog's negative button finishes it, and its result is handed back by hand.
        val checkout = shadowOf(card).nextStartedActivityForResult.intent
        val sdk = Robolectric.buildActivity(com.razorpay.CheckoutActivity::class.java, checkout).setup().get()
        sdk.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Wait.until { sdk.isFinishing }
        shadowOf(card).receiveResult(checkout, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        Wait.until { card.statusView.text.toString() == card.getString(R.string.payment_not_completed) }
        // The card screen then finishes with RESULT_CANCELED. The cart receives that result and
        // finishes, which is how the bag reloads.
        assertEquals(AppCompatActivity.RESULT_CANCELED, shadowOf(card).resultCode)
        shadowOf(cart).receiveResult(cardIntent, shadowOf(card).resultCode, shadowOf(card).resultIntent)
        assertTrue("the bag reloads", cart.isFinishing)
    }

    private fun checkOutAFreeBag(): CartActivityV2 {
        server.addToCart(token, 1011, 1)
        val cart = openCart()
        cart.findViewById<EditText>(R.id.editText_apply_offer).setText("freebag")
        cart.findViewById<android.view.View>(R.id.button_apply).performClick()
        // The freebag coupon brings the total to ₹0.0. Waiting for that before tapping makes
        // checkout see a zero total.
        Wait.until { cart.findViewById<TextView>(R.id.value_text_view_Total).text.toString() == "₹0.0" }
        cart.findViewById<android.view.View>(R.id.button_checkout).performClick()
        return cart
    }

    @Test
    fun aBagWithNothingToPayIsPlacedAtOnce() {
        val cart = checkOutAFreeBag()
        val placed = next(cart, ORDER_PLACED)
        // With nothing to pay, no gateway screen opens: the order is placed and the order-placed
        // screen receives it.
        assertTrue(placed.hasExtra(Constants.Bundle.placedOrder))
        assertEquals("PLACED", server.orders().single().get("status").asString)
    }

    @Test
    fun withMinuteLootOnAFreeOrderOpensTheLootStatus() {
        AppState.minuteLootEnabled = true
        val cart = checkOutAFreeBag()
        // With minute loot on, the free order opens the loot status screen instead, and its
        // content-type extra must be "8".
        assertEquals("8", next(cart, MinuteLootStatusActivity::class.java.name).getStringExtra(Constants.Intent.lootContentType))
    }

    /** Taps "Cart" in the home screen's bottom navigation; the page shows the bag's lines and the server's default address (at, if any). */
    private fun cartTab(lines: Int = 1, at: AddressV2? = address): Pair<AppCompatActivity, View> {
        // Adds the address to this customer's list on the server. A null `at` adds none, and tests
        // that call this more than once empty the list first.
        at?.let { server.addressesOf(token).add(Gson().toJsonTree(it)) }
        val home = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()
        home.findViewById<View>(R.id.navigation_cart).performClick()
        // Tapping the cart item shows the CartFragment; its root view holds the page's controls.
        val page = home.supportFragmentManager.fragments.single { it is CartFragment }.requireView()
        // The address line must end with the zip, or with the add-address prompt when there is no
        // address.
        val shown = at?.zip ?: home.getString(R.string.cart_add_address)
        Wait.until { page.findViewById<TextView>(R.id.textview_address).text.endsWith(shown) && lines(page) == lines }
        return home to page
    }

    private fun lines(page: View) = page.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount

    /** The shown line of the product of that title. */
    private fun line(page: View, title: String = "Matte Lipstick"): View {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // RecyclerView creates row views only during layout, so it is measured at a fixed 1080
        // width with unbounded height, letting every line be bound before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // single fails unless exactly one laid-out line carries that title.
        return (0 until list.childCount).map(list::getChildAt).single { it.findViewById<TextView>(R.id.cart_item_title).text == title }
    }

    private fun tap(page: View, title: String, control: Int) = line(page, title).findViewById<View>(control).performClick()

    private fun quantity(page: View, title: String) = line(page, title).findViewById<TextView>(R.id.layout_textview_quantity).text.toString()

    private fun total(page: View) = page.findViewById<TextView>(R.id.value_text_view_Total).text.toString()

    /** Applies a typed coupon on the page and returns the pop-up that follows. */
    private fun applyCoupon(page: View, code: String): Dialog {
        val before = ShadowDialog.getLatestDialog()
        page.findViewById<EditText>(R.id.editText_apply_offer).setText(code)
        page.findViewById<View>(R.id.button_apply).performClick()
        // A dialog with a close control is the coupon pop-up; comparing with the dialog before
        // skips any earlier pop-up.
        Wait.until { ShadowDialog.getLatestDialog().let { it != before && it?.findViewById<View>(R.id.close) != null } }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theCartTabPlacesACashOnDeliveryOrderWhichTheNextCartOffers() {
        server.addToCart(token, 1011, 1)
        val (home, page) = cartTab()
        // One lipstick line, and the bag totals ₹548.0.
        assertEquals("Matte Lipstick ₹548.0", line(page).findViewById<TextView>(R.id.cart_item_title).text.toString() + " " + total(page))
        page.findViewById<View>(R.id.button_cod).performClick()
        next(home, ORDER_PLACED)
        assertEquals("COD", server.orders().single().get("status").asString)
        // After the cash order, reopening the cart for the same customer shows COD as the last
        // method.
        assertEquals("COD", method(openCartPayingAs(token)))
    }

    @Test
    fun theCartTabsCashOnDeliveryIsRefusedWithTheServersReason() {
        server.addToCart(token, 1011, 5)
        server.addToCart(token, 1021, 2)
        // The bag is 5 of 1011 plus 2 of 1021, the ₹3093 case, and it is shown on two lines.
        for ((zip, reason) in COD_REFUSALS) {
            // cartTab adds an address on every call, so the list is emptied first; for the null
            // refusal no address is added at all.
            while (server.addressesOf(token).size() > 0) server.addressesOf(token).remove(0)
            val (_, page) = cartTab(lines = 2, at = zip?.let { address.copy(zip = it) })
            val before = ShadowDialog.getLatestDialog()
            page.findViewById<View>(R.id.button_cod).performClick()
            assertEquals(reason, nextMessage(before))
        }
        // No refusal drafted an order.
        assertTrue(server.orders().isEmpty())
    }

    @Test
    fun theCartTabOpensNoPaymentScreenForAPincodeThatIsNotDeliveredTo() {
        server.addToCart(token, 1011, 1)
        // For this pincode the server's check answers that it does not deliver there.
        val (home, page) = cartTab(at = address.copy(zip = "744101"))
        val before = ShadowDialog.getLatestDialog()
        page.findViewById<View>(R.id.button_checkout).performClick()
        assertEquals("We do not deliver to this pincode yet", nextMessage(before))
        // Draining the queue until it is empty shows that no card payment screen was started.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.none { it.component?.className == RazorPayActivity::class.java.name })
    }

    @Test
    fun theCartTabChecksTheDefaultAddressesPincodeThenThePaymentScreenPaysTheBagOnTheGatewaysPage() {
        server.addToCart(token, 1011, 1)
        val (home, page) = cartTab()
        page.findViewById<View>(R.id.button_checkout).performClick()
        val intent = next(home, RazorPayActivity::class.java.name)
        // The payment screen receives the pincode check's result, with COD allowed as 1, and the
        // default address with its zip.
        assertEquals(1, intent.getParcelableExtra<com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse>(Constants.Bundle.PIN_CODE_RESPONSE)!!.resbody!!.pincode_cod)
        assertEquals("110001", intent.getParcelableExtra<AddressV2>(Constants.Bundle.selectAddress)!!.zip)
        // AddressScreensTest.paymentStarts is given the intent and the expected amount 548.0; the
        // test then uses the payment screen it returns.
        val payment = AddressScreensTest.paymentStarts(server, intent, "548.0")
        val gateway = shadowOf(payment).nextStartedActivityForResult
        val status = Robolectric.buildActivity(JusPayStatusActivity::class.java, gateway.intent).setup().get()
        Wait.until { status(status) == status.getString(R.string.payment_not_completed) }
        // The gateway status ends "not completed". Handing that result back makes the payment
        // screen show the same, finish as cancelled, and return to the home screen.
        shadowOf(payment).receiveResult(gateway.intent, shadowOf(status).resultCode, shadowOf(status).resultIntent)
        assertEquals(payment.getString(R.string.payment_not_completed), payment.statusView.text.toString())
        assertEquals(AppCompatActivity.RESULT_CANCELED, shadowOf(payment).resultCode)
        assertTrue("the result goes to the home screen", payment.isFinishing)
    }

    @Test
    fun theCartTabPlacesABagWithNothingToPay() {
        server.addToCart(token, 1011, 1)
        val (home, page) = cartTab()
        // applyCoupon waits for the pop-up, so the total is already ₹0.0 when the test reads it.
        applyCoupon(page, "freebag")
        assertEquals("₹0.0", total(page))
        page.findViewById<View>(R.id.button_checkout).performClick()
        val placed = Robolectric.buildActivity(OrderPlacedActivity::class.java, next(home, ORDER_PLACED)).setup().get()
        assertEquals("Order ${server.orders().single().get("receipt").asString}\nTotal ₹0.0", placed.orderView.text.toString())
        assertEquals("PLACED", server.orders().single().get("status").asString)
    }

    @Test
    fun theCartTabsCouponPopUpShowsTheSavingOrOnNoSavingTheInstantOffer() {
        // With no lines, save10 still opens the instant-offer pop-up, with an amount of 0.0.
        val (_, page) = cartTab(lines = 0)
        val instant = applyCoupon(page, "save10")
        assertEquals("SAVE10 0.0", instant.findViewById<TextView>(R.id.offer_textview_coupon_code1).text.toString() + " " + instant.findViewById<TextView>(R.id.offer_amount_textview).text)
        instant.findViewById<View>(R.id.close).performClick()
        server.addToCart(token, 1011, 1)
        // After one lipstick is added, the same code opens the saving pop-up, with a discount
        // ending in 50.
        val saving = applyCoupon(page, "save10")
        assertEquals("SAVE10", saving.findViewById<TextView>(R.id.offer_textview_coupon_code).text.toString())
        assertTrue(saving.findViewById<TextView>(R.id.textViewDiscountPrice).text.endsWith("50"))
    }

    @Test
    fun theCartTabMovesAProductAndAGiftCardToTheWishlist() {
        server.addToCart(token, 1011, 1)
        server.addToCart(token, 1051, 1)
        val (_, page) = cartTab(lines = 2)
        // The moved set accumulates: {1011} after the lipstick, then {1011, 1051} after the gift
        // card. The line count therefore falls from 2 to 1 to 0.
        for ((title, moved) in listOf("Matte Lipstick" to setOf(1011L), "Gift Card" to setOf(1011L, 1051L))) {
            tap(page, title, R.id.button_move_to_wishlist)
            Wait.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == page.context.getString(R.string.added_to_wishlist) }
            ShadowDialog.getLatestDialog().dismiss()
            assertEquals(moved, server.wishlistOf(token))
            Wait.until { lines(page) == 2 - moved.size }
        }
    }

    @Test
    fun theCartTabsLineControlsChangeTheQuantityOrRemoveTheLine() {
        // Start with 2 lipsticks, 1 kajal and 1 gift card, 4 units on three lines. "+" makes 5,
        // "-" makes 4, removing the kajal line makes 3, and removing the gift card leaves 2 units
        // on one line.
        server.addToCart(token, 1011, 2)
        server.addToCart(token, 1021, 1)
        server.addToCart(token, 1051, 1)
        val (_, page) = cartTab(lines = 3)
        tap(page, "Matte Lipstick", R.id.cart_item_add)
        Wait.until { quantity(page, "Matte Lipstick") == "3" }
        assertEquals(5, server.cartCount(token))
        tap(page, "Matte Lipstick", R.id.btn_title_remove_item)
        Wait.until { quantity(page, "Matte Lipstick") == "2" }
        assertEquals(4, server.cartCount(token))
        tap(page, "Kajal", R.id.btn_title_remove_item) // "-" at one takes the line out
        Wait.until { lines(page) == 2 }
        tap(page, "Gift Card", R.id.button_remove_item)
        Wait.until { lines(page) == 1 }
        assertEquals(2, server.cartCount(token))
    }

    @Test
    fun withoutAnAddressTheCartTabsOrderButtonLeadsToTheAddressList() {
        server.addToCart(token, 1011, 1)
        val (home, page) = cartTab(at = null)
        page.findViewById<View>(R.id.button_checkout).performClick()
        // With no address, the order button first asks for location permission. Denying it still
        // leads to the address list.
        val ask = next(home, "com.karumi.dexter.DexterActivity")
        Robolectric.buildActivity(Class.forName(ask.component!!.className).asSubclass(Activity::class.java), ask).setup().get()
            .onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        val list = next(home, AddedAddreessActivity::class.java.name)
        // The address list is told to proceed to payment and receives the one-line cart.
        assertTrue(list.getBooleanExtra(Constants.Bundle.Proceed_To_Payment, false))
        assertEquals("Matte Lipstick", list.getParcelableExtra<Cart>(Constants.Bundle.cart)!!.products!!.single().title)
    }

    @Test
    fun withoutAChosenMethodAPincodeThatIsNotDeliveredToShowsTheServersReasonAndDraftsNoOrder() {
        // The stored address gets a pincode the server does not deliver to, so the check fails
        // before any order is drafted.
        SugarPreferences.putCustomerAddressV2(RuntimeEnvironment.getApplication(), address.copy(zip = "744101"))
        server.addToCart(token, 1011, 1)
        val cart = openCart()
        val before = ShadowDialog.getLatestDialog()
        cart.findViewById<View>(R.id.button_checkout).performClick()
        assertEquals("We do not deliver to this pincode yet", nextMessage(before))
        assertTrue(server.orders().isEmpty())
    }

    private companion object {
        /** The order-placed screen (opened by its class name). */
        val ORDER_PLACED: String = OrderPlacedActivity::class.java.name

        /** Cash on delivery that the server refuses, with its reason: a pincode without it, no address, a bag (₹3093) over the limit. */
        val COD_REFUSALS = listOf("400001" to "Cash on delivery is not available at this pincode",
            null to "Please add a delivery address with a pincode for cash on delivery", "110001" to "Cash on delivery is available on orders up to ₹3000")
    }
}
