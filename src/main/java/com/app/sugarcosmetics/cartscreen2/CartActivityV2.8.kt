package com.app.sugarcosmetics.cartscreen2

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppState
import cartactions.CartActionListener
import app.adapter.collection.CartItemContract
import cartmodel.CartViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedInstantCouponDialogFragment
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import navigation.NavigationHelper
import app.product.list.OosProductAdapter
import app.deeplink.TrackingContract

/**
 * Also listens for its own button clicks, swipe-to-refresh, tracking results and cart item and
 * cart action callbacks.
 */
class CartActivityV2: SugarActivity(), SwipeRefreshLayout.OnRefreshListener, TrackingContract.TrackingCallback, View.OnClickListener, CartActionListener, CartItemContract.CartItemCallback {

    /**
     * Lives on the class, not the instance, so every CartActivityV2 instance reads and writes the
     * same flag.
     */
    companion object {
        private var isDialogShowing = false

        fun isFlagSet(): Boolean {
            return isDialogShowing
        }

        fun setFlag(flag: Boolean) {
            isDialogShowing = flag
        }
    }

    var cartId: String = ""
    var collectionId: Long? = null
    var lastPaymentVisible: Boolean = false
    val cartViewModel: CartViewModel by lazy { ViewModelProvider(this)[CartViewModel::class.java] }
    val productScreenViewModel: ProductScreenViewModel by lazy { ViewModelProvider(this)[ProductScreenViewModel::class.java] }
    var cartAmountThreshold: CartAmountThreshold? = null
    var isFreeShippingShown: Boolean = false
    var proceedToPayment = false
    var loyaltyDetails: Loyalty_details? = null
    var cartAdapter: CartItemContract?=null
    var lastUpdateTime = 0L

    // Shows the free-shipping banner once, then collapses it after the timer ends
    fun showFreeShippingBanner(cartDetailResponse: CartDetailResponse?)
    {
        // Runs only for a free-shipping invoice whose banner has not yet been marked as shown.
        if(cartDetailResponse?.resbody?.invoice?.isFreeShipping==true && !AppState.isFreeShippingDialogShown())
        {
            findViewById<LinearLayout>(R.id.piggybank_layout).setBackgroundColor(Color.parseColor("#FFFB94"))
            Glide.with(this@CartActivityV2).load(R.raw.free_shipping_anim).into(findViewById<ImageView>(R.id.freeshipping_anim))
            aniExpand(findViewById<ConstraintLayout>(R.id.free_delivery_layout))
            // Only onFinish does work: it fires once after 5000 ms, and the 4000 ms tick is left
            // empty. The shown flag is set only there, so a repeat call before those 5 seconds
            // pass shows the banner again.
            object : CountDownTimer(5000, 4000) {
                override fun onTick(remainingTime: Long) {
                }
                override fun onFinish() {
                    AppState.setFreeShippingDialogShown(true)
                    aniCollapse(findViewById<ConstraintLayout>(R.id.free_delivery_layout))
                }
            }.start()
        }
    }

