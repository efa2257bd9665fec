package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2

/** The home page's sections (arg false) or the live sections of the named rows (arg true). */
class HomeDataRepository : BaseRepository<Boolean, HomeMainResponseBodyV2>() {
    override fun request(arg: Boolean): LiveData<HomeMainResponseBodyV2> =
        enqueue(HomeMainResponseBodyV2::class.java) { if (arg) it.getLiveSections() else it.getHomeData() }

    override fun resourcePath() = "home"
}
