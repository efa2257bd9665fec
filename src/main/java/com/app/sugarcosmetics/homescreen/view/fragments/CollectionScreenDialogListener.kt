/*
 * Dialog button listener that, on click, opens the collection activity with a source-screen name
 * in its bundle and then closes the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment

import navigation.NavigationHelper

class CollectionScreenDialogListener(private val activity: AppCompatActivity) : SugarDialogFragment.DialogButtonListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        NavigationHelper.openCollectionActivity(this.activity, null, bundle)
        // Dismissal comes after navigation, so the dialog closes only once the collection screen
        // has been requested.
        SugarDialogFragment.dismissDialog()
    }
}
