package com.app.sugarcosmetics.cartscreen2

import app.state.AppState
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import b4.CartLiveData
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.firebase.installations.FirebaseInstallations
import f5.CartActionListener
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import session.SessionHelper
import v4.SugarTypeHelper
import dialog.MessageDialog

class CartActivityV2 : SugarActivity(), View.OnClickListener, TrackingContract.TrackingCallback,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener,CartActionListener {

    lateinit var cartAdapter : CartItemAdapter
    @JvmField
    var appInstanceId: String? = null
    /**
     * Assumes count1 is bound whenever the cart count changes.
     */
    @JvmField
    val longObserver: Observer<Long> = Observer { cartCount ->
        binding.count1!!.count = cartCount
    }
    /**
     * A null flag throws; only true triggers a refresh, and false is ignored.
     */
    @JvmField
    val booleanObserver: Observer<Boolean> = Observer { success->
        if (success!!)
            refreshCart()
    }

    /**
     * Shared by every instance of this activity for the whole process.
     */
    companion object{
        var isDialogShowing : Boolean = false
    }

    @SuppressLint("SetTextI18n")
    fun showSavedAddress(activity: AppCompatActivity) {
        var customerCheckOutAddressV2: AddressV2?
        val mAddressV2: AddressV2?
        val userObject = SugarPreferencesUser.getUserObject(activity)
        val sharedPreferences = getSharedPreferences(SugarPreferences.getPreferenceName(), Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            // A checkout address takes precedence over a saved AddressV2. With neither stored, a
            // logged-in user's default address is fetched and a guest sees the no-address view.
            if (!sharedPreferences.contains("AddressV2") && !sharedPreferences.contains("CheckOutAddressV2")) {
                if (userObject != null) {
                    fetchDefaultAddress(userObject.getId())
                } else {
                    binding.noAddressView.setVisibility(View.VISIBLE)
                }
            } else if (sharedPreferences.contains("CheckOutAddressV2")) {
                customerCheckOutAddressV2 = SugarPreferences.getCustomerCheckOutAddressV2(activity)
                mAddressV2 = customerCheckOutAddressV2
                if (mAddressV2 != null) run {
                    findViewById<View>(R.id.address_view_details).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view_dotted_line).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.textview_deliveringTo_name).setText(
                        mAddressV2.getFirst_name().toString() + " " + mAddressV2.getLast_name()
                    )
                    findViewById<TextView>(R.id.textview_address).setText(
                        mAddressV2.getAddress1().toString() + " " + mAddressV2.getAddress2()
                    )
                    System.out.println("Address: $mAddressV2")
                    if (mAddressV2.getZip() != null) {
                        val pincode = mAddressV2.getZip()
                        fetchEstimatedDelivery(pincode!!)
                    }
                    findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                }
            } else if (sharedPreferences.contains("AddressV2")) {
                val customerAddressV2 = SugarPreferences.getCustomerAddressV2(activity)
                if (customerAddressV2 != null) run {
                    findViewById<View>(R.id.address_view_details).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view_dotted_line).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.textview_deliveringTo_name).setText(
                        customerAddressV2.getFirst_name().toString() + " " + customerAddressV2.getLast_name()
                    )
                    findViewById<TextView>(R.id.textview_address).setText(
                        customerAddressV2.getAddress1().toString() + " " + customerAddressV2.getAddress2()
                    )
                    if (customerAddressV2.getZip() != null) {
                        val pincode2 = customerAddressV2.getZip()
                        fetchEstimatedDelivery(pincode2!!)
                    }
                    val underlineSpan =
                        SpannableString("CHANGE").also {
                            it.setSpan(UnderlineSpan(), 0, it.length, 0)
                        }
                    // In this branch the whole details block is clickable, not only the change
                    // button as in the checkout-address branch.
                    findViewById<View>(R.id.address_view_details).setOnClickListener(this)
                    findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                }
            }
        }

    }

    fun getGwpProducts(cart: Cart?): ArrayList<Product>? {

        var productsWithGwp : ArrayList<Product>? = null

        // The gift list is derived from the products only when the cart has no gwp_products of its
        // own. The result is null when the cart is null, has no products, or already carries
        // gwp_products.
        if (cart?.getGwp_products() == null && cart?.getProducts() != null) {

            val products = cart.getProducts()

            // Relies on the standard library filter returning an ArrayList; products is known
            // non-null here, so the safe call never yields null.
            val gwpProducts = products?.filter { it.is_gwp() == 1 } as ArrayList<Product>

            productsWithGwp = gwpProducts
        }

        return productsWithGwp
    }

    // Products without a free quantity come first, then those with one, then gift-with-purchase items
    fun getCartProducts(cart: Cart?): ArrayList<Product>? {

        var nonGwpFreeProducts : ArrayList<Product>? = null

        val products = cart?.getProducts()
        if (products != null) {

            // Every product is assumed to have at least one variant, since only the first
            // variant's free quantity decides its group. An empty variants list throws here, and a
            // product whose is_gwp() is neither 0 nor 1 lands in no group and is dropped.
            val freeProducts = products.filter { product -> product.is_gwp() == 0 && product.getVariants()?.get(0)?.getFreeQuantity()==null } as ArrayList<Product>
            val nonGwpNonFreeProducts = products.filter { product -> product.is_gwp() == 0 && product.getVariants()?.get(0)?.getFreeQuantity()!=null } as ArrayList<Product>
            val gwpProducts = products.filter { product -> product.is_gwp() == 1  } as ArrayList<Product>

            // filter keeps the original order, so items keep their relative order inside each
            // group; only the groups are reordered.
            val temp = ArrayList(freeProducts)
            temp.addAll(nonGwpNonFreeProducts)
            temp.addAll(gwpProducts)

            nonGwpFreeProducts = temp

        }
        return nonGwpFreeProducts

    }


    /**
     * observeForever ignores the activity lifecycle, so both observers stay registered until
     * removeObserver is called with these same field instances.
     */
    fun observeLiveData() {

        CartLiveData.getCartCount().observeForever(longObserver)
        CartLiveData.getCartFlag().observeForever(booleanObserver)

    }

    /**
     * Only the first variant is added. Primary types go in as a single product and secondary types
     * as a product with swatches; any other type or a null product adds nothing.
     */
    fun addProductToCart(product: Product?) {
        val sugarType = product?.getSugar_type()
        val i = SugarTypeHelper.getPrimaryTypeId()
        if ((sugarType != null && sugarType == i)) {
            val productId2 = product?.getId()
            val productVariantId2 = product?.getVariants()?.get(0)?.getId()
            addSingleProductToCart(
                SingleProduct(
                    productId2,
                    productVariantId2,null,
                    null,
                null,0
                ), product
            )
        } else {
            val secondaryId = SugarTypeHelper.getSecondaryTypeId()
            if ((sugarType != null && sugarType == secondaryId)) {
                val productId3 = product?.getId()
                val productVariantId3 = product?.getVariants()?.get(0)?.getId()
                addProductWithSwatchesToCart(
                    ProductWithSwatches(
                        productId3,
                        productVariantId3,null,
                        null,null,
                        0
                    ), product
                )
            }
        }
    }

    fun showProducts(products: ArrayList<Product>) {

        // A new adapter replaces any earlier one on each call.
        cartAdapter = CartItemAdapter(this, this)
        cartAdapter.setItems(products)
    }

    fun validateAddressAndProceed(address: AddressV2?, cart: Cart?) {

        // Checkout is tracked before validation, so it is also recorded for addresses that fail
        // the checks below.
        AnalyticsTracker2.trackCheckout(this)
        // The zip is checked before the phone, so an address missing both shows only the zip
        // message.
        if (address?.getZip() != null && address.getZip().toString().trim().isNotEmpty()) {

            val mobileNo = address.getPhone()
            if (mobileNo != null && mobileNo.toString().trim().isNotEmpty()) {
                val pincode = address.getZip()
                checkPincode(pincode?.toLong(), address, cart, null)
            } else {
                MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_mobile_no))
            }
        } else {
            MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_zip))
        }
    }


    fun goToStandardPaymentPage(cart: Cart, address: AddressV2, bundle: Bundle,proceedDeliveryV2: Boolean) {
        // Without a session token nothing happens and no message is shown.
        if (SessionHelper.getToken() != null) {
            InitDraftOrderHttpHandler(
                this,
                cart,
                address, proceedDeliveryV2,
                bundle
            ).start()
        }
    }

    fun placeFreeDraftOrder(cart: Cart?, address: AddressV2?) {

        val totalPrice = cart?.getInvoice()?.getTotal()
        val userObject = SugarPreferencesUser.getUserObject(this)

        val paymentType = com.app.sugarcosmetics.constants.Constants.PaymentType
        // This changes the shared PaymentType object, so later readers also see FREE until it is
        // set again.
        paymentType.setPaymentType(paymentType.getFREE())

        // A missing invoice total is sent as the text "null". The draft flag and referrer are sent
        // only when isDraftEnabled() is exactly true; otherwise both are null.
        val draftOrder = DraftOrder(userObject?.getEmail(),
            paymentType.getPaymentType(), paymentType.getPaymentGateWay(), totalPrice.toString(),
            cart?.getPayment_mode()?.getData()?.getOfferId(), userObject?.getPhoneNumber(),
            address, address, null, SugarPreferences.getAdvertisingID(this),
            null, null, appInstanceId
                ?: FirebaseInstallations.getInstance().getId().toString(), null, null, null ,null ,null
                ,if (AppState.isDraftEnabled() == true) true else null, if (AppState.isDraftEnabled() == true)
                    AppState.getDraftReferrer() else null,null,null)

        InitFreeDraftOrderHttpHandler(this, draftOrder).start()
    }

    fun addSingleProductToCart2(singleProduct: SingleProduct?, product: com.app.sugarcosmetics.entity.home.Product?) {
        // A null item is ignored rather than reported.
        if (singleProduct != null) {
            AddSingleProductBestSellerHttpHandler(this, singleProduct, product).start()
        }
    }

    fun trackCartProducts(products: ArrayList<Product>) {

        val webEngages = ArrayList<add_to_wishlist>()

        products.let {
            for (product in it) {

                webEngages.add(
                    add_to_wishlist(
                        "cart_screen",
                        product.getProduct_type(), product.getTitle(), product.getVariants()?.get(0)?.getTitle(),
                        product.getVariants()?.get(0)?.getCompare_at_price()?.toDouble(),
                        product.getVariants()?.get(0)?.getCompare_at_price()?.toDouble()
                            ?.let { compareAtPrice -> compareAtPrice - product.getVariants()?.get(0)!!.getPrice()!! } ?: 0.0,
                        product.getVariants()?.get(0)?.getPrice(),
                        getStockStatus(
                            product.getVariants()?.get(
                                0
                            )
                        ), SugarTypeHelper.getTypeName(product.getSugar_type()),
                        product.getImage()?.let { image ->
                            image.getSrc()
                        }
                        ,
                    )
                )

            }

            // Both trackers are called even for an empty list.
            WebEngageTracker.trackWishlist(this, webEngages)
            AnalyticsTracker2.trackWishlist(this, webEngages)
        }

    }

    fun trackProductView(product: Product) {
        getStockStatus(product.getVariants()?.get(0))
        product.getVariants()?.size
        val compareAtPrice = parseCompareAtPrice(product.getVariants()?.get(0)?.getCompare_at_price())
        val images = ArrayList<String>()
        val lastIndex = product.getImages()?.size?.minus(1)
        if (lastIndex != null) {
            // With no images lastIndex is -1, so the range is empty and nothing is added. A null
            // src is stored as the text "null".
            for (i in 0..lastIndex) {
                images.add(product.getImages()?.get(i)?.getSrc().toString())
            }
        }
        // Without a dispatch date the product counts as not dispatching today.
        val dispatchToday = product.getVariants()?.get(0)?.getDispatch_date()?.let {
            isDispatchToday(
                it
            )
        } ?: false

        WebEngageTracker.trackScreenView(
            "cart screen",
            product.getTitle(),
            product.getVariants()?.get(0)?.getTitle(),
            product.getId(),
            product.getProduct_type(),
            product.getVariants()?.get(0)?.getPrice(),
            SugarTypeHelper.getTypeName(product.getSugar_type()),
            compareAtPrice,
            images,
            product.getRating()?.getAverage(),
            product.getRating()?.getCount(),
            product.getTags(),
            dispatchToday,
            product.getVariants()?.get(0)?.getDispatch_label()
        )

        AnalyticsTracker2.collectionScreen(
            this,
            "collection screen",
            product.getTitle(),
            product.getVariants()?.get(0)?.getTitle(),
            product.getId(),
            product.getProduct_type(),
            product.getVariants()?.get(0)?.getPrice(),
            SugarTypeHelper.getTypeName(product.getSugar_type()),
            compareAtPrice,
            images,
            product.getRating()?.getAverage(),
            product.getRating()?.getCount(),
            product.getTags()
        )
    }
}