    override fun onActivityResult(activityRequest: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activityRequest, resultCode, data)
        println("Is This Working in ActivityResult? $activityRequest")
        when (activityRequest) {
            Constants.RequestCode.requestCode -> {
                onRefresh()
                // The platform match ignores case, so "GoKwik" also opens payment. This is the
                // branch the addresses screen returns to when opened from
                // proceedToAddressOrPayment.
                if (AppState.isUserVerified() && (AppState.getVerifyOTPResponse()?.resbody?.platform != null) && AppState.getVerifyOTPResponse()?.resbody?.platform.equals("gokwik",true)) {
                    println("Payment 1")
                    gotoPaymentPage()
                }
            }
            Constants.RequestCode.editButtonRequestCode -> {
                println("CartActivityFirstTime: Start")
                if (AppState.getVerifyOTPResponse() != null && AppState.getVerifyOTPResponse()?.resbody?.platform != null
                    && AppState.getVerifyOTPResponse()?.resbody?.platform.equals("gokwik",true)) {
                    // Sets the platform on the returned response to "sugar" before opening
                    // payment.
                    AppState.getVerifyOTPResponse()?.resbody?.platform="sugar"
                    println("Payment 2")
                    gotoPaymentPage()
                }
            }
            Constants.RequestCode.applyCouponRequestCode -> {
                if(resultCode == RESULT_OK)
                {
                    onRefresh()
                    var input = buildCart()
                    var discountPrice = data?.getStringExtra("discountPrice")
                    var discountCode = data?.getStringExtra("discountCode")
                    discountPrice?.let {
                        println("Before opening discount: ${input.invoice?.discount_code} && ${input.invoice?.discount_price}")
                        input.invoice?.discount_price = it
                        input.invoice?.discount_code = discountCode
                        var price = discountPrice?.toDouble() ?: 0.0
                        // For example, "50" shows the applied-coupon view and "0" shows the
                        // instant-coupon dialog.
                        if(price>0.0) showAppliedCoupon2(input)
                        else showAppliedCouponDialog()
                    }
                }else
                {
                    // A cancelled or failed coupon screen only refreshes the home pager and leaves
                    // the cart as it was.
                    notifyDataSetChangedForHomeScreenPager()
                }
            }
            Constants.RequestCode.razorPayRequestCode -> {
                onRefresh()
            }
            else -> {
                notifyDataSetChangedForHomeScreenPager()
                if (AppState.isUserVerified() && (AppState.getVerifyOTPResponse()?.resbody?.platform != null) && AppState.getVerifyOTPResponse()?.resbody?.platform.equals("gokwik",true)) {
                    println("Payment 3")
                    gotoPaymentPage()
                }
            }
        }
    }

    fun showAppliedCouponDialog() {
        supportFragmentManager?.let {
            val completeCart = buildCart()
            val appliedCouponDialog = AppliedInstantCouponDialogFragment(completeCart)
            // The tag is the literal text "javaClass", not the class name.
            appliedCouponDialog.show(it, "javaClass")
        }
    }

    fun showOutOfStockBottomSheet(productsListOOS: ArrayList<Product>) {
        var bsDialog = BottomSheetDialog(this,R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bsDialog.setContentView(R.layout.bottomsheet_cartproducts)

        val sfl_button: Button? = bsDialog.findViewById(R.id.bs_cart_saveforlater)
        val rem_oos_button: Button? = bsDialog.findViewById(R.id.bs_cart_remove)
        val oos_text: TextView? = bsDialog.findViewById(R.id.bs_cart_title)
        val oos_msg: TextView? = bsDialog.findViewById(R.id.bs_cart_msg)
        val oos_product_recycler: RecyclerView? = bsDialog.findViewById(R.id.bs_cart_productRecycler)
        val closecrossButton: ImageView? = bsDialog.findViewById(R.id.cart_close)

        closecrossButton?.setOnClickListener { view -> onDismissClick(bsDialog, view) }

        oos_product_recycler?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        oos_product_recycler?.setAdapter(OosProductAdapter(productsListOOS))

         // This message is replaced below when every listed item is a gift (is_gwp == 1).
         if (productsListOOS.size == 1) {
             oos_msg?.setText("This item is currently out of stock.\n Please remove it to proceed.")
         } else {
             oos_msg?.setText("These items are currently out of stock.\n Please remove them to proceed.")
         }
        // Products whose is_gwp is null or any value other than 0 or 1 are counted in neither
        // group and go into neither split list.
        var count=0;
        for(product in productsListOOS)
        {
          val isGWP = product?.is_gwp
            if (isGWP != null && (isGWP == 1)) {
                count++
            }
        }

        var clone_listWithoutGWP = arrayListOf<Product>()
        for(product in productsListOOS)
        {
            val isGWP = product?.is_gwp
            if (isGWP != null && isGWP == 0) {
                clone_listWithoutGWP.add(product)
            }
        }

        var clone_listOfGWP=  arrayListOf<Product>()
        for(product in productsListOOS)
        {
            val isGWP = product?.is_gwp
            if (isGWP != null && (isGWP==1)) {
                clone_listOfGWP.add(product)
            }
        }

        // True when all items are gifts, and also for an empty list (0 == 0). For example, 3 items
        // with 2 gifts give count 2, so the save-for-later path gets 1 non-gift item and 2 gifts.
        if (productsListOOS.size == count)
        {
            if (sfl_button != null) {
                sfl_button.setText("View Offers")
            }
            if (oos_text != null) {
                oos_text.setText("Item is out of stock!")
            }
            if (oos_msg != null) {
                oos_msg.setText("Don’t worry \uD83D\uDE0A!\nChoose another offer, or continue without it.")
            }
            if (sfl_button != null) {
                sfl_button.setOnClickListener { view -> onViewOffersClick(this, productsListOOS, bsDialog, view) }
            }
        }
        else
        {
            // Outside the all-gift case, the button's text and title keep their layout values.
            sfl_button?.setOnClickListener { view ->
                onWishlistClick(
                    this,
                    clone_listWithoutGWP,
                    clone_listOfGWP,
                    bsDialog,
                    view
                )
            }
        }

        // Remove always receives the full list, gifts included.
        rem_oos_button?.setOnClickListener {
                view -> onOutOfStockClick(this, productsListOOS, bsDialog, view)
        }
        bsDialog.show()
    }

    fun requestLocationPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {

                    var cartForGWP = cartForCheckout()
                    var d = Bundle()
                    d.putString(Constants.source_Screen_Name, "cart screen")
                    // Throws if guestFlowAllow is null when permission is granted.
                    d.putBoolean("GUEST_AVAILABLE", guestFlowAllow!!)
                    d.putParcelable(Constants.Bundle.cart,cartForGWP)
                    NavigationHelper.openProductsChatScreen(this@CartActivityV2, d);
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // A denial sets RTODone and continues checkout without location.
                    RTODone = true
                    Toast.makeText(
                        this@CartActivityV2,
                        "Permission required for showing location",
                        Toast.LENGTH_LONG
                    ).show()
                    proceedToAddressOrPayment()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Continues the request right away, with no rationale shown first.
                    token!!.continuePermissionRequest() // Continue the permission request
                }
            }).check()
    }

    fun proceedToAddressOrPayment() {
        val b = Bundle()
        val cart = buildCart()
        val user = SugarPreferencesUser.getUserObject(this)
        b.putParcelable(Constants.Bundle.cart,cart)
        b.putParcelable(Constants.Bundle.user,user)
        // Without a stored user, login gets the cart and a null user. Otherwise the addresses
        // screen is opened with requestCode, so its result comes back to the requestCode branch of
        // onActivityResult.
        if (user==null)  NavigationHelper.openLoginActivity(this@CartActivityV2,b)
        else{
            proceedToPayment = true
            b.putBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE, true)
            b.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
            NavigationHelper.openAddressesActivity(this@CartActivityV2, Constants.RequestCode.requestCode, b)
        }
    }

    fun gotoPaymentPage() {
        val userObject = SugarPreferencesUser.getUserObject(this)
        val customerID = userObject?.id
        println("CartActivityFirstTime: $customerID")
        // Payment starts only for a stored user with a non-null id. Otherwise the call does
        // nothing.
        if (customerID != null) {
            GotoPaymentPageHandler(this).start()
        }
    }

}
