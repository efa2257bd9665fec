/*
 * Closes the given bottom sheet fragment when its close callback fires.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

class BottomSheetDismissListener(private val fragment: GwpBottomSheetFragment) : GwpBottomSheetFragment.Callback() {

    override fun onCloseClicked() {
        fragment.dismiss()
    }
}
