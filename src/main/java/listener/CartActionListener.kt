package listener

/** A screen showing the cart: asked to load the cart's details again. */
interface CartActionListener {
    fun getCartDetail()
}
