/*
 * Names the address to delete by its id.
 */
package com.app.sugarcosmetics.entity.address

data class DeleteAddress(val id: String?)
