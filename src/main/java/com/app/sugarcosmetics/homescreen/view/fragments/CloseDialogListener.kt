/*
 * Dialog button listener whose click only dismisses the current SugarDialogFragment through the
 * static dismissDialog call.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class CloseDialogListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
