/*
 * Runs the cart's address step: it shows the cart's products and invoice and the customer's
 * addresses, lets one address be selected, and on checkout verifies that address's pincode before
 * payment. Network work goes through handler classes started from here. Each handler observes a
 * view model result with an observer that calls back into this activity's updateAddressList,
 * getCustomerAddress or getters. The addresses list is handed to the address adapter and refilled
 * in place. selectedAddress and pincode are assigned only in selectAddress, so they change
 * together. Adding, editing or deleting an address ends in a fresh fetch of the list.
 */
package com.app.sugarcosmetics.mycartscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.viewmodel.AddressViewModel
import adapters.AddressRecyclerAdapter
import adapters.ProductListAdapter
import app.deeplink.AnalyticsTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.material.snackbar.Snackbar
import decorations.Space30Px
import app.decoration.VerticalSpacingDecoration
import kotlinx.android.synthetic.main.activity_choose_address.*
import navigation.NavigationHelper
import pincodeviewmodel.PincodeViewModel

class ChooseAddresScreenActivity : SugarActivity(), View.OnClickListener {
    /**
     * Zip of the selected address as a number, set in selectAddress and sent for verification at
     * checkout.
     */
    private var pincode: Long? = null
    private val addressViewModel by lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }
    private val pincodeViewModel by lazy { ViewModelProviders.of(this).get(PincodeViewModel::class.java) }
    /**
     * List from the launching intent; when it is absent, onCreate fetches the addresses from the
     * server.
     */
    private var addressList: ArrayList<AddressV2>? = null
    /**
     * The list object given to the address adapter; later updates clear and refill it instead of
     * replacing it.
     */
    private var addresses: ArrayList<AddressV2>? = null
    private var addressAdapter: AddressRecyclerAdapter? = null
    private var productAdapter: ProductListAdapter? = null
    private var selectedAddress: AddressV2? = null
    internal var cart: Cart? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayShowTitleEnabled(false)
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "My Cart"
        setClickListeners()
        // A list passed in the intent is shown at once, and updateAddressList also preselects its
        // default address.
        intent?.extras?.getParcelableArrayList<AddressV2>(Constants.Bundle.addressList)
            .also {
                addressList = it
                addressList?.apply { updateAddressList(this) }
            }
        // Without a given list, the customer's saved addresses are fetched.
        if (addressList == null) getCustomerAddress(SugarPreferencesUser.getTypeBaseCustomerId(this))
        intent?.extras?.getParcelable<Cart>(Constants.Bundle.cart)
            .also {
                cart = it
                cart?.apply {
                    // Gift products are appended to products in place, so they appear in the
                    // product list and stay in this cart object when it is later bundled for
                    // payment.
                    if (products != null && gwp_products != null) {
                        cart?.products?.addAll(cart?.gwp_products!!)
                    }
                }
                cart?.apply { setupProductList(products) }
            }
        cart?.apply{invoice?.apply {
            bindInvoice(invoice)
            updateTotal(invoice)
        }}
    }

    /**
     * The first call creates the adapter around this list and selects the first default address,
     * if there is one. Later calls copy a non-empty list into the existing one and select its
     * first default or nothing. An empty or null list empties the shown rows and clears the
     * selection.
     */
    internal fun updateAddressList(addresses: ArrayList<AddressV2>?) {
        when (addressAdapter) {
            null -> {
                // initialrecyclerview for adapter
                this.addresses = addresses
                recycler_view_address.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                addressAdapter = AddressRecyclerAdapter(this, this.addresses)
                recycler_view_address.adapter = addressAdapter
                recycler_view_address.addItemDecoration(VerticalSpacingDecoration())
                (addresses?.filter { it?.default == true } as ArrayList<AddressV2>).also {
                    if (it.isNotEmpty()) {
                        selectAddress(it[0])
                    }
                }

            }
            else -> {
                // Refilling keeps the adapter's list reference; the rows are redrawn by
                // notifyDataSetChanged inside selectAddress.
                if (!addresses.isNullOrEmpty()) {
                    this.addresses?.clear()
                    this.addresses?.addAll(addresses)
                    if (null != this.addresses) {
                        //updated recyclerview for adapter
                        addresses.filter { it?.default == true }.also {
                            if (it.isNotEmpty()) {
                                selectAddress(it[0])
                            } else {
                                selectAddress(null)
                            }
                        }

                    }

                } else {
                    // -1 marks a missing list, so no removal is reported; with three rows shown,
                    // the list is cleared and notifyItemRangeRemoved(0, 3) runs.
                    val sizeInitial = this.addresses?.size ?: -1
                    this.addresses?.clear()
                    if (sizeInitial > -1) {
                        addressAdapter?.notifyItemRangeRemoved(0, sizeInitial)
                    }
                    selectAddress(null)
                }
            }
        }
    }


    /**
     * Sends a delete for the address id; on success DeleteAddressObserver fetches the list again.
     */
    internal fun deleteCustomerAddress(addresses: ArrayList<AddressV2>?, address: AddressV2?, position: Int) {
        val deleteAddress = DeleteAddress(address?.id)
        DeleteAddressHandler(this@ChooseAddresScreenActivity, deleteAddress).start()

    }

    /**
     * A null pincode starts no request; the reply is handled by PincodeVerifyObserver.
     */
    internal fun checkPincode(pincode: Long?) {
        pincode?.apply {
            PincodeVerifyHandler(this@ChooseAddresScreenActivity, this).start()
        }
    }

    internal fun getAddressViewModel() = addressViewModel

    /**
     * A null customer id starts no request; results reach updateAddressList through
     * GetAddressObserver.
     */
    internal fun getCustomerAddress(customerId: String?) {
        customerId?.apply {
            GetAddressHandler(this@ChooseAddresScreenActivity, this).start()
        }
    }

    /**
     * Read by DeleteConfirmListener to find the index of the address being removed.
     */
    internal fun getAddresses() = addresses

    /**
     * Read by PincodeVerifyObserver to put the chosen address into the payment bundle.
     */
    internal fun getSelectedAddress() = selectedAddress

    private fun setClickListeners() {
        button_checkout.setOnClickListener(this)
        fab_add_address.setOnClickListener(this)
    }

    /**
     * The remove, edit and row cases read the AddressV2 stored on the clicked view under the
     * tag_address key.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_add_address -> {
                NavigationHelper.openAddAddress(this, Constants.RequestCode.requestCode)
            }
            // The clicked view goes to DeleteConfirmListener, so its address tag is read only
            // after the user confirms.
            R.id.button_remove -> {
                AnalyticsTracker.trackRemoveAddressClick(this)
                SugarDialogFragment.showDialog(this,resources.getString(R.string.title_remove_address))
                SugarDialogFragment.setPositiveButton(DeleteConfirmListener(v,this), resources.getString(R.string.title_ok))
                SugarDialogFragment.setNegativeButton(DeleteCancelListener(), resources.getString(R.string.title_cancel))
            }
            R.id.button_edit -> {
                AnalyticsTracker.trackEditAddressClick(this)
                val address = v.getTag(R.string.tag_address) as AddressV2
                val editIntent = Intent()
                editIntent.putExtra(Constants.Intent.address, address)
                // The edit request code lets onActivityResult refetch the list after a successful
                // edit.
                NavigationHelper.openEditAddress(this, editIntent, Constants.RequestCode.editButtonRequestCode)
            }
            R.id.view_address -> {
                val address = v.getTag(R.string.tag_address) as AddressV2
                selectAddress(address)
            }
            R.id.button_checkout -> {
                proceedToCheckout(selectedAddress, cart)
            }
        }
    }

    /**
     * Checkout needs a selected address and verifies the pincode derived from it in selectAddress;
     * going on to payment happens only in PincodeVerifyObserver.
     */
    private fun proceedToCheckout(address: AddressV2?, cart: Cart?) {
        address?.apply {
            checkPincode(this@ChooseAddresScreenActivity.pincode)
        } ?: run {
            val snackbar = Snackbar.make(scrollView, "Please select an address", Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }


    /**
     * Records the selection, gives the adapter its id for highlighting, derives pincode from zip
     * and redraws every row. Example: zip "560001" gives pincode 560001, and a null address clears
     * both.
     */
    private fun selectAddress(address: AddressV2?) {
        selectedAddress = address
        addressAdapter?.setSelectedAddressId(address?.id)
        pincode = address?.zip?.toLong()
        addressAdapter?.notifyDataSetChanged()
        AnalyticsTracker.trackAddressSelected(this, "${selectedAddress?.address1}\n${selectedAddress?.address2}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                finish()
            }
        }
        return false
    }

    private fun setupProductList(products: ArrayList<Product>?) {
        recycler_view_products.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        productAdapter = ProductListAdapter(this, products)
        recycler_view_products.adapter = productAdapter
        recycler_view_products.addItemDecoration(Space30Px())
    }

    /**
     * Each amount is shown only when it is non-null and its text is not blank; otherwise the view
     * is emptied. The null check is needed because a null field becomes the text "null", which
     * passes the blank test.
     */
    private fun bindInvoice(invoice: Invoice?) {
        if (invoice?.subtotal.toString().trim().isNotEmpty() && invoice?.subtotal != null) {
            value_text_view_sub_total.text = "${invoice?.subtotal}"
        } else {
            value_text_view_sub_total.text = ""
        }
        if (invoice?.taxes.toString().trim().isNotEmpty() && invoice?.taxes != null) {
            value_text_view_tax.text = "${invoice?.taxes}"
        } else {
            value_text_view_tax.text = ""
        }
        if (invoice?.discount_price.toString().trim().isNotEmpty() && invoice?.discount_price != null) {
            value_text_view_discount.text = "${invoice?.discount_price}"
        } else {
            value_text_view_discount.text = ""
        }
        if (invoice?.shipping.toString().trim().isNotEmpty() && invoice?.shipping != null) {
            value_text_view_shipping.text = "${invoice?.shipping}"
        } else {
            value_text_view_shipping.text = ""
        }
        if (invoice?.total.toString().trim().isNotEmpty() && invoice?.total != null) {
            value_text_view_Total.text = "${invoice?.total}"
        } else {
            value_text_view_Total.text = ""
        }
    }

    /**
     * A null invoice hides the details block and returns, but only if the block was visible.
     * Otherwise the block is shown and the total is written with its prefix: total 850 gives "Rs .
     * 850", and a missing total leaves "Rs . ".
     */
    private fun updateTotal(invoice: Invoice?) {
        when (invoice) {
            null -> {

                if (content_view_details.getVisibility() == View.VISIBLE) {
                    content_view_details.setVisibility(View.GONE)
                    return

                }

            }
            else -> {
                if (content_view_details.visibility == View.GONE) {
                    content_view_details.visibility = View.VISIBLE
                }
            }
        }

        if (invoice?.total.toString().trim().isNotEmpty() && invoice?.total != null) {
            textview_total.setText("Rs . " + invoice.total + "")
        } else {

            textview_total.setText("Rs . " + "")
        }
    }

    /**
     * Only successful results from the add and edit screens that report the address was saved
     * trigger a refetch. Other request codes, including the payment screen's, are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.RequestCode.requestCode -> {
                    when (data?.getBooleanExtra(Constants.Intent.Is_Address_Added_Successfully, false)) {
                        true -> getCustomerAddress(SugarPreferencesUser.getTypeBaseCustomerId(this@ChooseAddresScreenActivity))
                        else -> {}
                    }
                }
                Constants.RequestCode.editButtonRequestCode -> {
                    when (data?.getBooleanExtra(Constants.Intent.Is_Address_Added_Successfully, false)) {
                        true -> getCustomerAddress(SugarPreferencesUser.getTypeBaseCustomerId(this@ChooseAddresScreenActivity))
                        else -> {}
                    }
                }
            }

        }
    }

    /**
     * Used by PincodeVerifyHandler to start the pincode check.
     */
    internal fun getPincodeViewModel() = pincodeViewModel

}
