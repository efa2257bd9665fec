package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The customer's saved addresses. */
class GetAddresses(val resbody: ArrayList<AddressV2>? = null) : SugarResponse()
