/*
 * Dialog button listener that closes the current SugarDialogFragment on click and does nothing
 * else.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissDialogListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
