package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A plain message with an OK button. */
class MessageDialog(private val activity: Activity) {
    fun show(message: String) {
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
