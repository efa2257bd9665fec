package com.app.sugarcosmetics.entity.homeV2

/** One row of the home page; layoutType picks how HomeSectionAdapter shows it. */
class Section(
    val id: Long? = null,
    val title: String? = null,
    val layoutType: Int? = null,
    val isTitleEnabled: Int? = null,
    val sequence: Int? = null,
    val backgroundColor: String? = null,
    val backgroundImg: String? = null,
    val contentType: Int? = null,
    val contentData: ArrayList<ContentData>? = null,
)
