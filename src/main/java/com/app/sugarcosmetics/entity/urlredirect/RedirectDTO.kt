package com.app.sugarcosmetics.entity.urlredirect

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** What a link leads to: its type (product, collection or landing page) and the handle of that page. */
class RedirectDTO(val resbody: Redirect? = null) : SugarResponse()

class Redirect(val type: String? = null, val handle: String? = null)
