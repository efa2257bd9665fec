package com.app.sugarcosmetics.cartscreen2

import app.adapter.collection.CartItemContract
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.AppState
import com.android.volley.VolleyError
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.material.progressindicator.CircularProgressIndicator
import dialog.MessageDialog
import json.JsonConverter
import dortarix.DortarixPayloadHelper
import listener.CartActionListener
import livedata.CartLiveData
import org.json.JSONArray
import org.json.JSONObject
import service.CartService
import tracking.AnalyticsTracker
import tracking.DiscountTracker
import app.deeplink.TrackingContract
import java.util.ArrayList
import kotlin.math.roundToInt

class CartActivityV2 :

    SugarActivity(), View.OnClickListener, CartItemContract.CartItemCallback,
    SwipeRefreshLayout.OnRefreshListener, TrackingContract.TrackingCallback, CartActionListener {

    var cartAdapter: CartItemContract? = null

    var childrensForMethods: ChildrensForMethods? = null

    lateinit var cartService: CartService
    lateinit var longObserver: Observer<Long?>
    lateinit var booleanObserver: Observer<Boolean?>

    var loyaltyDetails: Loyalty_details? = null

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
        // Only the "AVAILABLE" mode records a checkout event here. It then falls through to the
        // card branch below, like "CARD" does.
        if (paymentMode == "AVAILABLE") {
            AnalyticsTracker.trackCheckout(this, cart.bag_quantity, 1, cart.invoice?.total)
        }
        // Each known mode tracks the draft order's discount code, if there is one, before handing
        // off. A null or unlisted mode matches else, so nothing is tracked and no payment starts.
        when (paymentMode) {
            "PREFERRED_UPI", "UPI" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startUpiPayment(draftOrderData, address, paymentMode)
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
                startNetBankingPayment(draftOrderData, address, paymentMode)
            }

            "PAY_LATER" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startPayLaterPayment(draftOrderData, address, paymentMode)
            }

            "VPA" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                // Unlike the other branches, the VPA flow is not given the payment mode.
                startVpaPayment(draftOrderData, address)
            }

            "CARD", "PREFERRED_CARD", "AVAILABLE" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startCardPayment(draftOrderData, address, paymentMode)
            }

            "CARDLESS_EMI" -> {
                draftOrderData?.invoice?.discount_code?.let { DiscountTracker.trackDiscount(this, it) }
                startCardlessEmiPayment(draftOrderData, address, paymentMode)
            }

            else -> {}
        }
    }

    fun getStockStatus(variant: Variants?): String {
        // Returns the literal labels "in stock" or "oos", not a boolean.
        return if (isVariantInStock(variant)) "in stock" else "oos"
    }

    fun updateLootTimer(view: View, lootTime: Long) {
        val appState = AppState

        // The saved offset is applied only when both axes are set, so the view is never moved
        // along just one axis.
        if (appState.translationX != null && appState.translationY != null) {
            view.translationX = appState.translationX!!
            view.translationY = appState.translationY!!
        }

        view.visibility = View.VISIBLE
        val player = MediaPlayer.create(this, R.raw.loot_tick)

        player.setVolume(0.2F, 0.2F)
        // lootTime is in milliseconds and integer division truncates, e.g. 10999 gives 10 and 9999
        // gives 9.
        val progress = (lootTime / 1000).toInt()

        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)

        // Shakes only while the whole-second value is exactly 10, i.e. for lootTime from 10000 to
        // 10999.
        if (progress == 10) {
            view.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(shake)
        }
        appState.setLootTime(lootTime)

        println("progress: $progress")
        // For progress 7 the text is "7\nSec". "Sec" starts at index 2 and the span covers 2..5,
        // so only the unit is drawn at 60% size.
        val spannableString = SpannableString("$progress\nSec")

        spannableString.setSpan(
            RelativeSizeSpan(0.6f),  // Scaling the "Sec" text
            spannableString.indexOf("Sec"),
            spannableString.indexOf("Sec") + "Sec".length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        view.findViewById<TextView>(R.id.minuteLootText).text = spannableString
        // The indicator takes whole seconds directly, so its range must be set in seconds too.
        view.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).progress = progress
    }


    fun setupClickListeners() {
        findViewById<Button>(R.id.button_apply_offers).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_view_all_offers).setOnClickListener(this)
        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)
        findViewById<CardView>(R.id.button_checkout).setOnClickListener(this)
        getBinding().backbtn.setOnClickListener(this)
        getBinding().SwipeRefresh.setOnRefreshListener(this)
        getBinding().SwipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        findViewById<AppCompatImageView>(R.id.imageViewInfo).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_lastPayment).setOnClickListener(this)

        findViewById<TextView>(R.id.button_change).setOnClickListener(this)
        // button_change also exists inside paymentNotCompleteLayout. The activity-level lookup
        // returns only the first match, so that copy needs its own lookup.
        getBinding().paymentNotCompleteLayout.findViewById<TextView>(R.id.button_change)
            .setOnClickListener(this)
    }

    fun observeLootState() {
        // observeForever is not tied to the activity lifecycle. booleanObserver stays active until
        // removeObserver is called for it.
        CartLiveData.lootTimer().removeObserver(longObserver)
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

        val discount = Discount(promotionData?.code)

        if (promotionData != null && promotionData.gwpProducts != null) {
            // gwp_variant_id is set only when the first gift product has at least one variant.
            // Otherwise the Discount carries just the code.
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
        // Without a pincode no request is made, and the user is asked to select an address
        // instead.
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

            val objectMapper = JsonConverter()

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
            // The cardless EMI payload is wrapped by DortarixPayloadHelper and sent with the draft
            // order parcel.
            val payload = DortarixPayloadHelper.wrap(walletObject)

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

    fun setupProducts(products: ArrayList<Product>?, maxQty: CartMaxQty?) {
        // A null list leaves the list's visibility and adapter as they were. Each non-null call
        // replaces the adapter with a new one.
        if (products != null) {

            getBinding().recyclerView.visibility = View.VISIBLE

            getBinding().recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            cartAdapter = CartItemContract(
                null,
                maxQty,
                products,
                this
            )
            getBinding().recyclerView.adapter = cartAdapter
        }
    }

    fun startCredPayment(
        draftOrderData: JustpayDraftOrderResbody?,
        address: AddressV2?,
        paymentValue: String?
    ) {
        try {
            // org.json parses this lenient text (unquoted key, single quotes) into
            // {"currency":"INR"}.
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
            JsonConverter()

            // The CRED payload goes out as the raw JSON string, without DortarixPayloadHelper and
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


    override fun onFailure() {

    }

    companion object {
        fun onVolleyError(error: VolleyError) {}

        /**
         * Kept in the companion, so one flag is shared by every CartActivityV2 instance for the
         * life of the process.
         */
        private var isInProcess = false

        val isFlagSet: Boolean
            get() = isInProcess

        fun setFlag(value: Boolean) {
            isInProcess = value
        }

    }

}
