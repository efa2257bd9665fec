/*
 * Confirms an address removal: it closes the dialog, reads the address tagged on the clicked view
 * and asks the activity to delete it.
 */
package com.app.sugarcosmetics.mycartscreen

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.AddressV2

internal class DeleteConfirmListener(private val view: View, private val activity: ChooseAddresScreenActivity) : SugarDialogFragment.DialogButtonListener {
    override fun onClick(v: View) {
        SugarDialogFragment.dismissDialog()

        val address = view.getTag(R.string.tag_address) as AddressV2?

        val position = {
            activity.getAddresses().let {
                if (it != null && address != null)  {
                    activity.getAddresses()?.indexOf(address)
                } else {
                    null
                }

            }
        }()

        // A null list or address, or indexOf returning -1, sends no delete.
        position?.takeIf { it != -1 }?.let {activity.deleteCustomerAddress(activity.getAddresses(), address, it)}

    }
}
