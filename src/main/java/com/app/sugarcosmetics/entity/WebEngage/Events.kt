package com.app.sugarcosmetics.entity.WebEngage

/** One product of a wishlist or cart event, as the trackers send it. */
data class add_to_wishlist(
    var screen: String?,
    var product_type: String?,
    var title: String?,
    var variant_title: String?,
    var compare_at_price: Double?,
    var discount: Double,
    var price: Double?,
    var stock_status: String,
    var type_name: String?,
    var image: String?,
)

/** One product taken out of the cart, as the trackers send it. */
data class remove_product(
    var title: String?,
    var variant_title: String?,
    var price: Double?,
    var id: Long?,
    var quantity: Int?,
    var discount: Double,
    var image: String?,
)
