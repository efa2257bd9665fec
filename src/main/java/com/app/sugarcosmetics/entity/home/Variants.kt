package com.app.sugarcosmetics.entity.home

class Variants(
    val id: Long? = null,
    val title: String? = null,
    val sku: String? = null,
    val price: Double? = null,
    val compare_at_price: String? = null,
    val inventory_quantity: Double? = null,
    val dispatch_date: String? = null,
)
