package com.app.sugarcosmetics.customview

import android.app.Activity

/** The confirm dialog for removing a product: SugarDialogFragment with a remove and a cancel button. */
object SugarDeleteProductDialogFragment {
    private var ok: SugarDialogFragment.DialogButtonListener? = null

    fun showTitle(activity: Activity, title: String) = SugarDialogFragment.showDialog(activity, title)

    /** Runs after the remove button's own listener. */
    fun setOkListener(listener: SugarDialogFragment.DialogButtonListener) {
        ok = listener
    }

    fun setRemoveButton(listener: SugarDialogFragment.DialogButtonListener, label: String) {
        SugarDialogFragment.setPositiveButtonListener(object : SugarDialogFragment.DialogButtonListener {
            override fun onClick(v: android.view.View) {
                listener.onClick(v)
                ok?.onClick(v)
            }
        })
    }

    fun setCancelButton(listener: SugarDialogFragment.DialogButtonListener, label: String) =
        SugarDialogFragment.setNegativeButtonListener(listener)
}
