package app.ui

import android.content.Intent
import android.net.Uri

/** Opens a node's action URL from the activity cached in PropertyRegistry under the node's key. */
object ActionRouter {
    fun navigate(key: String, url: String?, target: String) {
        val activity = PropertyRegistry.INSTANCE.getProperty(key)?.context?.get() ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
