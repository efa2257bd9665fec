package com.app.sugarcosmetics.entity.home

/** A product as the home page lists it. sugar_type: 0 single, 1 shades, 2 selection, 3 gift card. */
class Product(
    val id: String? = null,
    val title: String? = null,
    val handle: String? = null,
    val product_type: String? = null,
    val tags: String? = null,
    val sugar_type: Int? = null,
    val image: Image? = null,
    val images: ArrayList<Image>? = null,
    val variants: ArrayList<Variants>? = null,
)
