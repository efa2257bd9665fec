/*
 * Asks the server for the loot banner's status; the call takes no argument, so callers pass Unit
 * to request.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse

class LootBannerRepository : BaseRepository<Unit, LootBannerResponse>() {
    override fun request(arg: Unit): LiveData<LootBannerResponse> =
        enqueue(LootBannerResponse::class.java) { it.lootBannerStatus() }

    override fun resourcePath() = "loot"
}
