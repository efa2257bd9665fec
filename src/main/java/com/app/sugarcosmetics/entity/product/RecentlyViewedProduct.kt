package com.app.sugarcosmetics.entity.product

/** A product the customer opened lately, as the recently viewed strip shows it. */
data class RecentlyViewedProduct(
    val product_id: Long? = null,
    val title: String? = null,
    val variant_title: String? = null,
    val handle: String? = null,
    val image: String? = null,
    val product_price: String? = null,
    val compare_at_price: String? = null,
    val inventory_quantity: Int? = null,
    val sugar_type: Int? = null,
    val tags: String? = null,
    val dispatch_date: String? = null,
    val productCategory: String? = null,
    val images: ArrayList<String>? = null,
    val rating: Rating? = null,
)

/** A product's reviews: the average stars and how many reviews. */
