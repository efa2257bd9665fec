package com.app.sugarcosmetics.entity.refreshtoken

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to a token refresh. */
class RefreshTokenMainRespone : SugarResponse()
