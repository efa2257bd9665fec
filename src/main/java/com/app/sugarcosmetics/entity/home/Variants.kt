/*
 * One product variant; price is a Double but compare_at_price a String, so comparing them needs
 * parsing.
 */
package com.app.sugarcosmetics.entity.home

data class Variants(
    var id: Long? = null,
    var title: String? = null,
    var sku: String? = null,
    var price: Double? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Double? = null,
    var dispatch_date: String? = null,
    var dispatch_label: String? = null,
    var image: String? = null,
    var freeQuantity: Int? = null,
)
