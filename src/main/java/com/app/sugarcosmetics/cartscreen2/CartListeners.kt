/*
 * Holds the cart screen's small callbacks and helpers. The quantity-sheet and dialog buttons act
 * on a product, taken either from the listener's constructor or from the tapped view's
 * tag_clicked_product tag, and pass the work to CartActivityV2. Two height animations show and
 * hide a view. The file also holds a factory for Retrofit service interfaces and the list-tap
 * contract. The listeners keep no state beyond what their constructors receive.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment
import network.ApiClient
import repository.ServiceCall

/** Sets the picked quantity of the product whose line opened the quantity sheet. */
class CartQuantityListener(
    private val sheet: CartQuantityBottomSheetDialogFragment,
    private val activity: CartActivityV2,
    private val product: Product,
) : CartQuantityBottomSheetDialogFragment.OnConfirm {
    /**
     * The sheet's integer quantity is sent as a string; for example, 3 becomes "3". The sheet is
     * dismissed only after addToCart returns.
     */
    override fun onConfirm(quantity: Int) {
        activity.addToCart(product, quantity.toString())
        sheet.dismiss()
    }
}

class CartQuantityDismissListener(private val sheet: CartQuantityBottomSheetDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}

/** Moves the line of the tapped view to the wishlist. */
class WishlistOkListener(private val view: View, private val activity: CartActivityV2) : SugarDialogFragment.DialogButtonListener {
    /**
     * When the tag is missing or is not a Product, nothing is moved, but the dialog is still
     * dismissed.
     */
    override fun onClick(v: View) {
        (view.getTag(R.string.tag_clicked_product) as? Product)?.let { activity.moveToWishlist(it) }
        SugarDialogFragment.dismissDialog()
    }
}

class WishlistCancelListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}

/** Removes the line of the tapped view from the cart. */
class DeleteOkListener(private val view: View, private val activity: CartActivityV2) : SugarDialogFragment.DialogButtonListener {
    /**
     * A missing or non-Product tag means nothing is removed. The line sent is a SingleProduct
     * built from the product id and its first variant's id, with the remaining fields set to null
     * and 0.
     */
    override fun onClick(v: View) {
        (view.getTag(R.string.tag_clicked_product) as? Product)?.let {
            activity.removeSingleProductFromCart(com.app.sugarcosmetics.entity.addtocart.SingleProduct(it.id, it.variants?.get(0)?.id, null, null, null, 0), it)
        }
    }
}

class DeleteConfirmListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}

class DeleteCancelListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}

/** Shrinks a view from its height to nothing, then hides it. */
class CollapseAnimation(private val view: View, private val initialHeight: Int) : Animation() {
    /**
     * interpolatedTime runs from 0 to 1; for initialHeight 200 at 0.25, the height is 200 - 50 =
     * 150. At exactly 1 the view is set to GONE, and its height keeps the last frame's value.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    /**
     * Returning true tells the animation framework that the view's bounds change, so layout is
     * redone on each frame.
     */
    override fun willChangeBounds() = true
}

/** Grows a view from nothing to its target height. */
class ExpandAnimation(private val view: View, private val targetHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // For targetHeight 200 at 0.5, the height is 100. The final frame switches to
        // WRAP_CONTENT, so the view ends at its content's own height rather than at exactly 200.
        view.layoutParams.height = if (interpolatedTime == 1f) android.view.ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds() = true
}

/** Builds the server's services by their interface. */
object FlowAssembly {
    /**
     * Each call asks ApiClient for a new implementation of the given interface. The ServiceCall
     * passed has a callback that throws IllegalStateException if it is ever run.
     */
    fun <T> createServiceV2(service: Class<T>): T = ApiClient.create(ServiceCall<Any, Any>("", Any::class.java) { _, _ -> throw IllegalStateException() }, service)

    /**
     * Coupon services come from the same factory as every other service.
     */
    fun <T> createServiceV2ForCoupon(service: Class<T>): T = createServiceV2(service)
}

/** Taps on a list's items, handed the list and the position. */
interface RecyclerViewContract {
    interface RecyclerItemClickListener {
        fun onItemClick(cartProductList: ArrayList<*>, view: View, position: Int)

        fun onWishlist(cartProductList: ArrayList<*>, view: View, position: Int)

        /**
         * addRemove tells the listener which way the count changes; its values come from the
         * caller.
         */
        fun onItemCountClick(view: View, position: Int, addRemove: String, cartProductList: ArrayList<*>)
    }
}
