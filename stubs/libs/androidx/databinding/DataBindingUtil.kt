// Stand-in for the data-binding runtime's DataBindingUtil (not served): the layout's root tag names its binding class.
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        @Suppress("UNCHECKED_CAST")
        return Class.forName(root.tag as String).getConstructor(View::class.java).newInstance(root) as T
    }
}
