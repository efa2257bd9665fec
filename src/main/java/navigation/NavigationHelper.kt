/*
 * Starts the app's screens from a caller activity. Screens imported here are started by class
 * through open(activity, screen, bundle), and the others are named by their full class name
 * through start(). A wrong name therefore shows up only at run time, as an
 * ActivityNotFoundException. Calls given a request code use startActivityForResult, so the answer
 * reaches the caller's onActivityResult under that code. Several helpers write extra keys into the
 * bundle they are given, which changes the caller's own Bundle.
 */
package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.referral.NewRewardsActivity
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivity

/** Opens the app's screens with the extras the caller gives. */
object NavigationHelper {

    /**
     * A null bundle starts the screen with no extras.
     */
    private fun open(activity: Activity, screen: Class<out Activity>, bundle: Bundle?) {
        activity.startActivity(Intent(activity, screen).apply { bundle?.let { putExtras(it) } })
    }

    fun openMyOrders(activity: Activity, bundle: Bundle) = open(activity, OrderScreenActivity::class.java, bundle)

    fun openSearch(activity: Activity, bundle: Bundle) = open(activity, UpdateSearchScreenActivity::class.java, bundle)

    fun openWishlist(activity: Activity, bundle: Bundle) = open(activity, WishListActivity::class.java, bundle)

    fun openRewards(activity: Activity, bundle: Bundle) = open(activity, NewRewardsActivity::class.java, bundle)

    /** The login screen answers the caller under requestCode. */
    fun openLogin(activity: Activity, requestCode: Int, bundle: Bundle) {
        activity.startActivityForResult(Intent(activity, OTPActivity::class.java).putExtras(bundle), requestCode)
    }

