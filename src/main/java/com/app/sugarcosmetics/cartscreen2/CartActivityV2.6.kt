package com.app.sugarcosmetics.cartscreen2

import app.adapter.collection.CartItemContract
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import databinding.ActivityCartV2Binding
import app.deeplink.AnalyticsTracker2
import app.deeplink.TrackingContract
import dialog.MessageDialog
import helper.SugarTypeHelper
import listener.CartActionListener
import navigation.NavigationHelper
import java.text.DecimalFormat
import viewmodel.CartViewModel
import viewmodel.CouponViewModel

class CartActivityV2 : SugarActivity() , TrackingContract.TrackingCallback ,
    View.OnClickListener, CartItemContract.CartItemCallback ,
    SwipeRefreshLayout.OnRefreshListener, CartActionListener {

    companion object {
        /**
         * This flag lives in the companion, so it is shared by every instance of this activity.
         */
        var isDialogShowing: Boolean = false
    }

    private var invoice: Invoice? = null

    lateinit var dataBinding: ActivityCartV2Binding

    var loyaltyDetails: Loyalty_details? = null

    var paymentMode: PaymentMode? = null

    var isUpdated: Boolean = false

    var collectionId: Long? = null

    private var proceedToPayment: Boolean = false

    var isProcessing: Boolean = false

    private var childrensForMethods: ChildrensForMethods? = null

    /**
     * Null until set. proceedToPayment treats null the same as true.
     */
    private var locationScreenVisible: Boolean? = null

    var chooseAddressFragment : ChooseAddressFragment? = null

    /**
     * Updates the rendering of the invoice of the given cart
     */
    fun renderInvoice(cart: Cart?){
        val invoice: Invoice? = cart?.invoice

        if(invoice==null){
            // With no invoice, the all-offers view is hidden. It is only touched when it is
            // currently visible.
            if(findViewById<View>(R.id.content_view_all_offers).visibility==View.VISIBLE) findViewById<View>(R.id.content_view_all_offers).visibility =
                View.GONE
        }else{
            if(invoice.discount_code!=null){
                // A blank discount code is treated the same as no code and resets the coupon view.
                if(invoice.discount_code.toString().trim().length != 0)
                    showAppliedCoupon(cart!!)
                else{ resetCouponView(invoice.discount_price)                        }
            }else{ resetCouponView(invoice.discount_price)                    }
        }
        if(invoice!=null){
            // The field is only replaced by a non-null invoice, so a null cart leaves the previous
            // invoice stored.
            this.invoice = invoice
            dataBinding.layoutInvoice.visibility = View.VISIBLE
            if(invoice.subtotal!=null){
                if(((invoice.subtotal).toString()).trim().isNotEmpty()){
                    findViewById<TextView>(R.id.value_text_view_sub_total).text = "\u20B9"+(invoice.subtotal).toString()
                }else{
                    findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
                }

            }else{
                findViewById<TextView>(R.id.value_text_view_sub_total).text = ""

            }

            // A null taxes value prints as "null", which is not blank, so the inner null check is
            // what clears the field. The same pattern applies to discount, loyalty, shipping and
            // total below.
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
                    // The value is truncated before comparing, so a discount of 0.75 becomes 0 and
                    // hides the dash while still printing ₹0.75.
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
                    // Truncated the same way, so a loyalty discount under 1 hides the dash but
                    // keeps the row visible.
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
                    // Any shipping below 1, such as 0 or 0.5, shows "Free" in the discount colour
                    // instead of an amount.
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
            dataBinding.layoutInvoice.visibility = View.GONE
        }
        // This runs for null invoices too, after the section visibility has been set.
        updateInvoiceTotal(invoice)
    }

    /**
     * Lazily created on first use and scoped to this activity, so all calls share one instance.
     */
    val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(this).get(CartViewModel::class.java)
    }

    val couponViewModel: CouponViewModel by lazy {
        ViewModelProvider(this).get(CouponViewModel::class.java)
    }

    /**
     * Validates the zip code and phone number of the address before starting the request
     */
    fun checkAddressAndStart(address:AddressV2?,cart:Cart?,bundle:Bundle?){


        // Tracking fires before validation, so attempts with invalid addresses are counted too.
        AnalyticsTracker2.track(this)


                // Zip is checked before phone, so an address missing both only reports the zip
                // problem. A null address stops here, so the non-null uses below are safe.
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
                        // Zip must parse as a whole number here. toLong() throws
                        // NumberFormatException for any other text, such as "560 001".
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
        // Only an explicit false takes the for-result path and sets proceedToPayment. Null or true
        // both use a plain open.
        if(locationScreenVisible == false){
            proceedToPayment = true
            NavigationHelper.openForResult(this@CartActivityV2,Constants.RequestCode.requestCode,bundle)
        }else{
            NavigationHelper.open(this, bundle)
        }

    }

    fun showSavingsMessage(cart: Cart?) {
        findViewById<LinearLayout>(R.id.piggybank_layout).visibility = View.VISIBLE
        // Alpha 00 makes the background fully transparent.
        findViewById<LinearLayout>(R.id.piggybank_layout).setBackgroundColor(Color.parseColor("#00FFFFFF"))
        val df = DecimalFormat("#.##")
        var savedPrice:Double? = null
        var discountPrice:Double? = null
        savedPrice = cart?.invoice?.discount_price?.toDouble()
        discountPrice = cart?.invoice?.loyalty_discount?.toDouble()
        if(discountPrice!=null && discountPrice>0.0){
            // The total saving is discount plus loyalty, truncated to a whole number. For example,
            // 120.5 + 50.0 = 170.5 is shown as ₹170.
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
        // The tag is null when no coupon tag was set on the offer view. The same value is sent
        // both as the discount code and as the tag.
        val tag : String? = findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        RemoveCouponCodeHttpHandler(this, Discount(tag,null),tag).start()
    }


    /**
     *Sends the given products to be added to the wishlist, along with the GWP products to be removed
     * @return Unit
     */
    fun removeOutOfStockProducts(products: ArrayList<Product>, gwpProducts: ArrayList<Product>){
        // One entry is built per product, in the order given. These entries go to the server, and
        // the original lists are passed along with them.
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
        // The out-of-stock list and the GWP list go to a single request.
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

        // The collection id is re-read from preferences on every add, so the latest stored value
        // is used.
        collectionId =  SugarPreferences.getCollectionId(this)
        // There is no else branch. A sugar_type matching none of the four types sends nothing.
        when {
            product.sugar_type == SugarTypeHelper.singleProductType() -> {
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
            product.sugar_type == SugarTypeHelper.giftCardType() -> {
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
            product.sugar_type == SugarTypeHelper.kitType() -> {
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
            product.sugar_type == SugarTypeHelper.swatchesType() -> {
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



    fun updateLastPayment(cart: Cart?){
        val user : UserObject? = SugarPreferencesUser.getUserObject(this)

        var userid = ""

        // With no stored user, the request is still sent with an empty user id.
        if (user!=null){
            userid = user?.id.toString()
        }else{

            userid = ""
        }

        // Details are always null from this path, so only the user id and cart are sent.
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
        // A null customer id starts no request and gives no feedback.
        if(customerId!=null) CustomerAddressHttpHandler(this, customerId).start()
    }


    /**
     * Initiates the removal of the given out-of-stock products from the cart
     * @return Unit
     */
    fun removeOutOfStockItems(products: ArrayList<Product>){

        // One entry is built per product, in input order. An empty list still sends a request with
        // no items.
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

}
