package com.app.sugarcosmetics.cartscreen2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.gson.Gson
import dialog.MessageDialog
import dortarix.DortarixUtils
import listener.CartActionListener
import org.json.JSONArray
import org.json.JSONObject
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract

class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    companion object {
        var isFlagSet: Boolean = false
    }

    var cartAdapter: CartItemContract? = null
    var bottomSheetListener: CartItemAdapter? = null
    var cartAmountThreshold: CartAmountThreshold? = null
    var cachedAddress: String? = null
    var giftCardPrice: Int? = null
    var paymentOptions: PaymentOptions? = null
    var loyaltyDetails: Loyalty_details? = null
    var paymentMode: PaymentMode? = null
    var bagQuantity: Double? = null
    var cartInvoice: Invoice? = null
    var stockThreshold: Long = 0
    var childrensForMethods: ChildrensForMethods? = null
    var inStockProducts:ArrayList<Product>?=null
    var gwpProducts:ArrayList<Product>?=null

    // True when no item of either list is out of stock
    val isCartEmpty: Boolean
        get() {
            // Both adapters must hold non-null lists; a null list fails the non-null cast and
            // throws instead of returning a value.
            inStockProducts =  (bottomSheetListener?.currentList?.toMutableList() as ArrayList<Product>)
                .filter { it.variants!![0].inventory_quantity!!.toInt() <= 0 }
                .map { item -> item } as ArrayList<Product>
            // Only counts non-gift items with no dispatch date whose first variant is at zero or
            // below, so gift items and items with a dispatch date never block the result.
            gwpProducts = (cartAdapter?.getProductList()?.toMutableList() as ArrayList<Product>)
                .filter {  it.variants!![0].inventory_quantity!!.toInt() <= 0
                        && it.variants!![0].dispatch_date.isNullOrEmpty()
                        && it.is_gwp==0 }
                .map { item -> item } as ArrayList<Product>
            // True only when both filtered lists are empty; both fields are also replaced on every
            // read.
            return (gwpProducts!!.isEmpty() && inStockProducts!!.isEmpty())
        }


    /**
     * App-intent UPI flow: the payload names the target app by package and sets upiSdkPresent to
     * true, unlike the collect flow, which sends a VPA.
     */
    fun startUpiAppPayment(
        resbody: JustpayDraftOrderResbody?,
        addressV2: AddressV2,
        selectedMethodName: String
    ) {

        // Any failure while building the payload or bundle is only printed, so no payment starts
        // and the user sees nothing.
        try {
            val payloadJson = JSONObject()
            val paymentOrderID = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            payloadJson.put("action", getString(R.string.payLoad_upi_action))
            // org.json drops a key when its value is null, so a missing receipt, package name or
            // token leaves that key out of the payload.
            payloadJson.put("orderId", paymentOrderID)
            payloadJson.put("upiSdkPresent", true)
            payloadJson.put("payWithApp", childrensForMethods?.packageName)
            payloadJson.put("displayNote", "Example Store")
            payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            payloadJson.put("endUrls", endUrls)
            val gson = Gson()
            val dortaRixDraftOrderData = Bundle()

            dortaRixDraftOrderData.putParcelable(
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

            dortaRixDraftOrderData.putString(
                Constants.Bundle.payload,
                DortarixUtils.encode(payloadJson).toString()
            )
            // Same value as resbody?.dortarix_customer_id; null when there is no response body.
            dortaRixDraftOrderData.putString(
                Constants.Bundle.customer_Id,
                if (resbody != null) resbody.dortarix_customer_id else null
            )

            dortaRixDraftOrderData.putBoolean(Constants.Bundle.fromCart, true)

            checkAddressAndStart(addressV2, buildCart(), dortaRixDraftOrderData)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkAddressAndStartPayment(cart: Cart, addressV2: AddressV2) {
        AnalyticsTracker2.Instance.track(this@CartActivityV2)
        // Zip is checked before phone, so an address missing both reports the zip problem first.
        if (addressV2.zip == null  || addressV2.zip.toString().trim().isEmpty()) {
            MessageDialog(this@CartActivityV2).show(resources.getString(R.string.title_valid_address_for_zip))
        } else if (addressV2.phone == null || addressV2.phone.toString().trim().isEmpty()
        ) {
            MessageDialog(this@CartActivityV2).show(resources.getString(R.string.title_valid_address_for_mobile_no))
        } else {
            // The pincode check runs only after both fields pass, and it receives the cart built
            // by the caller.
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

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Collect flow: the customer's VPA is sent and upiSdkPresent is false. This method has no
     * try/catch, so exceptions reach the caller.
     */
    fun startUpiCollectPayment(resbody: JustpayDraftOrderResbody?, addressV2: AddressV2) {
        val payloadJson = JSONObject()
        val endUrls = JSONArray()
        endUrls.put("https:\\/\\/in\\.shop\\.example\\/payments")
        payloadJson.put("action", DortarixUtils.PaymentIntents.upiTxn)
        payloadJson.put("orderId", resbody?.receipt)
        payloadJson.put("upiSdkPresent", false)
        payloadJson.put("custVpa", childrensForMethods?.vpaID)
        payloadJson.put("displayNote", "Example Store")
        payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
        payloadJson.put("endUrls", endUrls)

        val dortaRixDraftOrderData = Bundle()
        dortaRixDraftOrderData.putParcelable(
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

        dortaRixDraftOrderData.putString(
            Constants.Bundle.payload,
            DortarixUtils.encode(payloadJson).toString()
        )
        dortaRixDraftOrderData.putString(
            Constants.Bundle.customer_Id,
            if (resbody != null) resbody.dortarix_customer_id else null
        )

        dortaRixDraftOrderData.putBoolean(Constants.Bundle.fromCart, true)

        checkAddressAndStart(addressV2, buildCart(), dortaRixDraftOrderData)
    }

    /**
     * Snapshots the adapters and the on-screen totals; call it only after the views are laid out,
     * because it reads the text views directly.
     */
    fun buildCart(): Cart {
        val cart = Cart()
        cart.products =
            cartAdapter?.getProductList()?.toMutableList() as ArrayList<Product>?
        cart.gwp_products = bottomSheetListener?.currentList?.toMutableList() as ArrayList<Product>?

        val invoice = Invoice()

        // Empty subtotal, tax, discount and total fields become "0.0" so the invoice never carries
        // an empty amount.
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
        // Shipping has no fallback and may be an empty string.
        invoice.shipping =
            findViewById<TextView>(R.id.value_text_view_shipping).text.toString()

        if (findViewById<TextView>(R.id.value_text_view_Total).text.toString().length > 0) {
            invoice.total = findViewById<TextView>(R.id.value_text_view_Total).text.toString()
        } else {
            invoice.total = "0.0"
        }
        // The coupon code comes from the view tag, not its text, so it is null when no coupon was
        // applied.
        invoice.discount_code =
            findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        cart.cartAmountThreshold = cartAmountThreshold
        // The cart message field carries cachedAddress.
        cart.cartMessageText = cachedAddress
        cart.invoice = cartInvoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode = paymentMode
        cart.loyalty_details = this.loyaltyDetails
        cart.bag_quantity = this.bagQuantity
        return cart
    } //buildCart end

    fun hasStockAboveThreshold(variants: Variants?): Boolean {
        // Strictly greater: with stockThreshold 0, a quantity of 1 passes and 0 fails. A null
        // variant or null quantity always fails.
        return variants != null && variants.inventory_quantity != null && variants.inventory_quantity!!.toInt() > stockThreshold
    }

    /**
     * Wallet flow: the payload names the wallet through paymentMethod instead of a UPI app or VPA.
     */
    fun startWalletPayment(
        resbody: JustpayDraftOrderResbody?,
        addressV2: AddressV2,
        selectedMethodName: String
    ) {
        try {
            val payloadJson = JSONObject()
            val walletKey = childrensForMethods?.walletKey
            val paymentOrderID = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            payloadJson.put("action", getString(R.string.payLoad_wallet_action))
            payloadJson.put("orderId", paymentOrderID)
            // A null walletKey drops paymentMethod from the payload, because org.json removes keys
            // set to null.
            payloadJson.put("paymentMethod", walletKey)
            payloadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            payloadJson.put("endUrls", endUrls)
            val gson = Gson()
            val dortaRixDraftOrderData = Bundle()
            dortaRixDraftOrderData.putParcelable(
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

            dortaRixDraftOrderData.putString(
                Constants.Bundle.payload,
                DortarixUtils.encode(payloadJson).toString()
            )

            dortaRixDraftOrderData.putString(
                Constants.Bundle.customer_Id,
                if (resbody != null) resbody.dortarix_customer_id else null
            )

            dortaRixDraftOrderData.putBoolean(Constants.Bundle.fromCart, true)

            checkAddressAndStart(addressV2, buildCart(), dortaRixDraftOrderData)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
