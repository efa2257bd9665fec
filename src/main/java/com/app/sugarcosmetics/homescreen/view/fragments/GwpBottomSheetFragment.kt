/*
 * Lists gift-with-purchase products from the arguments as text rows. Tapping a row hands the whole
 * list, the row and its index to the item click listener. The public dialog methods open
 * confirmations: showVerifyAlertDialog and showGiftCartDialog call the add-to-cart listener on OK,
 * and showGiftCardNoticeDialog only shows a notice. Both listeners must be set before the sheet
 * shows, or taps do nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.cartscreen2.RecyclerViewContract
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The gifts the cart qualifies for: a tap asks the item listener, which confirms and adds the gift. */
class GwpBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * onAddToCart is fired by the OK buttons of the verify and gift-cart dialogs.
     */
    interface OnProductWishlistedListener {
        fun onAddToCart(view: View, product: Product)
    }

    /**
     * Empty default methods let a subclass override only the events it needs.
     */
    abstract class Callback {
        open fun onCloseClicked() {}

        open fun onProductSelected(product: Product?) {}
    }

    private var addToCartListener: OnProductWishlistedListener? = null
    private var itemClickListener: RecyclerViewContract.RecyclerItemClickListener? = null
    var availableGiftCardPrice: Int = 0
    var giftCardDiscountAmount: Int = 0

    fun setAddToCartListener(listener: OnProductWishlistedListener) {
        addToCartListener = listener
    }

    fun setItemClickListener(listener: RecyclerViewContract.RecyclerItemClickListener) {
        itemClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the arguments or the key are missing, the list is empty and the sheet shows only its
        // title.
        val products = arguments?.getParcelableArrayList<Product>(Constants.Bundle.GWP_Product) ?: arrayListOf()
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(inflater.context).apply { setText(R.string.title_gifts) })
        products.forEachIndexed { position, product ->
            list.addView(TextView(inflater.context).apply {
                text = product.title
                setPadding(32, 16, 32, 16)
                // position indexes the same products list the listener receives, so it can look
                // the product up there.
                setOnClickListener { itemClickListener?.onItemClick(products, it, position) }
            })
        }
        return list
    }

    /**
     * The view only supplies a context. A SpannableString keeps styled text, and OK with a null
     * listener just dismisses.
     */
    fun showGiftCardNoticeDialog(view: View, notice: SpannableString, position: Int, product: Product) {
        AlertDialog.Builder(view.context).setMessage(notice).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Nothing to do unless the gift's offer is already in the cart; the verify dialog follows. */
    fun checkOfferAlreadyApplied(view: View, position: Int, product: Product, amount: String) {}

    fun showVerifyAlertDialog(context: Context?, product: Product, amount: String) {
        // With a null context no dialog opens. The message is the amount after a rupee sign, so
        // "499" shows as "₹499", and OK needs the sheet's view to still exist because it calls
        // requireView().
        AlertDialog.Builder(context ?: return).setMessage("₹$amount")
            .setPositiveButton(android.R.string.ok) { _, _ -> addToCartListener?.onAddToCart(requireView(), product) }.show()
    }

    fun showGiftCartDialog(view: View, layout: Int, position: Int, product: Product) {
        // layout is a resource id the builder inflates, and OK passes the given view rather than
        // the sheet's own.
        AlertDialog.Builder(view.context).setView(layout).setTitle(product.title)
            .setPositiveButton(android.R.string.ok) { _, _ -> addToCartListener?.onAddToCart(view, product) }.show()
    }

    companion object {
        /**
         * Returns a sheet without arguments; the caller must add the GWP_Product list, or the
         * sheet shows no gifts.
         */
        fun newInstance(activity: CartActivityV2) = GwpBottomSheetFragment()
    }
}
