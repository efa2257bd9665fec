/*
 * Carries the pincode to estimate delivery for; it cannot be null.
 */
package com.app.sugarcosmetics.entity.cart

data class EstimatedDeliveryRequest(val pinCode: String)
