package com.app.sugarcosmetics.entity.homeV2

import com.app.sugarcosmetics.entity.home.Product

/** One item of a section: an image that leads to a collection (handle) or a page, or a product. */
class ContentData(
    val title: String? = null,
    val mediaUrl: String? = null,
    val handle: String? = null,
    val redirectUrl: String? = null,
    var webViewTitle: String? = null,
    val contentType: Int? = null,
    val product_json: Product? = null,
)
