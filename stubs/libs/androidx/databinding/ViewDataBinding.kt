// Stand-in for the data-binding runtime's ViewDataBinding (not served): a layout's views and the owner its bound values follow.
package androidx.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner

abstract class ViewDataBinding(val root: View) {
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            onBindingChanged()
        }

    /** Binds the layout's variables once both they and the owner are set. */
    protected open fun onBindingChanged() {}
}
