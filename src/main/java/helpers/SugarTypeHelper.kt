package helpers

/** The kinds of product (sugar_type) the cart and the server know. */
object SugarTypeHelper {
    val singleProductType = 0
    val swatchesType = 1
    val kitType = 2
    val giftCardType = 3

    fun getTypeName(type: Int?): String = when (type) {
        singleProductType -> "single product"
        swatchesType -> "product with swatches"
        kitType -> "product with selection"
        giftCardType -> "gift card"
        else -> "unknown"
    }

    /** The product kind as the trackers prefix it. */
    fun getPrefix(type: Int?): String = getTypeName(type)
}
