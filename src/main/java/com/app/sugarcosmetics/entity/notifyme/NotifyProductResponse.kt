/*
 * Holds the server's answer to a notify-me request; it adds no fields.
 */
package com.app.sugarcosmetics.entity.notifyme

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class NotifyProductResponse : SugarResponse()
