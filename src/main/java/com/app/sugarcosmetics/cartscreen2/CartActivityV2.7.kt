package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.d0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import app.deeplink.WebEngageTracker
import app.state.AppState
import cartactions.CartActionListener
import app.adapter.collection.CartItemContract
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedCouponDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.WishListFragment
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import databinding.ActivityCartBinding
import io.RemoteConfigValue
import io.RemoteConfigWrapper
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import navigation.NavigationHelper
import orders.OrderRepository
import payment.PaymentOptions
import payment.PaymentRepository
import pincode.PincodeViewModel
import repository.CartRepository
import session.SessionHelper
import v4.SugarTypeHelper

class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {



    lateinit var binding: ActivityCartBinding


    var delayMillis: Long = 0L
    var cartId: String = ""
    var addressId: String? = null
    var guessCheckoutAvailable: Boolean? = null
    var guessCurrentAddressFlow: RemoteConfigValue? = null
    lateinit var hyperInstance: HyperServiceHolder
    var appInstanceId: String? = null
    var childrensForMethods : ChildrensForMethods? = null
    var loyaltyDetails: Loyalty_details? = null
    var locationScreenVisible: Boolean? = null
    private lateinit var resultLiveData: d0_2<String>
    var bagQuantity : Double? = null
    private var cartEmpty: Boolean = false
    var cachedAddress: String? = null
    private var lastPaymentVisible : Boolean = false

    /**
     * The repositories are created on first access and bound to this activity instance.
     */
    val cartViewModelLazy: Lazy<OrderRepository> = kotlin.lazy { OrderRepository(this) }
    val addressViewModelLazy: Lazy<PaymentRepository> = kotlin.lazy { PaymentRepository(this) }
    private val cartService : Lazy<CartService> = kotlin.lazy { CartService(this@CartActivityV2) }
    private val lazyCartRepository: Lazy<CartRepository> = kotlin.lazy { CartRepository(this@CartActivityV2) }
    private val couponViewModel: Lazy<PincodeViewModel> =  kotlin.lazy { PincodeViewModel(this@CartActivityV2) }
    private val lazyWishlistRepository:  Lazy<PincodeViewModel> = kotlin.lazy { PincodeViewModel(this@CartActivityV2) }
    var cardCvv: String? = null
    lateinit var chooseAddressFragment: ChooseAddressFragment


    fun removeOOSProductAndOpenPromotionPage(cartResponse: ArrayList<Product>) {

        // One entry per cart product, in cart order.
        val outOfStockProductList: ArrayList<OutOfStockProduct> = arrayListOf()
        for (productItem in cartResponse) {
            val outOfStockProduct = OutOfStockProduct(
                productItem.id,
                productItem.variants?.get(0)?.id,
                productItem.sugar_type,
                productItem.is_gwp
            )
            outOfStockProductList.add(outOfStockProduct)
        }

        val removeOOS = RemoveOOS(outOfStockProductList)
        RemoveOosProductAndOpenPromotionPageHandler(
            this,
            removeOOS,
            cartResponse,
        ).start()
    }

fun updateSingleProductFromCart(sugarProduct: SingleProduct, cartResponse: Product) {

    updateSingleProductFromCartHandler(this, sugarProduct).start()
}

    fun getDefaultAddress(pincode: String?) {
        // A null pincode does nothing. The address-loaded flag is cleared before the handler
        // starts, so readers see it as not loaded until the handler sets it.
        if (pincode != null) {
            AppState.setAddressLoaded(false)
            GetDefaultAddressHandler(this, pincode).start()
        }
    }



