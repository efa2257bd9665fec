package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The guest's details the server keeps: the saved guest address. */
class GuestDetailsResponse(val resbody: GuestAddress? = null) : SugarResponse()
