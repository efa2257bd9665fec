package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.referral.NewRewardsActivity
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivity

/** Opens the app's screens with the extras the caller gives. */
object NavigationHelper {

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

    /** The address form (the enter-or-edit screen) answers the caller under requestCode. */
    fun openAddAddress(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, UpdateAddrssActivity::class.java), requestCode)
    }

    /** The edit screen, with the extras of intent (the address), answers the caller under requestCode. */
    fun openEditAddress(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(Intent(intent).setClass(activity, UpdateAddrssActivity::class.java), requestCode)
    }

    /** The payment screen, with the selected address and cart of bundle, answers the caller under requestCode. */
    fun openPaymentScreenForResult(activity: Activity, bundle: Bundle, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, RazorPayActivity::class.java).putExtras(bundle), requestCode)
    }

    /** The collection screen; with a request code it answers the caller. */
    fun openCollectionActivity(activity: Activity, requestCode: Int?, bundle: Bundle) {
        val intent = Intent(activity, CollectionActivityV2::class.java).putExtras(bundle)
        if (requestCode == null) activity.startActivity(intent) else activity.startActivityForResult(intent, requestCode)
    }
}
