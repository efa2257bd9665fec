/*
 * Holds the city, province and country the server finds for a pincode.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class PincodeResponse(val resbody: PincodeResponseBody? = null) : SugarResponse()
