/*
 * Button listener whose click handler dismisses the dialog through SugarDialogFragment's static
 * dismissDialog, ignoring the clicked view.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CartDialogButtonListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
