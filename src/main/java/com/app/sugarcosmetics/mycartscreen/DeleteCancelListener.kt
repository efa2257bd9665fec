/*
 * Closes the remove-address dialog without deleting anything when the user cancels.
 */
package com.app.sugarcosmetics.mycartscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

internal class DeleteCancelListener : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()
    }
}
