/*
 * The fragment is the click listener for both its own buttons and the adapter's rows, so every
 * click goes through onClick. When the view is created, the address request fills the list the
 * adapter shares and selects one entry; the buttons then use that selection. The listeners are
 * plain fields, so they must be set before the sheet is shown and are not kept if the fragment is
 * re-created.
 */
package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.AddressRecyclerAdapter
import app.address.viewmodel.AddressViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import session.SessionHelper

/**
 * The bottom sheet that picks the delivery address among the saved ones, the default first
 * selected. Proceed stores the pick as the checkout address, closes the sheet and tells the submit
 * listener; the close icon tells it too, with the view tagged R.string.tag_addressbs_close. Adding
 * a new address is left to the close listener.
 */
class ChooseAddressFragment : BottomSheetDialogFragment(), View.OnClickListener {

    interface AddressActionListener {
        fun onAction(view: View)
    }

    /**
     * Told on proceed and on close; it can check the view's tag to tell the two apart.
     */
    private var submitListener: AddressActionListener? = null
    private var closeListener: AddressActionListener? = null
    /**
     * The adapter gets this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val addresses = ArrayList<AddressV2>()
    private var selected: AddressV2? = null
    private var adapter: AddressRecyclerAdapter? = null

    fun setSubmitListener(listener: AddressActionListener) {
        submitListener = listener
    }

    fun setCloseListener(listener: AddressActionListener) {
        closeListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing this makes row taps arrive in onClick with the id view_address.
        adapter = AddressRecyclerAdapter(requireContext(), addresses, this)
        view.findViewById<RecyclerView>(R.id.recycler_view_address).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        for (id in intArrayOf(R.id.button_proceed, R.id.button_add_address, R.id.image_close)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        // Proceed and close both call the submit listener, and this tag is what tells them apart.
        view.findViewById<View>(R.id.image_close).setTag(R.string.tag_addressbs_close, true)
        // ViewModelProvider(this) scopes the view model to this sheet, and the customer is taken
        // from SessionHelper.
        ViewModelProvider(this)[AddressViewModel::class.java].getAddresses(SessionHelper.getCustomerId())
            .observe(viewLifecycleOwner) { answer ->
                addresses.clear()
                answer?.resbody?.let { addresses.addAll(it) }
                // For [A, B], where only B is the default, B is selected; with no default, A is
                // selected; an empty list selects null.
                select(addresses.firstOrNull { it.default == true } ?: addresses.firstOrNull())
            }
    }

    private fun select(address: AddressV2?) {
        selected = address
        // The adapter highlights the row by id, and a null id highlights none.
        adapter?.setSelectedAddressId(address?.id)
        // The whole list is redrawn because both the rows and the highlight may have changed.
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The row must carry its AddressV2 under R.string.tag_address, or the cast fails.
            R.id.view_address -> select(v.getTag(R.string.tag_address) as AddressV2)
            // With nothing selected, proceed does nothing and the sheet stays open.
            R.id.button_proceed -> selected?.let {
                // The address is saved before the listener runs, so the listener can read the new
                // checkout address.
                SugarPreferences.putCustomerCheckOutAddressV2(requireContext(), it)
                dismiss()
                submitListener?.onAction(v)
            }
            R.id.image_close -> {
                dismiss()
                submitListener?.onAction(v)
            }
            R.id.button_add_address -> {
                dismiss()
                closeListener?.onAction(v)
            }
        }
    }
}
