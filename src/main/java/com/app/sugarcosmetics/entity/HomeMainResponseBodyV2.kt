package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The home (or a landing) page: its sections, logo and an optional Lottie overlay. */
class HomeMainResponseBodyV2(val resbody: HomePage? = null) : SugarResponse()

class HomePage(
    val sections: ArrayList<Section>? = null,
    val isLottie: Boolean? = null,
    val lottieUrl: String? = null,
    val logo: String? = null,
    val navBGColor: String? = null,
    val navIconColor: String? = null,
)
