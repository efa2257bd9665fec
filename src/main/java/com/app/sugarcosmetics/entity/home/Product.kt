package com.app.sugarcosmetics.entity.home

/** A product as the home and bestseller feeds send it. */
data class Product(
    var id: String? = null,
    var title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var sugar_type: Int? = null,
    var variants: ArrayList<Variants>? = null,
    var image: Image? = null,
)

data class Variants(
    var id: Long? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var title: String? = null,
    var sku: String? = null,
    var image: String? = null,
    var inventory_quantity: Double? = null,
    var dispatch_date: String? = null,
    var dispatch_label: String? = null,
    var freeQuantity: Int? = null,
)

data class Image(var src: String? = null)
