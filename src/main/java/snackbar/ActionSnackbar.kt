package snackbar

import android.app.Activity
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import navigation.NavigationHelper

/** A snackbar with one action: "View Bag" opens the bag, any other action the home screen. */
class ActionSnackbar private constructor(private val snackbar: Snackbar) {
    fun setText(text: String) {
        snackbar.setText(text)
    }

    fun setAction(label: String, activity: Activity, screen: String) {
        snackbar.setAction(label) {
            if (label == "View Bag") NavigationHelper.openCart(activity) else NavigationHelper.openHome(activity)
        }
    }

    fun show() = snackbar.show()

    companion object {
        fun make(parent: ViewGroup, duration: Int) = ActionSnackbar(Snackbar.make(parent, "", duration))
    }
}
