package cart

import android.app.Activity
import app.state.AppState
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.landingscreen.CartCountHandler
import com.app.sugarcosmetics.landingscreen.LandingPageActivity

/** After a product went into the cart: the cart screen reloads when next shown, and the landing page's bag badge asks the server again. */
object CartUpdateHelper {
    fun onProductAdded(activity: Activity) {
        AppState.setShouldReloadCart(true)
        (activity as? LandingPageActivity)?.let { CartCountHandler(it, CartQuantity()).start() }
    }
}
