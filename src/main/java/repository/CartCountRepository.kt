/*
 * Asks the server's cart area for the cart count of a CartQuantity; the returned LiveData gets the
 * answer, on failure too.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity

class CartCountRepository : BaseRepository<CartQuantity, CartCountReponse>() {
    override fun request(arg: CartQuantity): LiveData<CartCountReponse> =
        enqueue(CartCountReponse::class.java) { it.getCartCount(arg) }

    override fun resourcePath() = "cart"
}