    /**
     * Builds one event item per removed product and sends the same list to both trackers.
     */
    private fun send_remove_product_events(oosProductItems: ArrayList<Product>) {
        val removeProductItems: ArrayList<remove_product> = arrayListOf()
        for (oosProductItem in oosProductItems) {

            val compareAtPriceStr = oosProductItem.variants?.get(0)?.compare_at_price
            val compareAtPrice = if (oosProductItem.variants == null || oosProductItem.variants?.get(0) == null || compareAtPriceStr == null) {
                null
            } else {
                compareAtPriceStr.toDouble()
            }
            // The discount is compare-at price minus price, for example 500.0 - 350.0 = 150.0.
            // Without a compare-at price it is 0.0. When a compare-at price exists, the first
            // variant's price must be non-null, or the call throws.
            val discountValue = if (compareAtPrice == null) 0.0 else compareAtPrice - oosProductItem.variants?.get(0)!!.price!!

            val removeProductItem = remove_product(
                oosProductItem.title,
                oosProductItem.variants?.get(0)?.title,
                oosProductItem.variants?.get(0)?.price,
                oosProductItem.id,
                oosProductItem.quantity,
                discountValue,
                oosProductItem.image?.src
            )
            removeProductItems.add(removeProductItem)
        }

        // Send to WebEngage
        WebEngageTracker.trackRemovedProducts(this, removeProductItems)

        AnalyticsTracker2.trackRemovedProducts(this, removeProductItems)
    }

    fun updateInvoiceTotal(invoice: Invoice?) {

        // A null invoice returns early only when the layout was visible. If it is already gone,
        // execution falls through and the total becomes "₹".
        if (invoice == null) {

            if (binding.invoiceLayout.visibility == View.VISIBLE) {
                binding.invoiceLayout.visibility = View.GONE
                return
            }
        } else {
            if (binding.invoiceLayout.visibility == View.GONE) {
                binding.invoiceLayout.visibility = View.VISIBLE
            }
        }

        // A null total turns into the text "null", which is not empty. The explicit total null
        // check below is what sends a null total to the bare "₹" branch.
        val invTotalString = invoice?.total.toString().trim()

        if(!invTotalString.isNullOrEmpty() && invoice?.total != null){
                val invoiceTotal = invoice.total.toString()

                    // In confirm-checkout mode only the button label changes, and the total text
                    // keeps its previous value.
                    if (AppState.isConfirmCheckout() == true) findViewById<TextView>(
                        R.id.textview_checkoutText
                    ).text = "CONFIRM"
                    else findViewById<TextView>(R.id.textview_total).text =
                        "₹" + invoiceTotal + "/-"

            } else {
                findViewById<TextView>(R.id.textview_total).text = "₹"
        }
    }

    fun aniCollapse(v: View) {

        val initialHeight: Int = v.measuredHeight

        val a: Animation = CollapseAnimation(v, initialHeight)
        a.setDuration(1000)
        a.setAnimationListener(object : Animation.AnimationListener {
            // Alpha 00 makes the piggy bank background fully transparent once the collapse ends.
            override fun onAnimationEnd(arg0: Animation) {
                (findViewById<LinearLayout>(R.id.piggybank_layout)).setBackgroundColor(
                    Color.parseColor("#00FFFFFF")
                )
            }

            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationStart(arg0: Animation) {}
        })
        v.startAnimation(a)
    }


    fun aniExpand(v: View) {

        // Measures at the parent's exact width with unbounded height to get the full content
        // height. The parent must already be laid out and must be a View.
        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val targtetHeight: Int = v.measuredHeight

        // The view is shrunk before it becomes visible, so it never shows at full height before
        // the animation grows it to targtetHeight.
        v.layoutParams.height = 1
        v.setVisibility(View.VISIBLE)
        val a: Animation = ExpandAnimation(v, targtetHeight)
        a.setDuration(1000)
        v.startAnimation(a)
    }

