package com.app.sugarcosmetics.entity.homeV2

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The bestseller sections the cart shows under its items. */
class CartBestsellerResponse(var resbody: ArrayList<BestsellerSection>? = null) : SugarResponse()

data class BestsellerSection(
    var contentData: ArrayList<ContentData>? = null,
    var sequence: Int? = null,
    var title: String? = null,
    var layoutType: Int? = null,
)
