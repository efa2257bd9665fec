/*
 * Closes the GWP bottom sheet when its close control is clicked, with no other effect on the cart.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment

class GwpDismissCallback(private val fragment: GwpBottomSheetFragment):GwpBottomSheetFragment.Callback()  {
    override fun onCloseClicked() {
        fragment.dismiss()

    }

}
