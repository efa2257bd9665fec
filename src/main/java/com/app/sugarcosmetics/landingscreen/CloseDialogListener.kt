/*
 * A dialog button listener whose click just dismisses the shown SugarDialogFragment.
 */
package com.app.sugarcosmetics.landingscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CloseDialogListener:SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {

        SugarDialogFragment.dismissDialog()
    }
}
