package com.app.sugarcosmetics.cartscreen2

import adapter.CartFragmentAdapter
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.ProductAdapter
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppState
import cart.CartViewModel
import cartinfo.CartInfoViewModel
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.RemoteConfigLoader
import databinding.ActivityCartV2Binding
import io.RemoteConfigState
import app.dortarix.DortaRixViewModel
import listener.CartActionListener
import pincode.PincodeViewModel
import service.CartServiceViewModel
import v4.SugarTypeHelper
import app.address.viewmodel.AddressViewModel
import viewmodel.CartRepositoryViewModel
import viewmodel.CheckoutViewModel
import viewmodel.CouponServiceViewModel
import viewmodel.CouponViewModel
import viewmodel.OfferViewModel

/*
 * Cart screen activity: holds the cart, address, payment and minute loot timer state.
 */
class CartActivityV2 : SugarActivity(), RemoteConfigLoader.TrackingCallback, View.OnClickListener,
    CartFragmentAdapter.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    private var guessCurrentAddressFlow: RemoteConfigState? = null
    var invoice: Invoice? = null
    var bestsellerAdapter: ProductAdapter? = null
    private var isFreeShippingShown = false
    private var dispatchDate: String?= null
    var appInstanceId:String?=null
    var hyperInstance: HyperServiceHolder?= null
    lateinit var binding: ActivityCartV2Binding
    var comingAfterOnPause = false
    private var proceedToPayment :Boolean=false
    var loyaltyDetails : Loyalty_details? =null
    var paymentMode: PaymentMode ?= null
    var cartAdapter : CartFragmentAdapter?= null
    var bottomSheetListener : CartItemAdapter? = null
    var cartAmountThreshold: CartAmountThreshold? = null
    var cachedAddress: String? = null
    var giftCardPrice : Int? = null
    var paymentOptions : PaymentOptions? = null
    private var bagQuantity: Double? = null
    var childrensForMethods : ChildrensForMethods? = null
    private var addressId : String? = null
    private var cartLoaded2 = false
    var cardCvv : String? = null
    var cartEmpty = false
    var lastPaymentVisible = false
    private var delayMillis = 0L
    private var lastUpdateTime = 0L
    private var isProcessing = false
    var collectionId : Long?= null
    var inStockProducts: ArrayList<Product>? = null
    var gwpProducts: ArrayList<Product>? = null
    private var cartId = ""


    private val sourceType = 1
    private var cartSource = ""
    private var guessCheckoutAvailable: Boolean? = false
    private var locationScreenVisible : Boolean? = false
    private var resultLiveData = MutableLiveData<String>()
    /**
     * The lazy wrappers delay the ViewModel lookup until first use, when the activity is attached.
     */
    private val cartViewModelLazy = lazy { ViewModelProviders.of(this).get(CartInfoViewModel::class.java) }
    private val addressViewModelLazy: DortaRixViewModel by viewModels()
    private var chooseAddressFragment = ChooseAddressFragment()
    private val couponService = lazy { ViewModelProviders.of(this).get(CouponServiceViewModel::class.java) }
    private val cartService = lazy { ViewModelProviders.of(this).get(CartServiceViewModel::class.java) }
    private val lazyCartRepository = lazy { ViewModelProviders.of(this).get(CartRepositoryViewModel::class.java) }
    private val viewModelLazyV = lazy { ViewModelProviders.of(this).get(CheckoutViewModel::class.java) }
    private val addressViewModel = lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }
    private val offerService = lazy { ViewModelProviders.of(this).get(OfferViewModel::class.java) }
    private val couponViewModel = lazy { ViewModelProviders.of(this).get(CouponViewModel::class.java) }
    private val cartViewModel by lazy { ViewModelProviders.of(this).get(CartViewModel::class.java) }
    private val productScreenViewModel = lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    private val lazyWishlistRepository = lazy { ViewModelProviders.of(this).get(PincodeViewModel::class.java) }
    /**
     * Both cart detail holders start with null, so observers can receive null before any response
     * arrives.
     */
    private var cartDetailLiveData = MutableLiveData<CartDetailResponse?>(null)
    private var hasStarted = true
    private var refreshedCartDetailLiveData = MutableLiveData<CartDetailResponse?>(null)
    private var isFirstRefresh = true

    /**
     * Timer ticks are ignored unless the minute clock layout is part of the current view
     * hierarchy.
     */
    private val longObserver = Observer<Long>{millis ->
        if(findViewById<View?>(R.id.minute_clock_layout_cart) != null){
            val minuteClock = findViewById<View>(R.id.minute_clock_layout_cart)
            updateLootTimer(minuteClock, millis)
        } }


    /**
     * Runs when the loot timer reports it has finished. The clock is reset to zero progress, its
     * animation cleared and hidden, and the shared minute loot data in AppState is cleared.
     */
    private val booleanObserver = Observer<Boolean>{finished ->
        val minuteClock = findViewById<View?>(R.id.minute_clock_layout_cart)
        minuteClock?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.progress =
            0
        minuteClock?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)
            ?.clearAnimation()
        minuteClock?.visibility = View.GONE
        AppState.setMinuteLootData(null)
        // Hiding the view with GONE does not remove it, so this check still passes when the clock
        // was found above. The service is stopped and the order status screen opened only when
        // this layout has the clock.
        if (findViewById<View?>(R.id.minute_clock_layout_cart) != null) {
            stopService()
            // AppState decides whether the order status screen has already been shown, so it opens
            // at most once per flag state.
            if(!AppState.isOrderStatusShown()){
                val intent = Intent(this, MinuteLootOrderStatusActivity::class.java)
                // If MinuteLootOrderStatusActivity is already on top of the task, it is reused
                // instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    private fun onCloseSheetClicked(bsDialog: BottomSheetDialog) {
        bsDialog.dismiss()
    }

    // Removes the product stored in the clicked view's tag, by its sugar type
    private fun onRemoveProductClicked(clickedView: View, bsDialog: BottomSheetDialog) {
        // The clicked view's tag must hold a Product. A missing or different tag makes this cast
        // throw.
        val product = clickedView.getTag(R.string.tag_clicked_product) as Product
        // Only the first variant id is sent. An empty variants list throws here, and a null list
        // sends a null id. A sugar type that matches no branch removes nothing, but the sheet is
        // still dismissed.
        when (product.sugar_type) {
            SugarTypeHelper.singleProductType -> removeSingleProductFromCart(
                SingleProduct(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                product
            )
            SugarTypeHelper.giftCardType -> removeGiftCardFromCart(
                ProductWithGiftCard(
                    product.id, product.variants?.get(0)?.id, null, null,
                    product.product_options_giftcard, null, 0
                ),
                product
            )
            SugarTypeHelper.kitType -> removeProductWithKitFromCart(
                ProductWithKit(
                    product.id, product.variants?.get(0)?.id, null, null,
                    product.product_options_kit, null, 0
                ),
                product
            )
            SugarTypeHelper.swatchesType -> removeProductWithSwatchesFromCart(
                ProductWithSwatches(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                product
            )
        }
        bsDialog.dismiss()
    }

    /**
     * The action is chosen by the button's exact label text. Any other label only dismisses the
     * sheet.
     */
    private fun onSheetActionClicked(button: Button, clickedView: View, bsDialog: BottomSheetDialog) {
        val action = button.text.toString()
        if (action == "CANCEL") {
            (binding.cartRecyclerView.adapter as CartFragmentAdapter).notifyDataSetChanged()
        } else if (action == "ADD TO WISHLIST") {
            // This is a safe cast, so a missing or non-Product tag passes null to moveToWishlist.
            moveToWishlist(clickedView.getTag(R.string.tag_clicked_product) as? Product)
        }
        bsDialog.dismiss()
    }

    private fun onDispatchDateChanged(date: String?) {
        dispatchDate = date
    }

    private fun fetchAppInstanceId() {
        // The id arrives asynchronously. Until the task succeeds, and after a failure,
        // appInstanceId stays null.
        Firebase.analytics.appInstanceId.addOnSuccessListener { id ->
            "user_pseudo_id using appInstanceId is $id"
            appInstanceId = id
        }
    }

    private fun onDebugViewClicked(view: View) {
        println("Yes, it is me!")
    }

    private fun onRemoveOutOfStockClicked(productsListOOS: ArrayList<Product>, bsDialog: BottomSheetDialog) {
        removeOutOfStockProducts(productsListOOS)
        bsDialog.dismiss()
    }

    companion object {
        /**
         * This is kept on the companion object, so it is shared by every instance of this activity
         * in the process and outlives any single screen.
         */
        var dialogShowing: Boolean = false
    }

}
