package com.app.sugarcosmetics.cartscreen2

import app.state.AppState
import binding.CartV2Binding
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.collection.CartItemAdapter
import adapter.CartViewHelper
import tracking.TrackingFactory
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.webengage.sdk.android.WebEngage
import listener.CartActionListener
import java.util.ArrayList

class CartActivityV2 : SugarActivity(), CartActionListener, TrackingFactory.TrackingCallback,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CartItemAdapter.CartItemCallback {

    companion object {
        var isDialogShowing: Boolean = false
    }

    private val sourceType: Int = 0

    private var cartLoaded: Boolean = false
    private var proceedToPayment: Boolean = false
    private var comingAfterOnPause: Boolean = false

    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null
    private var cartViewHelper: CartViewHelper? = null
    private var cartAmountThreshold: CartAmountThreshold? = null
    private var couponCode: String? = null
    private var lastUpdateTime = 0L
    private var delayMillis: Long = 0

    private var paymentOptions: PaymentOptions? = null
    private var appInstanceId: String = ""
    private var gwpProducts: ArrayList<Product>? = null
    private var hasStarted: Boolean = false

    private var cachedAddress: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must generate CartV2Binding, or this cast throws at startup.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_cart_v2
        ) as CartV2Binding
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.u(false)
        supportActionBar?.s(true)
        supportActionBar?.t(true)

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = "Shopping Bag"

        TrackingFactory.getInstance(this).bindTracking(this).setup()
        Thread { loadInBackground() }.start()

        hyperInstance = HyperServiceHolder(this)
        hyperInstance.setCallback(createPaymentCallback())
        binding.referralCopyView.setOnClickListener {
            handleReferralCopy(it)
        }

        fetchPaymentMethods()
        reloadCart()
        setupClickListeners()
        checkCredAppInstalled()
        loadBestsellerProducts()
        binding.cartItemsView.i(CartObserver())

        // Only a true result locks the coupon: the section is disabled and the remove-offer button
        // is hidden, so the applied coupon cannot be changed from here.
        if (AppState.isCouponLocked() == true) {
            retryCart()
            binding.couponSection.isEnabled = false
            findViewById<TextView>(R.id.button_remove_offer_cart).visibility = View.GONE
        } else {
            binding.couponSection.isEnabled = true
            findViewById<TextView>(R.id.button_remove_offer_cart).visibility = View.VISIBLE
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // The flag is not set when leaving for payment, so coming back from the payment flow does
        // not restart this screen.
        if (!proceedToPayment) {
            comingAfterOnPause = true
        }
    }

    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Cart Screen")
        // After a pause, the screen restarts unless the OTP response platform is gokwik. The flag
        // is cleared afterwards, so this happens at most once per pause.
        if (comingAfterOnPause) {
            println("Cart OnStart Under comingAfterOnPause")
            if (AppState.getVerifyOtpResponse() != null && AppState.getVerifyOtpResponse()?.resbody != null && AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform.equals(
                    "gokwik", ignoreCase = true
                )
            ) {
                println("Cart OnStart Under comingAfterOnPause under gokwik true")
            } else {
                println("Cart OnStart Under comingAfterOnPause under gokwik false")
                restartActivity()
            }
            comingAfterOnPause = false
        }
        if (AppState.shouldReloadCart()) {
            // The flag is cleared before restarting so the restarted screen's onStart does not
            // restart again.
            AppState.setShouldReloadCart(false)
            restartActivity()
        }
        // On the gokwik platform, cart details are reloaded on every start.
        if (AppState.getVerifyOtpResponse() != null && AppState.getVerifyOtpResponse()
                ?.resbody != null && AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform.equals(
                "gokwik", ignoreCase = true
            )
        ) {
            println("Cart OnStart under gokwik true")
            loadCartDetailOnStart()
            println("DefaultAddressForOnStart")
        }
        println("Cart OnStart")
        showSavedAddress(this)

        cartLoaded = true
        hasStarted = true
    }

    // COD needs pincode support, a cart total within the COD threshold and COD enabled for the cart
    fun isCodAllowed(pinCodeVerifyRespone: PincodeVerifyResponse?, cart: Cart?): Boolean {
        val checkCod =
            pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val checkCodAmount =
            if (cart?.cartAmountThreshold?.cod?.trim()?.toString()?.isNotEmpty() == true) {
                val codLimit = cart.cartAmountThreshold?.cod?.trim()?.toString()?.toDouble()
                if (codLimit != null) {
                    (cart.invoice?.total?.trim()?.toString()?.toDouble() as Double) <= codLimit
                } else false
            } else false
        // A null cod option counts as not allowed.
        val isCodAllowed = cart?.paymentOption?.cod != null && cart.paymentOption?.cod == true
        return if (checkCod && checkCodAmount && isCodAllowed) {
            true
        } else false
    }

    fun resetCouponView(message: String?) {
        binding.textApplyCoupon.text = "Apply COUPON"
        binding.layoutApplyCoupon.visibility = View.VISIBLE

        binding.layoutAppliedCoupon.visibility = View.GONE
        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)
        // The tags are reset to "not applied" and "no coupon code" so later reads of this view see
        // no coupon.
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_applied, false)
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_coupon_code, null)
        findViewById<ConstraintLayout>(R.id.cl_view_all_offers).setOnClickListener(this)
        findViewById<Button>(R.id.button_apply_offers).setOnClickListener(this)
    }


    override fun getCartDetail() {
        // Every call starts a new handler; calls are not deduplicated.
        CartDetailHttpHandler(this).start()
    }
}
