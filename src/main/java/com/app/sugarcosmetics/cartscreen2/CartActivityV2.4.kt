package com.app.sugarcosmetics.cartscreen2

import app.state.AppState
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deeplink.TrackingContract
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import f5.CartActionListener
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import org.json.JSONObject
import session.SessionHelper
import v4.SugarTypeHelper

/**
 * Cart screen. It handles item clicks, pull-to-refresh, tracking and cart actions itself, so those
 * listeners are all wired to this activity.
 */
class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    companion object{
        /**
         * Lives in the companion object, so one value is shared by every instance of this activity
         * in the process.
         */
        var dialogShowing : Boolean = false;
    }

    private val cartViewModel: CartViewModel by viewModels()
    var cartAdapter: CartItemContract? = null
    var bottomSheetListener: CartItemAdapter? = null
    var cartId: String = "";
    var cartSource: String = ""
    var cartAmountThreshold: CartAmountThreshold? = null
    var paymentOptions: PaymentOptions? = null
    var bagQuantity: Double? = null
    var paymentMode: PaymentMode? = null

    var cachedAddress: String? = null
    var isProcessing = false

    var loyaltyDetails: Loyalty_details? = null

    /**
     * The view must carry a Product under R.string.tag_clicked_product, or the cast throws. The
     * same view is later passed to onClick when Remove is tapped.
     */
    fun showRemoveItemSheet(view: View) {
        getBinding().cartLayout.v()

        val product: Product = view.getTag(R.string.tag_clicked_product) as Product

        val productId = product.product_id;
        val productName = product.title;

        // Only the first variant is used. This is null when variants is null, but throws if the
        // list is empty.
        val variant = product.variants?.get(0)
        val variantTitle = variant?.title
        val productImage = variant?.image

        SessionHelper.observe(this) { }

        val bottomSheetDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottomsheet_cartproducts)
        val btnSavedForLater: Button? = bottomSheetDialog.findViewById<Button>(R.id.bs_cart_saveforlater);
        val btnRemove: Button? = bottomSheetDialog.findViewById<Button>(R.id.bs_cart_remove);

        val saveForLaterTitle: TextView? = bottomSheetDialog.findViewById<TextView>(R.id.bs_cart_title);
        val saveForLaterMsg: TextView? = bottomSheetDialog.findViewById<TextView>(R.id.bs_cart_msg);
        val saveForLaterImg: ImageView? = bottomSheetDialog.findViewById<ImageView>(R.id.bs_cart_img);

        val savedForImg: RecyclerView? = bottomSheetDialog.findViewById<RecyclerView>(R.id.bs_cart_productRecycler);
        val btnClose: ImageView? = bottomSheetDialog.findViewById<ImageView>(R.id.cart_close);

        val bsCartDivider: View? = bottomSheetDialog.findViewById<View>(R.id.bs_cart_divider);

        bsCartDivider?.setVisibility(View.GONE)
        saveForLaterTitle?.setVisibility(View.GONE);
        saveForLaterMsg?.setText(resources.getString(R.string.title_remove_item))
        saveForLaterImg?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bag_wishlist));

        btnClose?.setOnClickListener { bottomSheetDialog.dismiss() }

        btnRemove?.setOnClickListener {
            onClick(view)
            bottomSheetDialog.dismiss()
        }

        // The secondary button's label depends on whether a user is signed in when the sheet is
        // built. Guests get a plain dismiss instead of a wishlist move.
        if (SessionHelper.currentUser() == null) {
            btnSavedForLater?.setText("CANCEL");
        } else {
            btnSavedForLater?.setText("ADD TO WISHLIST");
        }

        btnSavedForLater?.setOnClickListener {
            // Login is checked again at tap time, so the action follows the current session rather
            // than the label.
            if (SessionHelper.currentUser() == null) {
                bottomSheetDialog.dismiss();
            } else {
                // The product is read again from the tag at tap time rather than captured earlier.
                val product: Product = view.getTag(R.string.tag_clicked_product) as Product

                moveToWishlist(product)
            }
        };

        savedForImg?.setVisibility(View.GONE);

        // Removes the product straight away instead of asking with the bottom sheet
        if (AppState.isDirectRemoveEnabled() == true) {
            val product = view.getTag(R.string.tag_clicked_product) as Product
            val sugarType = product.sugar_type
            if (sugarType != null && sugarType == SugarTypeHelper.getSingleType()) {
                removeSingleProductFromCart(
                    SingleProduct(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                    product
                )
            } else if (sugarType != null && sugarType == SugarTypeHelper.getGiftCardType()) {
                removeGiftCardFromCart(
                    ProductWithGiftCard(
                        product.id,
                        product.variants?.get(0)?.id,
                        null,
                        null,
                        product.product_options_giftcard,
                        null,
                        0
                    ),
                    product
                )
            } else if (sugarType != null && sugarType == SugarTypeHelper.getKitType()) {
                removeProductWithKitFromCart(
                    ProductWithKit(
                        product.id,
                        product.variants?.get(0)?.id,
                        null,
                        null,
                        product.product_options_kit,
                        null,
                        0
                    ),
                    product
                )
            } else if (sugarType != null && sugarType == SugarTypeHelper.getSwatchesType()) {
                removeProductWithSwatchesFromCart(
                    ProductWithSwatches(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                    product
                )
            }
        } else {
            bottomSheetDialog.show()
        }
    }

    /**
     * Only the per-item limit is checked. With no limit set, the result is true. The comparison is
     * strict: with per_item 3, a quantity of 3 passes and 4 fails.
     */
    fun isWithinMaxQty(
        cartMaxQty: CartMaxQty?,
        cart: Cart?
    ): Boolean {
        var exceedingProduct : Product? = null;
        if (cartMaxQty?.per_item != null) {
            val maxPerItem = cartMaxQty.per_item
            if (maxPerItem != null) {
                // The cast throws if any product's quantity is null or not an Int.
                exceedingProduct = getCartProducts(cart)?.firstOrNull { product -> (product.quantity as Int) > maxPerItem }
            }
        }

        return exceedingProduct == null;
    }

    fun loadCart() {
        // Pull-to-refresh is turned off so a second load cannot start while this one runs.
        getBinding().swipeRefreshLayout.setEnabled(false)
        val sugarHttpHandler = LoadCartHttpHandler(this)
        sugarHttpHandler.start()
    }

    /**
     * The response is kept only on success. An error is just printed, and any earlier
     * dortarixResponse stays in place.
     */
    fun fetchPaymentMethods(){
        val queue = Volley.newRequestQueue(this)
        val url = "https://media.shop.example/payment-gateway/payment_methods.json"
        val stringRequest = StringRequest(Request.Method.GET, url,
            {
                println("Response $it")
                dortarixResponse = it;
                // The flag is cleared and the old services are terminated before onStart() runs
                // again, so setup starts fresh with the new response.
                isSDKInitialized = false;
                mHyperServices?.run {
                    // Services are terminated before the reference is dropped.
                    if (!isNull) {
                        terminate()
                        hyperServices = null
                    }
                }
                onStart()
            },

            {
                println("Error $it")
            })
        queue.add(stringRequest)
    }

    fun refresh() {
        reloadCartData()
    }

    fun createHyperPaymentsCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            /**
             * Only the getPaymentMethods and upiTxn actions are handled. Other events and null
             * events are ignored.
             */
            override fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?) {
                println("CartFragment DortaRix Data: $event")
                if (event != null && event.has("payload") && event.getJSONObject("payload").has("action")
                    && event.getJSONObject("payload").get("action").equals("getPaymentMethods")
                ) {
                    val moshi = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory()).build()
                    val jsonAdapter = moshi.adapter(
                        JusPaymentMethodData::class.java
                    )
                    val methodData = jsonAdapter.fromJson(event.toString())
                    println("Method: $paymentMethodType ChildrensForMethods: ${getChildrensForMethods()}")
                    // A saved bank or wallet choice is checked against the methods now offered.
                    // VPA and UPI choices skip this check and stay selected.
                    if (paymentMethodType != null && getChildrensForMethods() != null
                        && paymentMethodType != "VPA" && paymentMethodType != "UPI"
                    ) {
                        // Keep only the methods that match the selected bank or wallet
                        val matchingMethods = methodData?.payload?.paymentMethods?.filter { method ->
                            method.paymentMethod?.contains(
                                getChildrensForMethods()!!.bankKey ?: "PaymentNotPresent", true
                            ) == true
                                    || method.paymentMethod?.contains(
                                getChildrensForMethods()!!.walletKey ?: "PaymentNotPresent", true
                            ) == true
                        }
                        println("CartFragment a: $matchingMethods")
                        // The saved method is no longer offered, so the selection is cleared and
                        // the label reset. The user then has to pick again.
                        if (matchingMethods.isNullOrEmpty()) {
                            paymentMethodType = null
                            setPaymentChildren(null)
                            findViewById<ImageView>(R.id.image_view_lastPayment).setVisibility(View.GONE)
                            findViewById<TextView>(R.id.text_view_method).setText("Select Payment Method")
                        }
                    }
                } else if (event != null && event.has("payload") && event.getJSONObject("payload").has("action")
                    && event.getJSONObject("payload").get("action").equals("upiTxn")
                ) {
                    // The UPI transaction payload is passed on as a JSON string.
                    result.setValue(event.getJSONObject("payload").toString())
                }
            }

            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                // Returning null supplies no custom web view client.
                return null
            }

            override fun getMerchantView(group: ViewGroup?, type: MerchantViewType?): View? {
                // Returning null supplies no merchant view for any type.
                return null
            }

            override fun onStartWaitingDialogCreated(view: View?) {}
        }
    }

    /**
     * Builds the wishlist entry that matches the product's sugar_type and carries over its
     * quantity and the customer id. If the type is unknown, nothing happens.
     */
    fun moveToWishlist(product: Product) {
        val customerId = SessionHelper.getCustomerId(this)
        val sugarType = product.sugar_type
        if (sugarType != null && sugarType == SugarTypeHelper.getSingleType()) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListSingleProductCartParam(quantity = quantity, customer_id = customerId)
            moveToWishListSingleProduct(WishListSingleProduct(product.id, variant?.id, param), product, variant)
        } else if (sugarType != null && sugarType == SugarTypeHelper.getSwatchesType()) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithSwatchesCartParam(quantity = quantity, customer_id = customerId)
            moveToWishListWithSwatches(WishListProductWithSwatches(product.id, variant?.id, param), product, variant)
        } else if (sugarType != null && sugarType == SugarTypeHelper.getGiftCardType()) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithGiftCardCartParam(
                quantity = quantity,
                product_options = product.product_options_giftcard,
                customer_id = customerId
            )
            // Gift card and kit entries take ids as Long, while single and swatch entries take
            // them as they are.
            moveToWishListWithGiftCard(
                WishListGiftCard(product.id?.toLong(), variant?.id?.toLong(), param),
                product,
                variant
            )
        } else if (sugarType != null && sugarType == SugarTypeHelper.getKitType()) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithKitCartParam(quantity = quantity, customer_id = customerId)
            // Unlike the other types, the kit move is not given the variant.
            moveToWishListWithKit(
                WishListProductWithKit(product.id?.toLong(), variant?.id?.toLong(), param),
                product
            )
        }
    }

}
