package com.app.sugarcosmetics.cartscreen2

import app.adapter.collection.CartItemContract
import app.adapter.collection.ProductAdapter
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import app.decoration.RightSpacingDecoration
import app.deeplink.TrackingContract
import listener.CartActionListener
import org.json.JSONObject
import snackbar.ActionSnackbar
import app.state.AppState

class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    // JSON object that maps wallet and bank keys to their icon images
    var dispatchDate: String? = null
    var cartLoaded2: Boolean = false
    var credPayEnabled: Boolean = false
    var lastPaymentVisible: Boolean = false
    var bestsellerAdapter: ProductAdapter? = null
    var childrensForMethods: ChildrensForMethods? = null


    companion object {

        /**
         * This lives in the companion, so the flag is shared by every CartActivityV2 instance and
         * survives activity recreation within the process.
         */
        private var isDialogShowing: Boolean = false
        fun isFlagSet(): Boolean {

            return isDialogShowing
        }

        fun setFlag(isSet: Boolean) {

            isDialogShowing = isSet
        }
    }


    /**
     * Fills the last-payment row from the saved method. Unmatched or null methods fall back to
     * "Select Payment Method" with the icon hidden. lastPaymentVisible starts true for every call,
     * including the fallback, and only the checkout-disabled check at the end clears it.
     */
    fun showLastPayment(lastPaymentModel: LastPaymentDetails?) {
        lastPaymentVisible = true

        if (lastPaymentModel?.method != null) {

            when (lastPaymentModel.method) {

                "VPA" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.text_view_method).isSelected = true
                    // The text comes from the activity's childrensForMethods, while the icon comes
                    // from lastPaymentModel's own copy. The two are set separately and can differ.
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
                    // With last4 "4242" this shows "XXXX 4242". If childrensForMethods is null,
                    // the template prints "XXXX null".
                    findViewById<TextView>(R.id.text_view_method).text = "XXXX ${childrensForMethods?.last4}"

                    // Lowercasing lets "VISA" or "MasterCard" match. Networks not listed leave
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
                    // Defaulting to "" means a null key never matches "zestmoney". Any other key
                    // keeps the previous image.
                    val walletKey = childrensForMethods?.walletKey ?: ""

                    if (walletKey == "zestmoney") {
                        findViewById<ImageView>(R.id.image_view_lastPayment).setImageResource(R.drawable.ic_zest_money)
                    }

                }

                "NET BANKING" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    val bankName = lastPaymentModel.childrensForMethods?.bankKey
                    // org.json's getString throws JSONException when bankName is not a key or
                    // dispatchDate is not valid JSON, so dispatchDate must hold an entry for every
                    // bank key that can arrive here. A null dispatchDate or bank key only leaves
                    // bankUrl null.
                    val bankUrl = if (bankName != null) dispatchDate?.let { JSONObject(it).getString(bankName) } else null
                    Glide.with(findViewById<ImageView>(R.id.image_view_lastPayment)).load(bankUrl)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                    findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                }

                "WALLET" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    val walletName = lastPaymentModel.childrensForMethods?.walletKey

                    // Same rule as net banking: walletName must be a key in the dispatchDate JSON,
                    // or getString throws.
                    val walletUrl = if (walletName != null) dispatchDate?.let { JSONObject(it).getString(walletName) } else null

                    Glide.with(this)
                        .load(walletUrl)
                        .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                    findViewById<TextView>(R.id.text_view_method).text = lastPaymentModel.method
                }

                "PAY_LATER" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_view_method).text = childrensForMethods?.walletKey
                    val walletName = lastPaymentModel.childrensForMethods?.walletKey
                    val walletUrl = if (walletName != null) dispatchDate?.let { JSONObject(it).getString(walletName) } else null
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
                    // When CRED is disabled the icon is still made visible, but its image and text
                    // are left as they were.
                    if (credPayEnabled) {
                        Glide.with(this)
                            .load(R.drawable.ic_cred)
                            .into(findViewById<ImageView>(R.id.image_view_lastPayment))

                        findViewById<TextView>(R.id.text_view_method).text = "CRED PAY"
                    }

                }

                "UPI" -> {
                    findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE

                    // A failed cast gives null, which takes the same fallback as having no
                    // matching app installed.
                    val upiApps = BaseRazorpay.getAppsWhichSupportUpi(this) as? ArrayList<ApplicationDetails>
                    val targetUPIApp = upiApps?.firstOrNull {
                        // If childrensForMethods or its appName is null, toString() yields the
                        // text "null", so only an app with that exact name would match.
                        it.appName == childrensForMethods?.appName.toString()
                    }

                    if (targetUPIApp != null) {
                        // cartLoaded2 is set only when the saved UPI app is actually installed on
                        // the device.
                        cartLoaded2 = true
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

        // This runs after every branch, so a disabled checkout always hides the button and resets
        // lastPaymentVisible, whatever method was shown.
        if (AppState.isCheckoutDisabled() == true) {
            lastPaymentVisible = false
            findViewById<CardView>(R.id.button_checkout).visibility = View.GONE
        }

    }


    fun setupBestsellers(response: CartBestsellerResponse) {
        // The list is wired only once. Later responses are ignored while an adapter is attached,
        // which also keeps RightSpacingDecoration from being added again on refresh.
        if (getBinding().productRecyclerView.adapter == null) {
            // Only the first section of resbody is used. A null resbody passes nulls through, but
            // an empty list makes get(0) throw.
            bestsellerAdapter = ProductAdapter(
                dataSet = response.resbody?.get(0)?.contentData,
                onItemClickListener = this,
                requireActivity = this,
                sequence = response.resbody?.get(0)?.sequence,
                title = response.resbody?.get(0)?.title,
                sectionLayout = response.resbody?.get(0)?.layoutType
            )
            getBinding().productRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    this,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            getBinding().productRecyclerView.addItemDecoration(
                RightSpacingDecoration()
            )
            getBinding().productRecyclerView.setAdapter(bestsellerAdapter)
        }
    }

    fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches, product: Product) {
        val sugarHttpHandler = object : SugarHttpHandler() {
        }
        sugarHttpHandler.start()
    }

    fun showDeliveryAddress(activity: AppCompatActivity) {
        val userObject = SugarPreferencesUser.getUserObject(activity)
        val spObj = SugarPreferences
        val preferences =
            this.getSharedPreferences(spObj.getPreferenceName(), MODE_PRIVATE)
        // we can be in these combinations and state of the cart page will be changed accordingly
        // cartAddress - no
        // cartAddress - yes orElse cartAddress - yes checkoutAddress - no
        // cartAddress - yes checkoutAddress - yes
        if (preferences != null) {
            // Neither address is saved locally. A signed-in user gets the default address fetched,
            // and a guest is shown the add-address prompt.
            if (!preferences.contains("AddressV2") && !preferences.contains("CheckOutAddressV2")
            ) {
                if (userObject != null) {
                    fetchDefaultAddress(userObject.id)
                } else {
                    getBinding().addAddress.visibility = View.VISIBLE
                }

            } else {
                // When both keys exist, the checkout address wins over AddressV2.
                if (preferences.contains("CheckOutAddressV2")) {
                    val address = spObj.getCustomerCheckOutAddressV2(activity)


                    if (address != null) {
                        findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_dotted_line).visibility = View.VISIBLE
                        val name = address.first_name + " " + address.last_name
                        findViewById<TextView>(R.id.textview_deliveringTo_name).text = name
                        val addressText = address.address1 + " " + address.address2

                        findViewById<TextView>(R.id.textview_address).text = addressText
                        println("Address: $address")

                        if (address.zip != null) {
                            fetchEstimatedDelivery(address.zip!!)
                        }

                        val changeText = SpannableString("CHANGE")
                        preferences.contains("CheckOutAddressV2")
                        changeText.setSpan(UnderlineSpan(), 0, changeText.length, 0)
                        findViewById<TextView>(R.id.button_change).setOnClickListener(this)


                    }
                } else if (preferences.contains("AddressV2")) {
                    val addressV2 = spObj.getCustomerAddressV2(activity)
                    if (addressV2 != null) {
                        findViewById<View>(R.id.address_view_details).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_dotted_line).visibility = View.VISIBLE
                        val name = addressV2.first_name + " " + addressV2.last_name
                        findViewById<TextView>(R.id.textview_deliveringTo_name).text = name
                        val address = addressV2.address1 + " " + addressV2.address2
                        findViewById<TextView>(R.id.textview_address).text = address
                        if (addressV2.zip != null) {
                            fetchEstimatedDelivery(addressV2.zip!!)
                        }

                        val changeText = SpannableString("CHANGE")
                        changeText.setSpan(UnderlineSpan(), 0, changeText.length, 0)
                        // Only this path makes the whole details block clickable, not just the
                        // CHANGE button.
                        findViewById<View>(R.id.address_view_details).setOnClickListener(this)
                        findViewById<TextView>(R.id.button_change).setOnClickListener(this)
                    }
                }


            }
        }

    }

    fun showOfferSnackbar(response: ProductAddToCartResponse?) {

        val view = findViewById<View>(android.R.id.content)
        val viewGroup = view as ViewGroup
        // A null or blank offer text falls back to the plain message. If response itself is null,
        // toString() puts the text "null" in the snackbar.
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

    fun addSingleProductToCart(
        singleProduct: SingleProduct?,
        product: Product?
    ) {
        // A null singleProduct sends no request at all.
        if (singleProduct != null) {
            val sugarHttpHandler = object : SugarHttpHandler() {
            }
            sugarHttpHandler.start()
        }
    }

}
