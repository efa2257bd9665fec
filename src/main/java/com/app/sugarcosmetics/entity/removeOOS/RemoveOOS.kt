package com.app.sugarcosmetics.entity.removeOOS

/** The out-of-stock lines to take out of the cart. */
data class RemoveOOS(var products: ArrayList<OutOfStockProduct>? = null)

data class OutOfStockProduct(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var sugar_type: Int? = null,
    var is_gwp: Int? = null,
)
