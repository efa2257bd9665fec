/*
 * Carries the loot banner the server sends, in three nested classes.
 */
package com.app.sugarcosmetics.entity.homeV2

import com.app.sugarcosmetics.sugar_customs.SugarResponse
import java.io.Serializable

/** Whether a loot (raid) is live, with its banner. */
class LootBannerResponse(val resbody: LootBanner? = null) : SugarResponse()

/**
 * Defaults to an empty BannerDetails rather than null.
 */
class LootBanner(val banner_details: BannerDetails = BannerDetails())

/**
 * Serializable, so it can travel in a Bundle.
 */
class BannerDetails(
    val image: String? = null,
    val url: String? = null,
    val content_type: String? = null,
    val shutter: String? = null,
) : Serializable
