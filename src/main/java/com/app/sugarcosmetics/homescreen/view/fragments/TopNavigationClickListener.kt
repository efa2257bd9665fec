/*
 * Dialog button listener that opens the collection screen with "top navigation" as the source
 * screen name and the collection request code, then dismisses the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import navigation.NavigationHelper

class TopNavigationClickListener(private val fragment: HomeFragment_V2) : SugarDialogFragment.DialogButtonListener {

    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        NavigationHelper.openCollectionActivity(
                fragment.activity as AppCompatActivity,
                Constants.RequestCode.collectionActivity, bundle)
        SugarDialogFragment.dismissDialog()
    }
}
