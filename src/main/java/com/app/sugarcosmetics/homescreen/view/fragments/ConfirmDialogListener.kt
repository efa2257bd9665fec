/*
 * Dialog button listener whose click dismisses the current SugarDialogFragment and does nothing
 * more.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class ConfirmDialogListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
