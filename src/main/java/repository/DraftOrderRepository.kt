package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse

/** The payment gateway's draft order: the server answers with the SDK payload to pay it. */
open class DraftOrderRepository : BaseRepository<DraftOrder, DortaRixDraftOrderData>() {
    override fun request(arg: DraftOrder): LiveData<DortaRixDraftOrderData> =
        enqueue(DortaRixDraftOrderData::class.java) { it.requestDraftOrder(arg) }

    override fun resourcePath() = "order"
}

/** The same draft order, for an order placed in a minute loot. */
class DraftOrderAltRepository : DraftOrderRepository() {
    override fun resourcePath() = "loot"
}

/** A draft order's payment status as the server keeps it. */
open class JusPayStatusRepository : BaseRepository<Map<String, String>, DortaRixStatusData>() {
    override fun request(arg: Map<String, String>): LiveData<DortaRixStatusData> =
        enqueue(DortaRixStatusData::class.java) { it.orderStatus(arg) }

    override fun resourcePath() = "order"
}

class JusPayStatusAltRepository : JusPayStatusRepository() {
    override fun resourcePath() = "loot"
}

class ThankyouRepository : BaseRepository<String, ThankyouPageResponse>() {
    override fun request(arg: String): LiveData<ThankyouPageResponse> =
        enqueue(ThankyouPageResponse::class.java) { it.thankyouPage(arg) }

    override fun resourcePath() = "order"
}

class LootRepository : BaseRepository<HashMap<String, String>, LootThankyouResponse>() {
    override fun request(arg: HashMap<String, String>): LiveData<LootThankyouResponse> =
        enqueue(LootThankyouResponse::class.java) { it.lootThankyou(arg) }

    override fun resourcePath() = "loot"
}
