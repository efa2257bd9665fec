package app.deeplink

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Fetches the remote config and hands it to the callback, or tells it the fetch failed. */
class TrackingContract private constructor(private val context: Context) {

    interface TrackingCallback {
        fun onFirebaseConfigLoaded(firebaseRemoteConfig: FirebaseRemoteConfig)

        fun onFailure()
    }

    private var callback: TrackingCallback? = null

    fun setCallback(callback: TrackingCallback): TrackingContract {
        this.callback = callback
        return this
    }

    fun fetch() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) callback?.onFirebaseConfigLoaded(remoteConfig) else callback?.onFailure()
        }
    }

    companion object {
        /** A contract of its own for each caller, so callbacks do not replace each other. */
        @JvmStatic
        fun getInstance(context: Context): TrackingContract = TrackingContract(context.applicationContext)
    }
}
