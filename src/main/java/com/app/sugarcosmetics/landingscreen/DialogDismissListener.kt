/*
 * A dialog button listener that closes the dialog through SugarDialogFragment.dismissDialog,
 * whichever view was clicked.
 */
package com.app.sugarcosmetics.landingscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class DialogDismissListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(viewTag: View) {
        SugarDialogFragment.dismissDialog()
    }
}
