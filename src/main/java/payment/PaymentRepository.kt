package payment

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import repository.ServiceCall

/** The payment SDK's draft order: the server answers with the SDK payload to pay it. */
class PaymentRepository(val context: Context) {
    fun requestDraftOrder(order: DraftOrder): LiveData<DortaRixDraftOrderData> =
        ServiceCall("order", DortaRixDraftOrderData::class.java, SugarCosmeticService::requestDraftOrder).request(order)
}
