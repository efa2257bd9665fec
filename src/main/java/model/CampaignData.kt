package model

/** A parsed inline template: its page type ("pt"), the view it targets and its root node. */
data class CampaignData(val pageType: String, val targetViewId: String, val content: PropertyBag)
