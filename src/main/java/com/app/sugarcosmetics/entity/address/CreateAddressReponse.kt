package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to a save or delete of an address: the saved address. */
class CreateAddressReponse(val resbody: AddressV2? = null) : SugarResponse()
