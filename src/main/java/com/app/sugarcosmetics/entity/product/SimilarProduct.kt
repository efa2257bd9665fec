package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.entity.home.Image

/** A product shown under another as like it: its first variant's prices and stock, its tags and image. */
data class SimilarProduct(
    val product_id: Long? = null,
    val title: String? = null,
    val variant_title: String? = null,
    val handle: String? = null,
    val image: Image? = null,
    val product_price: String? = null,
    val compare_at_price: String? = null,
    val inventory_quantity: Int? = null,
    val sugar_type: Int? = null,
    val tags: String? = null,
    val dispatch_date: String? = null,
)