    /** The add-address form answers the caller under requestCode. */
    fun openAddAddress(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, AddressActivity::class.java), requestCode)
    }

    /** The edit screen, with the extras of intent (the address), answers the caller under requestCode. */
    fun openEditAddress(activity: Activity, intent: Intent, requestCode: Int) {
        // Intent(intent) copies the given intent with its extras, action and data; setClass then
        // replaces its target, so any component it named is dropped.
        activity.startActivityForResult(Intent(intent).setClass(activity, UpdateAddrssActivity::class.java), requestCode)
    }

    /** The payment screen, with the selected address and cart of bundle, answers the caller under requestCode. */
    fun openPaymentScreenForResult(activity: Activity, bundle: Bundle, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, RazorPayActivity::class.java).putExtras(bundle), requestCode)
    }

    /** The collection screen; with a request code it answers the caller. */
    fun openCollectionActivity(activity: Activity, requestCode: Int?, bundle: Bundle) {
        val intent = Intent(activity, CollectionActivityV2::class.java).putExtras(bundle)
        // A null code starts the screen without expecting an answer.
        if (requestCode == null) activity.startActivity(intent) else activity.startActivityForResult(intent, requestCode)
    }

    // The cart's screens. Screens that other parts of the app bring are opened by their class name.
    private const val PACKAGE = "com.app.sugarcosmetics."
    /**
     * Class names for start(); renaming one of these classes breaks navigation without a compile
     * error.
     */
    private const val CHOOSE_ADDRESS = PACKAGE + "mycartscreen.ChooseAddresScreenActivity"

    private fun start(activity: Activity, screen: String, bundle: Bundle?, requestCode: Int? = null) {
        // setClassName takes the app's own package from activity, so screen must be the full class
        // name.
        val intent = Intent().setClassName(activity, screen).apply { bundle?.let { putExtras(it) } }
        if (requestCode == null) activity.startActivity(intent) else activity.startActivityForResult(intent, requestCode)
    }

    /** Checkout: the delivery address chooser with the cart and user in the bundle. */
    fun open(activity: Activity, bundle: Bundle) = start(activity, CHOOSE_ADDRESS, bundle)

    /**
     * Same screen as open(activity, bundle), but the chooser answers under requestCode.
     */
    fun openForResult(activity: Activity, requestCode: Int, bundle: Bundle) = start(activity, CHOOSE_ADDRESS, bundle, requestCode)

    /**
     * Same call as open(activity, bundle).
     */
    fun navigateToCheckout(activity: Activity, bundle: Bundle) = start(activity, CHOOSE_ADDRESS, bundle)

    fun openCart(activity: Activity) = activity.startActivity(Intent(activity, CartActivityV2::class.java))

    /**
     * Starts home with no extras.
     */
    fun openHome(activity: Activity) = start(activity, PACKAGE + "homescreen.view.HomeScreenActivity", null)

    /**
     * Writes "handle" into the caller's bundle, null included, then starts the collection screen
     * with no request code.
     */
    fun openCollection(activity: Activity, handle: String?, bundle: Bundle) =
        openCollectionActivity(activity, null, bundle.apply { putString("handle", handle) })

    fun openProductDetail(activity: Activity, handle: String?, variantId: Long?, bundle: Bundle) =
        start(activity, PACKAGE + "productscreen.activity.ProductScreenActivity", bundle.apply {
            putString("handle", handle)
            // The variant key is left out, not set, when variantId is null; handle is always
            // written.
            variantId?.let { putLong("variantId", it) }
        })

    fun openBlog(activity: Activity, bundle: Bundle) = start(activity, PACKAGE + "SugarWebViewActivity", bundle)

    /**
     * The same screen as openBlog, with "url" added to the bundle.
     */
    fun openWebView(activity: Activity, url: String?, bundle: Bundle) =
        start(activity, PACKAGE + "SugarWebViewActivity", bundle.apply { putString("url", url) })

    /**
     * Opens the address chooser, the same screen as open(activity, bundle).
     */
    fun openProductsChatScreen(activity: Activity, bundle: Bundle) = start(activity, CHOOSE_ADDRESS, bundle)

    /**
     * These four are other names for the login calls: two answer under requestCode like openLogin,
     * and two start the login screen with no answer.
     */
    fun openLoginScreen(activity: Activity, requestCode: Int, bundle: Bundle) = openLogin(activity, requestCode, bundle)

    fun openLoginActivity(activity: Activity, bundle: Bundle) = open(activity, OTPActivity::class.java, bundle)

    fun navigateToLogin(activity: Activity, bundle: Bundle) = open(activity, OTPActivity::class.java, bundle)

    fun navigateForResult(activity: Activity, requestCode: Int, bundle: Bundle) = openLogin(activity, requestCode, bundle)

    /**
     * The argument order differs here: bundle comes before activity.
     */
    fun openApplyCouponScreen(bundle: Bundle, activity: Activity, requestCode: Int) =
        start(activity, PACKAGE + "offers.ApplyCouponActivity", bundle, requestCode)

    /**
     * Reaches RazorPayActivity by name, as openPaymentScreenForResult reaches it by class, and
     * writes "cartId" to the bundle even when it is null.
     */
    fun openRazorpayPayment(activity: Activity, bundle: Bundle, cartId: String?, requestCode: Int) =
        start(activity, PACKAGE + "razorpay.RazorPayActivity", bundle.apply { putString("cartId", cartId) }, requestCode)

    fun openOrderConfirmation(activity: Activity, bundle: Bundle) = start(activity, PACKAGE + "orderscreen.OrderPlacedActivity", bundle)

    /**
     * The add-address form again, this time by name and with extras, unlike openAddAddress.
     */
    fun openAddressForm(activity: Activity, requestCode: Int, bundle: Bundle) =
        start(activity, PACKAGE + "addresscreen.AddressActivity", bundle, requestCode)

    fun openLocationPicker(activity: Activity, requestCode: Int, bundle: Bundle) =
        start(activity, PACKAGE + "addresscreen.CurrentLocationActivity", bundle, requestCode)

    fun openAddressesActivity(activity: Activity, requestCode: Int, bundle: Bundle) =
        start(activity, PACKAGE + "addresscreen.AddedAddreessActivity", bundle, requestCode)

    // The raid screen's ways out.
    fun navigateToHome(activity: Activity) = openHome(activity)

    /**
     * Same as openLogin.
     */
    fun navigateToLogin(activity: Activity, requestCode: Int, bundle: Bundle) = openLogin(activity, requestCode, bundle)

    /** A guest on the raid page logs in first; the login screen then returns to the raid page (a request code answers it). */
    fun navigateToRaidScreen(activity: Activity, requestCode: Int?, bundle: Bundle) =
        if (requestCode == null) open(activity, OTPActivity::class.java, bundle) else openLogin(activity, requestCode, bundle)
}
