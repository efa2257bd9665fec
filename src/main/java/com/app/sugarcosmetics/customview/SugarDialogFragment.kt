/*
 * Shows one confirm dialog at a time and keeps all of its state in the companion, not in the
 * fragment. A caller first calls showDialog, which closes any open dialog and clears both
 * listeners and labels, and only then sets them, since anything set earlier would be wiped. The
 * fragment reads labels when its view is built and listeners only when a button is tapped.
 */
package com.app.sugarcosmetics.customview

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R

/**
 * The app's one confirm dialog: a message with a positive and a negative button. It is driven
 * through the companion, which shows it and holds the listeners of its buttons.
 */
class SugarDialogFragment : DialogFragment() {

    interface DialogButtonListener {
        fun onClick(v: View)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_sugar, container, false)
        view.findViewById<TextView>(R.id.dialog_message).text = arguments?.getString(MESSAGE)
        // The lambdas read the companion's listener on each tap, so a listener set after
        // showDialog still works; a null listener makes the tap do nothing.
        view.findViewById<View>(R.id.dialog_positive).setOnClickListener { positive?.onClick(it) }
        view.findViewById<View>(R.id.dialog_negative).setOnClickListener { negative?.onClick(it) }
        // A null label leaves the layout's own text in place.
        positiveText?.let { view.findViewById<TextView>(R.id.dialog_positive).text = it }
        negativeText?.let { view.findViewById<TextView>(R.id.dialog_negative).text = it }
        return view
    }

    companion object {
        private const val MESSAGE = "message"
        /**
         * The dialog last shown, so the next showDialog or dismissDialog can close it.
         */
        private var current: SugarDialogFragment? = null
        private var positive: DialogButtonListener? = null
        private var negative: DialogButtonListener? = null

        fun showDialog(activity: Activity, message: String) {
            dismissDialog()
            positive = null
            negative = null
            positiveText = null
            negativeText = null
            current = SugarDialogFragment().apply {
                arguments = Bundle().apply { putString(MESSAGE, message) }
                // Precondition: the activity must be a FragmentActivity, or the cast throws.
                show((activity as FragmentActivity).supportFragmentManager, "SugarDialogFragment")
            }
        }

        fun setPositiveButtonListener(listener: DialogButtonListener) {
            positive = listener
        }

        fun setNegativeButtonListener(listener: DialogButtonListener) {
            negative = listener
        }

        private var positiveText: String? = null
        private var negativeText: String? = null

        /** The positive button's listener and label. */
        fun setPositiveButton(listener: DialogButtonListener, text: String) {
            positive = listener
            positiveText = text
        }

        fun setNegativeButton(listener: DialogButtonListener, text: String) {
            negative = listener
            negativeText = text
        }

        fun dismissDialog() {
            // dismissAllowingStateLoss still dismisses after the activity has saved its state.
            current?.dismissAllowingStateLoss()
            current = null
        }
    }
}
