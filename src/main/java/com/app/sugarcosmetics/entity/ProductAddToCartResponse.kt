package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to an add to cart: the server's message. */
class ProductAddToCartResponse : SugarResponse()
