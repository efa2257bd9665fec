package com.app.sugarcosmetics.entity.promotion

import com.app.sugarcosmetics.entity.product.Product

/** A coupon as the coupon screen lists it, with the gift products it brings. */
data class Resbody(
    var code: String? = null,
    var discountType: String? = null,
    var gwpProducts: ArrayList<Product>? = null,
)

/** The coupons the coupon screen lists. */
class CouponListResponse(var resbody: ArrayList<Resbody>? = null) : com.app.sugarcosmetics.sugar_customs.SugarResponse()
