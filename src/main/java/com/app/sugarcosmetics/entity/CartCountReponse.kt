/*
 * Holds the cart's item count as the server returns it.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CartCountReponse(var resbody: CartCount? = null) : SugarResponse()

class CartCount(var cartCount: Int? = null)
