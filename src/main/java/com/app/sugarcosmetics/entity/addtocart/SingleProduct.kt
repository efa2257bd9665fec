package com.app.sugarcosmetics.entity.addtocart

/** One variant of a product to put into the caller's cart. */
data class SingleProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var quantity: Int? = null,
)
