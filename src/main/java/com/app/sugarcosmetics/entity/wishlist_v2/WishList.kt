package com.app.sugarcosmetics.entity.wishlist_v2

/** A cart line moved to the wishlist, by product kind; param carries its quantity and the customer. */
data class WishListSingleProduct(var id: Long? = null, var variantId: Long? = null, var param: WishListSingleProductCartParam? = null)

data class WishListSingleProductCartParam(var quantity: Int? = null, var customer_id: String? = null)

data class WishListProductWithSwatches(var id: Long? = null, var variantId: Long? = null, var param: WishListProductWithSwatchesCartParam? = null)

data class WishListProductWithSwatchesCartParam(var quantity: Int? = null, var customer_id: String? = null)

data class WishListGiftCard(var id: Long? = null, var variantId: Long? = null, var param: WishListProductWithGiftCardCartParam? = null) {
    /** The cart line's part of the request (the cart tab's name for param). */
    val cart get() = param
}

data class WishListProductWithGiftCardCartParam(var quantity: Int? = null, var product_options: Any? = null, var customer_id: String? = null,
                                                var sugar_product_type: Int? = null)

data class WishListProductWithKit(var id: Long? = null, var variantId: Long? = null, var param: WishListProductWithKitCartParam? = null)

data class WishListProductWithKitCartParam(var quantity: Int? = null, var customer_id: String? = null)
