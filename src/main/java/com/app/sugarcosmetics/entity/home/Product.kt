package com.app.sugarcosmetics.entity.home

/** A product as the home page and the bestseller feeds list it. sugar_type: 0 single, 1 shades, 2 selection, 3 gift card. */
data class Product(
    var id: String? = null,
    var title: String? = null,
    var handle: String? = null,
    var product_type: String? = null,
    var tags: String? = null,
    var sugar_type: Int? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var variants: ArrayList<Variants>? = null,
)
