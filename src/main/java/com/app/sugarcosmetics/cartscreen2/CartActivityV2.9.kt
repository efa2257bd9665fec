package com.app.sugarcosmetics.cartscreen2

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.d0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppState
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.ProductWithSelectionDialogFragment
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import listeners.CartActionListener
import navigation.NavigationHelper
import app.deeplink.AnalyticsTracker
import tracking.CheckoutTracker
import app.deeplink.TrackingContract
import app.deeplink.WebEngageTracker
import utils.FormatUtils
import session.SessionHelper
import v4.TagFormatter

// Click handling of CartActivityV2. Members used here and declared elsewhere in the class:
// fun isDialogShowing(): Boolean
// fun setDialogShowing(value: Boolean)
// fun openCouponScreen()
// fun getSavedAddress(): AddressV2?
// fun onQuantityChanged(quantity: Int, view: View, flag: Boolean)
// fun buildCart(): Cart
// fun showRemoveItemSheet(view: View)
// fun removeCouponCode()
// fun getCustomerAddress(value: String)
// fun getCartDetail_checkoutBtn(view: View)
// fun getCartDetail_payusingBtn(view: View)
// fun resolveTagType(tags: String?): Int?
// fun addSingleProductToCart2(product: SingleProduct, homeProduct: com.app.sugarcosmetics.entity.home.Product)
// fun placeFreeDraftOrder(cart: Cart, address: AddressV2)
// fun addProductToCart(product: Product)
// fun applyCouponCode(resbody: Resbody, discountType: String?, source: String, mode: String)
// fun _$_findCachedViewById(id: Int): View?
class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener, CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    var cartAdapter: CartItemContract? = null
    var cartItemAdapter: CartItemAdapter? = null
    val cartViewModel: Lazy<*>
    val couponViewModel: Lazy<*>
    var cartSource: String = ""
    var cachedAddress: String? = null
    var cartAmountThreshold: CartAmountThreshold? = null
    var invoice: Invoice? = null
    var paymentMode: PaymentMode? = null
    var cartId: String = ""
    var paymentOptions: PaymentOptions? = null
    var loyaltyDetails: Loyalty_details? = null
    var giftCardPrice: Int? = null
    private var resultLiveData: d0_2<String>? = null
    /**
     * Gate for the payment button: must be true for a tap to act, and each accepted tap clears it.
     */
    private var cartLoaded = false
    private var lastPaymentVisible: Boolean = false
    /**
     * Gate for the checkout branch: must be true for a tap to act, and each accepted tap clears
     * it.
     */
    private var proceedToPayment = false
    private var bagQuantity: Double? = null
    private var addressId: String? = null
    private var isProcessing = false
    private var isRefreshing = false
    private var lastRefreshTime: Long? = null
    /**
     * elapsedRealtime of the last accepted loyalty-info tap, used to drop taps less than one
     * second apart.
     */
    private var lastUpdateTime = 0L


    /**
     * Dispatches on the clicked view's id. A null view matches no branch and falls through to the
     * empty else.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            2131362108 -> {
                // One-shot gate: it is cleared before any work, so further taps do nothing until
                // it is set true again elsewhere. A failure after this point leaves the button
                // inactive.
                if (proceedToPayment) {
                    proceedToPayment = false
                    AnalyticsTracker.trackCheckout(this)
                    // "== true" treats a null login state the same as logged out, which sends the
                    // tap down the getCartDetail_checkoutBtn path.
                    if (AppState.isLoggedIn() == true) {
                        val cart: Cart = buildCart()
                        // Both trackers receive the same arguments so their checkout events line
                        // up. Subtotal and discount are parsed from invoice strings and are null
                        // when the invoice is absent.
                        WebEngageTracker.trackCheckoutStarted(
                            this,
                            "yes",
                            bagQuantity,
                            cart.invoice?.subtotal?.let { FormatUtils.parseDouble(it) },
                            cart.invoice?.discount_code,
                            cart.invoice?.discount_price?.let { FormatUtils.parseDouble(it) },
                            buildCart().products,
                            lastPaymentVisible
                        )
                        CheckoutTracker.trackCheckoutStarted(
                            this,
                            "yes",
                            bagQuantity,
                            cart.invoice?.subtotal?.let { FormatUtils.parseDouble(it) },
                            cart.invoice?.discount_code,
                            cart.invoice?.discount_price?.let { FormatUtils.parseDouble(it) },
                            buildCart().products,
                            lastPaymentVisible
                        )
                        // Mode 0 is MODE_PRIVATE.
                        val sharedPreferences: SharedPreferences? = getSharedPreferences(SugarPreferences.preferenceName, 0)
                        val address: AddressV2? = getSavedAddress()
                        if (sharedPreferences != null && address != null) {
                            // The invoice total is overwritten with "0.0" on the built cart before
                            // the draft order is placed. With no saved address, nothing is placed
                            // after the tracking calls.
                            cart.invoice?.total = "0.0"
                            placeFreeDraftOrder(cart, address)
                        }
                    } else {
                        getCartDetail_checkoutBtn(view!!)
                    }
                }
            }
            R.id.button_checkout -> {
                // Same one-shot rule as the other checkout id. cartLoaded must be true again
                // before a second tap reaches getCartDetail_payusingBtn.
                if (cartLoaded) {
                    cartLoaded = false
                    AnalyticsTracker.trackCheckout(this)
                    getCartDetail_payusingBtn(view!!)
                }
            }
            R.id.button_apply -> {
                // Whitespace-only input is ignored. After a coupon is applied, the field is
                // cleared so the same text is not resubmitted by a second tap.
                if ((`_$_findCachedViewById`(R.id.editText_apply_offer) as EditText).text.toString().trim().isNotEmpty()) {
                    val couponCode = (`_$_findCachedViewById`(R.id.editText_apply_offer) as EditText).text.toString()
                    val resbody = Resbody(couponCode)
                    applyCouponCode(resbody, resbody.discountType, "Manual", "typed")
                    (`_$_findCachedViewById`(R.id.editText_apply_offer) as EditText).text.clear()
                }
            }
            R.id.textview_view_coupons -> openCouponScreen()
            2131362338 -> openCouponScreen()
            R.id.remove_coupon -> removeCouponCode()
            R.id.clear_cart -> {
                if (view != null) {
                    val title = resources.getString(R.string.title_remove_item)
                    SugarDeleteProductDialogFragment.showTitle(this, title)
                    SugarDeleteProductDialogFragment.setOkListener(DeleteConfirmListener())
                    SugarDeleteProductDialogFragment.setRemoveButton(DeleteOkListener(view, this), resources.getString(R.string.title_remove))
                    SugarDeleteProductDialogFragment.setCancelButton(DeleteCancelListener(), resources.getString(R.string.title_cancel))
                }
            }
            R.id.loyal_info -> {
                if (SystemClock.elapsedRealtime() - lastUpdateTime < 1000L) return // ignore taps within one second of the last one
                // Uses elapsedRealtime, which is monotonic, so changes to the wall clock do not
                // affect the one-second window. Since lastUpdateTime starts at 0L, the first tap
                // passes.
                lastUpdateTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val cartDetail = this.buildCart()
                bundle.putParcelable(Constants.Bundle.cart, cartDetail)
                LoyaltyDialogFragment.show(this, bundle)
            }
            R.id.button_move_to_wishlist -> {
                view?.let { it ->
                    val title = resources.getString(R.string.title_move_to_wishlist)
                    SugarDialogFragment.showTitle(this@CartActivityV2, title)
                    SugarDialogFragment.setOkButton(WishlistOkListener(it, this@CartActivityV2), resources.getString(R.string.title_ok))
                    SugarDialogFragment.setCancelButton(WishlistCancelListener(), resources.getString(R.string.title_cancel))
                }
            }
            2131363006 -> {
                view?.let {
                    showRemoveItemSheet(it)
                }
            }
            R.id.btn_title_remove_item -> {
                val quantity = view!!.getTag(R.string.product_qty)
                // A tag that is neither null nor an Int is ignored entirely, and a null tag also
                // does nothing.
                if (quantity == null || quantity is Int) {
                    val product_qty = view.getTag(R.string.product_qty) as Int?
                    if (product_qty != null) {
                        // A quantity of 0 or 1 opens the remove sheet instead of decrementing, so
                        // the count never reaches zero through this button.
                        if (product_qty in 0..1) {
                            showRemoveItemSheet(view)
                        } else {
                            val mp = MediaPlayer.create(this, R.raw.quantity_reduce_or_delete_on_bag_page_sound);
                            mp.setVolume(0.2f, 0.2f)
                            val product_qty = view.getTag(R.string.product_qty) as Int
                            // Decrements by one, e.g. a tagged quantity of 3 calls
                            // onQuantityChanged(2, view, false).
                            onQuantityChanged(product_qty - 1, view, false)
                        }
                    }
                }
            }
            R.id.submit_product_button -> {
                // "as Product?" accepts a missing tag but throws if the tag holds another type.
                val product = view?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    product.title
                    product.variants?.get(0)?.price
                    product.variants?.get(0)?.sku
                    product.variants?.get(0)?.title
                    addProductToCart(product)
                }
            }
            2131363541 -> {
                println("IsThisWorking")
                val handle = view?.getTag(R.string.tag_handle) as String?
                val variantTag = view?.getTag(R.string.tag_variant_id)
                // Only a Long tag is accepted. Any other type opens the product with a null
                // variant id.
                val variantId: Long? = if (variantTag is Long) variantTag else null
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "cart screen")
                NavigationHelper.openProductDetail(this, handle, variantId, bundle)
            }
            R.id.tile_explore_collection -> {
                val startDemoId = SugarPreferences.getCollectionId(this)
                val contentData: ContentData? = view?.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val prod: SingleProduct
                val product_json: com.app.sugarcosmetics.entity.home.Product? = contentData?.product_json

                val type = view?.getTag(R.string.tag_product_type)
                val handle: String? = view?.getTag(R.string.tag_handle) as? String
                // A single product opens its collection when logged in and is added to the cart
                // directly when logged out. Other non-notify types always open the collection with
                // the "home screen" source.
                if (type == Constants.Tags.SINGLE_PRODUCT) {
                    // The first variant's id is used. A null variants list yields a null id, but
                    // an empty list throws.
                    prod = SingleProduct(product_json?.id?.toLong(), product_json?.variants?.get(0)?.id, null, null, startDemoId, 0)
                    if (product_json != null) {
                        if (AppState.isLoggedIn() == true) {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name, "search screen")
                            NavigationHelper.openCollection(this, handle, bundle)
                        } else {
                            this.addSingleProductToCart2(prod, product_json)
                        }
                    }
                } else if (type == Constants.Tags.NOTIFY_ME) {
                    val userObject: UserObject? = SugarPreferencesUser.getUserObject(this)
                    // Notify-me needs a stored user object for the email. Without one, a login
                    // prompt is shown and nothing is registered.
                    if (userObject != null) {
                        val notifyProduct = NotifyProduct(product_json?.title, product_json?.handle, product_json?.id?.toLong(), userObject.email, null)
                        NotifyHttpHandler(this, notifyProduct, product_json).start()
                    } else {
                        SugarDialogFragment.showTitle(this, resources.getString(R.string.title_login_for_notify_me))
                        SugarDialogFragment.setPositiveListener(object : SugarDialogFragment.ClickListener {
                            override fun onClick(dialogView: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                NavigationHelper.openSearch(this@CartActivityV2, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeListener(CancelLoginListener())
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")
                    NavigationHelper.openCollection(this, handle, bundle)
                }
            }
            R.id.layout_textview_quantity -> {
                val product = view!!.getTag(R.string.tag_clicked_product) as Product
                val max_activity = `_$_findCachedViewById`(R.id.button_checkout) as CardView
                var cartMaxQty: CartMaxQty? = null
                // "as?" means a tag of any other type leaves cartMaxQty null, not throwing.
                if ((max_activity.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty) != null) {
                    cartMaxQty = max_activity.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty
                }

                val sheet = CartQuantityBottomSheetDialogFragment.newInstance(this)
                val bundle = Bundle()
                // The quantity key is added only when the cart carries a per-item limit. Otherwise
                // the sheet receives an empty bundle.
                if (cartMaxQty != null) {
                    val quantity = cartMaxQty.per_item
                    if (quantity != null) {
                        bundle.putInt(Constants.Bundle.quantity, quantity)

                    }
                }
                sheet.arguments = bundle
                // show() only schedules the fragment transaction, so the confirm and dismiss
                // listeners are attached before the sheet can be shown or tapped.
                val fm = this@CartActivityV2.supportFragmentManager
                sheet.show(fm, CartQuantityBottomSheetDialogFragment::class.java.name)
                sheet.setOnConfirm(CartQuantityListener(sheet, this, product))
                sheet.setOnDismiss(CartQuantityDismissListener(sheet))
            }
            R.id.button_add_product_to_cart -> {
                val product = view!!.getTag(R.string.tag_clicked_product) as Product?
                val fragment: DialogFragment = ProductWithSelectionDialogFragment.newInstance(product)
                Bundle().putParcelable(Constants.Bundle.product, product)
                fragment.show(supportFragmentManager, fragment.javaClass.name)
            }
            2131362107 -> getCustomerAddress(SessionHelper.getCustomerId())
            2131362146 -> NavigationHelper.openHome(this)
            //START Item Click Like Google Play
            R.id.adapter_layout_google_play_seven_new -> {

                // This tag must be set on the view. The non-null cast throws if it is missing.
                val contentData: ContentData = view!!.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData
                val layoutType: String = view.getTag(R.string.tag_layout_type).toString()


                val logUrl= contentData.mediaUrl
                if(logUrl!=null){
                    FormatUtils.logUrl(logUrl)
                }
                val indexVal: String = view.getTag(R.string.tag_index).toString()

                val mainItemVal: String = view.getTag(R.string.tag_main_item_view_index_new).toString()

                val sectionTag = view.getTag(R.string.tag_section_title)
                val sectionTitle = sectionTag as? String
                val itemName = view.getTag(R.string.tag_product_name).toString()

                val itemHandle: String? = view.getTag(R.string.tag_handle) as? String


                val sugarProString = contentData.product_json?.tags
                val productSugarType = TagFormatter.format(resolveTagType(sugarProString))
                val productId = contentData.product_json?.id
                val productName = contentData.product_json?.title
                val price = contentData.product_json?.variants?.get(0)?.title

                // Print the formatted tag value
                println("Sugar Type  : $productSugarType")

                // The "Blogs" default is written back into contentData, so it persists on that
                // shared object for later clicks.
                if (contentData.webViewTitle.isNullOrBlank()) {
                    contentData.webViewTitle = "Blogs"
                }
                val bundle = Bundle()
                bundle.putString("id", productId)
                bundle.putString("url", contentData.redirectUrl)
                bundle.putString("title", contentData.webViewTitle.toString())

                WebEngageTracker.trackProductClick(
                    this,
                    productName,
                    price,
                    indexVal.toInt(),
                    "cart screen"
                )

                // contentType 4 opens the blog screen with the id, url and title bundle. Every
                // other type opens the web view, which also gets the source screen name.
                if (contentData.contentType==4){
                    NavigationHelper.openBlog(this, bundle)

                }else{
                    bundle.putString(Constants.source_Screen_Name,"cart screen")
                    NavigationHelper.openWebView(this, contentData.redirectUrl, bundle)
                }

            } //END Item Click Like Google Play
            else -> {

            }
        }
    }

    /**
     * Takes no action of its own when the negative button is pressed.
     */
    private class CancelLoginListener() : SugarDialogFragment.ClickListener {
        override fun onClick(dialogView: View) {
        }
    }

    companion object {

        /**
         * Both members delegate to the dialog-showing flag accessors.
         */
        fun isFlagSet(): Boolean = isDialogShowing()

        fun setFlag(value: Boolean) = setDialogShowing(value)

    }
}
