package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The thank-you page of a placed order. */
class ThankyouPageResponse(var resbody: Any? = null) : SugarResponse()

/** The thank-you page of an order placed in a minute loot. */
class LootThankyouResponse(var resbody: Any? = null) : SugarResponse()

/** A UPI id the customer saved with the gateway. */
data class JustPayVpa(var id: String? = null, var vpa_id: String? = null)