    override fun onFirebaseConfigLoaded(remoteConfig: RemoteConfigWrapper) {

        val outOfStock = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        guessCurrentAddressFlow = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_GUESS_CURRENT_ADDRESS_FLOW)
        guessCheckoutAvailable = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.GUESS_CHECKOUT_AVAILABLE)
        locationScreenVisible = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.LOCATION_SCREEN_VISIBILITY)
        // delayMillis keeps its previous value, 0 by default, when the config string is blank.
        if (outOfStock.asString() != null && outOfStock.asString().trim().isNotEmpty()) {
            delayMillis = outOfStock.asLong()
        }
        PaymentOptions.CodPaymentHelper.setCodOnPayFail(remoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).asLong())
    }

    fun getEstimatedDelivery(pincode: String) {
        GetEstimatedDeliveryHandler(this, pincode ).start()
    }






    fun requestConsent(){

        // Consent is recorded as "yes" when a session exists and "no" otherwise.
        SessionHelper.checkSession(
            this,
            object : SessionHelper.SessionCallback {
                override fun onSuccess(sessionId: String?) {

                    AnalyticsTracker2.trackConsent(
                        this@CartActivityV2,
                        "yes"
                    )
                }

                override fun onFailure(sessionId: String?) {
                    AnalyticsTracker2.trackConsent(
                        this@CartActivityV2,
                        "no"
                    )
                }
            }
        )

    }

    /**
     * Both sides are "yyyy-MM-dd" strings, so comparing them as text gives calendar order. The
     * result is true for today and for any later dispatch date, and false only for earlier ones.
     */
    fun isDispatchToday(dispatchDate: String): Boolean {
        // Extract the current date
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()).split(" ")[0]

        // Extract the date part from dispatchDate
        val dispatchDateOnly = dispatchDate.split("T")[0]

        // The dispatch date must start with the same "yyyy-MM-dd" form. A value without "T" is
        // compared whole.
        return dispatchDateOnly.compareTo(currentDate) >= 0
    }


    fun removeProuctWithKitFromCart(sugarProduct: ProductWithKit, cartResponse: Product) {
        RemoveProductWithKitHandler(this, sugarProduct, cartResponse ).start()

    }

    fun showWishListFragment() {
        SessionHelper.checkSession(
            this,
            object : SessionHelper.SessionCallback {
                override fun onSuccess(sessionId: String?) {
                    // Replaces whatever the holder shows. The holder is made visible only when a
                    // session exists.
                    supportFragmentManager
                        .beginTransaction()
                        .r(R.id.holder_for_wishlist, WishListFragment())
                        .i()

                    findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.VISIBLE
                }

                override fun onFailure(sessionId: String?) {
                    findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.GONE
                }
            }
        )
    }


    /**
     * Returns null when there is no session, or when the stored user lacks an email or a phone
     * number. The same address is used for shipping and billing.
     */
    fun createDraftOrder(it:  Cart, addressV2: AddressV2,isCOD : Boolean): DraftOrder?{
        if (SessionHelper.getSession() != null) {
            System.out.println("DortaRixDraftOrdrr isCOD: $isCOD")
            val userObject = SugarPreferencesUser.getUserObject(this)
            if (userObject?.email != null && userObject.phoneNumber != null) {

                val draftOrder = DraftOrder(
                    userObject.email,
                    Constants.PaymentType.paymentGateWay,
                    Constants.PaymentGateWay.justPay,
                    it.invoice?.total,
                    it.payment_mode?.data?.offerId,
                    userObject.phoneNumber,
                    addressObject = addressV2,
                    billingAddressObject = addressV2,
                    utmSource = SugarPreferences.getAdvertisingID(this),
                    ebApplicationId = appInstanceId,
                    firstName = userObject.first_name,
                    lastName = userObject.last_name,
                    sourceName = "webhook",
                    gst = true,
                    isCOD = isCOD
                )
                return draftOrder
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun removeProuctWithSwatchesFromCart(sugarProduct: ProductWithSwatches, cartResponse: Product) {
        RemoveProductWithSwatchesHandler(this, sugarProduct, cartResponse ).start()
    }

    fun getPaymentHelper(): PaymentRepository{
        return addressViewModelLazy.value
    }


    fun removeSingleProductFromCart(sugarProduct: SingleProduct, cartResponse: Product) {

        RemoveSingleProductHandler(this, sugarProduct, cartResponse ).start()
    }



    fun getShowPromotion(): Boolean {
        return lastPaymentVisible
    }

    fun setPaymentChildren(chi: ChildrensForMethods?){
        this.childrensForMethods = chi
    }

    fun getCartRepository(): CartRepository {
        return lazyCartRepository.value
    }

    fun getCartDetail_checkoutBtn(view: View) {
        GetCartDetailCheckoutHandler(this, view).start()
    }

    fun getCartDetail_payusingBtn(view: View) {
        GetCartDetailPayUsingHandler(this, view).start()
    }

    companion object{

        fun isFlagSet(): Boolean {
            return dialogShowing
        }

        fun setFlag(value: Boolean) {
            dialogShowing = value
        }

        /**
         * Companion state is shared by every instance and survives the restart in onRefresh.
         */
        var dialogShowing = false
    }

    /**
     * The flag is raised before the activity recreates itself, so the new instance can read it
     * from the companion.
     */
    override fun onRefresh() {
        dialogShowing = true
        println("Cart Refresh!")
        val intent = Intent(this, CartActivityV2::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Finishing before starting, with no-animation flags and a zero transition, swaps the
        // screen without a visible transition.
        finish()
        startActivity(intent)
        overridePendingTransition(0, 0);
    }

    fun parseCompareAtPrice(compareAtPriceStr: String?): Double? {
        // Null, empty or whitespace-only input gives null. Otherwise surrounding spaces are
        // accepted, so " 499 " gives 499.0. Non-numeric text still throws NumberFormatException.
        return compareAtPriceStr?.takeIf { it.trim().isNotEmpty() }?.toDouble()
    }

    /**
     * Substring checks in a fixed order, so the first matching tag wins. A tags string holding
     * several markers resolves to the earliest branch.
     */
    private fun resolveTagType(tags: String?): Int? {
        return tags?.let {
            when {

                it.contains(Constants.Tags.SINGLE_PRODUCT) -> SugarTypeHelper.getSingleProduct()
                it.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> SugarTypeHelper.getProductWithSwatches()
                it.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> SugarTypeHelper.getProductWithSelection()
                it.contains(Constants.Tags.GIFT_CARD) -> SugarTypeHelper.getGiftCard()
                else -> null
            }
        }
    }



    fun openAddressChooser(){


        // Seeds an empty response with no addresses, so code reading it after this point gets a
        // non-null value.
        if(AppState.getVerifyOtpResponse() == null){
            AppState.setVerifyOtpResponse(VerifyOTPResponse(resbody = VerifyOTPResponsebody(source = "gokwik",
                addresses = ArrayList())))
        }

        // The same bundle b is passed to the fragment and to the address form or location picker
        // opened from the close listener.
        val b = Bundle().apply {
            val cart = buildCart()
            // Put Parcelable into a bundle
            putParcelable(Constants.Bundle.cart, cart)
        }
        println("Q123 " + chooseAddressFragment.isAdded)
        // A new fragment is created on every call, replacing the previous reference.
        chooseAddressFragment = ChooseAddressFragment()

        chooseAddressFragment.arguments = b

        if (!chooseAddressFragment.isAdded)
            chooseAddressFragment.show(supportFragmentManager, "javaClass")
        chooseAddressFragment.onAction(object : ChooseAddressFragment.AddressActionListener{
            override fun onAction(view: View)
            {
                handleActivityResult(this@CartActivityV2)
                AppState.setAddressSelected(false)
            }
        })

        chooseAddressFragment.setCloseListener(object : ChooseAddressFragment.AddressActionListener{
            override fun onAction(view: View) {

                setProcessing(true)
                // Only an explicit false opens the address form. Any other value opens the
                // location picker.
                if (getPaymentSelected() == false) {
                    setPaymentVisibility(true)
                    NavigationHelper.openAddressForm(
                        this@CartActivityV2,
                        Constants.RequestCode.requestCode,
                        b
                    )
                } else {
                    setProcessing(true)

                    setPaymentVisibility(true)

                    NavigationHelper.openLocationPicker(
                        this@CartActivityV2,
                        Constants.RequestCode.requestCode,
                        b
                    )
                }
            }
        })
        val currentActivity = CurrentLocationActivity()
        currentActivity.setLocationCallback(object : CurrentLocationActivity.CurrentLocationCallback {})

    }

    fun getOrderRepository(): OrderRepository {
        return cartViewModelLazy.value
    }

    fun showAppliedCoupon2(cart : Cart){
        supportFragmentManager?.let {
            AppliedCouponDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(Constants.Bundle.cart, cart)
                }
                this.show(it, "javaClass")
            }
        }
    }

    fun getWishlistRepository(): PincodeViewModel {
        return lazyWishlistRepository.value
    }

}
