/*
 * Opens the collection screen from a top navigation dialog button, with the source screen set to
 * "top navigation", then dismisses the dialog.
 */
package com.app.sugarcosmetics.landingscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import navigation.NavigationHelper

class TopNavCollectionClickListener(private val activity:LandingPageActivity):
    SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(
            Constants.source_Screen_Name,
            "top navigation"
        )
        // Unlike CollectionNavClickListener, this passes the collection request code rather than
        // null.
        NavigationHelper.openCollectionActivity(
            activity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        SugarDialogFragment.dismissDialog()
    }
}
