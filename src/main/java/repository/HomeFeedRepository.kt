/*
 * Fetches the streaming home feed for the given string, passing it straight to the service's
 * fetchHomeFeed call through enqueue.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.streaming.HomeFeedResponse

class HomeFeedRepository : BaseRepository<String, HomeFeedResponse>() {
    override fun request(arg: String): LiveData<HomeFeedResponse> =
        enqueue(HomeFeedResponse::class.java) { it.fetchHomeFeed(arg) }

    override fun resourcePath() = "streaming"
}
