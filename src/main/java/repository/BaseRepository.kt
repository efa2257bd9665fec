package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import network.ApiClient
import retrofit2.Call

/**
 * One server call: request() answers a LiveData that gets its value when the call finishes.
 * resourcePath() names the part of the server the call belongs to.
 */
abstract class BaseRepository<REQUEST, RESPONSE> {

    abstract fun request(arg: REQUEST): LiveData<RESPONSE>

    abstract fun resourcePath(): String

    /** Runs the service call and publishes its answer, success or failure alike. */
    protected fun enqueue(cls: Class<RESPONSE>, call: (SugarCosmeticService) -> Call<RESPONSE>): LiveData<RESPONSE> {
        val data = SugarNetworkLiveData<RESPONSE>()
        call(ApiClient.create(this, SugarCosmeticService::class.java)).enqueue(object : SugarCallback<RESPONSE>(cls) {
            override fun response(RESPONSE: RESPONSE) {
                data.value = RESPONSE
            }

            override fun fail(RESPONSE: RESPONSE) {
                data.value = RESPONSE
            }
        })
        return data
    }
}
