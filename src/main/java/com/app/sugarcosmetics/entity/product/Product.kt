/*
 * A cart product line and its rating, passed between screens through JsonParcelable's creator.
 * Every field is nullable and defaults to null, and @JvmOverloads gives Java callers constructors
 * that leave out trailing arguments.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.entity.JsonParcelable
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants

/** A product line of the cart; quantity is how many the cart holds, is_gwp 1 marks a gift item. */
data class Product @JvmOverloads constructor(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var quantity: Int? = null,
    var sugar_type: Int? = null,
    var is_gwp: Int? = null,
    var price: Double? = null,
    var variants: ArrayList<Variants>? = null,
    var product_options_giftcard: Any? = null,
    var product_options_kit: Any? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var rating: Rating? = null,
    var tags: String? = null,
    var product_type: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(Product::class.java)
    }
}

/**
 * Average stars and review count, each null when the server sends none.
 */
data class Rating(var average: Double? = null, var count: Int? = null)
