package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The cart as the server keeps it, with its invoice. */
class CartDetailResponse(var resbody: Cart? = null) : SugarResponse()

/** The answer to an add to cart: the server's message and the offer the cart now qualifies for. */
class ProductAddToCartResponse(
    var offerText: String? = null,
    var isOfferApplied: Boolean? = null,
    var resbody: Cart? = null,
) : SugarResponse()
