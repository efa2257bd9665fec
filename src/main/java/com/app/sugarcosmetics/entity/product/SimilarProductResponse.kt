/*
 * The server's list of similar products, null when absent.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class SimilarProductResponse(val resbody: ArrayList<SimilarProduct>? = null) : SugarResponse()
