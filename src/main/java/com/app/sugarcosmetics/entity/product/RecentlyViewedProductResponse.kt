/*
 * The server's list of recently viewed products, null when absent.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class RecentlyViewedProductResponse(val resbody: ArrayList<RecentlyViewedProduct>? = null) : SugarResponse()
