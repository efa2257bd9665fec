/*
 * Drives the shopping-bag screen: it loads the cart through handler objects, then bindCartDetail
 * and renderInvoice render the items, gift-with-purchase products, upsells, coupon state and
 * invoice rows from the response. buildCart reads those rendered TextViews and view tags back into
 * a Cart, so every payment, coupon and tracking path sees whatever the screen currently shows.
 * Each payment start packs the chosen method into a payload bundle, and most of them go through
 * checkAddressAndStart, which checks the address's zip and phone before starting
 * OpenJusStatusHttpHandler. onCreate must assign binding and hyperInstance before
 * fetchPaymentMethods and loadCart run, and CartLiveData observers registered with observeForever
 * drive the loot timer and the cart count.
 */
package com.app.sugarcosmetics.cartscreen2

import adapter.CartViewHelper
import android.Manifest
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import app.adapter.collection.ProductAdapter
import app.adapter.collection.UpsellAdapter
import app.address.viewmodel.AddressViewModel
import app.decoration.LeadingItemDecoration
import app.decoration.RightSpacingDecoration
import app.deeplink.AnalyticsTracker
import app.dortarix.DortaRixViewModel
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import app.deeplink.WebEngageTracker
import app.product.list.OosProductAdapter
import app.state.AppState
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.CurrentLocationActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedCouponDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedInstantCouponDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment
import com.app.sugarcosmetics.homescreen.view.fragments.ProductWithSelectionDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.WishListFragment
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.webengage.sdk.android.WebEngage
import databinding.ActivityCartV2Binding
import dialog.MessageDialog
import dortarix.DortarixUtils
import helpers.SugarTypeHelper
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import listener.CartActionListener
import livedata.CartLiveData
import navigation.NavigationHelper
import orders.OrderRepository
import org.json.JSONArray
import org.json.JSONObject
import p7.ProductDataMapper
import payment.PaymentOptions.CodPaymentHelper
import pincodeviewmodel.PincodeViewModel
import repository.CartRepository
import service.CartService
import services.CouponService
import services.OfferService
import services.WishListService
import session.SessionHelper
import snackbar.ActionSnackbar
import tracking.CheckoutTracker
import tracking.DiscountTracker
import utils.FormatUtils
import v4.TagFormatter
import viewmodel.CartViewModel
import viewmodel.CheckoutViewModel
import viewmodel.CouponViewModel

/*
 * Cart screen activity: holds the cart, address, payment and minute loot timer state.
 */
