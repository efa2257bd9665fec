// Stand-in for the data-binding validator (not served): checks the layout's enabled fields tagged "validateEmpty".
package br.com.ilhasoft.support.validation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

class Validator private constructor(private val root: View?) {

    constructor(binding: ViewDataBinding?) : this(binding?.root)

    constructor(binding: ViewBinding?) : this(binding?.root)

    /** True when every enabled, shown field that must not be empty holds text; the others get an error. */
    fun validate(): Boolean = root?.let { check(it) } ?: false

    private fun check(view: View): Boolean = when {
        view is EditText && view.tag == "validateEmpty" && view.isEnabled && view.isShown && view.text.isNullOrBlank() -> {
            view.error = "This field is required"
            false
        }
        view is ViewGroup -> (0 until view.childCount).map { check(view.getChildAt(it)) }.all { it }
        else -> true
    }
}
