package com.app.sugarcosmetics.cartscreen2

import android.animation.LayoutTransition
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import adapters.UpSellAdapter
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.math.roundToInt
import listeners.CartActionListener
import services.CouponService
import services.OfferService
import services.WishListService
import app.state.AppState
import app.address.viewmodel.AddressViewModel

class CartActivityV2 : SugarActivity(),
    TrackingContract.TrackingCallback,
    View.OnClickListener,
    CartItemContract.CartItemCallback,
    SwipeRefreshLayout.OnRefreshListener, CartActionListener {
    /**
     * While these adapters are unset, the item and GWP updates in bindCartDetail do nothing.
     */
    private var cartAdapter: CartItemContract? = null
    private var bottomSheetListener: CartItemAdapter? = null
    private var cartAmountThreshold: CartAmountThreshold? = null
    private var giftCardPrice: Int? = null
    private var paymentOptions: PaymentOptions? = null
    private var cartLoaded = false
    private var hasStarted = false
    /**
     * Each service is created on first access and reused after that.
     */
    val cartService: AddressViewModel by lazy {
        FlowAssembly.createServiceV2(AddressViewModel::class.java)
    }
    val offerService: OfferService by lazy {
        FlowAssembly.createServiceV2(OfferService::class.java)
    }
    companion object {
        var isFlagSet: Boolean = false
    }

    val wishListService: WishListService by lazy { FlowAssembly.createServiceV2(WishListService::class.java) }
    val couponService: CouponService by lazy {
        FlowAssembly.createServiceV2ForCoupon(CouponService::class.java)
    }

    fun getCartDetailForOnStart() {
        val sugarHttpHandler = loadCartDetailOnStartHandler(
            context = this@CartActivityV2
        )
        sugarHttpHandler.start()
    }

    /**
     * Returns "0" when the built cart has no bag_quantity.
     */
    fun getBagQuantityText(): String {
        val cart = buildCart()
        if (cart.bag_quantity != null) {
            return cart.bag_quantity.toString()
        }
        return "0"
    }

    fun bindCartDetail(response: CartDetailResponse?) {

        // A new LayoutTransition animates the visibility changes made below inside q.
        binding.q.layoutTransition = LayoutTransition()
        val body = response?.resbody
        body?.offers?.text
        val itemCount = body?.bag_quantity?.toInt()

        // The header counts only bag_quantity. Without it, the fixed "0 Item(s) valued at ₹0.00"
        // is used, even if an invoice total exists.
        if (itemCount != null) {
            binding.M.text =
                "${response?.resbody?.bag_quantity?.toInt()} Item(s) valued at ₹${response?.resbody?.invoice?.total}"
        } else {
            binding.M.text = "0 Item(s) valued at ₹0.00"
        }

        // Both flags are set even when the response is null, so a failed or empty load still
        // counts as loaded.
        hasStarted = true
        cartLoaded = true

        // With no upsell list, both C and G are hidden. Otherwise the adapter's items are replaced
        // in place. If C has no adapter, nothing is refilled, but both views are still shown.
        if (response?.resbody?.offers?.upsell == null) {
            binding.C.visibility = View.GONE
            binding.G.visibility = View.GONE
        } else {
            response.resbody?.offers?.upsell?.let {
                val adapter = binding.C.adapter as UpSellAdapter?
                adapter?.getItems()?.clear()
                adapter?.getItems()?.addAll(it)
                adapter?.notifyDataSetChanged()

                binding.C.visibility = View.VISIBLE
                binding.G.visibility = View.VISIBLE
            } ?: run {
                binding.C.visibility = View.GONE
                binding.G.visibility = View.GONE
            }
        }



        cartAdapter?.setItems(getCartProducts(body))
        bottomSheetListener?.submitList(getGwpProducts(body))
        renderInvoice(body)
        // The coupon card is shown only for a non-empty GWP list. When the list is empty, the
        // existing visibility of that card is left as it was.
        if (!getGwpProducts(body).isNullOrEmpty()) {
            showCouponApplied(getGwpProducts(body))
        }
        setPaymentMode(body?.payment_mode)

        println(
            "Cart value 2: ${response?.resbody?.payment_mode?.razorpay_offers}${
                response?.resbody?.payment_mode?.data
            }"
        )

        showGwpProducts(body?.gwp_products)
        // Show the empty-cart view when there is no cart or it is empty
        if (response?.resbody != null) {
            if (response.message.contains("Cart is empty")) {
                AppState.setCartFlag(false)
                binding.v.visibility = View.VISIBLE
            } else {
                binding.v.visibility = View.GONE
            }
        } else {
            AppState.setCartFlag(false)
            binding.v.visibility = View.VISIBLE
        }
        setBagQuantity(body?.bag_quantity)
        setCartAmountThreshold(body)
        setSelectedMethod(body?.cartMessageText)
        setGiftCardPrice(body?.giftCardPrice)
        setPaymentOptions(body?.paymentOption)
        // This reads AppState.isFlagSet, not the companion's isFlagSet. When it is true, the
        // wishlist holder and the checkout button are both hidden.
        if (AppState.isFlagSet == true) {
            findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                View.GONE
            findViewById<CardView>(R.id.button_checkout).visibility = View.GONE
        } else {
            showWishListFragment()
            findViewById<CardView>(R.id.button_checkout).visibility = View.VISIBLE
        }
        setLoyaltyDetails(body?.loyalty_details)
        showSavingsMessage(body)
        val freeShipping = response?.resbody?.invoice?.isFreeShipping
        val amountForFreeShipping = response?.resbody?.invoice?.amountForFreeShipping
        println("FreeShipping: $freeShipping" + " && " + amountForFreeShipping)



        // Free-shipping text rounds the remaining amount up to a whole rupee, so 149.20 is shown
        // as ₹150. A remaining amount that rounds to 0 would read "₹0", so it is replaced with ₹1.
        // This branch also clears the cart flag.
        if (response?.resbody?.invoice?.isFreeShipping == false && response.resbody?.invoice?.amountForFreeShipping != null) {
            binding.a.visibility = View.VISIBLE

            response.resbody?.invoice?.amountForFreeShipping?.toDouble()
                ?.let {
                    binding.a.text = "Add item(s) worth ₹${
                        Math.ceil(
                            response.resbody?.invoice?.amountForFreeShipping?.toDouble()!!
                        ).roundToInt()
                    } for FREE shipping"
                    if (Math.ceil(
                            response.resbody?.invoice?.amountForFreeShipping?.toDouble()!!
                        ).roundToInt() == 0
                    ) {
                        binding.a.text = "Add item(s) worth ₹1 for FREE shipping"
                    }
                }
            AppState.setCartFlag(false)
        } else {
            showFreeShippingBanner(response)
            binding.a.visibility = View.GONE
        }

        // Both trackers fire on every bind, including null responses, where every value passed is
        // null.
        WebEngageTracker.trackCartView(
            bagQuantity = response?.resbody?.bag_quantity,
            cartValue = response?.resbody?.invoice?.total?.toDouble(),
            discountCode = response?.resbody?.invoice?.discount_code,
            products = response?.resbody?.products,
            discountAmount = response?.resbody?.invoice?.discount_price?.toDouble()
        )
        AnalyticsTracker2.trackAnalytics(
            context = this,
            bagQuantity = response?.resbody?.bag_quantity,
            cartValue = response?.resbody?.invoice?.total?.toDouble(),
            discountCode = response?.resbody?.invoice?.discount_code,
            products = response?.resbody?.products,
            discountAmount = response?.resbody?.invoice?.discount_price?.toDouble()
        )
        updateLastPayment(body)
    }

    fun moveToWishListProductWithSwatches(
        product: WishListProductWithSwatches,
        cartProduct: Product,
        variants: Variants
    ) {
        val sugarHttpHandler = moveToWishListWithSwatchesHandler(
            context = this@CartActivityV2,
            product = product,
            cartProduct = cartProduct,
            variant = variants
        )
        sugarHttpHandler.start()
    }

    fun moveToWishListSingleProduct(
        product: WishListSingleProduct,
        cartProduct: Product,
        variants: Variants
    ) {
        val sugarHttpHandler = moveToWishListSingleProductHandler(
            this@CartActivityV2,
            product,
            cartProduct,
            variant = variants
        )
        sugarHttpHandler.start()
    }

    fun moveToWishListProductWithKit(
        product: WishListProductWithKit,
        cartProduct: Product
    ) {
        val sugarHttpHandler = moveToWishListWithKitHandler(
            this, product, cartProduct
        )
        sugarHttpHandler.start()
    }

    fun moveToWishListProductWithGiftCard(
        product: WishListGiftCard,
        cartProduct: Product,
        variants: Variants
    ) {
        val sugarHttpHandler = moveToWishListWithGiftCardHandler(
            this,
            product,
            cartProduct,
            variants
        )
        sugarHttpHandler.start()
    }


    fun updateGiftCardFromCart(
        product: ProductWithGiftCard,
        cartProduct: Product
    ) {
        val handler = updateGiftCardFromCartHandler(
            this,
            product
        )
        handler.start()
    }

    /**
     * Stores only the threshold. A null cart clears the previously stored value.
     */
    fun setCartAmountThreshold(cart: Cart?) {
        cartAmountThreshold = cart?.cartAmountThreshold
    }

    fun getBestsellerProducts() {
        val sugarHttpHandler = loadBestsellerProductsHandler(this)
        sugarHttpHandler.start()
    }

    fun setPaymentOptions(paymentOptions: PaymentOptions?) {
        this.paymentOptions = paymentOptions
    }

    fun setGiftCardPrice(giftCardPrice: Int?) {
        this.giftCardPrice = giftCardPrice
    }

    /**
     * Visibility depends only on null, so an empty list still shows l.
     */
    fun updateProductsVisibility(products: ArrayList<Product>?) {
        if (products != null) {
            binding.l.visibility = View.VISIBLE
        } else {
            binding.l.visibility = View.GONE
        }
    }

    fun showCouponApplied(products: ArrayList<Product>?) {
        products?.let { list ->
            if (list.isNotEmpty()) {
                findViewById<View>(R.id.content_apply_coupon).visibility = View.VISIBLE
                findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
                findViewById<TextView>(R.id.textview_customer_deatil_offer).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.textview_customer_deatil_offer).text =
                    "Coupon Applied!"
                // The shown price comes from the first variant of the first product, with two
                // decimals. With null variants the price is null, and String.format writes "null"
                // instead of a number.
                val price = String.format("%.2f", list[0].variants?.get(0)?.price)
                findViewById<TextView>(R.id.tv_offer_price).text = "₹$price"

            }
        }
    }
}