class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    /**
     * Remote config value stored by onFirebaseConfigLoaded; it stays null until the remote config
     * has been delivered to this activity.
     */
    var guessCurrentAddressFlow: FirebaseRemoteConfigValue? = null
    /**
     * Last non-null invoice passed to renderInvoice. A later cart without an invoice does not
     * clear it, because renderInvoice only assigns it inside its non-null branch.
     */
    var invoice: Invoice? = null
    /**
     * Created once by setupBestsellers, only when the bestseller recycler has no adapter yet, so
     * later responses do not replace it.
     */
    var bestsellerAdapter: ProductAdapter? = null
    private var isFreeShippingShown = false
    // JSON object that maps wallet and bank keys to their icon images
    var paymentIconsJson: String? = null
    /**
     * Filled asynchronously by fetchAppInstanceId's success listener, so it can still be null when
     * createDraftOrder or placeFreeDraftOrder read it; placeFreeDraftOrder has its own fallback
     * for that case, createDraftOrder passes the null on.
     */
    var appInstanceId:String?=null
    /**
     * Assigned in onCreate before fetchPaymentMethods is called. The request's success listener
     * reads it, so reading it before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var hyperInstance: HyperServiceHolder
    /**
     * Inflated in onCreate; the observers, click handling and rendering methods all reach views
     * through it, so none of them may run before onCreate has assigned it.
     */
    lateinit var binding: ActivityCartV2Binding
    /**
     * Set by onPause when no payment is pending. onStart reads it to decide whether the screen
     * should be rebuilt through onRefresh, then clears it so a single pause triggers a single
     * refresh.
     */
    var comingAfterOnPause = false
    /**
     * One-shot gate for the place-order button. openCouponScreen, proceedToPayment() and
     * proceedToAddressOrPayment arm it, onClick disarms it before acting, and while it is true
     * onPause does not mark the screen for a refresh.
     */
    private var proceedToPayment :Boolean=false
    /**
     * Copied from the cart body in bindCartDetail and handed to buildCart, so loyalty data in a
     * built Cart is whatever the last bind delivered.
     */
    var loyaltyDetails : Loyalty_details? =null
    /**
     * Taken from the cart body in bindCartDetail. buildCart copies it into each Cart, and
     * createDraftOrder and placeFreeDraftOrder read its offerId from there.
     */
    var paymentMode: PaymentMode ?= null
    /**
     * Created by setupProducts. buildCart reads its product list, so until setupProducts runs, a
     * built Cart has null products.
     */
    var cartAdapter: CartItemContract? = null
    /**
     * Set to true when the location permission is denied in requestLocationPermission.
     */
    private var RTODone = false
    /**
     * Reset to false each time the payment-methods JSON arrives, just before hyperInstance is
     * terminated and onStart is rerun.
     */
    private var isSDKInitialized = false
    /**
     * Payment method chosen for the next payment. startPayment passes it to the draft order
     * handler and marks the order as cash on delivery when it equals "COD"; the hyper callback
     * clears it when the gateway lists no matching method.
     */
    var paymentMethodType: String? = null
    /**
     * Created by showProducts. buildCart reads its current list for gwp_products, and
     * hasNoOutOfStockItems scans it for out-of-stock gifts.
     */
    var gwpAdapter : CartItemAdapter? = null
    /**
     * Set from the cart body by setCartAmountThreshold and copied into each built Cart, where
     * isCodAllowed reads its cod limit.
     */
    var cartAmountThreshold: CartAmountThreshold? = null
    /**
     * Holds the cart body's cartMessageText, not an address; buildCart writes it back into
     * cartMessageText of every Cart it builds.
     */
    var cachedAddress: String? = null
    /**
     * Gift card price from the last bind; openCouponScreen forwards it to the coupon screen only
     * when it is not null.
     */
    private var giftCardPrice: Int? = null
    /**
     * Payment options from the last bind; isCodAllowed reads their cod flag through a built Cart.
     */
    private var paymentOptions: PaymentOptions? = null
    var bagQuantity: Double? = null
    /**
     * Currently selected payment child. The start methods read bankKey, walletKey, token,
     * packageName or vpaID from it, and showLastPayment uses it for labels; setPaymentChildren
     * replaces it and the hyper callback clears it.
     */
    private var childrensForMethods: ChildrensForMethods? = null
    private var addressId : String? = null
    /**
     * Only ever assigned true, in the UPI branch of showLastPayment, and only when the saved UPI
     * app is found among the device's UPI apps.
     */
    private var upiAppInstalled = false
    /**
     * Sent as "card[cvv]" in the card payload. org.json's put removes a key whose value is null,
     * so without a cvv the payload has no such key.
     */
    var cardCvv : String? = null
    /**
     * Filled by checkCredAppInstalled during onCreate.
     */
    var credAppInstalled = false
    /**
     * True once a last-payment row is shown or the address chooser's close action runs;
     * showLastPayment sets it false when checkout is disabled. The checkout trackers and
     * getShowPromotion report it.
     */
    var lastPaymentVisible = false
    /**
     * Out-of-stock delay from remote config, kept at 0 unless the config string is non-blank.
     */
    private var delayMillis = 0L
    /**
     * elapsedRealtime of the last accepted tap on the loyalty info view, used for the one-second
     * tap filter in onClick.
     */
    private var lastUpdateTime = 0L
    /**
     * Set to true when the payment, address-form or location-picker screens are opened, and by the
     * companion's setLoading.
     */
    var isProcessing = false
    /**
     * Refreshed from SugarPreferences on every addToCart call and sent as collection_id with each
     * update request.
     */
    var collectionId : Long?= null
    /**
     * Filled as a side effect each time hasNoOutOfStockItems is read.
     */
    var outOfStockGifts: ArrayList<Product>? = null
    /**
     * Filled as a side effect each time hasNoOutOfStockItems is read, from the cart adapter's
     * list.
     */
    var outOfStockProducts: ArrayList<Product>? = null
    private var cartId = ""


    private val sourceType = 1
    private var cartSource = ""
    /**
     * Starts as false and is overwritten from remote config; requestLocationPermission unwraps it
     * with !! once permission is granted.
     */
    var guestCheckoutAvailable: Boolean? = false
    /**
     * Null until remote config loads. Callers compare it with == false, so both null and true take
     * the location-picker branch and only an explicit false opens the address form.
     */
    private var locationScreenVisible: Boolean? = null
    /**
     * Receives the payload of "upiTxn" events from the hyper payments callback as a JSON string.
     */
    private var resultLiveData = MutableLiveData<String>()
    /**
     * Created on the first getOrderRepository call and reused afterwards.
     */
    val orderRepositoryLazy: Lazy<OrderRepository> = kotlin.lazy { OrderRepository(this) }
    /**
     * viewModels() delegate kept as a Lazy; getPaymentHelper reads its value, which creates the
     * view model on first use.
     */
    val dortaRixViewModelLazy: Lazy<DortaRixViewModel> = viewModels()
    /**
     * Replaced by a new fragment on every openAddressChooser call, so each chooser opens with
     * fresh arguments and listeners.
     */
    private var chooseAddressFragment = ChooseAddressFragment()
    /**
     * Coupon service built on first access and reused for the activity's lifetime.
     */
    val couponService: CouponService by lazy {
        FlowAssembly.createServiceV2ForCoupon(CouponService::class.java)
    }
    /**
     * Cart service created on first access with this activity as its context.
     */
    private val cartService : Lazy<CartService> = kotlin.lazy { CartService(this@CartActivityV2) }
    /**
     * Cart repository created on first access; getCartRepository returns it.
     */
    private val lazyCartRepository: Lazy<CartRepository> = kotlin.lazy { CartRepository(this@CartActivityV2) }
    /**
     * Checkout view model resolved on first access through ViewModelProviders.
     */
    private val checkoutViewModelLazy = lazy { ViewModelProviders.of(this).get(CheckoutViewModel::class.java) }
    /**
     * Address view model resolved on first access through ViewModelProviders.
     */
    private val addressViewModel = lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }
    val offerService: OfferService by lazy {
        FlowAssembly.createServiceV2(OfferService::class.java)
    }
    val couponViewModel: CouponViewModel by lazy {
        ViewModelProvider(this).get(CouponViewModel::class.java)
    }
    val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(this).get(CartViewModel::class.java)
    }
    val productScreenViewModel: ProductScreenViewModel by lazy { ViewModelProvider(this)[ProductScreenViewModel::class.java] }
    /**
     * Pincode view model resolved on first access; getPincodeViewModel returns it.
     */
    private val lazyPincodeViewModel = lazy { ViewModelProviders.of(this).get(PincodeViewModel::class.java) }
    val wishListService: WishListService by lazy { FlowAssembly.createServiceV2(WishListService::class.java) }
    private var cartDetailLiveData = MutableLiveData<CartDetailResponse?>(null)
    /**
     * Set true both by bindCartDetail and at the end of onStart.
     */
    private var hasStarted: Boolean = false
    private var refreshedCartDetailLiveData = MutableLiveData<CartDetailResponse?>(null)
    private var isFirstRefresh = true
    /**
     * Doubles as the checkout button's gate: onClick clears it before starting the cart-detail
     * request, so repeated taps are ignored until bindCartDetail, onStart or setPincodeCheckFailed
     * set it again.
     */
    var cartLoaded = false
    var cartInvoice: Invoice? = null
    /**
     * Inventory must be strictly greater than this to count as in stock; with 0, a variant with
     * inventory 1 is in stock and one with 0 is not.
     */
    var stockThreshold: Long = 0
    var isUpdated: Boolean = false
    private var isRefreshing = false
    private var lastRefreshTime: Long? = null
    private var cartViewHelper: CartViewHelper? = null
    private var couponCode: String? = null
    var credPayEnabled: Boolean = false


    /**
     * Registered with observeForever by observeLootState, so it runs even while the activity is
     * stopped. It looks up the clock view on each tick and only updates it when the layout has
     * that view.
     */
    private val longObserver = Observer<Long>{millis ->
        if(findViewById<View?>(R.id.minute_clock_layout_cart) != null){
            val minuteClock = findViewById<View>(R.id.minute_clock_layout_cart)
            updateLootTimer(minuteClock, millis)
        } }


    /**
     * Runs on every lootState emission, whatever its value. It resets and hides the clock, clears
     * the loot data in AppState and, when the clock view exists, stops the tick observer and opens
     * the order status screen once.
     */
    private val booleanObserver = Observer<Boolean>{finished ->
        val minuteClock = findViewById<View?>(R.id.minute_clock_layout_cart)
        minuteClock?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.progress =
            0
        minuteClock?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)
            ?.clearAnimation()
        minuteClock?.visibility = View.GONE
        AppState.setMinuteLootData(null)
        if (findViewById<View?>(R.id.minute_clock_layout_cart) != null) {
            CartLiveData.lootTimer().removeObserver(longObserver)
            if(!AppState.isOrderStatusShown()){
                val intent = Intent(this, MinuteLootOrderStatusActivity::class.java)
                // With SINGLE_TOP an order status screen already on top of the stack is reused
                // instead of stacked again.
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
        // The clicked view must carry a Product under this tag; the cast throws otherwise. Each
        // branch builds a request from the first variant with quantity 0, and a sugar_type
        // matching no branch removes nothing while the sheet is still dismissed.
        val product = clickedView.getTag(R.string.tag_clicked_product) as Product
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
     * Chooses the action by the button's label, which showRemoveItemSheet sets to "CANCEL" for
     * guests and "ADD TO WISHLIST" for logged-in users; any other label only dismisses. Cancel
     * redraws the cart list so the row's state is shown again.
     */
    private fun onSheetActionClicked(button: Button, clickedView: View, bsDialog: BottomSheetDialog) {
        val action = button.text.toString()
        if (action == "CANCEL") {
            (binding.recyclerView.adapter as CartItemContract).notifyDataSetChanged()
        } else if (action == "ADD TO WISHLIST") {
            (clickedView.getTag(R.string.tag_clicked_product) as? Product)?.let { moveToWishlist(it) }
        }
        bsDialog.dismiss()
    }

    private fun onPaymentIconsJsonChanged(json: String?) {
        paymentIconsJson = json
    }

    /**
     * Started on a separate thread from onCreate; the success listener stores the id, so
     * appInstanceId stays null until the analytics task completes.
     */
    private fun fetchAppInstanceId() {
        Firebase.analytics.appInstanceId.addOnSuccessListener { id ->
            "user_pseudo_id using appInstanceId is $id"
            appInstanceId = id
        }
    }

    private fun onDebugViewClicked(view: View) {
        println("Yes, it is me!")
    }

    /**
     * Sends the out-of-stock products with an empty GWP list, so only the regular products reach
     * the wishlist-and-remove handler.
     */
    private fun onRemoveOutOfStockClicked(productsListOOS: ArrayList<Product>, bsDialog: BottomSheetDialog) {
        removeOutOfStockProducts(productsListOOS, arrayListOf())
        bsDialog.dismiss()
    }

    @JvmField
    val cartCountObserver: Observer<Long> = Observer { cartCount ->
        binding.count1!!.count = cartCount
    }
    @JvmField
    val cartFlagObserver: Observer<Boolean> = Observer { success->
        if (success!!)
            loadCart()
    }

    /**
     * Decides by the tag_applied flag on the offer text, which showAppliedCoupon sets to true and
     * resetCouponView to false. With true nothing opens; with the flag never set (null) neither
     * branch runs either.
     */
    fun openCouponScreen() {
        AnalyticsTracker2.trackApplyCouponClick(this@CartActivityV2)
        val storedCouponRemoveView =
            findViewById<TextView>(R.id.textview_customer_deatil_offer)

        val isCouponRemove =
            storedCouponRemoveView.getTag(R.string.tag_applied) as? Boolean

        if (isCouponRemove == true) {
            // A coupon is already applied: nothing to open.
        } else if (isCouponRemove == false) {

            // The products, invoice and gift card price sent to the coupon screen come from this
            // snapshot of the current screen, not from the server response.
            val cart = this.buildCart()

            val data = ProductDataMapper.toProductDataList(cart?.products)

            val bundle = Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, data)

            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)

            cart?.giftCardPrice?.let {
                bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, it)
            }

            // Arms the place-order gate so the next place-order tap after returning from the
            // coupon screen is acted on.
            proceedToPayment = true

            // The result comes back to onActivityResult under applyCouponRequestCode, where an OK
            // result reloads the cart and shows a coupon dialog.
            NavigationHelper.openApplyCouponScreen(bundle, this, Constants.RequestCode.applyCouponRequestCode)
        }
    }

    /**
     * Switches the coupon section into its applied state and stores the code and an applied flag
     * as tags on the offer text; buildCart, removeCouponCode and openCouponScreen read those tags
     * later.
     */
    fun showAppliedCoupon(cart: Cart?) {

        val invoice = cart?.invoice

        binding.couponTitle.text = "Applied COUPON"

        findViewById<TextView>(R.id.textview_customer_deatil_two).text = invoice?.discount_code

        binding.appliedCouponView.visibility = View.VISIBLE
        binding.applyCouponView.visibility = View.GONE

        findViewById<TextView>(R.id.textview_customer_deatil_offer).text = "Coupon Applied!"

        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_offer_price).text = "₹${invoice?.discount_price}"

        // For offers whose discount type contains "cashback" the saving line is hidden and the
        // price text becomes "Cashback Earned" in place of the amount.
        if (cart?.payment_mode?.razorpay_offers == true) {
            if (cart.payment_mode?.data?.discount_type?.contains("cashback") == true) {
                findViewById<TextView>(R.id.tv_you_save).visibility = View.GONE
                findViewById<TextView>(R.id.tv_offer_price).text = "Cashback Earned"
            }
        }

        findViewById<ImageView>(R.id.image_view_customer_detail_offer).setImageResource(R.drawable.ic_offer_pink)

        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_coupon_code, invoice?.discount_code)
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_applied, true)
    }

    /**
     * Net banking start: the extras name the action, the receipt as orderId, the selected bank key
     * and the client token; DortarixUtils.encode wraps them, and the bundle also carries the draft
     * order parcel for the next screen. Any exception is printed and no payment starts.
     */
    fun startDortarixPayment(resbody: JustpayDraftOrderResbody?, address: AddressV2?, selectedMethodName: String?) {
        try {
            val extras = JSONObject()
            val childrensForMethods = this.childrensForMethods
            val bankKey = childrensForMethods?.bankKey

            val receipt = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            extras.put("action", getString(R.string.payLoad_nb_action))
            extras.put("orderId", receipt)
            // org.json's put drops a key whose value is null, so with no selected bank the payload
            // simply lacks "paymentMethod".
            extras.put("paymentMethod", bankKey)
            extras.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            extras.put("endUrls", endUrls)
            // The response pieces are rebuilt into the DortaRix parcel types so the next screen
            // receives them as one DRAFT_ORDER parcelable.
            var body: DortaRixBody = DortaRixBody(clientAuthToken = resbody?.dortarix?.client_auth_token)
            var dortarix: DortaRixDraftDataResBody =
                DortaRixDraftDataResBody(
                    dortarix_order_id = resbody?.dortarix_order_id,
                    payment_gateway = resbody?.payment_gateway,
                    dortarix_customer_id = resbody?.dortarix_customer_id,
                    receipt = resbody?.receipt,
                    invoice = resbody?.invoice,
                    dortarix = body
                )
            var data: DortaRixDraftOrderData = DortaRixDraftOrderData(resbody = dortarix)

            val payload = DortarixUtils.encode(extras)

            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, data)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            val cart = buildCart()
            // The address is checked here, and the payment only starts once checkAddressAndStart
            // accepts its zip and phone.
            checkAddressAndStart(address, cart, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checkout address wins over the plain saved address when both keys exist; with neither key in
     * the preferences the result is null.
     */
    fun getSavedAddress(): AddressV2? {
        val sharedPreferences: SharedPreferences? = getSharedPreferences(SugarPreferences.preferenceName, Context.MODE_PRIVATE)
        if (sharedPreferences?.contains("CheckOutAddressV2") == true) {
            return SugarPreferences.getCustomerCheckOutAddressV2(this)
        }
        else if (sharedPreferences?.contains("AddressV2") == true) {
            return SugarPreferences.getCustomerAddressV2(this)
        }
        else {
            return null
        }
    }

    /**
     * Each call installs a fresh layout manager and adapter and adds another
     * LeadingItemDecoration; bindCartDetail only calls it while the recycler has no adapter. A
     * null or empty list hides the list, its header and the bonus offer text.
     */
    fun showUpSells(upSells: ArrayList<UpSell>?) {

        if (upSells != null && upSells.isNotEmpty()) {
            binding.upsellRecyclerView.layoutManager =
                LinearLayoutManager(this@CartActivityV2, LinearLayoutManager.HORIZONTAL, false)
            val adapter = UpsellAdapter(list = upSells, context = this, listener = this)
            binding.upsellRecyclerView.adapter = adapter
            binding.upsellRecyclerView.addItemDecoration(LeadingItemDecoration())
        } else {
            binding.upsellRecyclerView.visibility = View.GONE
            binding.upsellHeaderView.visibility = View.GONE
            findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE
        }
    }

    /**
     * Same flow as net banking, but the action is the pay-later one and paymentMethod carries the
     * selected wallet key.
     */
    fun startPayLaterPayment(
        resbody: JustpayDraftOrderResbody?,
        address: AddressV2?,
        selectedMethodName: String?
    ) {
        try {
            val extras = JSONObject()
            val childrensForMethods = this.childrensForMethods
            val walletKey = childrensForMethods?.walletKey

            val receipt = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            extras.put("action", getString(R.string.payLoad_payLater_action))
            extras.put("orderId", receipt)
            extras.put("paymentMethod", walletKey)
            extras.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            extras.put("endUrls", endUrls)
            val bundle = Bundle()
            var body: DortaRixBody = DortaRixBody(clientAuthToken = resbody?.dortarix?.client_auth_token)
            var dortarix: DortaRixDraftDataResBody =
                DortaRixDraftDataResBody(
                    dortarix_order_id = resbody?.dortarix_order_id,
                    payment_gateway = resbody?.payment_gateway,
                    dortarix_customer_id = resbody?.dortarix_customer_id,
                    receipt = resbody?.receipt,
                    invoice = resbody?.invoice,
                    dortarix = body
                )
            var data: DortaRixDraftOrderData = DortaRixDraftOrderData(resbody = dortarix)

            // Encoded the same way as the net banking payload before it is put in the bundle.
            val payload = DortarixUtils.encode(extras)
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, data)
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            val cart = buildCart()
            checkAddressAndStart(address, cart, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A quantity of 0 returns at once; removal goes through the remove sheet instead. Other values
     * are passed to addToCart as text, for example 2 becomes "2" and is parsed back there.
     */
    override fun onQuantityChanged(quantity: Int, view: View, isCounterClick: Boolean) {
        println("Is This Running!")
        if (quantity == 0) return

        if (isCounterClick) {
            println("Animate!")
            val sound = MediaPlayer.create(this, R.raw.add_to_cart_sound)
            sound.setVolume(0.2f, 0.2f)
        }

        // Without a Product tag on the view nothing is sent.
        val product = view.getTag(R.string.tag_clicked_product) as Product?
        product?.let {
            addToCart(it, quantity.toString())
        }
    }

    fun checkCredAppInstalled() {
        // Read once from onCreate; a CRED app installed later is not noticed until the activity is
        // created again.
        credAppInstalled = BaseRazorpay.isCredAppInstalled(this)
    }

    /**
     * Compares the bag quantity with the cart-wide limit: a bag of 3.0 reads "3.0", becomes 3 and
     * is within a limit of 5. A missing limit returns false.
     */
    fun isQuantityWithinLimit(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        val cartLevelLimit = cartMaxQty?.overall
        // getBagQuantityText returns "0" when no bag quantity is known, so with a limit present an
        // unloaded cart counts as within it.
        val bagQuantity = getBagQuantityText()

        if (cartLevelLimit == null) {
            return false
        }

        if (bagQuantity == null) {
            return false
        }

        if (bagQuantity.trim().isEmpty()) {
            return false
        }

        return bagQuantity.toDouble().toInt() <= cartLevelLimit
    }

    /**
     * Card start: builds a card payload from the draft order, user and address and opens the
     * payment screen directly, so this path does not go through checkAddressAndStart's zip and
     * phone checks.
     */
    fun startCardPayment(
        resbody: JustpayDraftOrderResbody?,
        address: AddressV2?,
        selectedMethodName: String?
    ) {

        try {
            // Unlike the Dortarix flows, this payload is built directly with Razorpay-style card
            // fields and is passed as-is, without going through DortarixUtils.encode.
            val extras = JSONObject()
            extras.put("currency", "INR")
            // Amount is sent in paise.
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            extras.put("amount", amount.toString().trim())
            extras.put("order_id", resbody?.dortarix_order_id)
            extras.put("email", SugarPreferencesUser.getUserObject(this)?.email)
            extras.put("contact", address?.phone)
            extras.put("customer_id", resbody?.dortarix_customer_id)
            extras.put("token", childrensForMethods?.token)
            extras.put("method", "card")
            extras.put("card[cvv]", cardCvv)
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            val bundle = Bundle().apply {
                putString(Constants.Bundle.payload, extras.toString())
                putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
                putBoolean(Constants.Bundle.fromCart, true)
            }
            // The outcome returns to onActivityResult under the payment request code.
            NavigationHelper.openRazorpayPayment(this, bundle, selectedMethodName, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A logged-in user gets the GWP sheet for any non-null list, even an empty one. A guest with a
     * non-empty list gets a login prompt whose positive button opens the login screen for a
     * result.
     */
    fun showGwpProducts(list: ArrayList<Product>?) {
        if (SessionHelper.currentUser() != null) {
            if (list != null) {
                val gwpBottomSheetFragment = GwpBottomSheetFragment.newInstance(this)
                val bundle = Bundle().apply {
                    putParcelableArrayList(Constants.Bundle.GWP_Product, list)
                }
                gwpBottomSheetFragment.arguments = bundle
                gwpBottomSheetFragment.show(supportFragmentManager, GwpBottomSheetFragment::class.java.name)

                // Listeners are attached after show; the sheet adds a chosen product with quantity
                // "1" and closes itself.
                gwpBottomSheetFragment.setAddToCartListener(addToCartAndDismissListener(gwpBottomSheetFragment, this))

                gwpBottomSheetFragment.setItemClickListener(giftCardItemClickListener(gwpBottomSheetFragment))
            }
        } else {

            // A guest with no GWP products sees no prompt at all.
            if (list.isNullOrEmpty()) {
                return
            }

            val title = this.resources.getString(R.string.title_login_for_gwp)
            SugarDialogFragment.showDialog(this@CartActivityV2, title)
            SugarDialogFragment.setPositiveButtonListener(object : SugarDialogFragment.DialogButtonListener {
                override fun onClick(v: View) {
                    val data = Bundle()
                    data.putString(Constants.source_Screen_Name, "cart screen")
                    // The login result returns under requestCode, where onActivityResult refreshes
                    // the screen.
                    NavigationHelper.openLoginScreen(this@CartActivityV2, Constants.RequestCode.requestCode, data)
                    SugarDialogFragment.dismissDialog()
                }
            })
            SugarDialogFragment.setNegativeButtonListener(cancelButtonListener())
        }
    }

    // True when no item of either list is out of stock
    val hasNoOutOfStockItems: Boolean
        get() {
            outOfStockGifts =  (gwpAdapter?.currentList?.toMutableList() as ArrayList<Product>)
                .filter { it.variants!![0].inventory_quantity!!.toInt() <= 0 }
                .map { item -> item } as ArrayList<Product>
            outOfStockProducts = (cartAdapter?.getProductList()?.toMutableList() as ArrayList<Product>)
                .filter {  it.variants!![0].inventory_quantity!!.toInt() <= 0
                        && it.variants!![0].dispatch_date.isNullOrEmpty()
                        && it.is_gwp==0 }
                .map { item -> item } as ArrayList<Product>
            return (outOfStockProducts!!.isEmpty() && outOfStockGifts!!.isEmpty())
        }


    /**
     * UPI app start: the payload asks the SDK to pay through the installed app named by the
     * selected child's package name, with the receipt as order id.
     */
    fun startUpiAppPayment(
        resbody: JustpayDraftOrderResbody?,
        addressV2: AddressV2?,
        selectedMethodName: String?
    ) {

        try {
            val payloadJson = JSONObject()
            val paymentOrderID = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            payloadJson.put("action", getString(R.string.payLoad_upi_action))
            payloadJson.put("orderId", paymentOrderID)
            // true marks that a UPI app on the device handles this payment, unlike the collect
            // flow, which sends false.
            payloadJson.put("upiSdkPresent", true)
            payloadJson.put("payWithApp", childrensForMethods?.packageName)
            payloadJson.put("displayNote", "Example Store")
            payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            payloadJson.put("endUrls", endUrls)
            val bundle = Bundle()

            bundle.putParcelable(
                Constants.Bundle.DRAFT_ORDER, DortaRixDraftOrderData(
                    DortaRixDraftDataResBody(
                        resbody?.dortarix_order_id,
                        resbody?.payment_gateway,
                        resbody?.dortarix_customer_id, resbody?.receipt,
                        resbody?.invoice,
                        DortaRixBody(resbody?.dortarix?.client_auth_token)
                    )
                )
            )

            bundle.putString(
                Constants.Bundle.payload,
                DortarixUtils.encode(payloadJson).toString()
            )
            // Same value as resbody?.dortarix_customer_id; null when there is no response body.
            bundle.putString(
                Constants.Bundle.customer_Id,
                if (resbody != null) resbody.dortarix_customer_id else null
            )

            bundle.putBoolean(Constants.Bundle.fromCart, true)

            // Goes through the same zip and phone checks as the other encoded payment starts.
            checkAddressAndStart(addressV2, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks zip first, then phone, and shows the matching message for the first one that is
     * blank; only a valid pair starts CheckPincodeHttpHandler with the cart.
     */
    fun checkAddressAndStartPayment(cart: Cart, addressV2: AddressV2) {
        AnalyticsTracker2.track(this@CartActivityV2)
        if (addressV2.zip == null  || addressV2.zip.toString().trim().isEmpty()) {
            MessageDialog(this@CartActivityV2).show(resources.getString(R.string.title_valid_address_for_zip))
        } else if (addressV2.phone == null || addressV2.phone.toString().trim().isEmpty()
        ) {
            MessageDialog(this@CartActivityV2).show(resources.getString(R.string.title_valid_address_for_mobile_no))
        } else {
            // toLong throws NumberFormatException for a zip with non-digit characters.
            addressV2.zip?.toLong()?.let {
                CheckPincodeHttpHandler(
                    this@CartActivityV2,
                    it,
                    addressV2,
                    cart
                ).start()
            } ?: run {
                MessageDialog(this@CartActivityV2).show(resources.getString(R.string.title_select_address))
            };
        }
    }

    /**
     * True only when fine location has already been granted; coarse location alone does not count.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * UPI collect start: sends the customer's VPA with upiSdkPresent false. Unlike the other start
     * methods it has no try block, so an exception from building the payload reaches the caller.
     */
    fun startUpiCollectPayment(resbody: JustpayDraftOrderResbody?, addressV2: AddressV2?) {
        val payloadJson = JSONObject()
        val endUrls = JSONArray()
        endUrls.put("https:\\/\\/in\\.shop\\.example\\/payments")
        // The same "upiTxn" action is what the hyper callback watches for before posting the
        // result to resultLiveData.
        payloadJson.put("action", DortarixUtils.PaymentIntents.upiTxn)
        payloadJson.put("orderId", resbody?.receipt)
        payloadJson.put("upiSdkPresent", false)
        payloadJson.put("custVpa", childrensForMethods?.vpaID)
        payloadJson.put("displayNote", "Example Store")
        payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
        payloadJson.put("endUrls", endUrls)

        val bundle = Bundle()
        bundle.putParcelable(
            Constants.Bundle.DRAFT_ORDER, DortaRixDraftOrderData(
                DortaRixDraftDataResBody(
                    resbody?.dortarix_order_id,
                    resbody?.payment_gateway,
                    resbody?.dortarix_customer_id, resbody?.receipt,
                    resbody?.invoice,
                    DortaRixBody(resbody?.dortarix?.client_auth_token)
                )
            )
        )

        bundle.putString(
            Constants.Bundle.payload,
            DortarixUtils.encode(payloadJson).toString()
        )
        bundle.putString(
            Constants.Bundle.customer_Id,
            if (resbody != null) resbody.dortarix_customer_id else null
        )

        bundle.putBoolean(Constants.Bundle.fromCart, true)

        checkAddressAndStart(addressV2, buildCart(), bundle)
    }

    /**
     * Snapshots the screen: products from both adapters, invoice values from the rendered
     * TextViews and the coupon code from a view tag. Texts are copied as displayed, so after
     * renderInvoice they include the ₹ prefix, and shipping may read "Free"; an empty text becomes
     * "0.0".
     */
    fun buildCart(): Cart {
        val cart = Cart()
        cart.products =
            cartAdapter?.getProductList()?.toMutableList() as ArrayList<Product>?
        cart.gwp_products = gwpAdapter?.currentList?.toMutableList() as ArrayList<Product>?

        val invoice = Invoice()

        if (findViewById<TextView>(R.id.value_text_view_sub_total).text.toString().length > 0) {
            invoice.subtotal =
                findViewById<TextView>(R.id.value_text_view_sub_total).text.toString()
        } else {
            invoice.subtotal = "0.0"
        }
        if (findViewById<TextView>(R.id.value_text_view_tax).text.toString().length > 0) {
            invoice.taxes = findViewById<TextView>(R.id.value_text_view_tax).text.toString()
        } else {
            invoice.taxes = "0.0"
        }
        if (findViewById<TextView>(R.id.value_text_view_discount).text.toString().length > 0) {
            invoice.discount_price =
                findViewById<TextView>(R.id.value_text_view_discount).text.toString()
        } else {
            invoice.discount_price = "0.0"
        }
        // Unlike the other rows, an empty shipping text is kept as an empty string.
        invoice.shipping =
            findViewById<TextView>(R.id.value_text_view_shipping).text.toString()

        if (findViewById<TextView>(R.id.value_text_view_Total).text.toString().length > 0) {
            invoice.total = findViewById<TextView>(R.id.value_text_view_Total).text.toString()
        } else {
            invoice.total = "0.0"
        }
        // Null once resetCouponView has cleared the tag, so a Cart built with no applied coupon
        // carries no discount code.
        invoice.discount_code =
            findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        cart.cartAmountThreshold = cartAmountThreshold
        cart.cartMessageText = cachedAddress
        cart.invoice = invoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode = paymentMode
        cart.loyalty_details = this.loyaltyDetails
        cart.bag_quantity = this.bagQuantity
        return cart
    } //buildCart end

    /**
     * Null variants or null inventory count as not in stock; otherwise inventory "5" with a
     * threshold of 0 counts as in stock.
     */
    fun hasStockAboveThreshold(variants: Variants?): Boolean {
        return variants != null && variants.inventory_quantity != null && variants.inventory_quantity!!.toInt() > stockThreshold
    }

    /**
     * Wallet start: same encoded flow as net banking, with the wallet action and the selected
     * wallet key as paymentMethod.
     */
    fun startWalletPayment(
        resbody: JustpayDraftOrderResbody?,
        addressV2: AddressV2?,
        selectedMethodName: String?
    ) {
        try {
            val payloadJson = JSONObject()
            val walletKey = childrensForMethods?.walletKey
            val paymentOrderID = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            payloadJson.put("action", getString(R.string.payLoad_wallet_action))
            payloadJson.put("orderId", paymentOrderID)
            payloadJson.put("paymentMethod", walletKey)
            payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            payloadJson.put("endUrls", endUrls)
            val bundle = Bundle()
            bundle.putParcelable(
                Constants.Bundle.DRAFT_ORDER, DortaRixDraftOrderData(
                    DortaRixDraftDataResBody(
                        resbody?.dortarix_order_id,
                        resbody?.payment_gateway,
                        resbody?.dortarix_customer_id, resbody?.receipt,
                        resbody?.invoice,
                        DortaRixBody(resbody?.dortarix?.client_auth_token)
                    )
                )
            )

            bundle.putString(
                Constants.Bundle.payload,
                DortarixUtils.encode(payloadJson).toString()
            )

            bundle.putString(
                Constants.Bundle.customer_Id,
                if (resbody != null) resbody.dortarix_customer_id else null
            )

            bundle.putBoolean(Constants.Bundle.fromCart, true)

            // Payment begins only after checkAddressAndStart accepts the address.
            checkAddressAndStart(addressV2, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the remove sheet from the shared bottomsheet_cartproducts layout, hiding its title,
     * divider and product list. The clicked view must carry its Product under tag_clicked_product.
     */
    fun showRemoveItemSheet(view: View) {
        binding.root.clearFocus()

        val product: Product = view.getTag(R.string.tag_clicked_product) as Product

        val productId = product.product_id;
        val productName = product.title;

        val variant = product.variants?.get(0)
        val variantTitle = variant?.title
        val productImage = variant?.image

        SessionHelper.observe(this) { }

        val bottomSheetDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottomsheet_cartproducts)
        // The save-for-later button is reused: its label and action depend on whether a user is
        // logged in.
        val btnSavedForLater: Button? = bottomSheetDialog.findViewById<Button>(R.id.bs_cart_saveforlater);
        val btnRemove: Button? = bottomSheetDialog.findViewById<Button>(R.id.bs_cart_remove);

        val saveForLaterTitle: TextView? = bottomSheetDialog.findViewById<TextView>(R.id.bs_cart_title);
        val saveForLaterMsg: TextView? = bottomSheetDialog.findViewById<TextView>(R.id.bs_cart_msg);
        val saveForLaterImg: ImageView? = bottomSheetDialog.findViewById<ImageView>(R.id.bs_cart_img);

        val productRecycler: RecyclerView? = bottomSheetDialog.findViewById<RecyclerView>(R.id.bs_cart_productRecycler);
        val btnClose: ImageView? = bottomSheetDialog.findViewById<ImageView>(R.id.cart_close);

        val bsCartDivider: View? = bottomSheetDialog.findViewById<View>(R.id.bs_cart_divider);

        bsCartDivider?.setVisibility(View.GONE)
        saveForLaterTitle?.setVisibility(View.GONE);
        saveForLaterMsg?.setText(resources.getString(R.string.title_remove_item))
        saveForLaterImg?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bag_wishlist));

        btnClose?.setOnClickListener { bottomSheetDialog.dismiss() }

        btnRemove?.setOnClickListener { onRemoveProductClicked(view, bottomSheetDialog) }

        if (SessionHelper.currentUser() == null) {
            btnSavedForLater?.setText("CANCEL");
        } else {
            btnSavedForLater?.setText("ADD TO WISHLIST");
        }

        // Guests only dismiss; for logged-in users the product moves to the wishlist and this
        // listener does not dismiss the sheet.
        btnSavedForLater?.setOnClickListener {
            if (SessionHelper.currentUser() == null) {
                bottomSheetDialog.dismiss();
            } else {
                val product: Product = view.getTag(R.string.tag_clicked_product) as Product

                moveToWishlist(product)
            }
        };

        productRecycler?.setVisibility(View.GONE);

        // Removes the product straight away instead of asking with the bottom sheet
        if (AppState.isDirectRemoveEnabled() == true) {
            // The sheet was built above but is not shown on this path; each sugar type sends its
            // own removal request with quantity 0, and an unknown type removes nothing.
            val product = view.getTag(R.string.tag_clicked_product) as Product
            val sugarType = product.sugar_type
            if (sugarType != null && sugarType == SugarTypeHelper.singleProductType) {
                removeSingleProductFromCart(
                    SingleProduct(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                    product
                )
            } else if (sugarType != null && sugarType == SugarTypeHelper.giftCardType) {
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
            } else if (sugarType != null && sugarType == SugarTypeHelper.kitType) {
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
            } else if (sugarType != null && sugarType == SugarTypeHelper.swatchesType) {
                removeProductWithSwatchesFromCart(
                    ProductWithSwatches(product.id, product.variants?.get(0)?.id, null, null, null, 0),
                    product
                )
            }
        } else {
            // Only reached when direct removal is off; the sheet's buttons then decide what
            // happens.
            bottomSheetDialog.show()
        }
    }

    /**
     * Returns false when any product's quantity exceeds per_item: with per_item 3, a product with
     * quantity 4 fails. No per-item limit, or no products, returns true; each quantity must be an
     * Int for the cast to succeed.
     */
    fun isWithinMaxQty(
        cartMaxQty: CartMaxQty?,
        cart: Cart?
    ): Boolean {
        var exceedingProduct : Product? = null;
        if (cartMaxQty?.per_item != null) {
            val maxPerItem = cartMaxQty.per_item
            if (maxPerItem != null) {
                exceedingProduct = getCartProducts(cart)?.firstOrNull { product -> (product.quantity as Int) > maxPerItem }
            }
        }

        return exceedingProduct == null;
    }

    /**
     * Swipe-to-refresh is switched off before the request starts; nothing in this method switches
     * it back on.
     */
    fun loadCart() {
        binding.swipeRefreshLayout.setEnabled(false)
        val sugarHttpHandler = LoadCartHttpHandler(this)
        sugarHttpHandler.start()
    }

    /**
     * The response is kept only on success. An error is just printed, and any earlier
     * dortarixResponse stays in place.
     */
    fun fetchPaymentMethods(){
        // A new Volley queue is created per call. On success the JSON is kept for the payment
        // icons and the gateway session is torn down before onStart runs again; on error only a
        // line is printed.
        val queue = Volley.newRequestQueue(this)
        val url = "https://media.shop.example/payment-gateway/payment_methods.json"
        val stringRequest = StringRequest(Request.Method.GET, url,
            {
                println("Response $it")
                paymentIconsJson = it;
                isSDKInitialized = false;
                // terminate is only called when the holder reports an active session, so a first
                // run with nothing started skips it.
                hyperInstance.run {
                    // Services are terminated before the setup starts again.
                    if (isInitiated()) {
                        terminate()
                    }
                }
                // Calling the lifecycle method directly reruns the whole onStart body: the screen
                // event, the refresh checks (which may restart the activity through onRefresh) and
                // showSavedAddress.
                onStart()
            },

            {
                println("Error $it")
            })
        queue.add(stringRequest)
    }

    fun refresh() {
        loadCart()
    }

    /**
     * Handles two gateway actions: "getPaymentMethods", which checks that the selected bank or
     * wallet is still offered, and "upiTxn", whose payload is posted to resultLiveData. Other
     * events are ignored, and the view hooks return null or do nothing.
     */
    fun createHyperPaymentsCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            override fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?) {
                println("CartFragment DortaRix Data: $event")
                if (event != null && event.has("payload") && event.getJSONObject("payload").has("action")
                    && event.getJSONObject("payload").get("action").equals("getPaymentMethods")
                ) {
                    // The whole event is parsed with Moshi into JusPaymentMethodData to reach
                    // payload.paymentMethods.
                    val moshi = Moshi.Builder()
                        .add(KotlinJsonAdapterFactory()).build()
                    val jsonAdapter = moshi.adapter(
                        JusPaymentMethodData::class.java
                    )
                    val methodData = jsonAdapter.fromJson(event.toString())
                    println("Method: $paymentMethodType ChildrensForMethods: ${getChildrensForMethods()}")
                    // VPA and UPI selections are never checked against the list, since they carry
                    // no bank or wallet key to match.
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
                        // When nothing matches, the selection and the last-payment row are reset
                        // so the user must choose a method again.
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
                    resultLiveData.setValue(event.getJSONObject("payload").toString())
                }
            }

            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                return null
            }

            override fun getMerchantView(group: ViewGroup?, type: MerchantViewType?): View? {
                return null
            }

            override fun onStartWaitingDialogCreated(view: View?) {}
        }
    }

    /**
     * Builds the wishlist request for the product's sugar type from its first variant and cart
     * quantity; gift card and kit requests need Long ids, and an unknown type sends nothing.
     */
    fun moveToWishlist(product: Product) {
        val customerId = SessionHelper.getCustomerId()
        val sugarType = product.sugar_type
        if (sugarType != null && sugarType == SugarTypeHelper.singleProductType) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListSingleProductCartParam(quantity = quantity, customer_id = customerId)
            moveToWishListSingleProduct(WishListSingleProduct(product.id, variant?.id, param), product, variant)
        } else if (sugarType != null && sugarType == SugarTypeHelper.swatchesType) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithSwatchesCartParam(quantity = quantity, customer_id = customerId)
            moveToWishListProductWithSwatches(WishListProductWithSwatches(product.id, variant?.id, param), product, variant)
        } else if (sugarType != null && sugarType == SugarTypeHelper.giftCardType) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithGiftCardCartParam(
                quantity = quantity,
                product_options = product.product_options_giftcard,
                customer_id = customerId
            )
            moveToWishListProductWithGiftCard(
                WishListGiftCard(product.id?.toLong(), variant?.id?.toLong(), param),
                product,
                variant
            )
        } else if (sugarType != null && sugarType == SugarTypeHelper.kitType) {
            val variant = product.variants?.get(0)
            val quantity = product.quantity
            val param = WishListProductWithKitCartParam(quantity = quantity, customer_id = customerId)
            moveToWishListProductWithKit(
                WishListProductWithKit(product.id?.toLong(), variant?.id?.toLong(), param),
                product
            )
        }
    }


    /**
     * Used by onStart when the stored verify-OTP response names the platform onStart checks for.
     */
    fun getCartDetailForOnStart() {
        val sugarHttpHandler = loadCartDetailOnStartHandler(
            activity = this@CartActivityV2
        )
        sugarHttpHandler.start()
    }

    /**
     * Builds a whole Cart just to read bagQuantity, so the result is for example "2.0", or "0"
     * when no quantity is known.
     */
    fun getBagQuantityText(): String {
        val cart = buildCart()
        if (cart.bag_quantity != null) {
            return cart.bag_quantity.toString()
        }
        return "0"
    }

    /**
     * Applies one cart response to the screen: header, upsells, item lists, invoice, coupon and
     * GWP state, empty-cart view, the fields buildCart copies, savings, free-shipping banner and
     * tracking. It also sets cartLoaded, which re-enables the checkout button.
     */
    fun bindCartDetail(response: CartDetailResponse?) {

        // A new LayoutTransition animates the visibility changes made below inside cartContent.
        binding.cartContent.layoutTransition = LayoutTransition()
        val body = response?.resbody
        body?.offers?.text
        // The header shows the integer bag count and the raw invoice total, for example 2.0 and
        // "598.00" give "2 Item(s) valued at ₹598.00".
        val itemCount = body?.bag_quantity?.toInt()

        if (itemCount != null) {
            binding.headerText.text =
                "${response?.resbody?.bag_quantity?.toInt()} Item(s) valued at ₹${response?.resbody?.invoice?.total}"
        } else {
            binding.headerText.text = "0 Item(s) valued at ₹0.00"
        }

        hasStarted = true
        cartLoaded = true

        // With no upsell list, both the list and its header are hidden. Otherwise the adapter's items are replaced
        // in place; the first list sets the adapter up.
        if (response?.resbody?.offers?.upsell == null) {
            binding.upsellRecyclerView.visibility = View.GONE
            binding.upsellHeaderView.visibility = View.GONE
        } else {
            response.resbody?.offers?.upsell?.let {
                // On the first response with upsells there is no adapter yet, so showUpSells
                // creates one and the clear/addAll calls are skipped; later responses replace the
                // items in place.
                val adapter = binding.upsellRecyclerView.adapter as UpsellAdapter?
                if (adapter == null) showUpSells(it)
                adapter?.getItems()?.clear()
                adapter?.getItems()?.addAll(it)
                adapter?.notifyDataSetChanged()

                binding.upsellRecyclerView.visibility = View.VISIBLE
                binding.upsellHeaderView.visibility = View.VISIBLE
            } ?: run {
                binding.upsellRecyclerView.visibility = View.GONE
                binding.upsellHeaderView.visibility = View.GONE
            }
        }



        // The cart list gets the ordered products, while the GWP list only gets products derived
        // from the cart when the server sent no gwp_products.
        cartAdapter?.setItems(getCartProducts(body))
        gwpAdapter?.submitList(getGwpProducts(body))
        renderInvoice(body)
        // Derived GWP products switch the coupon row to its applied state with the first gift's
        // price.
        if (!getGwpProducts(body).isNullOrEmpty()) {
            showCouponApplied(getGwpProducts(body))
        }
        paymentMode = body?.payment_mode

        println(
            "Cart value 2: ${response?.resbody?.payment_mode?.razorpay_offers}${
                response?.resbody?.payment_mode?.data
            }"
        )

        // Runs on every bind, so a logged-in user with a non-null server GWP list sees the GWP
        // sheet after each cart load.
        showGwpProducts(body?.gwp_products)
        // Show the empty-cart view when there is no cart or it is empty
        if (response?.resbody != null) {
            // An empty cart is recognised only by the response message containing "Cart is empty";
            // a null body is treated the same way.
            if (response.message?.contains("Cart is empty") == true) {
                AppState.setCartFlag(false)
                binding.emptyCartView.visibility = View.VISIBLE
            } else {
                binding.emptyCartView.visibility = View.GONE
            }
        } else {
            AppState.setCartFlag(false)
            binding.emptyCartView.visibility = View.VISIBLE
        }
        // These fields are what buildCart copies into each snapshot, so later payment and coupon
        // paths use the values from this response.
        bagQuantity = body?.bag_quantity
        setCartAmountThreshold(body)
        cachedAddress = body?.cartMessageText
        setGiftCardPrice(body?.giftCardPrice)
        setPaymentOptions(body?.paymentOption)
        // With the AppState flag set, both the wishlist holder and the checkout button are hidden
        // for this bind.
        if (AppState.isFlagSet == true) {
            findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                View.GONE
            findViewById<CardView>(R.id.button_checkout).visibility = View.GONE
        } else {
            showWishListFragment()
            findViewById<CardView>(R.id.button_checkout).visibility = View.VISIBLE
        }
        loyaltyDetails = body?.loyalty_details
        showSavingsMessage(body)
        val freeShipping = response?.resbody?.invoice?.isFreeShipping
        val amountForFreeShipping = response?.resbody?.invoice?.amountForFreeShipping
        println("FreeShipping: $freeShipping" + " && " + amountForFreeShipping)



        // When the free-shipping amount is not yet reached, the amount is rounded up to whole
        // rupees: 120.4 shows ₹121. Exactly 0 would round to 0, so that case reads ₹1.
        if (response?.resbody?.invoice?.isFreeShipping == false && response.resbody?.invoice?.amountForFreeShipping != null) {
            binding.freeShippingText.visibility = View.VISIBLE

            response.resbody?.invoice?.amountForFreeShipping?.toDouble()
                ?.let {
                    binding.freeShippingText.text = "Add item(s) worth ₹${
                        Math.ceil(
                            response.resbody?.invoice?.amountForFreeShipping?.toDouble()!!
                        ).roundToInt()
                    } for FREE shipping"
                    if (Math.ceil(
                            response.resbody?.invoice?.amountForFreeShipping?.toDouble()!!
                        ).roundToInt() == 0
                    ) {
                        binding.freeShippingText.text = "Add item(s) worth ₹1 for FREE shipping"
                    }
                }
            AppState.setCartFlag(false)
        } else {
            // Only the reached case goes on to the one-time free-shipping banner.
            showFreeShippingBanner(response)
            binding.freeShippingText.visibility = View.GONE
        }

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
        // Each bind also asks for the user's last payment, which can fill the last-payment row.
        updateLastPayment(body)
    }

    /**
     * This and the next three wishlist methods only wrap their request in the matching handler and
     * start it; moveToWishlist picks one of them by sugar_type.
     */
    fun moveToWishListProductWithSwatches(
        product: WishListProductWithSwatches,
        cartProduct: Product,
        variants: Variants?
    ) {
        val sugarHttpHandler = moveToWishListWithSwatchesHandler(
            activity = this@CartActivityV2,
            product = product,
            cartProduct = cartProduct,
            variant = variants
        )
        sugarHttpHandler.start()
    }

    fun moveToWishListSingleProduct(
        product: WishListSingleProduct,
        cartProduct: Product,
        variants: Variants?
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
        variants: Variants?
    ) {
        val sugarHttpHandler = moveToWishListWithGiftCardHandler(
            this,
            product,
            cartProduct,
            variants
        )
        sugarHttpHandler.start()
    }


    /**
     * Only the request object reaches the handler; cartProduct is not passed on.
     */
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
     * Accepts the cart response body; bindCartDetail passes it so the threshold reaches buildCart.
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
     * Visibility depends only on null, so an empty list still shows productsSection.
     */
    fun updateProductsVisibility(products: ArrayList<Product>?) {
        if (products != null) {
            binding.productsSection.visibility = View.VISIBLE
        } else {
            binding.productsSection.visibility = View.GONE
        }
    }

    /**
     * Switches the coupon row to its applied state for a non-empty GWP list, showing the first
     * gift's first variant price with two decimals in the default locale, for example 0.0 as
     * "₹0.00".
     */
    fun showCouponApplied(products: ArrayList<Product>?) {
        products?.let { list ->
            if (list.isNotEmpty()) {
                findViewById<View>(R.id.content_apply_coupon).visibility = View.VISIBLE
                findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
                findViewById<TextView>(R.id.textview_customer_deatil_offer).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.textview_customer_deatil_offer).text =
                    "Coupon Applied!"
                val price = String.format("%.2f", list[0].variants?.get(0)?.price)
                findViewById<TextView>(R.id.tv_offer_price).text = "₹$price"

            }
        }
    }

    /**
     * Updates the rendering of the invoice of the given cart
     */
    fun renderInvoice(cart: Cart?){
        val invoice: Invoice? = cart?.invoice

        if(invoice==null){
            if(findViewById<View>(R.id.content_view_all_offers).visibility==View.VISIBLE) findViewById<View>(R.id.content_view_all_offers).visibility =
                View.GONE
        }else{
            if(invoice.discount_code!=null){
                if(invoice.discount_code.toString().trim().length != 0)
                    // Safe to unwrap here, because a non-null invoice could only come from a
                    // non-null cart.
                    showAppliedCoupon(cart!!)
                else{ resetCouponView(invoice.discount_price)                        }
            }else{ resetCouponView(invoice.discount_price)                    }
        }
        if(invoice!=null){
            this.invoice = invoice
            binding.invoiceLayout.visibility = View.VISIBLE
            if(invoice.subtotal!=null){
                if(((invoice.subtotal).toString()).trim().isNotEmpty()){
                    findViewById<TextView>(R.id.value_text_view_sub_total).text = "\u20B9"+(invoice.subtotal).toString()
                }else{
                    findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
                }

            }else{
                findViewById<TextView>(R.id.value_text_view_sub_total).text = ""

            }

            // For a null taxes value toString gives "null", which is not blank, so it is the inner
            // null check that clears the row.
            if(invoice.taxes.toString().trim().isNotEmpty()){
                if(invoice.taxes != null) {
                    findViewById<TextView>(R.id.value_text_view_tax).text = "\u20B9" + (invoice.taxes)
                        .toString()
                }else {
                    findViewById<TextView>(R.id.value_text_view_tax).text = ""
                }
            }else{
                findViewById<TextView>(R.id.value_text_view_tax).text = ""
            }

            if(((invoice.discount_price).toString()).trim().isNotEmpty()){
                if(invoice.discount_price != null) {
                    // The dash view hides when the discount truncates to 0, so "0.75" hides it
                    // while "1.20" shows it.
                    if(invoice.discount_price?.toDouble()?.toInt() == 0){
                        findViewById<TextView>(R.id.value_dash_view_discount).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.value_dash_view_discount).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.value_text_view_discount).text = "\u20B9" + (invoice.discount_price)
                        .toString()
                }else{
                    findViewById<TextView>(R.id.value_text_view_discount).text = ""
                }
            }else{
                findViewById<TextView>(R.id.value_text_view_discount).text = ""
            }


            if(((invoice.loyalty_discount).toString()).trim().isNotEmpty()){
                if(invoice.loyalty_discount != null) {
                    // Same rule for the loyalty discount; a null value hides the loyalty layout as
                    // well.
                    if(invoice.loyalty_discount?.toDouble()?.toInt() == 0){
                        findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.value_text_view_loyalty_discount).text = "\u20B9" + (invoice.loyalty_discount)
                        .toString()
                    findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.VISIBLE
                }else{
                    findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.GONE
                    findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                        View.GONE
                }
            }else{
                findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.GONE
                findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility = View.GONE
            }

            if(invoice.shipping.toString().trim().isNotEmpty()){
                if(invoice.shipping != null) {
                    // Shipping under 1 reads "Free" in the discount colour: "0.0" gives Free, "49"
                    // gives ₹49. The colour is only set in the Free case.
                    if (invoice.shipping!!.toDouble() < 1)
                    {findViewById<TextView>(R.id.value_text_view_shipping).text = "Free"
                    findViewById<TextView>(R.id.value_text_view_shipping).setTextColor(this.getColor(R.color.color_discount_color))
                }
                    else
                        findViewById<TextView>(R.id.value_text_view_shipping).text = "\u20B9" + (invoice.shipping)
                            .toString()
                }else{
                    findViewById<TextView>(R.id.value_text_view_shipping).text = ""
                }
            }else{
                findViewById<TextView>(R.id.value_text_view_shipping).text = ""
            }
            if(invoice.total.toString().trim().isNotEmpty()){
                if(invoice.total != null) {
                    findViewById<TextView>(R.id.value_text_view_Total).text = "\u20B9" + (invoice.total)
                        .toString()
                }else{
                    findViewById<TextView>(R.id.value_text_view_Total).text = ""
                }
            }else{
                findViewById<TextView>(R.id.value_text_view_Total).text = ""
            }
        }else{
            binding.invoiceLayout.visibility = View.GONE
        }
        // Called for null invoices too, so the bottom total bar follows the same visibility.
        updateInvoiceTotal(invoice)
    }

    /**
     * Validates the zip code and phone number of the address before starting the request
     */
    fun checkAddressAndStart(address:AddressV2?,cart:Cart?,bundle:Bundle?){


        AnalyticsTracker2.track(this)


                // A null address, a null zip and a blank zip all show the zip message before the
                // phone is looked at.
                if ((address == null) || ( (address?.zip == null) || ((address?.zip?:"").trim().isEmpty()))) {
                    MessageDialog(this).show(
                        resources.getString(
                            R.string.title_valid_address_for_zip
                        )
                    )
                } else {
                    if ((address.phone == null) || ((address.phone?.toString()?:"").trim().isEmpty())) {
                        MessageDialog(this).show(
                            resources.getString(
                                R.string.title_valid_address_for_mobile_no
                            )
                        )
                    } else {
                        // Reached only with a non-blank zip, so toLong either succeeds or throws;
                        // the null branch below is not taken for a numeric zip.
                        val zipCode = address.zip?.toLong()
                        if (zipCode != null) {
                            OpenJusStatusHttpHandler(this, zipCode, bundle,address,cart).start()
                        } else {
                            MessageDialog(this).show(resources.getString(R.string.title_select_address))
                        }
                    }
                }

    }

    /**
     * Saves the user and cart details inside a bundle and opens the next screen
     * @return Unit
     */
    fun proceedToPayment() {
        val bundle : Bundle = Bundle()
        val cart : Cart? = buildCart()
        bundle.putParcelable(Constants.Bundle.user, SugarPreferencesUser.getUserObject(this))
        bundle.putParcelable(Constants.Bundle.cart,cart)
        bundle.putBoolean(Constants.Bundle.proceed_To_Payment,true)
        isProcessing = true
        // An explicit false opens the next screen for a result and arms the place-order gate; null
        // or true open it without a result.
        if(locationScreenVisible == false){
            proceedToPayment = true
            NavigationHelper.openForResult(this@CartActivityV2,Constants.RequestCode.requestCode,bundle)
        }else{
            NavigationHelper.open(this, bundle)
        }

    }

    /**
     * Shows the saving banner on a transparent background. With a loyalty discount above 0 the
     * total saving is the sum, truncated: 120.5 + 30.0 shows ₹150. With only a coupon discount it
     * shows that one, and with neither the banner is hidden.
     */
    fun showSavingsMessage(cart: Cart?) {
        findViewById<LinearLayout>(R.id.piggybank_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.piggybank_layout).setBackgroundColor(Color.parseColor("#00FFFFFF"))
        val df = DecimalFormat("#.##")
        var savedPrice:Double? = null
        var discountPrice:Double? = null
        savedPrice = cart?.invoice?.discount_price?.toDouble()
        discountPrice = cart?.invoice?.loyalty_discount?.toDouble()
        if(discountPrice!=null && discountPrice>0.0){
            findViewById<TextView>(R.id.tv_discount_price).setText("Congrats! With this purchase you have a total saving of \u20B9${if (savedPrice != null) (savedPrice + discountPrice).toInt() else null}")
            findViewById<TextView>(R.id.tv_discount_offer_text).setText("including  \u20B9${discountPrice} loyalty reward")
        }else if(savedPrice!=null && savedPrice>0.0){
            findViewById<TextView>(R.id.tv_discount_price).setText("Congrats! With this purchase you have a total saving of \u20B9${savedPrice.toInt()}")
            findViewById<TextView>(R.id.tv_discount_offer_text).visibility=View.GONE
        }else{
            findViewById<LinearLayout>(R.id.piggybank_layout).visibility=View.GONE
        }
    }

    /**
     * getter function for childreansformethods
     * @return ChildrensForMethods
     */
    fun getChildrensForMethods(): ChildrensForMethods? {
        return childrensForMethods

    }

    /**
     *Makes an API call to remove the coupon code shown in the offer view
     */
    fun removeCouponCode(){
        // The code tag comes from showAppliedCoupon; after resetCouponView it is null, and the
        // request is then sent with a null code.
        val tag : String? = findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        RemoveCouponCodeHttpHandler(this, Discount(tag,null),tag).start()
    }


    /**
     *Sends the given products to be added to the wishlist, along with the GWP products to be removed
     * @return Unit
     */
    fun removeOutOfStockProducts(products: ArrayList<Product>, gwpProducts: ArrayList<Product>){
        // Each product is sent by id, first variant id, sugar type and GWP flag; the product
        // objects and the GWP list also go to the handler.
        val outOfStockProducts : ArrayList<OutOfStockProduct> = ArrayList()
        products.forEach {
            outOfStockProducts.add(
                OutOfStockProduct(
                    product_id = it.id,
                    variant_id = it.variants?.get(0)?.id,
                    sugar_type = it.sugar_type,
                    is_gwp = it.is_gwp
                )
            )
        }
        WishListAndGwpHttpHandler(this, RemoveOOS(outOfStockProducts), products,gwpProducts).start()
    }

    /**
     * Initiates the request to remove gift wrap product
     * @return Unit
     */
    fun removeGWPProductFromCart(product: Product, removeGwpProduct: RemoveGWPProduct ){
        RemoveGwpProductHttpHandler(this, removeGwpProduct).start()
    }


    /**
     * Initiates the request to add the product to cart
     * @return Unit
     */
    fun addToCart(product: Product,quantity: String){

        // Read again on every call so each update request carries the currently stored collection.
        collectionId =  SugarPreferences.getCollectionId(this)
        // quantity is parsed with toInt, so "2" works but "2.0" throws; every request is sent with
        // id 0, and a product whose sugar_type matches no branch is not sent.
        when {
            product.sugar_type == SugarTypeHelper.singleProductType -> {
                updateSingleProductFromCart(
                    SingleProduct(
                        product_id = product.id,
                        variant_id = product.variants?.get(0)?.id,
                        quantity = quantity.toInt(),
                        british_time = null,
                        collection_id = collectionId,
                        id = 0
                    ),product)
            }
            product.sugar_type == SugarTypeHelper.giftCardType -> {
                updateGiftCardFromCart(
                    ProductWithGiftCard(
                        product_id = product.id,
                        variant_id = product.variants?.get(0)?.id,
                        quantity = quantity.toInt(),
                        british_time = null,
                        options = product.product_options_giftcard,
                        collection_id = collectionId,
                        id = 0
                    ),product)
            }
            product.sugar_type == SugarTypeHelper.kitType -> {
                updateKitInCart(
                    ProductWithKit(
                        product_id = product.id,
                        variant_id = product.variants?.get(0)?.id,
                        quantity = quantity.toInt(),
                        british_time = null,
                        options = product.product_options_kit ,
                        collection_id = collectionId,
                        id = 0
                    ), product)
            }
            product.sugar_type == SugarTypeHelper.swatchesType -> {
                updateSwatchesInCart(
                    ProductWithSwatches(
                        product_id = product.id,
                        variant_id = product.variants?.get(0)?.id,
                        quantity = quantity.toInt(),
                        british_time = null,
                        collection_id = collectionId,
                        id = 0
                    ), product)
            }
        }
    }



    /**
     * Guests are sent with an empty user id, and the payment details argument is always null here;
     * the handler is started in both cases.
     */
    fun updateLastPayment(cart: Cart?){
        val user : UserObject? = SugarPreferencesUser.getUserObject(this)

        var userid = ""

        if (user!=null){
            userid = user?.id.toString()
        }else{

            userid = ""
        }

        val details: LastPaymentDetails? = null
        UpdateLastPaymentHttpHandler(this, userid, cart, details).start()
    }

    /**
     * Deletes the gift card item from cart
     */
    fun removeGiftCardFromCart(card: ProductWithGiftCard, product: Product){
        RemoveGiftCardHttpHandler(this, card, product).start()


    }

    /**
     * Updates the kit item of the cart
     */
    fun updateKitInCart(addToCart: ProductWithKit, product: Product){
        UpdateKitHttpHandler(this, addToCart).start()


    }


    /**
     * Initiates the request to get user's address
     */
    fun getCustomerAddress(customerId: String?){
        // Without a customer id no request is made.
        if(customerId!=null) CustomerAddressHttpHandler(this, customerId).start()
    }


    /**
     * Initiates the removal of the given out-of-stock products from the cart
     * @return Unit
     */
    fun removeOutOfStockItems(products: ArrayList<Product>){

        val outOfStockProducts : ArrayList<OutOfStockProduct> = ArrayList()
        products.forEach {
            outOfStockProducts.add(
                OutOfStockProduct(
                    product_id = it.id,
                    variant_id = it.variants?.get(0)?.id,
                    sugar_type = it.sugar_type,
                    is_gwp = it.is_gwp
                )
            )
        }

        RemoveOOSProductHttpHandler(this, RemoveOOS(outOfStockProducts), products).start()
    }


    /**
     * Updates the swatches in the cart
     */
    fun updateSwatchesInCart(addToCart: ProductWithSwatches, product: Product){
                        UpdateSwatchesHttpHandler(this, addToCart).start()

    }


    /**
     * Builds the same removal body positionally (product id, first variant id, sugar type, GWP
     * flag) for the handler that also opens the promotion page.
     */
    fun removeOOSProductAndOpenPromotionPage(products: ArrayList<Product>) {

        val outOfStockProductList: ArrayList<OutOfStockProduct> = arrayListOf()
        for (productItem in products) {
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
            products,
        ).start()
    }

