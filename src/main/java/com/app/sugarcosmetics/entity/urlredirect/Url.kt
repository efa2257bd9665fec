package com.app.sugarcosmetics.entity.urlredirect

/** A section's link, for the server to resolve. */
class Url(val url: String? = null)
