package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** One product as its screen shows it. */
class ProductDetailResponse(val resbody: Product? = null) : SugarResponse()