/**
 * Only the request object is passed; the Product argument is not sent to the handler.
 */
fun updateSingleProductFromCart(sugarProduct: SingleProduct, product: Product) {

    updateSingleProductFromCartHandler(this, sugarProduct).start()
}

    fun getDefaultAddress(customerId: String?) {
        // A null customer id does nothing. The address-loaded flag is cleared before the handler
        // starts, so readers see it as not loaded until the handler sets it.
        if (customerId != null) {
            AppState.setAddressLoaded(false)
            GetDefaultAddressHandler(this, customerId).start()
        }
    }



    /**
     * For each product the discount is compare_at_price minus price, for example 599 and 499 give
     * 100.0; without a compare-at price it is 0.0. The list goes to both trackers.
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
            // With a compare-at price present, a null price makes the !! throw.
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

    /**
     * With no invoice the layout is hidden and the method returns; if it was already hidden it
     * goes on and writes "₹" alone. With CONFIRM checkout on, the button reads "CONFIRM" and the
     * total text is left as it was; otherwise "598.00" shows as "₹598.00/-".
     */
    fun updateInvoiceTotal(invoice: Invoice?) {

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

        val invTotalString = invoice?.total.toString().trim()

        if(!invTotalString.isNullOrEmpty() && invoice?.total != null){
                val invoiceTotal = invoice.total.toString()

                    if (AppState.isConfirmCheckout() == true) findViewById<TextView>(
                        R.id.textview_checkoutText
                    ).text = "CONFIRM"
                    else findViewById<TextView>(R.id.textview_total).text =
                        "₹" + invoiceTotal + "/-"

            } else {
                findViewById<TextView>(R.id.textview_total).text = "₹"
        }
    }

    /**
     * Collapses the view from its measured height over one second and, at the end, returns the
     * saving banner to a transparent background after the free-shipping highlight.
     */
    fun aniCollapse(v: View) {

        val initialHeight: Int = v.measuredHeight

        val collapse: Animation = CollapseAnimation(v, initialHeight)
        collapse.setDuration(1000)
        collapse.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                (findViewById<LinearLayout>(R.id.piggybank_layout)).setBackgroundColor(
                    Color.parseColor("#00FFFFFF")
                )
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        v.startAnimation(collapse)
    }


    /**
     * Measures the view at the parent's exact width with unbounded height to find its full height,
     * then grows it to that height over one second.
     */
    fun aniExpand(v: View) {

        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        val targetHeight: Int = v.measuredHeight

        // The view is shrunk before it becomes visible, so it never shows at full height before
        // the animation grows it to targetHeight.
        v.layoutParams.height = 1
        v.setVisibility(View.VISIBLE)
        val expand: Animation = ExpandAnimation(v, targetHeight)
        expand.setDuration(1000)
        v.startAnimation(expand)
    }

    /**
     * getBoolean yields false for a missing key, so after this runs locationScreenVisible is never
     * null. The out-of-stock delay is only taken from a non-blank value.
     */
    override fun onFirebaseConfigLoaded(remoteConfig: FirebaseRemoteConfig) {

        val outOfStock = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        guessCurrentAddressFlow = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_GUESS_CURRENT_ADDRESS_FLOW)
        guestCheckoutAvailable = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.GUESS_CHECKOUT_AVAILABLE)
        locationScreenVisible = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.LOCATION_SCREEN_VISIBILITY)
        if (outOfStock.asString() != null && outOfStock.asString().trim().isNotEmpty()) {
            delayMillis = outOfStock.asLong()
        }
        // The COD-on-payment-failure value is handed to CodPaymentHelper on every config load.
        CodPaymentHelper.setCodOnPayFail(remoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL).asLong())
    }

    fun getEstimatedDelivery(pincode: String) {
        GetEstimatedDeliveryHandler(this, pincode ).start()
    }






    /**
     * Reports consent as "yes" for a logged-in session and "no" for a guest.
     */
    fun requestConsent(){

        SessionHelper.checkLoginStatus(
            this,
            object : SessionHelper.SessionListener {
                override fun onLoggedIn(sessionId: String?) {

                    AnalyticsTracker2.trackConsent(
                        this@CartActivityV2,
                        "yes"
                    )
                }

                override fun onGuest(sessionId: String?) {
                    AnalyticsTracker2.trackConsent(
                        this@CartActivityV2,
                        "no"
                    )
                }
            }
        )

    }

    /**
     * Compares "yyyy-MM-dd" strings, which order correctly because they are zero-padded; only the
     * part before "T" of the dispatch date is used. An equal or later dispatch date returns true,
     * an earlier one false.
     */
    fun isDispatchToday(dispatchDate: String): Boolean {
        // Extract the current date
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()).split(" ")[0]

        // Extract the date part from dispatchDate
        val dispatchDateOnly = dispatchDate.split("T")[0]

        return dispatchDateOnly.compareTo(currentDate) >= 0
    }


    fun removeProductWithKitFromCart(sugarProduct: ProductWithKit, product: Product) {
        RemoveProductWithKitHandler(this, sugarProduct, product ).start()

    }

    /**
     * Logged-in users get a new WishListFragment placed into the holder on each call; guests get
     * the holder hidden. bindCartDetail calls this on every bind unless the AppState flag is set.
     */
    fun showWishListFragment() {
        SessionHelper.checkLoginStatus(
            this,
            object : SessionHelper.SessionListener {
                override fun onLoggedIn(sessionId: String?) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.holder_for_wishlist, WishListFragment())
                        .commit()

                    findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.VISIBLE
                }

                override fun onGuest(sessionId: String?) {
                    findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.GONE
                }
            }
        )
    }


    /**
     * Needs a session and a stored user with both email and phone; otherwise null, which makes
     * startPayment fall back to validateAddressAndProceed. The address serves as both shipping and
     * billing address.
     */
    fun createDraftOrder(cart:  Cart, addressV2: AddressV2,isCOD : Boolean): DraftOrder?{
        if (SessionHelper.getSession() != null) {
            System.out.println("DortaRixDraftOrdrr isCOD: $isCOD")
            val userObject = SugarPreferencesUser.getUserObject(this)
            if (userObject?.email != null && userObject.phoneNumber != null) {

                return DraftOrder(
                    userObject.email,
                    Constants.PaymentType.paymentGateWay,
                    Constants.PaymentGateWay.justPay,
                    cart.invoice?.total,
                    cart.payment_mode?.data?.offerId,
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
            } else {
                return null
            }
        } else {
            return null
        }
    }

    fun removeProductWithSwatchesFromCart(sugarProduct: ProductWithSwatches, product: Product) {
        RemoveProductWithSwatchesHandler(this, sugarProduct, product ).start()
    }

    /**
     * The first call creates the view model through the viewModels() delegate.
     */
    fun getPaymentHelper(): DortaRixViewModel{
        return dortaRixViewModelLazy.value
    }


    fun removeSingleProductFromCart(sugarProduct: SingleProduct, product: Product) {

        RemoveSingleProductHandler(this, sugarProduct, product ).start()
    }



    fun getShowPromotion(): Boolean {
        return lastPaymentVisible
    }

    fun setPaymentChildren(childrensForMethods: ChildrensForMethods?){
        this.childrensForMethods = childrensForMethods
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

    /**
     * Rebuilds the screen by finishing this instance and starting a new one, with animations
     * suppressed. isDialogShowing lives in the companion, so its true value carries over to the
     * new instance.
     */
    override fun onRefresh() {
        isDialogShowing = true
        println("Cart Refresh!")
        val intent = Intent(this, CartActivityV2::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        finish()
        startActivity(intent)
        overridePendingTransition(0, 0);
    }

    /**
     * Blank or null text gives null, "599.00" gives 599.0; non-numeric text throws.
     */
    fun parseCompareAtPrice(compareAtPriceStr: String?): Double? {
        return compareAtPriceStr?.takeIf { it.trim().isNotEmpty() }?.toDouble()
    }

    /**
     * Markers are checked in a fixed order, so tags containing both the single-product and the
     * gift-card marker resolve to the single-product type.
     */
    private fun resolveTagType(tags: String?): Int? {
        return tags?.let {
            when {

                it.contains(Constants.Tags.SINGLE_PRODUCT) -> SugarTypeHelper.singleProductType
                it.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> SugarTypeHelper.swatchesType
                it.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> SugarTypeHelper.kitType
                it.contains(Constants.Tags.GIFT_CARD) -> SugarTypeHelper.giftCardType
                else -> null
            }
        }
    }



    /**
     * Seeds AppState with an empty verify-OTP response when none exists, then shows a new chooser
     * with a cart snapshot. Submitting reloads the shown address; closing opens the address form
     * or the location picker for a result.
     */
    fun openAddressChooser(){


        if(AppState.getVerifyOtpResponse() == null){
            AppState.setVerifyOtpResponse(VerifyOTPResponse(resbody = VerifyOTPResponsebody(source = "gokwik",
                addresses = ArrayList())))
        }

        // The same bundle is passed to the fragment and to the address form or location picker
        // opened from the close listener.
        val bundle = Bundle().apply {
            val cart = buildCart()
            // Put Parcelable into a bundle
            putParcelable(Constants.Bundle.cart, cart)
        }
        println("Q123 " + chooseAddressFragment.isAdded)
        // A fresh instance is never added, so the isAdded check below always lets show run.
        chooseAddressFragment = ChooseAddressFragment()

        chooseAddressFragment.arguments = bundle

        if (!chooseAddressFragment.isAdded)
            chooseAddressFragment.show(supportFragmentManager, "javaClass")
        chooseAddressFragment.setSubmitListener(object : ChooseAddressFragment.AddressActionListener{
            override fun onAction(view: View)
            {
                showSavedAddress(this@CartActivityV2)
                AppState.setAddressSelected(false)
            }
        })

        chooseAddressFragment.setCloseListener(object : ChooseAddressFragment.AddressActionListener{
            override fun onAction(view: View) {

                isProcessing = true
                // An explicit false opens the address form; null or true open the location picker.
                // Both return under requestCode to onActivityResult.
                if (locationScreenVisible == false) {
                    lastPaymentVisible = true
                    NavigationHelper.openAddressForm(
                        this@CartActivityV2,
                        Constants.RequestCode.requestCode,
                        bundle
                    )
                } else {
                    isProcessing = true

                    lastPaymentVisible = true

                    NavigationHelper.openLocationPicker(
                        this@CartActivityV2,
                        Constants.RequestCode.requestCode,
                        bundle
                    )
                }
            }
        })
        val currentActivity = CurrentLocationActivity()
        currentActivity.setLocationCallback(object : CurrentLocationActivity.CurrentLocationCallback {})

    }

    fun getOrderRepository(): OrderRepository {
        return orderRepositoryLazy.value
    }

    /**
     * Shows the applied-coupon dialog with the given cart; onActivityResult passes a snapshot
     * whose discount fields were overwritten from the coupon screen's result.
     */
    fun showAppliedCouponDialog(cart : Cart){
        supportFragmentManager?.let {
            AppliedCouponDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(Constants.Bundle.cart, cart)
                }
                this.show(it, "javaClass")
            }
        }
    }

    fun getPincodeViewModel(): PincodeViewModel {
        return lazyPincodeViewModel.value
    }


    // Shows the free-shipping banner once, then collapses it after the timer ends
    fun showFreeShippingBanner(cartDetailResponse: CartDetailResponse?)
    {
        if(cartDetailResponse?.resbody?.invoice?.isFreeShipping==true && !AppState.isFreeShippingDialogShown())
        {
            findViewById<LinearLayout>(R.id.piggybank_layout).setBackgroundColor(Color.parseColor("#FFFB94"))
            Glide.with(this@CartActivityV2).load(R.raw.free_shipping_anim).into(findViewById<ImageView>(R.id.freeshipping_anim))
            aniExpand(findViewById<ConstraintLayout>(R.id.free_delivery_layout))
            // 5000 ms total with a 4000 ms interval; only onFinish does anything, so this is a
            // five-second delay.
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

    /**
     * Dispatches by request code. Address and login returns rebuild the screen and, for a verified
     * user whose stored platform matches the checked value, go to the payment page; coupon returns
     * choose a dialog from the returned discount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("Is This Working in ActivityResult? $requestCode")
        when (requestCode) {
            Constants.RequestCode.requestCode -> {
                onRefresh()
                if (AppState.isUserVerified() && (AppState.getVerifyOtpResponse()?.resbody?.platform != null) && AppState.getVerifyOtpResponse()?.resbody?.platform.equals("gokwik",true)) {
                    println("Payment 1")
                    gotoPaymentPage()
                }
            }
            Constants.RequestCode.editButtonRequestCode -> {
                println("CartActivityFirstTime: Start")
                if (AppState.getVerifyOtpResponse() != null && AppState.getVerifyOtpResponse()?.resbody?.platform != null
                    && AppState.getVerifyOtpResponse()?.resbody?.platform.equals("gokwik",true)) {
                    // The stored platform is rewritten before paying, so later checks for the
                    // original platform value no longer match.
                    AppState.getVerifyOtpResponse()?.resbody?.platform="sugar"
                    println("Payment 2")
                    gotoPaymentPage()
                }
            }
            Constants.RequestCode.applyCouponRequestCode -> {
                if(resultCode == RESULT_OK)
                {
                    // The snapshot below is built from the screen as it is now, while the reload
                    // runs, so its discount fields are overwritten from the result extras.
                    loadCart()
                    var cart = buildCart()
                    var discountPrice = data?.getStringExtra("discountPrice")
                    var discountCode = data?.getStringExtra("discountCode")
                    discountPrice?.let {
                        println("Before opening discount: ${cart.invoice?.discount_code} && ${cart.invoice?.discount_price}")
                        cart.invoice?.discount_price = it
                        cart.invoice?.discount_code = discountCode
                        var price = discountPrice?.toDouble() ?: 0.0
                        // A returned price of "150" shows the coupon dialog; "0" shows the
                        // instant-coupon dialog, and without a price extra neither dialog opens.
                        if(price>0.0) showAppliedCouponDialog(cart)
                        else showAppliedInstantCouponDialog()
                    }
                }else
                {
                    notifyDataSetChangedForHomeScreenPager()
                }
            }
            Constants.RequestCode.razorPayRequestCode -> {
                onRefresh()
            }
            else -> {
                notifyDataSetChangedForHomeScreenPager()
                if (AppState.isUserVerified() && (AppState.getVerifyOtpResponse()?.resbody?.platform != null) && AppState.getVerifyOtpResponse()?.resbody?.platform.equals("gokwik",true)) {
                    println("Payment 3")
                    gotoPaymentPage()
                }
            }
        }
    }

    fun showAppliedInstantCouponDialog() {
        supportFragmentManager?.let {
            val completeCart = buildCart()
            val appliedCouponDialog = AppliedInstantCouponDialogFragment(completeCart)
            appliedCouponDialog.show(it, "javaClass")
        }
    }

    /**
     * Lists out-of-stock products in the shared sheet layout. When every listed item is a GWP
     * item, the left button becomes "View Offers"; otherwise it sends non-GWP items and GWP items
     * separately. The remove button always removes the whole list.
     */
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

         // Exactly one item gets the singular message; any other count, zero included, gets the
         // plural one.
         if (productsListOOS.size == 1) {
             oos_msg?.setText("This item is currently out of stock.\n Please remove it to proceed.")
         } else {
             oos_msg?.setText("These items are currently out of stock.\n Please remove them to proceed.")
         }
        // Counts GWP items (is_gwp 1); products with a null or other is_gwp fall into neither of
        // the lists built below.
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

        // With 3 items of which 1 is GWP the count is 1, so the wishlist path is used with 2
        // regular items and 1 GWP item. An empty list also matches here, since 0 equals 0.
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

        rem_oos_button?.setOnClickListener {
                view -> onOutOfStockClick(this, productsListOOS, bsDialog, view)
        }
        bsDialog.show()
    }

    /**
     * Uses Dexter for fine location: granted opens the next screen with a cart snapshot and the
     * guest-checkout flag, denied shows a toast and continues through proceedToAddressOrPayment,
     * and a rationale request just continues the request.
     */
    fun requestLocationPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {

                    var cart = buildCart()
                    var bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "cart screen")
                    // Throws if guestCheckoutAvailable is null when permission is granted.
                    bundle.putBoolean("GUEST_AVAILABLE", guestCheckoutAvailable!!)
                    bundle.putParcelable(Constants.Bundle.cart,cart)
                    NavigationHelper.openProductsChatScreen(this@CartActivityV2, bundle);
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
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
                    token!!.continuePermissionRequest() // Continue the permission request
                }
            }).check()
    }

    /**
     * Guests are sent to login with the cart and a null user; logged-in users go to their
     * addresses for a result, with flags saying location was denied and payment should follow.
     */
    fun proceedToAddressOrPayment() {
        val bundle = Bundle()
        val cart = buildCart()
        val user = SugarPreferencesUser.getUserObject(this)
        bundle.putParcelable(Constants.Bundle.cart,cart)
        bundle.putParcelable(Constants.Bundle.user,user)
        if (user==null)  NavigationHelper.openLoginActivity(this@CartActivityV2,bundle)
        else{
            proceedToPayment = true
            bundle.putBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE, true)
            bundle.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
            NavigationHelper.openAddressesActivity(this@CartActivityV2, Constants.RequestCode.requestCode, bundle)
        }
    }

    /**
     * Without a stored user id nothing starts.
     */
    fun gotoPaymentPage() {
        val userObject = SugarPreferencesUser.getUserObject(this)
        val customerID = userObject?.id
        println("CartActivityFirstTime: $customerID")
        if (customerID != null) {
            GotoPaymentPageHandler(this).start()
        }
    }


    /**
     * Routes taps from this screen's views, the adapters and dialogs that use this activity as
     * their listener. Several cases read data from view tags, so the tapping view must carry the
     * tag its case expects.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_place_order -> {
                // Place order only acts once per arming of the gate, and the gate is disarmed
                // before anything else runs.
                if (proceedToPayment) {
                    proceedToPayment = false
                    AnalyticsTracker.trackCheckout(this)
                    if (AppState.isLoggedIn() == true) {
                        val cart: Cart = buildCart()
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
                        val sharedPreferences: SharedPreferences? = getSharedPreferences(SugarPreferences.preferenceName, 0)
                        val address: AddressV2? = getSavedAddress()
                        if (sharedPreferences != null && address != null) {
                            // Only logged-in users with a saved address reach this: the snapshot's
                            // total is forced to "0.0" and a free draft order is placed.
                            cart.invoice?.total = "0.0"
                            placeFreeDraftOrder(cart, address)
                        }
                    } else {
                        getCartDetail_checkoutBtn(view!!)
                    }
                }
            }
            R.id.button_checkout -> {
                // Clearing cartLoaded before the request makes further taps do nothing until the
                // next bind, onStart or setPincodeCheckFailed.
                if (cartLoaded) {
                    cartLoaded = false
                    AnalyticsTracker.trackCheckout(this)
                    getCartDetail_payusingBtn(view!!)
                }
            }
            R.id.button_apply -> {
                // Only a non-blank typed code is sent; "   " is ignored and the field is kept as
                // it is.
                if ((findViewById<View>(R.id.editText_apply_offer) as EditText).text.toString().trim().isNotEmpty()) {
                    val couponCode = (findViewById<View>(R.id.editText_apply_offer) as EditText).text.toString()
                    val resbody = Resbody(couponCode)
                    applyCouponCode(resbody, resbody.discountType, "Manual", "typed")
                    (findViewById<View>(R.id.editText_apply_offer) as EditText).text.clear()
                }
            }
            R.id.textview_view_coupons -> openCouponScreen()
            R.id.button_view_offers -> openCouponScreen()
            R.id.remove_coupon -> removeCouponCode()
            R.id.button_change -> openAddressChooser()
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
                // Taps within one second of the last accepted one are dropped.
                if (SystemClock.elapsedRealtime() - lastUpdateTime < 1000L) return // ignore taps within one second of the last one
                lastUpdateTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val cartDetail = this.buildCart()
                bundle.putParcelable(Constants.Bundle.cart, cartDetail)
                LoyaltyDialogFragment.show(this, bundle)
            }
            R.id.button_move_to_wishlist -> {
                view?.let { it ->
                    val title = resources.getString(R.string.title_move_to_wishlist)
                    SugarDialogFragment.showDialog(this@CartActivityV2, title)
                    SugarDialogFragment.setPositiveButtonListener(WishlistOkListener(it, this@CartActivityV2))
                    SugarDialogFragment.setNegativeButtonListener(WishlistCancelListener())
                }
            }
            R.id.button_remove_item -> {
                view?.let {
                    showRemoveItemSheet(it)
                }
            }
            R.id.btn_title_remove_item -> {
                // A tag of any type other than Int is ignored; a null tag also does nothing, since
                // the Int check below fails.
                val quantity = view!!.getTag(R.string.product_qty)
                if (quantity == null || quantity is Int) {
                    val product_qty = view.getTag(R.string.product_qty) as Int?
                    if (product_qty != null) {
                        // A quantity of 0 or 1 asks whether to remove the item; a larger one sends
                        // one less, for example 3 becomes 2.
                        if (product_qty in 0..1) {
                            showRemoveItemSheet(view)
                        } else {
                            val sound = MediaPlayer.create(this, R.raw.quantity_reduce_or_delete_on_bag_page_sound);
                            sound.setVolume(0.2f, 0.2f)
                            val product_qty = view.getTag(R.string.product_qty) as Int
                            onQuantityChanged(product_qty - 1, view, false)
                        }
                    }
                }
            }
            R.id.submit_product_button -> {
                val product = view?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    product.title
                    product.variants?.get(0)?.price
                    product.variants?.get(0)?.sku
                    product.variants?.get(0)?.title
                    // addProductToCart only handles single products and swatch products; other
                    // types are not added.
                    addProductToCart(product)
                }
            }
            R.id.layout_product_item -> {
                println("IsThisWorking")
                val handle = view?.getTag(R.string.tag_handle) as String?
                val variantTag = view?.getTag(R.string.tag_variant_id)
                // The variant id is passed only when the tag holds a Long; anything else opens the
                // product without a variant.
                val variantId: Long? = if (variantTag is Long) variantTag else null
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "cart screen")
                NavigationHelper.openProductDetail(this, handle, variantId, bundle)
            }
            R.id.tile_explore_collection, R.id.button_add_to_cart_with_plus_button_layout_seven -> {
                val storedCollectionId = SugarPreferences.getCollectionId(this)
                val contentData: ContentData? = view?.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val prod: SingleProduct
                val product_json: com.app.sugarcosmetics.entity.home.Product? = contentData?.product_json

                val type = view?.getTag(R.string.tag_product_type)
                val handle: String? = view?.getTag(R.string.tag_handle) as? String
                // For the single-product type, logged-in users are taken to the collection page,
                // while guests get the product added straight to the cart.
                if (type == Constants.Tags.SINGLE_PRODUCT) {
                    prod = SingleProduct(product_json?.id?.toLong(), product_json?.variants?.get(0)?.id, null, null, storedCollectionId, 0)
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
                    if (userObject != null) {
                        // A stored user is required; guests get a login prompt whose positive
                        // button opens search, while the cancel listener does nothing.
                        val notifyProduct = NotifyProduct(product_json?.title, product_json?.handle, product_json?.id?.toLong(), userObject.email, null)
                        NotifyHttpHandler(this, notifyProduct, product_json).start()
                    } else {
                        SugarDialogFragment.showDialog(this, resources.getString(R.string.title_login_for_notify_me))
                        SugarDialogFragment.setPositiveButtonListener(object : SugarDialogFragment.DialogButtonListener {
                            override fun onClick(dialogView: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                NavigationHelper.openSearch(this@CartActivityV2, bundle)
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                        SugarDialogFragment.setNegativeButtonListener(CancelLoginListener())
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")
                    NavigationHelper.openCollection(this, handle, bundle)
                }
            }
            R.id.layout_textview_quantity -> {
                val product = view!!.getTag(R.string.tag_clicked_product) as Product
                val checkoutButton = findViewById<View>(R.id.button_checkout) as CardView
                var cartMaxQty: CartMaxQty? = null
                // The per-item limit comes from a CartMaxQty tag on the checkout button; without
                // it the sheet opens with no quantity argument.
                if ((checkoutButton.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty) != null) {
                    cartMaxQty = checkoutButton.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty
                }

                val sheet = CartQuantityBottomSheetDialogFragment.newInstance(this)
                val bundle = Bundle()
                if (cartMaxQty != null) {
                    val quantity = cartMaxQty.per_item
                    if (quantity != null) {
                        bundle.putInt(Constants.Bundle.quantity, quantity)

                    }
                }
                sheet.arguments = bundle
                val fm = this@CartActivityV2.supportFragmentManager
                sheet.show(fm, CartQuantityBottomSheetDialogFragment::class.java.name)
                // Listeners are attached after show; confirming goes back through
                // CartQuantityListener with this product.
                sheet.setOnConfirm(CartQuantityListener(sheet, this, product))
                sheet.setOnDismiss(CartQuantityDismissListener(sheet))
            }
            R.id.button_add_product_to_cart -> {
                val product = view!!.getTag(R.string.tag_clicked_product) as Product?
                val fragment: DialogFragment = ProductWithSelectionDialogFragment.newInstance(product)
                Bundle().putParcelable(Constants.Bundle.product, product)
                fragment.show(supportFragmentManager, fragment.javaClass.name)
            }
            R.id.button_customer_address -> getCustomerAddress(SessionHelper.getCustomerId())
            R.id.button_continue_shopping -> NavigationHelper.openHome(this)
            //START Item Click Like Google Play
            R.id.adapter_layout_google_play_seven_new -> {

                val contentData: ContentData = view!!.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData
                val layoutType: String = view.getTag(R.string.tag_layout_type).toString()


                val logUrl= contentData.mediaUrl
                if(logUrl!=null){
                    FormatUtils.logUrl(logUrl)
                }
                // indexVal is later parsed with toInt, so the tag must hold a whole number or the
                // tap throws.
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

                // A blank title is replaced with "Blogs" on the shared ContentData object itself,
                // so it stays changed for later taps.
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

                // contentType 4 goes to the blog screen; every other type opens the redirect URL
                // in the web view.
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
     * Its onClick is empty, so it does not dismiss the dialog itself.
     */
    private class CancelLoginListener() : SugarDialogFragment.DialogButtonListener {
        override fun onClick(dialogView: View) {
        }
    }

    /**
     * Order matters: the binding is inflated before any view is touched, and hyperInstance and its
     * callback are set before fetchPaymentMethods, whose response uses them. The loot observers
     * are registered once here and stay registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must generate ActivityCartV2Binding, or this cast throws at startup.
        binding = ActivityCartV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = "Shopping Bag"

        TrackingContract.getInstance(this).setCallback(this).fetch()
        // The app instance id is requested off the main thread; its listener sets the field
        // whenever the task completes.
        Thread { fetchAppInstanceId() }.start()

        hyperInstance = HyperServiceHolder(this)
        hyperInstance.setCallback(createHyperPaymentsCallback())
        binding.referralCopyView.setOnClickListener {
            handleReferralCopy(it)
        }

        // Runs in parallel with loadCart; its response later terminates the gateway session and
        // reruns onStart.
        fetchPaymentMethods()
        loadCart()
        setupClickListeners()
        observeLootState()
        checkCredAppInstalled()
        getBestsellerProducts()
        // The cart list has no adapter until setupProducts runs, so this observer is only
        // registered when an adapter already exists at this point.
        binding.recyclerView.adapter?.registerAdapterDataObserver(CartObserver())

        // A locked coupon triggers one more cart load and disables the coupon section, with the
        // remove button hidden; otherwise both are enabled.
        if (AppState.isCouponLocked() == true) {
            loadCart()
            binding.couponSection.isEnabled = false
            findViewById<TextView>(R.id.button_remove_offer_cart).visibility = View.GONE
        } else {
            binding.couponSection.isEnabled = true
            findViewById<TextView>(R.id.button_remove_offer_cart).visibility = View.VISIBLE
        }

    }

    /**
     * The toolbar's home button closes the screen; other items are not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    /**
     * Marks the screen for a refresh on return, except while a payment flow armed by
     * proceedToPayment is pending.
     */
    override fun onPause() {
        super.onPause()
        if (!proceedToPayment) {
            comingAfterOnPause = true
        }
    }

    /**
     * Also rerun directly by fetchPaymentMethods. A screen returning from a pause, or one told to
     * reload by AppState, is rebuilt with onRefresh, except a paused one whose verify-OTP platform
     * matches the checked value, which instead loads cart details and the default address.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Cart Screen")
        if (comingAfterOnPause) {
            println("Cart OnStart Under comingAfterOnPause")
            if (AppState.getVerifyOtpResponse() != null && AppState.getVerifyOtpResponse()?.resbody != null && AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform.equals(
                    "gokwik", ignoreCase = true
                )
            ) {
                println("Cart OnStart Under comingAfterOnPause under gokwik true")
            } else {
                println("Cart OnStart Under comingAfterOnPause under gokwik false")
                onRefresh()
            }
            comingAfterOnPause = false
        }
        // The reload flag is cleared before onRefresh, so the restarted screen does not reload
        // again for the same request.
        if (AppState.shouldReloadCart()) {
            AppState.setShouldReloadCart(false)
            onRefresh()
        }
        if (AppState.getVerifyOtpResponse() != null && AppState.getVerifyOtpResponse()
                ?.resbody != null && AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform.equals(
                "gokwik", ignoreCase = true
            )
        ) {
            println("Cart OnStart under gokwik true")
            getCartDetailForOnStart()
            println("DefaultAddressForOnStart")
        }
        println("Cart OnStart")
        showSavedAddress(this)

        // Re-enables the checkout button each time the screen starts.
        cartLoaded = true
        hasStarted = true
    }

    // COD needs pincode support, a cart total within the COD threshold and COD enabled for the cart
    fun isCodAllowed(pincodeVerifyResponse: PincodeVerifyResponse?, cart: Cart?): Boolean {
        val checkCod =
            pincodeVerifyResponse?.resbody?.pincode_cod == 1
        val checkCodAmount =
            if (cart?.cartAmountThreshold?.cod?.trim()?.toString()?.isNotEmpty() == true) {
                val codLimit = cart.cartAmountThreshold?.cod?.trim()?.toString()?.toDouble()
                if (codLimit != null) {
                    (cart.invoice?.total?.trim()?.toString()?.toDouble() as Double) <= codLimit
                } else false
            } else false
        val isCodAllowed = cart?.paymentOption?.cod != null && cart.paymentOption?.cod == true
        return if (checkCod && checkCodAmount && isCodAllowed) {
            true
        } else false
    }

    /**
     * Restores the apply-coupon state. Setting tag_applied to false is what lets openCouponScreen
     * open the coupon list, and clearing the code tag makes buildCart send no discount code.
     */
    fun resetCouponView(message: String?) {
        binding.couponTitle.text = "Apply COUPON"
        binding.applyCouponView.visibility = View.VISIBLE

        binding.appliedCouponView.visibility = View.GONE
        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_applied, false)
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_coupon_code, null)
        findViewById<ConstraintLayout>(R.id.cl_view_all_offers).setOnClickListener(this)
        findViewById<Button>(R.id.button_apply_offers).setOnClickListener(this)
    }


    override fun getCartDetail() {
        CartDetailHttpHandler(this).start()
    }


    /**
     * Fills the last-payment row from the saved method: labels mostly come from the currently
     * selected child, icons from the saved one. An unknown or missing method shows "Select Payment
     * Method", and disabled checkout hides the checkout button.
     */
    fun showLastPayment(lastPaymentModel: LastPaymentDetails?) {
        lastPaymentVisible = true

        if (lastPaymentModel?.method != null) {

            when (lastPaymentModel.method) {

                "VPA" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.text_view_method).isSelected = true
                    findViewById<TextView>(R.id.text_view_method).text = childrensForMethods?.vpaID
                    findViewById<TextView>(R.id.text_view_method).ellipsize = TextUtils.TruncateAt.MARQUEE

                    val icon = lastPaymentModel.childrensForMethods?.iconBase64
                    Glide.with(this)
                        .load(icon)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))
                }

                "AVAILABLE" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    val cardNetwork = childrensForMethods?.network
                    findViewById<TextView>(R.id.text_view_method).text = "XXXX ${childrensForMethods?.last4}"

                    // Matching is on the lowercased network name; a network not listed keeps
                    // whatever image the view already had.
                    when (cardNetwork?.lowercase()) {
                        "visa" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.visa)
                        "mastercard" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.mastercard)
                        "american express" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.amex)
                        "rupay" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.rupay_icon)
                        "discover" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.discover)
                        "unknown" -> findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.creditcard)
                    }

                }

                "CARDLESS_EMI" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_view_method).text = childrensForMethods?.walletKey
                    val walletKey = childrensForMethods?.walletKey ?: ""

                    // Only this one wallet key has a bundled image; other cardless EMI providers
                    // show the key as text and no image change.
                    if (walletKey == "zestmoney") {
                        findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.ic_zest_money)
                    }

                }

                "NET BANKING" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    val bankName = lastPaymentModel.childrensForMethods?.bankKey
                    // org.json's getString throws JSONException when bankName is not a key or
                    // paymentIconsJson is not valid JSON, so paymentIconsJson must hold an entry for every
                    // bank key that can arrive here. A null paymentIconsJson or bank key only leaves
                    // bankUrl null.
                    val bankUrl = if (bankName != null) paymentIconsJson?.let { JSONObject(it).getString(bankName) } else null
                    Glide.with(findViewById<ImageView>(R.id.image_view_lastPayment)).load(bankUrl)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                    findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                }

                "WALLET" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    val walletName = lastPaymentModel.childrensForMethods?.walletKey

                    // Same rule as net banking: walletName must be a key in paymentIconsJson,
                    // or getString throws.
                    val walletUrl = if (walletName != null) paymentIconsJson?.let { JSONObject(it).getString(walletName) } else null

                    Glide.with(this)
                        .load(walletUrl)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                    findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                }

                "PAY_LATER" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_view_method).text = childrensForMethods?.walletKey
                    val walletName = lastPaymentModel.childrensForMethods?.walletKey
                    val walletUrl = if (walletName != null) paymentIconsJson?.let { JSONObject(it).getString(walletName) } else null
                    if (lastPaymentModel.method == "PAY_LATER") {
                        findViewById<TextView>(R.id.text_view_method).text = "PAY LATER"
                    } else {
                        findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                    }

                    Glide.with(this)
                        .load(walletUrl)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))
                }

                "CRED_PAY" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    // The CRED row gets its icon and label only when credPayEnabled is true;
                    // otherwise only the image view becomes visible.
                    if (credPayEnabled) {
                        Glide.with(this)
                            .load(R.drawable.ic_cred)
                            .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                        findViewById<TextView>(R.id.text_view_method).text = "CRED PAY"
                    }

                }

                "UPI" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    val upiApps = BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>
                    // The saved app is matched by display name against the apps that report UPI
                    // support; no match resets the row.
                    val targetUPIApp = upiApps?.firstOrNull {
                        it.appName == childrensForMethods?.appName.toString()
                    }

                    if (targetUPIApp != null) {
                        // upiAppInstalled is set only when the saved UPI app is actually installed on
                        // the device.
                        upiAppInstalled = true
                        println("LastPaymentUPI: ${lastPaymentModel.childrensForMethods?.iconBase64}")
                        Glide.with(this)
                            .load(lastPaymentModel.childrensForMethods?.iconBase64)
                            .into(findViewById<ImageView>(R.id.image_view_lastPayment))
                        findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                    } else {
                        findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.GONE
                        findViewById<TextView>(R.id.text_view_method).text = "Select Payment Method"
                    }

                }

                "COD" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    Glide.with(findViewById<ImageView>(R.id.image_view_lastPayment)).load(R.drawable.ic_cod_logo)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                    findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                }

                else -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.GONE
                    findViewById<TextView>(R.id.text_view_method).text = "Select Payment Method"
                }
            }
        } else {
            findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.GONE
            findViewById<TextView>(R.id.text_view_method).text = "Select Payment Method"
        }

        if (AppState.isCheckoutDisabled() == true) {
            lastPaymentVisible = false
            findViewById<CardView>(R.id.button_checkout).visibility = View.GONE
        }

    }


    /**
     * Uses only the first section of the response, and only while the recycler has no adapter, so
     * later responses do not replace the list.
     */
    fun setupBestsellers(response: CartBestsellerResponse) {
        if (binding.productRecyclerView.adapter == null) {
            bestsellerAdapter = ProductAdapter(
                response.resbody?.get(0)?.contentData,
                this,
                this,
                response.resbody?.get(0)?.sequence,
                response.resbody?.get(0)?.title,
                response.resbody?.get(0)?.layoutType
            )
            binding.productRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    this,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            binding.productRecyclerView.addItemDecoration(
                RightSpacingDecoration()
            )
            binding.productRecyclerView.setAdapter(bestsellerAdapter)
        }
    }

    /**
     * The Product argument is not sent; the handler gets only the swatch request and null.
     */
    fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches, product: Product) {
        val sugarHttpHandler = AddSingleProductBestSellerHttpHandler(this, productWithSwatches, null)
        sugarHttpHandler.start()
    }

    /**
     * Mirrors showSavedAddress: the checkout address is preferred, then the plain saved address.
     * With neither, a logged-in user's default address is fetched and a guest sees the no-address
     * view.
     */
    fun showDeliveryAddress(activity: AppCompatActivity) {
        val userObject = SugarPreferencesUser.getUserObject(activity)
        val preferences =
            this.getSharedPreferences(SugarPreferences.preferenceName, MODE_PRIVATE)
        // we can be in these combinations and state of the cart page will be changed accordingly
        // cartAddress - no
        // cartAddress - yes orElse cartAddress - yes checkoutAddress - no
        // cartAddress - yes checkoutAddress - yes
        if (preferences != null) {
            if (!preferences.contains("AddressV2") && !preferences.contains("CheckOutAddressV2")
            ) {
                if (userObject != null) {
                    getDefaultAddress(userObject.id)
                } else {
                    binding.noAddressView.visibility = View.VISIBLE
                }

            } else {
                if (preferences.contains("CheckOutAddressV2")) {
                    val address = SugarPreferences.getCustomerCheckOutAddressV2(activity)


                    if (address != null) {
                        findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_dotted_line).visibility = View.VISIBLE
                        val name = address.first_name + " " + address.last_name
                        findViewById<TextView>(R.id.textview_deliveringTo_name).text = name
                        val addressText = address.address1 + " " + address.address2

                        findViewById<TextView>(R.id.textview_address).text = addressText
                        println("Address: $address")

                        // An address with a zip also triggers the estimated-delivery request for
                        // it.
                        if (address.zip != null) {
                            getEstimatedDelivery(address.zip!!)
                        }

                        val changeText = SpannableString("CHANGE")
                        preferences.contains("CheckOutAddressV2")
                        changeText.setSpan(UnderlineSpan(), 0, changeText.length, 0)
                        findViewById<TextView>(R.id.button_change).setOnClickListener(this)


                    }
                } else if (preferences.contains("AddressV2")) {
                    val addressV2 = SugarPreferences.getCustomerAddressV2(activity)
                    if (addressV2 != null) {
                        findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_dotted_line).visibility = View.VISIBLE
                        val name = addressV2.first_name + " " + addressV2.last_name
                        findViewById<TextView>(R.id.textview_deliveringTo_name).text = name
                        val address = addressV2.address1 + " " + addressV2.address2
                        findViewById<TextView>(R.id.textview_address).text = address
                        if (addressV2.zip != null) {
                            getEstimatedDelivery(addressV2.zip!!)
                        }

                        val changeText = SpannableString("CHANGE")
                        changeText.setSpan(UnderlineSpan(), 0, changeText.length, 0)
                        findViewById<View>(R.id.address_view_details).setOnClickListener(this)
                        findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                    }
                }


            }
        }

    }

    /**
     * Shows a 3.5-second snackbar: a blank offer text shows the response message with "View Bag",
     * an applied offer shows the offer text with "View Bag", and an offer not yet applied shows it
     * with "Shop More".
     */
    fun showOfferSnackbar(response: ProductAddToCartResponse?) {

        val view = findViewById<View>(android.R.id.content)
        val viewGroup = view as ViewGroup
        if (response?.offerText.isNullOrBlank()) {
            val snackbar = ActionSnackbar.make(viewGroup, 3500)
            snackbar.setText(response?.message.toString())
            snackbar.setAction("View Bag", this, "CartScreenActivity")
            snackbar.show()
        } else if (response?.isOfferApplied == true) {
            val snackbar = ActionSnackbar.make(viewGroup, 3500)
            snackbar.setText(response?.offerText.toString())
            snackbar.setAction("View Bag", this, "CartScreenActivity")
            snackbar.show()
        } else {
            val snackbar = ActionSnackbar.make(viewGroup, 3500)
            snackbar.setText(response?.offerText.toString())
            snackbar.setAction("Shop More", this, "CartScreenActivity")
            snackbar.show()
        }
    }

    /**
     * A null request sends nothing; the Product argument is not used.
     */
    fun addSingleProductToCart(
        singleProduct: SingleProduct?,
        product: Product?
    ) {
        if (singleProduct != null) {
            val sugarHttpHandler = AddSingleProductBestSellerHttpHandler(this, singleProduct, null)
            sugarHttpHandler.start()
        }
    }


    /**
     * Shows the saved delivery address, preferring the checkout address over the plain one, and
     * asks for an estimated delivery for its zip. With no stored address, a logged-in user's
     * default is fetched, and a guest sees the no-address view.
     */
    @SuppressLint("SetTextI18n")
    fun showSavedAddress(activity: AppCompatActivity) {
        var customerCheckOutAddressV2: AddressV2?
        val checkoutAddress: AddressV2?
        val userObject = SugarPreferencesUser.getUserObject(activity)
        val sharedPreferences = getSharedPreferences(SugarPreferences.preferenceName, Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            if (!sharedPreferences.contains("AddressV2") && !sharedPreferences.contains("CheckOutAddressV2")) {
                if (userObject != null) {
                    getDefaultAddress(userObject.id)
                } else {
                    binding.noAddressView.setVisibility(View.VISIBLE)
                }
            } else if (sharedPreferences.contains("CheckOutAddressV2")) {
                customerCheckOutAddressV2 = SugarPreferences.getCustomerCheckOutAddressV2(activity)
                checkoutAddress = customerCheckOutAddressV2
                if (checkoutAddress != null) run {
                    findViewById<View>(R.id.address_view_details).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view_dotted_line).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.textview_deliveringTo_name).setText(
                        checkoutAddress.first_name.toString() + " " + checkoutAddress.last_name
                    )
                    findViewById<TextView>(R.id.textview_address).setText(
                        checkoutAddress.address1.toString() + " " + checkoutAddress.address2
                    )
                    System.out.println("Address: $checkoutAddress")
                    if (checkoutAddress.zip != null) {
                        val pincode = checkoutAddress.zip
                        getEstimatedDelivery(pincode!!)
                    }
                    findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                }
            } else if (sharedPreferences.contains("AddressV2")) {
                val customerAddressV2 = SugarPreferences.getCustomerAddressV2(activity)
                if (customerAddressV2 != null) run {
                    findViewById<View>(R.id.address_view_details).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view_dotted_line).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.textview_deliveringTo_name).setText(
                        customerAddressV2.first_name.toString() + " " + customerAddressV2.last_name
                    )
                    findViewById<TextView>(R.id.textview_address).setText(
                        customerAddressV2.address1.toString() + " " + customerAddressV2.address2
                    )
                    if (customerAddressV2.zip != null) {
                        val pincode = customerAddressV2.zip
                        getEstimatedDelivery(pincode!!)
                    }
                    val underlineSpan =
                        SpannableString("CHANGE").also {
                            it.setSpan(UnderlineSpan(), 0, it.length, 0)
                        }
                    findViewById<View>(R.id.address_view_details).setOnClickListener(this)
                    findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                }
            }
        }

    }

    /**
     * Derives GWP items from the products only when the server sent no gwp_products; if it did
     * send them, or there are no products, the result is null.
     */
    fun getGwpProducts(cart: Cart?): ArrayList<Product>? {

        var productsWithGwp : ArrayList<Product>? = null

        if (cart?.gwp_products == null && cart?.products != null) {

            val products = cart.products

            productsWithGwp = products?.filter { it.is_gwp == 1 } as ArrayList<Product>
        }

        return productsWithGwp
    }

    // Products without a free quantity come first, then those with one, then gift-with-purchase items
    fun getCartProducts(cart: Cart?): ArrayList<Product>? {

        var orderedProducts : ArrayList<Product>? = null

        val products = cart?.products
        if (products != null) {

            // Every product is assumed to have at least one variant, since only the first
            // variant's free quantity decides its group. An empty variants list throws here, and a
            // product whose is_gwp is neither 0 nor 1 lands in no group and is dropped.
            val productsWithoutFreeQuantity = products.filter { product -> product.is_gwp == 0 && product.variants?.get(0)?.freeQuantity==null } as ArrayList<Product>
            val productsWithFreeQuantity = products.filter { product -> product.is_gwp == 0 && product.variants?.get(0)?.freeQuantity!=null } as ArrayList<Product>
            val gwpProducts = products.filter { product -> product.is_gwp == 1  } as ArrayList<Product>

            val temp = ArrayList(productsWithoutFreeQuantity)
            temp.addAll(productsWithFreeQuantity)
            temp.addAll(gwpProducts)

            orderedProducts = temp

        }
        return orderedProducts

    }


    /**
     * observeForever keeps both observers active regardless of the activity's lifecycle; nothing
     * in this class removes them.
     */
    fun observeLiveData() {

        CartLiveData.getCartCount().observeForever(cartCountObserver)
        CartLiveData.getCartFlag().observeForever(cartFlagObserver)

    }

    /**
     * Single products and swatch products are added with their first variant; other sugar types
     * are ignored.
     */
    fun addProductToCart(product: Product?) {
        val sugarType = product?.sugar_type
        val primaryId = SugarTypeHelper.singleProductType
        if ((sugarType != null && sugarType == primaryId)) {
            val productId = product?.id
            val variantId = product?.variants?.get(0)?.id
            addSingleProductToCart(
                SingleProduct(
                    productId,
                    variantId,null,
                    null,
                null,0
                ), product
            )
        } else {
            val secondaryId = SugarTypeHelper.swatchesType
            if ((sugarType != null && sugarType == secondaryId)) {
                val productId = product?.id
                val variantId = product?.variants?.get(0)?.id
                addProductWithSwatchesToCart(
                    ProductWithSwatches(
                        productId,
                        variantId,null,
                        null,null,
                        0
                    ), product
                )
            }
        }
    }

    /**
     * Creates a new adapter on each call, which replaces the list buildCart and
     * hasNoOutOfStockItems read.
     */
    fun showProducts(products: ArrayList<Product>) {

        gwpAdapter = CartItemAdapter(this, this)
        binding.gwpRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.gwpRecyclerView.adapter = gwpAdapter
        gwpAdapter?.setItems(products)
    }

    /**
     * Checks zip first and phone second, each with its own message, then starts the pincode check
     * with no address type.
     */
    fun validateAddressAndProceed(address: AddressV2?, cart: Cart?) {

        AnalyticsTracker2.trackCheckout(this)
        if (address?.zip != null && address.zip.toString().trim().isNotEmpty()) {

            val mobileNo = address.phone
            if (mobileNo != null && mobileNo.toString().trim().isNotEmpty()) {
                val pincode = address.zip
                initPincodeWebserviceCall(pincode?.toLong(), address, cart, null)
            } else {
                MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_mobile_no))
            }
        } else {
            MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_zip))
        }
    }


    /**
     * Starts the draft order only when a token exists; without one nothing happens.
     */
    fun goToStandardPaymentPage(cart: Cart, address: AddressV2, bundle: Bundle,isCOD: Boolean) {
        if (SessionHelper.getToken() != null) {
            InitDraftOrderHttpHandler(
                this,
                cart,
                address, isCOD,
                bundle
            ).start()
        }
    }

    /**
     * Builds and sends a draft order of the FREE payment type from the cart total. The
     * draft-referrer fields are only filled while drafts are enabled in AppState.
     */
    fun placeFreeDraftOrder(cart: Cart?, address: AddressV2?) {

        val totalPrice = cart?.invoice?.total
        val userObject = SugarPreferencesUser.getUserObject(this)

        val paymentType = com.app.sugarcosmetics.constants.Constants.PaymentType
        // This writes into the shared PaymentType object, so later readers of paymentType see FREE
        // until something else sets it.
        paymentType.paymentType = paymentType.FREE

        val draftOrder = DraftOrder(userObject?.email,
            paymentType.paymentType, paymentType.paymentGateWay, totalPrice.toString(),
            cart?.payment_mode?.data?.offerId, userObject?.phoneNumber,
            address, address, null, SugarPreferences.getAdvertisingID(this),
            null, null, appInstanceId
                ?: FirebaseInstallations.getInstance().getId().toString(), null, null, null ,null ,null
                ,if (AppState.isDraftEnabled() == true) true else null, if (AppState.isDraftEnabled() == true)
                    AppState.getDraftReferrer() else null,null,null)

        InitFreeDraftOrderHttpHandler(this, draftOrder).start()
    }

    /**
     * Unlike addSingleProductToCart, the home-screen product is passed to the handler along with
     * the request.
     */
    fun addSingleProductToCart2(singleProduct: SingleProduct?, product: com.app.sugarcosmetics.entity.home.Product?) {
        if (singleProduct != null) {
            AddSingleProductBestSellerHttpHandler(this, singleProduct, product).start()
        }
    }

    /**
     * Builds one wishlist event per product, with discount as compare_at_price minus price, for
     * example 599 and 499 give 100.0, or 0.0 without a compare-at price, and sends the list to
     * both trackers.
     */
    fun trackCartProducts(products: ArrayList<Product>) {

        val webEngages = ArrayList<add_to_wishlist>()

        products.let {
            for (product in it) {

                webEngages.add(
                    add_to_wishlist(
                        "cart_screen",
                        product.product_type, product.title, product.variants?.get(0)?.title,
                        product.variants?.get(0)?.compare_at_price?.toDouble(),
                        product.variants?.get(0)?.compare_at_price?.toDouble()
                            ?.let { compareAtPrice -> compareAtPrice - product.variants?.get(0)!!.price!! } ?: 0.0,
                        product.variants?.get(0)?.price,
                        getStockStatus(
                            product.variants?.get(
                                0
                            )
                        ), SugarTypeHelper.getTypeName(product.sugar_type),
                        product.image?.let { image ->
                            image.src
                        }
                        ,
                    )
                )

            }

            WebEngageTracker.trackWishlist(this, webEngages)
            AnalyticsTracker2.trackWishlist(this, webEngages)
        }

    }

    /**
     * Collects every image src, with "null" for a missing one, and marks dispatchToday false when
     * there is no dispatch date. The first tracker reports "cart screen", the second "collection
     * screen".
     */
    fun trackProductView(product: Product) {
        getStockStatus(product.variants?.get(0))
        product.variants?.size
        val compareAtPrice = parseCompareAtPrice(product.variants?.get(0)?.compare_at_price)
        val images = ArrayList<String>()
        val lastIndex = product.images?.size?.minus(1)
        if (lastIndex != null) {
            for (i in 0..lastIndex) {
                images.add(product.images?.get(i)?.src.toString())
            }
        }
        val dispatchToday = product.variants?.get(0)?.dispatch_date?.let {
            isDispatchToday(
                it
            )
        } ?: false

        WebEngageTracker.trackScreenView(
            "cart screen",
            product.title,
            product.variants?.get(0)?.title,
            product.id,
            product.product_type,
            product.variants?.get(0)?.price,
            SugarTypeHelper.getTypeName(product.sugar_type),
            compareAtPrice,
            images,
            product.rating?.average,
            product.rating?.count,
            product.tags,
            dispatchToday,
            product.variants?.get(0)?.dispatch_label
        )

        AnalyticsTracker2.collectionScreen(
            this,
            "collection screen",
            product.title,
            product.variants?.get(0)?.title,
            product.id,
            product.product_type,
            product.variants?.get(0)?.price,
            SugarTypeHelper.getTypeName(product.sugar_type),
            compareAtPrice,
            images,
            product.rating?.average,
            product.rating?.count,
            product.tags
        )
    }

    /**
     * Tracks the discount code of the draft order, if any, and starts the payment
     * flow that belongs to the given payment mode.
     */
    fun startDortarixPayment(
        draftOrderData: JustpayDraftOrderResbody?,
        cart: Cart,
        paymentMode: String?,
        address: AddressV2?
    ) {
        // "AVAILABLE" (a saved card) is tracked as a checkout before the payment starts.
        if (paymentMode == "AVAILABLE") {
            AnalyticsTracker.trackCheckout(this, cart.bag_quantity, 1, cart.invoice?.total)
        }
        // Routes the draft order to one start method by mode, for example "PREFERRED_WALLET" to
        // startWalletPayment. Every branch tracks the discount code first; an unknown mode does
        // nothing.
        when (paymentMode) {
            "PREFERRED_UPI", "UPI" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startUpiAppPayment(draftOrderData, address, paymentMode)
            }

            "WALLET", "PREFERRED_WALLET" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startWalletPayment(draftOrderData, address, paymentMode)
            }

            "CRED_PAY" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startCredPayment(draftOrderData, address, paymentMode)
            }

            "PREFERRED_NET_BANKING", "NET BANKING" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startDortarixPayment(draftOrderData, address, paymentMode)
            }

            "PAY_LATER" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startPayLaterPayment(draftOrderData, address, paymentMode)
            }

            "VPA" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startUpiCollectPayment(draftOrderData, address)
            }

            "CARD", "PREFERRED_CARD", "AVAILABLE" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startCardPayment(draftOrderData, address, paymentMode)
            }

            "CARDLESS_EMI" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startCardlessEmiPayment(draftOrderData, address, paymentMode)
            }

            "COD" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                AnalyticsTracker.trackOrderPlaced(this)
                // COD skips the gateway and opens the order confirmation with the draft order
                // data.
                NavigationHelper.openOrderConfirmation(this, Bundle().apply { putParcelable(Constants.Bundle.placedOrder, PlacedOrderDetailsResponse(draftOrderData)) })
            }

            else -> {}
        }
    }

    /**
     * Returns "in stock" only above stockThreshold, so a null variant reads "oos".
     */
    fun getStockStatus(variant: Variants?): String {
        return if (hasStockAboveThreshold(variant)) "in stock" else "oos"
    }

    /**
     * Places the clock at the stored translation when both offsets exist, then shows whole
     * seconds: 10999 ms gives 10 and starts the shake once. The same number drives the circular
     * progress.
     */
    fun updateLootTimer(view: View, lootTime: Long) {
        val appState = AppState

        if (appState.translationX != null && appState.translationY != null) {
            view.translationX = appState.translationX!!
            view.translationY = appState.translationY!!
        }

        view.visibility = View.VISIBLE
        val player = MediaPlayer.create(this, R.raw.loot_tick)

        player.setVolume(0.2F, 0.2F)
        // Integer division drops the remainder, so every value from 10000 to 10999 ms reads 10.
        val progress = (lootTime / 1000).toInt()

        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)

        if (progress == 10) {
            view.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(shake)
        }
        appState.setLootTime(lootTime)

        println("progress: $progress")
        // For "10\nSec" the span covers indices 3 to 6, so only "Sec" is scaled down.
        val spannableString = SpannableString("$progress\nSec")

        spannableString.setSpan(
            RelativeSizeSpan(0.6f),  // Scaling the "Sec" text
            spannableString.indexOf("Sec"),
            spannableString.indexOf("Sec") + "Sec".length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        view.findViewById<TextView>(R.id.minuteLootText).text = spannableString
        view.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).progress = progress
    }


    /**
     * Routes taps on the coupon, checkout, address, last-payment and info views to onClick, and
     * pull-to-refresh to onRefresh, which restarts the screen.
     */
    fun setupClickListeners() {
        findViewById<Button>(R.id.button_apply_offers).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_view_all_offers).setOnClickListener(this)
        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)
        findViewById<CardView>(R.id.button_checkout).setOnClickListener(this)
        binding.backbtn.setOnClickListener(this)
        // The coupon field, the coupon list, the coupon removal, the loyalty info and the empty bag's button have cases in onClick.
        findViewById<Button>(R.id.button_apply).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_view_coupons).setOnClickListener(this)
        findViewById<TextView>(R.id.remove_coupon).setOnClickListener(this)
        findViewById<View>(R.id.loyal_info).setOnClickListener(this)
        findViewById<View>(R.id.button_continue_shopping).setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        findViewById<AppCompatImageView>(R.id.imageViewInfo).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_lastPayment).setOnClickListener(this)

        findViewById<TextView>(R.id.button_change).setOnClickListener(this)
        binding.paymentNotCompleteLayout.findViewById<TextView>(R.id.button_change)
            .setOnClickListener(this)
    }

    /**
     * Both observers stay registered outside the lifecycle; booleanObserver removes longObserver
     * when the loot ends.
     */
    fun observeLootState() {
        CartLiveData.lootTimer().observeForever(longObserver)
        CartLiveData.lootState().observeForever(booleanObserver)
    }

    /**
     * Sends the promotion's code to the api as a discount, together with the
     * first variant of its first gift product if it has one.
     **/
    fun applyCouponCode(
        promotionData: Resbody?,
        couponType: String?,
        referralAmount: String?,
        value: String?
    ) {

        // The GWP variant id is set only when the promotion has at least one gift with at least
        // one variant; otherwise the discount carries just the code.
        val discount = Discount(promotionData?.code)

        if (promotionData != null && promotionData.gwpProducts != null) {
            if (promotionData.gwpProducts?.size != null && promotionData.gwpProducts?.size!! > 0 &&
                promotionData.gwpProducts?.get(0)?.variants != null &&
                promotionData.gwpProducts?.get(0)?.variants?.size!! > 0
            ) {
                discount.gwp_variant_id =
                    promotionData.gwpProducts?.get(0)?.variants?.get(0)?.id.toString()

            }
        }
        ApplyCouponHandler(
            this,
            discount,
            value,
            promotionData
        ).start()
    }

    fun initPincodeWebserviceCall(
        pincode: Long?,
        address: AddressV2?,
        cart: Cart?,
        address_type: String?
    ) {
        // A null pincode shows the select-address message; otherwise the pincode check starts with
        // the address and cart.
        if (pincode != null)
            PincodeWebserviceHandler(
                this,
                pincode,
                address,
                cart
            ).start()
        else {
            MessageDialog(this).show(
                resources
                    .getString(R.string.title_select_address)
            )
        }
    }

    fun startCardlessEmiPayment(
        draftOrderData: JustpayDraftOrderResbody?,
        address: AddressV2?,
        paymentValue: String?
    ) {
        // Cardless EMI start: the payload names the provider from the selected wallet key, and it
        // goes through checkAddressAndStart like the encoded flows.
        try {
            val walletObject = JSONObject()
            walletObject.put("currency", "INR")

            val invoice: Invoice? = draftOrderData?.invoice
            // amount in paise
            val amount: Int? = invoice?.total?.let { (it.toDouble() * 100).toInt() }
            walletObject.put(
                "amount",
                amount.toString().trim()
            )
            walletObject.put("order_id", draftOrderData?.dortarix_order_id)
            val user = SugarPreferencesUser.getUserObject(this)
            walletObject.put("email", user?.email)
            walletObject.put("contact", address?.phone)

            walletObject.put("method", "cardless_emi")
            walletObject.put("provider", childrensForMethods?.walletKey)


            val draftOrderDataBody = DortaRixDraftOrderData(
                DortaRixDraftDataResBody(
                    draftOrderData?.dortarix_order_id,
                    draftOrderData?.payment_gateway,
                    draftOrderData?.dortarix_customer_id,
                    draftOrderData?.receipt,
                    draftOrderData?.invoice,
                    DortaRixBody(draftOrderData?.dortarix?.client_auth_token)
                )
            )
            // The cardless EMI payload is wrapped by DortarixUtils.encode and sent with the draft
            // order parcel.
            val payload = DortarixUtils.encode(walletObject)

            val bundle = Bundle()

            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, draftOrderDataBody)
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putString(
                Constants.Bundle.customer_Id,
                draftOrderData?.dortarix_customer_id
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            checkAddressAndStart(address, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun applyForGwp(gwp: GiftWithProducts?) {
        CartPageGwpHandler(
            this,
            gwp
        ).start()
    }

    /**
     * A null list leaves the recycler as it is. Otherwise a new adapter replaces cartAdapter,
     * which buildCart reads products from.
     */
    fun setupProducts(products: ArrayList<Product>?, maxQty: CartMaxQty?) {
        if (products != null) {

            binding.recyclerView.visibility = View.VISIBLE

            binding.recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            cartAdapter = CartItemContract(
                null,
                maxQty,
                products,
                this
            )
            binding.recyclerView.adapter = cartAdapter
        }
    }

    fun startCredPayment(
        draftOrderData: JustpayDraftOrderResbody?,
        address: AddressV2?,
        paymentValue: String?
    ) {
        try {
            // org.json's lenient parser accepts the unquoted key and single quotes, so this starts
            // as a JSON object with currency INR.
            val walletObject = JSONObject("{currency:'INR'}")
            val invoice = draftOrderData?.invoice
            // amount in paise
            val amount: Int? = invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            walletObject.put(
                "amount",
                amount.toString().trim()
            )

            walletObject.put(
                "order_id",
                draftOrderData?.dortarix_order_id
            )
            val user = SugarPreferencesUser.getUserObject(this)
            walletObject.put("email", user?.email)
            walletObject.put("contact", address?.phone)

            walletObject.put("method", "app")
            walletObject.put("provider", "cred")
            walletObject.put("app_present", true)

            JSONArray().put("https:\\/\\/www\\.shop\\.example/payments")

            // The CRED payload goes out as the raw JSON string, without DortarixUtils.encode and
            // without a DRAFT_ORDER parcel.
            val bundle = Bundle()
            bundle.putString(
                Constants.Bundle.payload,
                walletObject.toString()
            )
            bundle.putString(
                Constants.Bundle.customer_Id,
                draftOrderData?.dortarix_customer_id
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)
            checkAddressAndStart(address, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


    /** Copies the referral text of the tapped view. */
    fun handleReferralCopy(view: View) {
        // Views that are not TextViews are ignored; the text goes on the clipboard under the label
        // "referral".
        val text = (view as? TextView)?.text ?: return
        (getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText("referral", text))
    }

    override fun onFailure() {

    }

    companion object {
        /**
         * Companion state shared by every instance, which is why its value survives the restart
         * done by onRefresh.
         */
        var isDialogShowing: Boolean = false
        /**
         * Adds the chosen gift with quantity "1" and closes the sheet.
         */
        private fun addToCartAndDismissListener(fragment: GwpBottomSheetFragment, cartActivityV2: CartActivityV2) = object : GwpBottomSheetFragment.OnProductWishlistedListener {
            override fun onAddToCart(view: View, product: Product) {
                cartActivityV2.addToCart(product, "1")
                fragment.dismiss()
            }

        }
        /**
         * Chooses the gift's dialog: if the available gift card amount is below the gift's price,
         * a notice is shown, for example 500 against 799; a non-zero gift card discount leads to
         * the already-applied check and the verify dialog; otherwise the apply dialog opens.
         */
        private fun giftCardItemClickListener(fragment: GwpBottomSheetFragment) = object : RecyclerViewContract.RecyclerItemClickListener {
            override fun onItemClick(
                cartProductList: ArrayList<*>,
                view: View,
                position: Int
            ) {
                val gwpProduct = cartProductList[position] as Product

                // availableGiftCardPrice must print as a whole number, or toInt throws.
                if (fragment.availableGiftCardPrice.toString().toInt() < gwpProduct.price!!.toInt()) {

                    val notice =
                        "Sorry, you need ₹${gwpProduct.price!!.toInt()} / minimum Gift Card Amount for this product to avail it at Zero/discounted Amount."
                    val content = SpannableString(notice)
                    content.setSpan(
                        UnderlineSpan(),
                        0,
                        content.length,
                        0
                    )

                    fragment.showGiftCardNoticeDialog(view, content, position, gwpProduct)

                } else if (fragment.giftCardDiscountAmount != 0) {

                    fragment.checkOfferAlreadyApplied(
                        view,
                        position,
                        gwpProduct,
                        fragment.giftCardDiscountAmount.toString()
                    )
                    fragment.showVerifyAlertDialog(
                        fragment.context,
                        gwpProduct,
                        fragment.giftCardDiscountAmount.toString()
                    )

                } else {

                    fragment.showGiftCartDialog(
                        view,
                        R.layout.dialogue_offer_apply_gift_cart,
                        position,
                        gwpProduct
                    )
                }
            }

            override fun onWishlist(
                cartProductList: ArrayList<*>,
                view: View,
                position: Int
            ) {
            }

            override fun onItemCountClick(
                view: View,
                position: Int,
                addRemove: String,
                cartProductList: ArrayList<*>
            ) {
            }
        }
        private fun cancelButtonListener() = object : SugarDialogFragment.DialogButtonListener {
            override fun onClick(v: View) {
                SugarDialogFragment.dismissDialog()
            }
        }
        /**
         * Logged-in users have the split lists sent for wishlist and removal; guests get a login
         * message. The sheet closes either way.
         */
        fun onWishlistClick(cartActivityV2: CartActivityV2, listwithoutGWP: ArrayList<Product>,
                            listOfGWP: ArrayList<Product>, bsDialog: BottomSheetDialog, view: View) {
            val user = SugarPreferencesUser.getUserObject(cartActivityV2)

            if (user != null) {
                cartActivityV2.removeOutOfStockProducts(listwithoutGWP, listOfGWP)
            } else {
                MessageDialog(cartActivityV2).show("Login First to add this product to Wishlist")
            }

            bsDialog.dismiss()
        }

        /**
         * Removes every listed product and closes the sheet.
         */
        fun onOutOfStockClick(cartActivityV2: CartActivityV2, productsListOOS: ArrayList<Product>,
                              bsDialog: BottomSheetDialog, view: View) {
            cartActivityV2.removeOutOfStockItems(productsListOOS)
            bsDialog.dismiss()
        }

        fun onDismissClick(bsDialog: BottomSheetDialog, view: View) {
            bsDialog.dismiss()
        }

        fun isFlagSet(): Boolean {
            return isDialogShowing
        }

        fun setFlag(isSet: Boolean) {
            isDialogShowing = isSet
        }

        fun onVolleyError(error: VolleyError) {}

        // Accessors of the helper classes.
        fun onViewOffersClick(cartActivityV2: CartActivityV2, productsListOOS: ArrayList<Product>, bsDialog: BottomSheetDialog, view: View) {
            cartActivityV2.removeOOSProductAndOpenPromotionPage(productsListOOS)
            bsDialog.dismiss()
        }

        /**
         * Only sets the processing flag; no loading view is touched.
         */
        fun setLoading(activity: CartActivityV2, loading: Boolean) {
            activity.isProcessing = loading
        }

        /**
         * The chosen method (the last payment row) pays a draft order at once (the server places cash on delivery where
         * the address and the bag take it, else says why); without one, the address and its pincode are checked first and
         * [openCheckout] then opens the gateway's payment page.
         */
        fun startPayment(activity: CartActivityV2, cart: Cart, address: AddressV2) {
            val method = activity.paymentMethodType
            // The draft order is marked COD only when the chosen method is exactly "COD".
            val draftOrder = activity.createDraftOrder(cart, address, method == "COD")
            // No chosen method, or no draft order because the session or contact details are
            // absent, sends the flow to the address and pincode check instead.
            if (method == null || draftOrder == null) return activity.validateAddressAndProceed(address, cart)
            // The handler's properties are all set before start, so it runs with this draft order,
            // cart, method and address.
            JustpayDraftOrderHandler().also {
                it.activity = activity
                it.draftOrder = draftOrder
                it.cart = cart
                it.paymentMethod = method
                it.address = address
            }.start()
        }

        /** A delivered pincode (the check's success) goes on to the gateway's payment page. */
        fun openCheckout(activity: CartActivityV2, cart: Cart, address: AddressV2) = activity.goToStandardPaymentPage(cart, address, Bundle(), false)

        /** A logged-in customer without a saved address picks one, after the location permission. */
        fun proceedWithSavedAddress(activity: CartActivityV2, mobile: String?) {
            if (activity.hasLocationPermission()) activity.proceedToAddressOrPayment() else activity.requestLocationPermission()
        }

        /**
         * Returns the SessionHelper object itself; the activity argument is not used.
         */
        fun getUserSession(activity: CartActivityV2) = SessionHelper

        fun isDialogFlagSet(activity: CartActivityV2) = isFlagSet()

        fun refreshCart(activity: CartActivityV2) = activity.loadCart()

        /** A failed pincode check lets the checkout button be tapped again. */
        fun setPincodeCheckFailed(activity: CartActivityV2, failed: Boolean) {
            // Writes the checkout gate directly: false keeps the checkout button ignoring taps
            // until the next bind or onStart.
            activity.cartLoaded = failed
        }
    }
}
