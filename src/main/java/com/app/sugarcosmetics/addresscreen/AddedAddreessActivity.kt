package com.app.sugarcosmetics.addresscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.list.AddressAdapter
import app.address.viewmodel.AddressViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.local_storage.SugarPreferences
import navigation.NavigationHelper
import session.SessionHelper

/**
 * The customer's saved addresses. A row's delete icon removes its address and its edit icon opens
 * the edit screen; the list is fetched again after either. Opened at checkout (the cart's extras),
 * a row tap makes its address the checkout address and goes back to the cart, and the add button
 * hands the extras on to the address form, which goes on to payment.
 */
class AddedAddreessActivity : AppCompatActivity(), View.OnClickListener {

    private val addressViewModel by lazy { ViewModelProvider(this)[AddressViewModel::class.java] }
    private val adapter = AddressAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_added_address)
        setTitle(R.string.title_my_addresses)
        findViewById<RecyclerView>(R.id.recycler_view_address).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.fab_add_address).setOnClickListener(this)
        fetchAddresses()
    }

    private fun fetchAddresses() {
        addressViewModel.getAddresses(SessionHelper.getCustomerId()).observe(this) { adapter.submitList(it?.resbody) }
    }

    override fun onClick(v: View?) {
        val address = v?.getTag(R.string.tag_address) as AddressV2?
        when (v?.id) {
            R.id.img_delete -> addressViewModel.deleteAddress(DeleteAddress(address?.id)).observe(this) { fetchAddresses() }
            R.id.img_edit -> NavigationHelper.openEditAddress(
                this, Intent().putExtra(Constants.Intent.address, address), Constants.RequestCode.editButtonRequestCode,
            )
            R.id.fab_add_address -> NavigationHelper.openAddressForm(this, Constants.RequestCode.requestCode, intent.extras ?: Bundle())
            else -> if (v != null && intent.getBooleanExtra(Constants.Bundle.Proceed_To_Payment, false)) {
                val row = findViewById<RecyclerView>(R.id.recycler_view_address).getChildAdapterPosition(v)
                SugarPreferences.putCustomerCheckOutAddressV2(this, adapter.currentList[row])
                setResult(RESULT_OK, Intent().putExtra(Constants.Intent.address, adapter.currentList[row]))
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fetchAddresses()
    }
}
