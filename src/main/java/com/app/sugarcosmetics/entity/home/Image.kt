package com.app.sugarcosmetics.entity.home

class Image(val src: String? = null)
