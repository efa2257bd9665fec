/*
 * Holds an image's source address, null when absent.
 */
package com.app.sugarcosmetics.entity.home

data class Image(var src: String? = null)
