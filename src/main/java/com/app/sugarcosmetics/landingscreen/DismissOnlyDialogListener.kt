/*
 * On click, only closes the current SugarDialogFragment through its static dismissDialog method.
 */
package com.app.sugarcosmetics.landingscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DismissOnlyDialogListener:SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
