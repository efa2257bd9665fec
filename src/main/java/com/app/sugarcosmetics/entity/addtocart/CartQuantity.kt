package com.app.sugarcosmetics.entity.addtocart

/** Asks for the number of items in the caller's cart; the server knows the caller from the request. */
class CartQuantity
