/*
 * Models the cart the server returns, with its invoice and limits. Cart and Invoice are parcelled
 * as one Gson JSON string through JsonParcelable. Their nested types, such as Product, Offers or
 * CartMaxQty, travel inside that string without being Parcelable themselves. The remaining classes
 * carry product and variant ids with a quantity.
 */
package com.app.sugarcosmetics.entity.addtocart

import com.app.sugarcosmetics.entity.JsonParcelable
import com.app.sugarcosmetics.entity.product.Product

/** The caller's cart: its products, gift items, invoice and the limits the server sets. */
data class Cart(
    var products: ArrayList<Product>? = null,
    var gwp_products: ArrayList<Product>? = null,
    var invoice: Invoice? = null,
    var cartAmountThreshold: CartAmountThreshold? = null,
    var cartMessageText: String? = null,
    var giftCardPrice: Int? = null,
    var paymentOption: PaymentOptions? = null,
    var payment_mode: PaymentMode? = null,
    var loyalty_details: Loyalty_details? = null,
    var bag_quantity: Double? = null,
    var offers: Offers? = null,
    var cartMaxQty: CartMaxQty? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(Cart::class.java)
    }
}

/**
 * Every amount is a String, so any arithmetic on these values needs parsing first.
 */
data class Invoice(
    var subtotal: String? = null,
    var taxes: String? = null,
    var discount_price: String? = null,
    var discount_code: String? = null,
    var shipping: String? = null,
    var total: String? = null,
    var loyalty_discount: String? = null,
    var isFreeShipping: Boolean? = null,
    var amountForFreeShipping: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(Invoice::class.java)
    }
}

data class CartAmountThreshold(var cod: String? = null)

data class CartMaxQty(var overall: Int? = null, var per_item: Int? = null)

data class PaymentOptions(var cod: Boolean? = null)

data class PaymentMode(var razorpay_offers: Boolean? = null, var data: PaymentModeData? = null)

data class PaymentModeData(var discount_type: String? = null, var offerId: String? = null)

data class Loyalty_details(var points: Int? = null)

data class Offers(var text: String? = null, var upsell: ArrayList<UpSell>? = null)

/** A product the cart offers beside its items; a tap adds it. */
data class UpSell(var title: String? = null, var image: String? = null, var handle: String? = null, var product: Product? = null)

/** A coupon code, with the gift variant it brings when it has one. */
data class Discount(var code: String? = null, var gwp_variant_id: String? = null)

/**
 * qty defaults to 1, so a caller that leaves it out gets a single item.
 */
data class GiftWithProducts(var productId: Long? = null, var variantId: Long? = null, var options: String? = null, var qty: Int = 1)

data class RemoveGWPProduct(var product_id: Long? = null, var variant_id: Long? = null)

data class SingleProduct @JvmOverloads constructor(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var british_time: String? = null,
    var collection_id: Long? = null,
    var id: Int = 0,
)

data class ProductWithSwatches(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var british_time: String? = null,
    var collection_id: Long? = null,
    var id: Int = 0,
)

/**
 * Has the same fields as ProductWithSwatches plus options, typed Any? so it holds whatever value
 * the caller builds.
 */
data class ProductWithGiftCard(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var british_time: String? = null,
    var options: Any? = null,
    var collection_id: Long? = null,
    var id: Int = 0,
)

data class ProductWithKit(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
    var british_time: String? = null,
    var options: Any? = null,
    var collection_id: Long? = null,
    var id: Int = 0,
)
