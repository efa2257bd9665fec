package com.app.sugarcosmetics.cartscreen2

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.d0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.material.bottomsheet.a_2
import com.razorpay.BaseRazorpay
import f5.CartActionListener
import navigation.NavigationHelper
import app.adapter.collection.CartItemAdapter
import app.adapter.collection.CartItemContract
import app.adapter.collection.UpsellAdapter
import app.decoration.LeadingItemDecoration
import lo.JsonConverter
import ly.j_2
import app.dortarix.PaymentPayloadHelper
import org.json.JSONArray
import org.json.JSONObject
import p7.ProductDataMapper
import session.SessionHelper
import dialog.MessageDialog
import kotlin.math.roundToInt

class CartActivityV2 : SugarActivity(), TrackingContract.TrackingCallback, View.OnClickListener,
    CartItemContract.CartItemCallback, SwipeRefreshLayout.j_2, CartActionListener {

    lateinit var offerService: j_2
    var invoice: Invoice? = null
    var proceedToPayment: Boolean = false
    var loyaltyDetails: Loyalty_details? = null
    var paymentMode: PaymentMode? = null
    var bottomSheetListener: CartItemAdapter? = null
    lateinit var addressViewModel: j_2
    var cartAmountThreshold: CartAmountThreshold? = null
    lateinit var addressViewModelLazy: j_2
    var cachedAddress: String? = null
    var childrensForMethods: ChildrensForMethods? = null
    var addressId: String? = null
    var cardCvv: String? = null
    var cartEmpty: Boolean = false
    var inStockProducts: ArrayList<Product>? = null
    var gwpProducts: ArrayList<Product>? = null
    var cartId: String = ""
    var cartSource: String = ""
    var resultLiveData: d0_2<String>? = null

    fun openCouponScreen() {
        AnalyticsTracker2.trackApplyCouponClick(this@CartActivityV2)
        val storedCouponRemoveView =
            findViewById<TextView>(R.id.textview_customer_deatil_offer)

        val isCouponRemove =
            storedCouponRemoveView.getTag(R.string.tag_applied) as? Boolean

        // The tag is true only after showAppliedCoupon has run. False opens the coupon screen. A
        // null tag, where it was never set, matches neither branch, so nothing happens.
        if (isCouponRemove == true) {
            // A coupon is already applied: nothing to open.
        } else if (isCouponRemove == false) {

            // The built cart may be null. In that case the bundle carries no invoice and no gift
            // card price, and the mapper receives null products.
            val cart = this.buildCart()

            val data = ProductDataMapper.toProductDataList(cart?.products)

            val bundle = Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, data)

            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)

            cart?.giftCardPrice?.let {
                bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, it)
            }

            proceedToPayment = true

            NavigationHelper.openApplyCouponScreen(bundle, this, Constants.RequestCode.applyCouponRequestCode)
        }
    }

    fun showAppliedCoupon(cart: Cart?) {

        val invoice = cart?.invoice

        binding.couponTitle.text = "Applied COUPON"

        findViewById<TextView>(R.id.textview_customer_deatil_two).text = invoice?.discount_code

        binding.appliedCouponView.visibility = View.VISIBLE
        binding.applyCouponView.visibility = View.GONE

        findViewById<TextView>(R.id.textview_customer_deatil_offer).text = "Coupon Applied!"

        findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_offer_price).text = "₹${invoice?.discount_price}"

        // Cashback offers must run after the discount price text above, because they overwrite it
        // and hide the savings label.
        if (cart?.payment_mode?.razorpay_offers == true) {
            if (cart.payment_mode?.data?.discount_type?.contains("cashback") == true) {
                findViewById<TextView>(R.id.tv_you_save).visibility = View.GONE
                findViewById<TextView>(R.id.tv_offer_price).text = "Cashback Earned"
            }
        }

        findViewById<ImageView>(R.id.image_view_customer_detail_offer).setImageResource(R.drawable.ic_offer_pink)

        // These tags are read back by openCouponScreen. tag_applied = true keeps the coupon screen
        // from opening again.
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_coupon_code, invoice?.discount_code)
        findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_applied, true)
    }

    fun startDortarixPayment(resbody: JustpayDraftOrderResbody?, address: AddressV2, cartId: String?) {
        try {
            // The payload extras use the net-banking action and the bank key from the selected
            // method. The order id is the draft order's receipt.
            val extras = JSONObject()
            val childrensForMethods = this.childrensForMethods
            val bankKey = childrensForMethods?.bankKey

            val receipt = resbody?.receipt
            val endUrls = JSONArray()
            endUrls.put("https:\\/\\/in\\.shop\\.example/payments")
            extras.put("action", getString(R.string.payLoad_nb_action))
            extras.put("orderId", receipt)
            extras.put("paymentMethod", bankKey)
            extras.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            extras.put("endUrls", endUrls)
            val js = JsonConverter()
            var body: DortaRixBody = DortaRixBody(clientAuthToken = resbody?.dortarix?.client_auth_token)
            var dortarix: DortaRixDraftDataResBody =
                DortaRixDraftDataResBody(
                    id = resbody?.dortarix_order_id,
                    payment_gateway = resbody?.payment_gateway,
                    customer_id = resbody?.dortarix_customer_id,
                    receipt = resbody?.receipt,
                    invoice = resbody?.invoice,
                    dortarix = body
                )
            var data: DortaRixDraftOrderData = DortaRixDraftOrderData(dortarix = dortarix)

            // The serialized payload and the draft order travel together in the bundle. The
            // customer id comes from the same draft order response.
            val object6 = PaymentPayloadHelper.createPayload(extras)

            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, object6.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, data)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            val cart = buildCart()
            checkAddressAndStart(address, cart, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSavedAddress(): AddressV2? {
        val sharedPreferences: SharedPreferences? = getSharedPreferences(SugarPreferences.preferenceName, Context.MODE_PRIVATE)
        // A stored checkout address takes precedence over the saved customer address. Only key
        // presence is checked, not whether the stored value parses.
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

    fun showUpSells(upSells: ArrayList<UpSell>?) {

        // A null or empty list hides the whole upsell block, including its header and the bonus
        // offer label.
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

    fun startPayLaterPayment(
        resbody: JustpayDraftOrderResbody?,
        address: AddressV2?,
        cartId: String?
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
            val js = JsonConverter()
            val bundle = Bundle()
            var body: DortaRixBody = DortaRixBody(clientAuthToken = resbody?.dortarix?.client_auth_token)
            var dortarix: DortaRixDraftDataResBody =
                DortaRixDraftDataResBody(
                    id = resbody?.dortarix_order_id,
                    payment_gateway = resbody?.payment_gateway,
                    customer_id = resbody?.dortarix_customer_id,
                    receipt = resbody?.receipt,
                    invoice = resbody?.invoice,
                    dortarix = body
                )
            var data: DortaRixDraftOrderData = DortaRixDraftOrderData(dortarix = dortarix)

            val object6 = PaymentPayloadHelper.createPayload(extras)
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, data)
            bundle.putString(Constants.Bundle.payload, object6.toString())
            bundle.putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            val cart = buildCart()
            checkAddressAndStart(address, cart, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onQuantityChanged(quantity: Int, view: View, isCounterClick: Boolean) {
        println("Is This Running!")
        // A quantity of zero is ignored here, so no add-to-cart call is made for it.
        if (quantity == 0) return

        // The sound is prepared only for counter taps, not for other quantity changes.
        if (isCounterClick) {
            println("Animate!")
            val mp = MediaPlayer.create(this, R.raw.add_to_cart_sound)
            mp.setVolume(0.2f, 0.2f)
        }

        // The product is read from a view tag. A view without the tag yields null, and nothing is
        // added.
        val product = view.getTag(R.string.tag_clicked_product) as Product?
        product?.let {
            addToCart(it, quantity.toString())
        }
    }

    fun checkCredAppInstalled() {
        cartEmpty = BaseRazorpay.isCredAppInstalled(this)
    }

    fun isQuantityWithinLimit(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        val cartLevelLimit = cartMaxQty?.overall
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

        // The bag count is parsed through Double, so text like "3.0" counts as 3. The check is
        // inclusive: 5 items against a limit of 5 passes. A missing limit or blank count returns
        // false, and non-numeric text throws NumberFormatException.
        return bagQuantity.toDouble().toInt() <= cartLevelLimit
    }

    fun startCardPayment(
        resbody: JustpayDraftOrderResbody?,
        address: AddressV2?,
        cartId: String?
    ) {

        try {
            // Unlike the Dortarix flows, this payload is built directly with Razorpay-style card
            // fields and is passed as-is, without going through PaymentPayloadHelper.
            val extras = JSONObject()
            extras.put("currency", "INR")
            // Amount is sent in paise.
            val amount = resbody?.invoice?.total?.let { (it.toDouble() * 100).roundToInt() }
            // Example: a total of "499.50" becomes 49950. roundToInt absorbs floating error, so
            // 0.29 * 100 = 28.999… is sent as 29.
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
            val js = JsonConverter()
            val bundle = Bundle().apply {
                putString(Constants.Bundle.payload, extras.toString())
                putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
                putBoolean(Constants.Bundle.fromCart, true)
            }
            NavigationHelper.openRazorpayPayment(this, bundle, cartId, Constants.RazorPay.requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showGwpProducts(list: ArrayList<Product>?) {
        // Logged-in users get the sheet whenever the list is non-null, even if it is empty.
        // Logged-out users with a non-empty list get the login prompt instead.
        if (SessionHelper.getLoggedInUser() != null) {
            if (list != null) {
                val gwpBottomSheetFragment = GwpBottomSheetFragment.newInstance(this)
                val bundle = Bundle().apply {
                    putParcelableArrayList(Constants.Bundle.GWP_Product, list)
                }
                gwpBottomSheetFragment.arguments = bundle
                gwpBottomSheetFragment.show(supportFragmentManager, GwpBottomSheetFragment::class.java.name)

                gwpBottomSheetFragment.setAddToCartListener(addToCartAndDismissListener(gwpBottomSheetFragment, this))

                gwpBottomSheetFragment.setItemClickListener(giftCardItemClickListener(gwpBottomSheetFragment))
            }
        } else {

            // Logged-out users with no products see no prompt at all.
            if (list.isNullOrEmpty()) {
                return
            }

            val title = this.resources.getString(R.string.title_login_for_gwp)
            SugarDialogFragment.showDialog(this@CartActivityV2, title)
            SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogButtonListener() {
                public override fun onClick(v: View) {
                    val data = Bundle()
                    // The source screen name is sent to the login screen so it can tell where the
                    // login began.
                    data.putString(Constants.source_Screen_Name, "cart screen")
                    NavigationHelper.openLoginScreen(this@CartActivityV2, Constants.RequestCode.requestCode, data)
                    SugarDialogFragment.dismissDialog()
                }
            }, this.resources.getString(R.string.title_login))
            SugarDialogFragment.setNegativeButton(cancelButtonListener())
        }
    }

    companion object {
        /**
         * Each product chosen from the sheet is added with quantity "1", and the sheet is closed
         * right away.
         */
        private fun addToCartAndDismissListener(fragment: GwpBottomSheetFragment, cartActivityV2: CartActivityV2) = object : GwpBottomSheetFragment.OnProductWishlistedListener {
            override fun onAddToCart(view: View, product: Product) {
                cartActivityV2.addToCart(product, "1")
                fragment.dismiss()
            }

        }
        private fun giftCardItemClickListener(fragment: GwpBottomSheetFragment) = object : RecyclerViewContract.RecyclerItemClickListener {
            override fun onItemClick(
                cartProductList: ArrayList<*>,
                view: View,
                position: Int
            ) {
                // The list is assumed to hold only Product items. Any other element type throws
                // ClassCastException.
                val gwpProduct = cartProductList[position] as Product

                // The available gift card amount is converted through its string form to Int, and
                // the product price must be non-null. Example: 200 available against a price of
                // 299 shows the shortfall notice.
                if (fragment.availableGiftCardPrice.toString().toInt() < gwpProduct.price!!.toInt()) {

                    val gCPrice =
                        "Sorry, you need ₹${gwpProduct.price!!.toInt()} / minimum Gift Card Amount for this product to avail it at Zero/discounted Amount."
                    val content = SpannableString(gCPrice)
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
        private fun cancelButtonListener() = object : SugarDialogFragment.CancelButtonListener() {
            override fun onClick(v: View) {
                super.onClick(v)
            }
        }
        fun onWishlistClick(cartActivityV2: CartActivityV2, listwithoutGWP: ArrayList<Product>,
                            listOfGWP: ArrayList<Product>, bsDialog: a_2, view: View) {
            val user = SugarPreferencesUser.getUserObject(cartActivityV2)

            // Only a stored user can move the products. Without one, a login message is shown
            // instead. The sheet is dismissed in both cases.
            if (user != null) {
                cartActivityV2.removeOutOfStockProducts(listwithoutGWP, listOfGWP)
            } else {
                MessageDialog(cartActivityV2).show("Login First to add this product to Wishlist")
            }

            bsDialog.dismiss()
        }

        fun onOutOfStockClick(cartActivityV2: CartActivityV2, productsListOOS: ArrayList<Product>,
                              bsDialog: a_2, view: View) {
            // The out-of-stock items are removed first, and the sheet is dismissed after that.
            cartActivityV2.removeOutOfStockItems(productsListOOS)
            bsDialog.dismiss()
        }

        fun onDismissClick(bsDialog: a_2, view: View) {
            bsDialog.dismiss()
        }

        fun isFlagSet(): Boolean {
            return isDialogShowing
        }

        fun setFlag(isSet: Boolean) {
            isDialogShowing = isSet
        }
    }
}
