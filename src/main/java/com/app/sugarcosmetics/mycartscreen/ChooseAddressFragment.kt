package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The delivery address sheet, as far as the cart needs it: the saved address, or adding a new one. */
class ChooseAddressFragment : BottomSheetDialogFragment() {
    interface AddressActionListener {
        fun onAction(view: View)
    }

    private var action: AddressActionListener? = null
    private var close: AddressActionListener? = null

    fun onAction(listener: AddressActionListener) {
        action = listener
    }

    fun setCloseListener(listener: AddressActionListener) {
        close = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(inflater.context).apply { setText(R.string.title_choose_address) })
        SugarPreferences.getCustomerAddressV2(inflater.context)?.let { address ->
            list.addView(TextView(inflater.context).apply {
                text = "${address.first_name} ${address.last_name}, ${address.address1} ${address.zip}"
                setOnClickListener {
                    action?.onAction(it)
                    dismiss()
                }
            })
        }
        list.addView(TextView(inflater.context).apply {
            setText(R.string.title_add_address)
            setOnClickListener {
                close?.onAction(it)
                dismiss()
            }
        })
        return list
    }
}
