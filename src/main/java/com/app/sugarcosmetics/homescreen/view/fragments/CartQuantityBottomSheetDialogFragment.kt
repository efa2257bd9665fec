/*
 * Builds a plain vertical list in code. A title row calls the dismiss listener, and one row for
 * each quantity from 1 up to the limit calls the confirm listener with its number. Listeners live
 * only in plain fields, so they must be set before a tap; a tap with none set does nothing.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Picks a quantity from 1 to the per-item limit in its arguments (5 without one). */
class CartQuantityBottomSheetDialogFragment : BottomSheetDialogFragment() {
    interface OnConfirm {
        fun onConfirm(quantity: Int)
    }

    private var onConfirm: OnConfirm? = null
    private var onDismiss: View.OnClickListener? = null

    fun setOnConfirm(listener: OnConfirm) {
        onConfirm = listener
    }

    fun setOnDismiss(listener: View.OnClickListener) {
        onDismiss = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(inflater.context).apply {
            setText(R.string.title_quantity)
            setOnClickListener { onDismiss?.onClick(it) }
        })
        // If the arguments or the key are missing, the limit is 5, and a limit of 0 or less also
        // falls back to 5. A limit of 3 gives the rows 1, 2 and 3.
        for (quantity in 1..(arguments?.getInt(Constants.Bundle.quantity, 5)?.takeIf { it > 0 } ?: 5)) {
            list.addView(TextView(inflater.context).apply {
                text = quantity.toString()
                // setPadding takes pixels, not dp.
                setPadding(32, 16, 32, 16)
                setOnClickListener { onConfirm?.onConfirm(quantity) }
            })
        }
        return list
    }

    companion object {
        /**
         * Returns a fresh sheet without arguments, so the limit stays 5 unless arguments are set
         * afterwards.
         */
        fun newInstance(activity: Activity) = CartQuantityBottomSheetDialogFragment()
    }
}
