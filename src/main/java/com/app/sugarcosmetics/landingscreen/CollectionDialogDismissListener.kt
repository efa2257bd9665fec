/*
 * Dismisses the current SugarDialogFragment when its button is clicked, doing nothing else.
 */
package com.app.sugarcosmetics.landingscreen

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class CollectionDialogDismissListener:SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
