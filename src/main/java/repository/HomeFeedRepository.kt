package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class HomeFeedRepository : BaseRepository<String, SugarResponse>() {
    override fun request(arg: String): LiveData<SugarResponse> =
        enqueue(SugarResponse::class.java) { it.fetchHomeFeed(arg) }

    override fun resourcePath() = "streaming"
}
