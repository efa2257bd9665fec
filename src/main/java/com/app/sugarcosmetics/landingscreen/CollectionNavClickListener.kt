/*
 * Opens the collection screen from a dialog button, tagging the source screen as "collection
 * screen", then dismisses the dialog.
 */
package com.app.sugarcosmetics.landingscreen

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import navigation.NavigationHelper

class CollectionNavClickListener(private val activity: AppCompatActivity):
    SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(
            Constants.source_Screen_Name,
            "collection screen"
        )
        // Passes null where TopNavCollectionClickListener passes the collection request code.
        NavigationHelper.openCollectionActivity(
            activity,
            null,
            bundle
        )
        SugarDialogFragment.dismissDialog()
    }
}
