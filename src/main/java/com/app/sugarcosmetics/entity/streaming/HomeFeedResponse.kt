package com.app.sugarcosmetics.entity.streaming

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The videos of a customer's streaming home feed. */
class HomeFeedResponse(val resbody: ArrayList<FeedVideo>? = null) : SugarResponse()
