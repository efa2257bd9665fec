/*
 * Sends draft orders to the server's order area: postDraftOrder answers a
 * JustpayDraftOrderResponse, and placeDraftOrder a PlacedOrderDetailsResponse. Each call builds a
 * new ServiceCall, so every request is its own network call with its own LiveData, which is set on
 * failure too.
 */
package orders

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import repository.ServiceCall

/** Draft orders: one to pay through the gateway, or one placed at once when nothing is to pay. */
class OrderRepository(val context: Context) {
    fun postDraftOrder(order: DraftOrder): LiveData<JustpayDraftOrderResponse>? =
        ServiceCall("order", JustpayDraftOrderResponse::class.java, SugarCosmeticService::postDraftOrder).request(order)

    fun placeDraftOrder(order: DraftOrder): LiveData<PlacedOrderDetailsResponse>? =
        ServiceCall("order", PlacedOrderDetailsResponse::class.java, SugarCosmeticService::placeDraftOrder).request(order)

    /**
     * Other names for postDraftOrder and placeDraftOrder.
     */
    fun createDraftOrder(order: DraftOrder) = postDraftOrder(order)

    fun createFreeDraftOrder(order: DraftOrder) = placeDraftOrder(order)
}
