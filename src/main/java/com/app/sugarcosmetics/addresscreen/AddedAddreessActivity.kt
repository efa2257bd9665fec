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
import navigation.NavigationHelper
import session.SessionHelper

/**
 * The customer's saved addresses. A row's delete icon removes its address and its edit icon opens
 * the edit screen; the list is fetched again after either.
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
            R.id.fab_add_address -> NavigationHelper.openAddAddress(this, Constants.RequestCode.requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fetchAddresses()
    }
}
