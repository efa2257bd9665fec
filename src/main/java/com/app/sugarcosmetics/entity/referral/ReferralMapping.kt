/*
 * Links a referral guid to a customer by email and id; the reply is a bare SugarResponse.
 */
package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class ReferralMappingForCustomerRequest(val guid: String?, val email: String?, val customerId: String?)

class ReferralMappingResponse : SugarResponse()
