/*
 * Sends a NotifyProduct request through enqueue and answers with LiveData typed to
 * NotifyProductResponse, the class enqueue is given for the reply.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse

class NotifyProductRepository : BaseRepository<NotifyProduct, NotifyProductResponse>() {
    override fun request(arg: NotifyProduct): LiveData<NotifyProductResponse> =
        enqueue(NotifyProductResponse::class.java) { it.notifyProduct(arg) }

    override fun resourcePath() = "product"
}
