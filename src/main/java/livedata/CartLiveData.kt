package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Process-wide cart values: the item count, the reload flag and the minute loot clock. */
object CartLiveData {
    val cartCount = MutableLiveData<Long>()
    val cartFlag = MutableLiveData<Boolean>()
    val lootTime = MutableLiveData<Long>()
    val lootFinished = MutableLiveData<Boolean>()

    fun getCartCount(): LiveData<Long> = cartCount

    fun getCartFlag(): LiveData<Boolean> = cartFlag

    fun lootTimer(): LiveData<Long> = lootTime

    fun lootState(): LiveData<Boolean> = lootFinished
}
