/*
 * Dialog button listener whose click closes the dialog through SugarDialogFragment's static
 * dismissDialog, ignoring the clicked view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissClickListener: SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }

}
