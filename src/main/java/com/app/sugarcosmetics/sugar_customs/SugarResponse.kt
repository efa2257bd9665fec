package com.app.sugarcosmetics.sugar_customs

/**
 * Base of every server answer: statusId 1 means success, anything else a failure with its message.
 * statusCode is the HTTP code the answer came with; it is not part of the body.
 */
open class SugarResponse(
    var statusId: Int? = null,
    var message: String? = null,
) {
    @Transient
    var statusCode: Int? = null
}
