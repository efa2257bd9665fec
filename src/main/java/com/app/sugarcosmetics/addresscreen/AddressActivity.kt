/*
 * Collects a delivery address in a data-bound form, saves it on the server, and then either
 * returns it to the caller or continues into checkout. Fields can be prefilled from the launching
 * intent, from a device location fix reverse-geocoded by Geocoder, or from a place autocomplete
 * result; typing a six-character pincode fills city and state from a lookup. Saving is a chain of
 * nested SugarHttpHandler/observer pairs: pincode detail lookup, then address creation, then
 * proceedToNext. proceedToNext picks serviceability plus draft order, the loot status screen, or a
 * plain finish based on intent extras. The saved AddressV2 is kept in the address field and
 * written to SugarPreferences before the activity finishes or moves on.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.webengage.sdk.android.WebEngage

import app.address.viewmodel.AddressFormViewModel
import app.state.AppState
import databinding.ActivityAddressBinding
import dialog.MessageDialog
import app.dortarix.DortaRixViewModel
import navigation.NavigationHelper
import pincodeviewmodel.PincodeViewModel
import session.SessionHelper
import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import util.LocationHelper

import java.io.IOException
import java.util.Locale

/**
 * Registers itself as the click listener for the save button, and routes every network step
 * through the nested handler and observer classes below.
 */
class AddressActivity : SugarActivity(),
    View.OnClickListener {

    /**
     * Set once in onCreate by DataBindingUtil; nullable so the nested observers can use safe calls
     * on it.
     */
    private var binding: ActivityAddressBinding? = null
    /**
     * Analytics app instance id, filled asynchronously from onCreate and sent as user_pseudo_id in
     * buildDraftOrder.
     */
    var pseudoId: String? = null
    /**
     * Null until a create-address response arrives: true on success, false on failure. Passed back
     * to the caller by finishWithResult.
     */
    var addressAdded: Boolean? = null

    /**
     * Activity-scoped view model bound to the layout. Its LiveData fields (addressLine, landmark,
     * city, state, isDefault, companyName) back the form.
     */
    private val addressViewModel: AddressFormViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    /**
     * Used both for the serviceability check after saving and for the pincode verification in
     * openJusStatusActivity.
     */
    val pincodeVerifier: PincodeViewModel by lazy {
        ViewModelProviders.of(this).get(PincodeViewModel::class.java)
    }
    private val checkoutViewModel: DortaRixViewModel by viewModels()

    private var validator: Validator? = null
    /**
     * Address returned by the server after creation. It is read by proceedToNext, finishWithResult
     * and ServiceabilityObserver.
     */
    private var address: AddressV2? = null
    private var defaultFlag : Boolean? = false
    /**
     * Every callback passed to requestLocationUpdates is kept here so onDestroy can unregister all
     * of them.
     */
    private val locationCallbacks = ArrayList<LocationCallback>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before populateFields and setupViews run, since both read binding
        // views and create the Validator from it.
        binding = DataBindingUtil.setContentView<ActivityAddressBinding>(
            this,
            R.layout.activity_address
        )
        binding?.setViewModel(addressViewModel)
        binding?.lifecycleOwner = this
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Prefill runs before setupViews attaches the pincode watcher, so a prefilled pincode does
        // not trigger a lookup here.
        populateFields()
        setupViews()

        // A stored user with no email (null, empty or blank) can only save a default address.
        // isDefault is forced true and the checkbox is locked.
        if (SugarPreferencesUser.getUserObject(this)?.email.isNullOrEmpty() || SugarPreferencesUser.getUserObject(this)?.email.isNullOrBlank()){
            addressViewModel.isDefault.value = true
            findViewById<CheckBox>(R.id.addressDefaultCheckbox).isEnabled = false
        }
        // Keeps the analytics app instance id for the draft order
        Thread {
            Firebase.analytics.appInstanceId.addOnSuccessListener {
                // Until this listener fires, pseudoId stays null, and buildDraftOrder passes that
                // null on.
                pseudoId = it
            }
        }.start()

    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, so returning to this screen from another activity records it
        // again.
        WebEngage.get().analytics().screenNavigated("Add Address Screen")
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the permission request started through LocationHelper with code 999 is handled.
        // Other request codes fall through untouched.
        if (requestCode == 999) {
            // An empty grantResults array (request cancelled) is treated the same as a denial and
            // shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Even with permission granted, a disabled location service sends the user to
                // enable it instead of requesting updates.
                if (LocationHelper.isLocationEnabled(this)) {
                    requestLocation()
                } else {
                    LocationHelper.requestLocationEnable(this)
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.location_permission_not_granted), Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Starts high-accuracy location updates. Each fix is reverse-geocoded to fill address line two
     * and the pincode field.
     */
    fun requestLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Returns silently only when neither fine nor coarse location is granted; either one is
        // enough to proceed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Updates keep arriving until onDestroy removes the callback, so every new fix overwrites
        // the two fields again.
        fusedLocationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
            // The init block runs as the anonymous object is built, before requestLocationUpdates
            // receives it.
            init { locationCallbacks.add(this) } // removed in onDestroy
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation

                try {
                    val geocoder = Geocoder(this@AddressActivity, Locale.getDefault())
                    // A null lastLocation gives null addresses, and the result is ignored without
                    // touching the form.
                    val addresses = location?.let {
                        geocoder.getFromLocation(it.latitude, it.longitude, 1)
                    }

                    if (addresses != null && addresses.size > 0) {
                        val address = addresses[0]

                        val numAddressLines = address.maxAddressLineIndex
                        for (i in 0 until numAddressLines) {
                            address.getAddressLine(i)
                        }
                        val city = address.locality
                        val postalCode = address.postalCode
                        val country = address.countryName

                        // The first address line goes into address line two; locality, postal code
                        // and country are read but only the postal code reaches the form.
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(address.getAddressLine(0))
                        val fullAddress = address.getAddressLine(0)
                        // The pincode field is only overwritten when the geocoder returns a postal
                        // code, so an earlier value survives a fix without one.
                        if (address.postalCode != null) {
                            findViewById<TextInputEditText>(R.id.edittext_pincode).setText(address.postalCode)
                        }


                    }
                } catch (e: IOException) {
                }
            }
        }, Looper.myLooper())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the place autocomplete screen
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                try {
                    // A null data intent throws at this line and is swallowed by the outer catch,
                    // leaving the form unchanged.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val lastKnownFullAddress = place.address
                    val placeName = place.name
                    // With a name, the field becomes name and address joined by a comma, e.g.
                    // "Park" and "1 Main St" give "Park,1 Main St".
                    if (placeName != null) {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(
                            placeName + "," + lastKnownFullAddress
                        )
                    } else {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(
                            lastKnownFullAddress
                        )
                    }
                    // Only IOException is caught here. A null latLng throws out to the outer catch
                    // after address line two has already been set, so only the pincode is skipped.
                    try {
                        val geocoder = Geocoder(this, Locale.getDefault())
                        val addresses = geocoder.getFromLocation(
                            place.latLng!!.latitude,
                            place.latLng!!.longitude,
                            1
                        )
                        if (addresses != null) {
                            if (addresses.size > 0) {
                                val address = addresses[0]
                                if (address.postalCode != null) {
                                    findViewById<TextInputEditText>(R.id.edittext_pincode).setText(address.postalCode)
                                }
                            }
                        }
                    } catch (e: IOException) {
                    }
                } catch (e: Exception) {
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Shows the autocomplete error status. A missing intent is swallowed by the catch
                // and nothing is shown.
                try {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(
                        this, "Error: " + status.statusMessage,
                        Toast.LENGTH_LONG
                    ).show()

                } catch (e: Exception) {

                }
            }
        }
    }

    override fun onBackPressed() {
        // Back press behaves like the home button: it returns the current addressAdded and stored
        // address to the caller instead of plain finishing.
        finishWithResult(addressAdded)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every callback collected in requestLocation; callbacks that were never
        // registered are not in the list.
        locationCallbacks.forEach { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            2131362140 -> {

                // The three checks must all pass, and && stops at the first failure, so
                // validateInputs only marks field errors once the Validator and hasAddress2
                // succeed.
                if(validator?.validate() == true && hasAddress2() && validateInputs()){
                    var emailId : String? = null;
                    val email = SugarPreferencesUser.getUserObject(this)?.email
                    if(email != null){
                        emailId = email.trim()
                    }
                    // A user without a usable stored email always saves a default address,
                    // matching the lock applied in onCreate.
                    if(emailId.isNullOrEmpty()){
                        addressViewModel.isDefault.value = true;
                    }

                    // Saving starts with the pincode detail lookup; PinCodeDetailObserver only
                    // creates the address after that request succeeds.
                    initGetPinCodeDetailWebServiceCall(findViewById<TextInputEditText>(R.id.edittext_pincode).text.toString())
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithResult(addressAdded)
        }
        // Returns false even after handling home, so other handlers may still see the menu event.
        return false
    }

    private fun setupViews() {
        // Validator is built from the binding here, so onClick and PinCodeDetailObserver must not
        // run before setupViews.
        validator = Validator(binding)
        binding?.saveButton?.setOnClickListener(this)
        findViewById<View>(R.id.button_current_location).setOnClickListener { LocationHelper.requestLocationPermission(this) }
        findViewById<View>(R.id.button_search_place).setOnClickListener { LocationHelper.openPlaceSearch(this) }

        findViewById<TextInputEditText>(R.id.edittext_pincode).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The lookup fires only when the text length is exactly 6, e.g. on typing the
                // sixth digit of "123456". Pasting seven characters or deleting back to five does
                // not trigger it.
                if (s != null && s.length == 6) {
                    getPincode(s.toString())
                }
            }
        })

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, setting only that
     * field's error. Values are trimmed, so whitespace-only input counts as empty.
     */
    fun validateInputs(): Boolean {

        val firstName = findViewById<TextInputEditText>(R.id.editext_first_name).text?.let {
            it.trim()
        }
        if (firstName.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_first_name).error =
                resources.getString(R.string.title_first_name_is_empty_error)
            return false
        }
        val lastName = findViewById<TextInputEditText>(R.id.editext_last_name).text?.let {
            it.trim()
        }
        if (lastName.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_last_name).error =
                resources.getString(R.string.title_last_name_is_empty_error)
            return false
        }
        val mobileNumber = findViewById<TextInputEditText>(R.id.edittext_phone_number).text?.let {
            it.trim()
        }
        if (mobileNumber.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_phone_number).error =
                resources.getString(R.string.title_phone_number_is_empty_error)
            return false
        }
        val address = findViewById<TextInputEditText>(R.id.edittext_address1).text?.let {
            it.trim()
        }
        if (address.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_address_line_one).error =
                resources.getString(R.string.title_address_is_empty_error)
            return false
        }

        val edittextAddress2 = findViewById<TextInputEditText>(R.id.edittext_address2).text?.let {
            it.trim()
        }
        if (edittextAddress2.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_address_line_two).error =
                resources.getString(R.string.title_address_is_empty_error)
            return false
        }
        val pincode = findViewById<TextInputEditText>(R.id.edittext_pincode).text?.let {
            it.trim()
        }
        if (pincode.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.edittext_pincode).error =
                resources.getString(R.string.title_pincode_is_empty_error)
            return false
        }
        // Email is only required when its field is enabled. populateFields enables it only when
        // the stored user has no email.
        if(findViewById<TextInputEditText>(R.id.edittext_email).isEnabled) {
            val email =
                findViewById<TextInputEditText>(R.id.edittext_email).text?.let {
                    it.trim()
                }
            if (email.isNullOrEmpty()) {
                findViewById<TextInputLayout>(R.id.textinput_email)?.error =
                    resources.getString(R.string.title_email_is_empty_error)
                return false
            }
            else {
                findViewById<TextInputLayout>(R.id.textinput_email)?.error = null
                // The trimmed text must match Patterns.EMAIL_ADDRESS. On success the error is
                // cleared again, so a stale error does not linger.
                if (!Patterns.EMAIL_ADDRESS.matcher(
                        findViewById<TextInputEditText>(R.id.edittext_email).text?.let {
                            it.trim()
                        }.toString()
                    ).matches()
                ) {
                    findViewById<TextInputLayout>(R.id.textinput_email)?.error =
                        resources.getString(R.string.title_email_is_wrong_error)
                    return false
                } else {
                    findViewById<TextInputLayout>(R.id.textinput_email)?.error = null
                }
            }
        }
        return true
    }

    /**
     * Prefills the form from the stored user and from the Address parcel passed under
     * Constants.Bundle.addressList, if any.
     */
    private fun populateFields() {
        val userObject = SugarPreferencesUser.getUserObject(this)
        val extras = intent.extras
        val selectedAddress = extras?.getParcelable<Address>(Constants.Bundle.addressList)
        // With no stored user, the email layout keeps whatever visibility and enabled state the
        // layout file gives it.
        if (userObject != null) {
            val email = userObject.email?.let { it.trim() }
            if (!email.isNullOrEmpty()) {
                // The user's existing email is placed into the view model's companyName value and
                // the input is locked, so it cannot be edited.
                addressViewModel.companyName.value = userObject.email
                binding?.emailLayout?.visibility  = View.VISIBLE
                binding?.emailInput?.isEnabled  = false

            } else {
                binding?.emailLayout?.visibility  = View.VISIBLE
                binding?.emailInput?.isEnabled  = true
            }
        }
        // The title depends only on whether the passed address has address2. With no parcel at
        // all, address2 is null and the title is "Add Address".
        if (selectedAddress?.address2.isNullOrEmpty()) {
            findViewById<TextView>(R.id.toolbar_title).text = "Add Address"
        }else{
            findViewById<TextView>(R.id.toolbar_title).text = "Add New Address"
            addressViewModel.addressLine.value = selectedAddress?.address2
        }

        if (!selectedAddress?.zip.isNullOrEmpty()) {
            // The passed zip is stored in landmark. isAddressServiceable later reads landmark back
            // as the pincode.
            addressViewModel.landmark.value = selectedAddress?.zip
        }
    }

    /**
     * saveAndFinish stores the address in preferences; the lines below then set the result carrying
     * both extras and finish.
     */
    private fun finishWithResult(isAddressAddedSuccessfully: Boolean?) {
        // The result is always RESULT_OK, even when addressAdded is null or false; callers must
        // read the boolean extra to tell the cases apart.
        val intent = Intent()
        intent.putExtra(
            Constants.Intent.Is_Address_Added_Successfully,
            isAddressAddedSuccessfully
        )
        intent.putExtra(
            Constants.Intent.address,
            address
        )
        saveAndFinish(address)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Runs after a successful create. The proceed_To_Payment extra wins over the isLoot extra, and
     * with neither the activity returns its result.
     */
    private fun proceedToNext() {
        val proceedPayment = intent.extras?.getBoolean(Constants.Bundle.proceed_To_Payment)
        if (proceedPayment == true) {
            // Both the serviceability check and the draft order request are started here without
            // waiting for each other. The draft order only starts when a cart was passed and the
            // server returned an address.
            isAddressServiceable()
            val extras = intent.extras
            val passedCart = extras?.getParcelable<Cart>(Constants.Bundle.cart)
            if (passedCart != null && address != null) {
                    initDortaRixStandardCheckout(passedCart, address!!)
            }
        } else if (intent.hasExtra(Constants.Intent.isLoot) && intent.getBooleanExtra(Constants.Intent.isLoot, false)){
                val intent = Intent(this, MinuteLootStatusActivity::class.java)
                intent.putExtra(Constants.Intent.lootContentType, "6")
                // With a null address in the loot branch, nothing further happens: the progress
                // bar stays visible and the activity stays open.
                if (address != null) {
                    // A default address replaces both the customer and checkout addresses;
                    // otherwise only the checkout address is updated.
                    if (address!!.default == true){
                        SugarPreferences.putCustomerAddressV2(this,address!!)
                        SugarPreferences.putCustomerCheckOutAddressV2(this,address!!)
                    }else{
                        SugarPreferences.putCustomerCheckOutAddressV2(this,address!!)
                    }
                    binding?.progressBar?.visibility = View.GONE
                    startActivity(intent)
                    finish()
                }
        }
                else {
            binding?.progressBar?.visibility = View.GONE
            finishWithResult(addressAdded)
        }
    }

    private fun getPincode(pincode: String){
      PincodeHttpHandler(this,pincode).start()
    }
    private fun initCreateAddressWebServiceCall(area:String){

        CreateAddressHttpHandler(this, area).start()
    }
    private fun initGetPinCodeDetailWebServiceCall(pincode: String){
        PinCodeDetailHttpHandler(this,pincode).start()
    }
    private fun isAddressServiceable() {
        // toLong throws NumberFormatException for non-digit text, e.g. "40 001". "400001" becomes
        // 400001L, and a null landmark skips the request.
        val pincode = addressViewModel.landmark.value?.toLong()
        if (pincode != null) {
            ServiceabilityHttpHandler(this, pincode).start()
        }
    }
    private fun initDortaRixStandardCheckout(cart: Cart, address: AddressV2){
        SessionHelper.getSession()?.let {
            DortaRixCheckoutHttpHandler(this,cart,address).start()
        }
    }

    /**
     * Non-blocking lookup used while typing; it shows progressBarAddress instead of blocking the
     * screen.
     */
    class PincodeHttpHandler(val activity: AddressActivity, val pincode: String):SugarHttpHandler(activity){
        override fun execute() {
            activity.addressViewModel.getPincodeDetails(pincode)?.observe(activity, PincodeObserver(activity,this,activity.findViewById(
                R.id.progressBarAddress)))
        }
    }

    class PincodeObserver(val activity: AddressActivity,sugarHttpHandler: SugarHttpHandler, progressBar: View?):SugarNonBlockingUiNetworkObserver<PincodeResponse,RefreshTokenMainRespone>(
        progressBar as ProgressBar?,activity,sugarHttpHandler){
        /**
         * Copies city and state into both the view model and the visible edit texts. Null parts of
         * the response leave the current text unchanged.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)

            var responsebody = response?.resbody as PincodeResponseBody
            var city= responsebody.city

            if(city!=null) {
                activity.addressViewModel.city.value=city
                activity.findViewById<TextInputEditText>(R.id.edittext_city)?.setText(city)
            }

            var state= responsebody.province

            if(state!=null){
                activity.addressViewModel.state.value=state
                activity.findViewById<TextInputEditText>(R.id.edittext_state)?.setText(state)
            }
            var country = responsebody.country

            if(country!=null){
                activity.addressViewModel.pincode.value=country
            }
        }
    }

    /**
     * The area string is passed straight to saveAddress; the only caller in this class passes an
     * empty string.
     */
    class CreateAddressHttpHandler(private val activity: AddressActivity,private val area: String):SugarHttpHandler(activity){
        override fun execute(){
            activity.addressViewModel.saveAddress(area)?.observe(activity,
                CreateAddressObserver(activity,this))
        }
    }

    class CreateAddressObserver(val activity: AddressActivity, sugarHttpHandler: SugarHttpHandler):SugarBlockingUiNetworkObserver<CreateAddressReponse,RefreshTokenMainRespone>(
        activity,sugarHttpHandler
    ){
        override fun loadingBeforeResponse() {
            super.loadingBeforeResponse()
        }

        /**
         * Keeps the server's address, syncs the stored user for users without an email, reports
         * the new address, and then continues through proceedToNext.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: CreateAddressReponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            activity.address =response?.resbody

            System.out.println("Address_Check 1 with object ${response}")

            // Only a stored user with no email gets name and email copied from the response, and
            // the new address becomes both the customer and checkout address.
            if (SugarPreferencesUser.getUserObject(activity)?.email.isNullOrEmpty() || SugarPreferencesUser.getUserObject(activity)?.email.isNullOrBlank()){
                System.out.println("Address_Check 2")
                val userObject = SugarPreferencesUser.getUserObject(activity)
                userObject?.email = response?.resbody?.email
                userObject?.first_name = response?.resbody?.first_name
                userObject?.last_name = response?.resbody?.last_name
                userObject?.let { user ->
                    SugarPreferencesUser.putUserObject(
                        activity,
                        user
                    )
                }
                activity.address?.let { SugarPreferences.putCustomerAddressV2(activity, it) }
                activity.address?.let { SugarPreferences.putCustomerCheckOutAddressV2(activity, it) }
                AppState.RemoteConfigValues.setAddressCreated(true)
                if (AppState.RemoteConfigValues.getVerifyOtpResponse()!= null){
                    // Risk tracking only runs when the stored OTP response's platform contains
                    // that literal, compared case-insensitively.
                    if(AppState.RemoteConfigValues.getVerifyOtpResponse()?.resbody?.platform?.let {
                            it.contains(
                                "gokwik",
                                true
                            )
                        } == true){
                        WebEngageTracker.trackRiskFlag(null,response?.resbody?.riskFlag,true,AppState.RemoteConfigValues.getTrackingInfo())
                    }
                }
            }
            activity.onAddressSaved(activity.address)
            // toString on a missing part yields the text "null". For example, a null city is
            // reported as "null" rather than left empty.
            WebEngageTracker.trackAddressAdded(activity, activity.address?.address1.toString(),
                activity.address?.address2.toString(),
                activity.address?.city.toString(),
                activity.address?.province.toString(),
                activity.address?.country.toString()
            )
            AnalyticsTracker2.trackAddressAdded(activity, activity.address?.address1.toString(),
                activity.address?.address2.toString(),
                activity.address?.city.toString(),
                activity.address?.province.toString(),
                activity.address?.country.toString()
            )
            activity.addressAdded = true
            // addressAdded is set before proceedToNext, so any finishWithResult reached from there
            // reports true.
            activity.proceedToNext()
        }

        override fun responseIsOkWithFailFromSugarServer(response : CreateAddressReponse?) {
            super.responseIsOkWithFailFromSugarServer()
            // The server message is shown as-is; a null message becomes the text "null".
            var snack = Snackbar.make(activity.findViewById<Button>(R.id.button_save), response?.message.toString(),
                Snackbar.LENGTH_LONG
            )
            snack.show()
            activity.addressAdded = false
            activity.findViewById<ProgressBar>(R.id.progressBarAddress).visibility = View.GONE
            // address may become null here, which finishWithResult and saveAndFinish then treat as
            // nothing to store.
            activity.address = response?.resbody
        }
    }

    class PinCodeDetailHttpHandler(private val activity: AddressActivity,private val pinCode: String):SugarHttpHandler(activity){
        override fun execute(){
            activity.addressViewModel.getPincodeDetails(pinCode)?.observe(activity,
                PinCodeDetailObserver(activity,this))
        }
    }

    class PinCodeDetailObserver(private val activity: AddressActivity, sugarHttpHandler: SugarHttpHandler):SugarBlockingUiNetworkObserver<PincodeResponse,RefreshTokenMainRespone>(
        activity,sugarHttpHandler
    ){
        /**
         * Second step of saving. The Validator and address line two are rechecked against the
         * current field contents before the create request starts.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            var pinCodeResponseBody = response?.resbody as PincodeResponseBody

            var isInputIsValid: Boolean? = activity.validator?.validate()
            if (isInputIsValid == true && activity.hasAddress2()) {
                activity.binding?.progressBar?.visibility = View.VISIBLE
                activity.initCreateAddressWebServiceCall("")

            }
        }

        override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {

            super.responseIsOkWithFailFromSugarServer()
            var layout = activity.findViewById<ViewGroup>(android.R.id.content)
            var snack=Snackbar.make(layout, response?.message.toString(), Snackbar.LENGTH_SHORT)
            snack.show()
            // Both a snackbar and a field error are shown, so the failure stays visible after the
            // snackbar disappears.
            activity.findViewById<TextInputEditText>(R.id.edittext_pincode).error = "Invalid Pincode"
        }
    }

    class DortaRixCheckoutHttpHandler(private val activity: AddressActivity,private val cart: Cart,private val address:AddressV2):SugarHttpHandler(activity){
        override fun execute(){
            // buildDraftOrder is evaluated up to three times, each reading the session and stored
            // user again. A null result shows a generic message dialog instead.
            if(activity.buildDraftOrder(cart,address) !=null) {
                println("Draft Order Object" + activity.buildDraftOrder(cart,address))
                activity.checkoutViewModel.requestDraftOrder(activity.buildDraftOrder(cart, address)!!)
                    .observe(activity,
                        DortaRixDraftOrderObserver(activity,this,address,cart)
                    )
            }else{
                MessageDialog(activity).show("Oops! Something went wrong")
            }
        }
    }

    class DortaRixDraftOrderObserver(private val activity: AddressActivity, sugarHttpHandler: SugarHttpHandler, private val address:AddressV2, private val cart: Cart):SugarBlockingUiNetworkObserver<DortaRixDraftOrderData,RefreshTokenMainRespone>(
        activity,sugarHttpHandler
    ){
        override fun responseIsOkWithSuccessFromSugarServer(response: DortaRixDraftOrderData?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            println("Draft Order API Call in Success: $response")
            // A null body or any statusId other than 1 ends with the same toast, and no navigation
            // follows.
            if (response?.resbody == null) {
                Toast.makeText(activity, "Something went wrong :/, Please try again later", Toast.LENGTH_LONG).show()
            } else if (response.statusId == 1){
                // Payment state is cleared before the new draft order is handed on, so stale
                // payment data is not carried into this checkout.
                AppState.RemoteConfigValues.setPaymentState(null)
                println("SDK_Payload: ${response.resbody!!.sdk_payload}")
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.DRAFT_ORDER,response)
                bundle.putString(Constants.Bundle.payload, response.resbody!!.sdk_payload)
                bundle.putString(Constants.Bundle.customer_Id,response.resbody!!.dortarix_customer_id)
                bundle.putBoolean(Constants.Bundle.fromCart,true)
                // The bundle carries the draft order, SDK payload, customer id and fromCart=true
                // into the pincode verification step.
                activity.openJusStatusActivity(address, cart, bundle = bundle)
            }else{
                Toast.makeText(activity, "Something went wrong :/, Please try again later", Toast.LENGTH_LONG).show()
            }
        }

        override fun responseIsOkWithFailFromSugarServer(response: DortaRixDraftOrderData?) {
            super.responseIsOkWithFailFromSugarServer(response)
            println("Draft Order API Call in Fail: $response")
        }
    }


    /**
     * Returns null when there is no session, or when the stored user lacks an email or phone
     * number. The same address is used as both shipping and billing address.
     */
    fun buildDraftOrder(cart: Cart, address: AddressV2): DraftOrder? {
        SessionHelper.getSession()?.let {user ->
            SugarPreferencesUser.getUserObject(this).let {
                if(it?.email != null && it.phoneNumber != null){
            return DraftOrder(
                customer_email = it.email,
                payment_gateway = Constants.PaymentType.paymentGateWay,
                payment_gateway_alias = Constants.PaymentGateWay.justPay,
                order_amount = cart.invoice?.total,
                promo_code = cart.payment_mode?.data?.offerId,
                customer_mobile = it.phoneNumber,
                shipping_address = address,
                billing_address = address,
                                advertisingId = SugarPreferences.getAdvertisingID(this),
                                user_pseudo_id = pseudoId,
                                sugar_user_name = it.first_name ,
                                sugar_last_name = it.last_name,
                                utmSource = "webhook",
                                isScanPay = true,
            )
                } else{
                    return null
                }
            }
        }
        return null
    }

    /**
     * Only writes preferences; finishing is left to the caller. A default address replaces both
     * the customer and checkout addresses, a non-default one only the checkout address, and null
     * writes nothing.
     */
    private fun saveAndFinish(address: AddressV2?) {
        if(address != null){
        if (address.default == true){
        SugarPreferences.putCustomerAddressV2(this, address)
        SugarPreferences.putCustomerCheckOutAddressV2(this, address)
    }else{
        SugarPreferences.putCustomerCheckOutAddressV2(this, address)
    }
        }


    }

    /**
     * Checks zip and phone before verifying the pincode. A blank value such as " " trims to empty
     * and shows the matching message dialog.
     */
    private fun openJusStatusActivity(address:AddressV2?,cart: Cart?,bundle: Bundle){
        AnalyticsTracker2.trackCheckoutStarted(this)
        if (address?.zip != null && address.zip.toString().trim().isNotEmpty() ){

            if (address.phone != null && address.phone.toString().trim().isNotEmpty()  ){

                // Zip text must be all digits; for example "560001" becomes 560001L, while letters
                // make toLong throw.
                val zip = address.zip?.toLong()
                if (zip != null){
                    JusStatusHttpHandler(this,zip,bundle,address,cart).start()
                }else{
                    MessageDialog(this).show(resources.getString(R.string.title_select_address))
                }


            }else{
                MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_mobile_no))
            }

        }else{
            MessageDialog(this).show(resources.getString(R.string.title_valid_address_for_zip))
            }
    }

    /**
     * Passes progressBarAddress_select to the handler base, unlike the other handlers in this
     * class.
     */
    class JusStatusHttpHandler(private val activity: AddressActivity, private val pincode: Long?, private val bundle: Bundle, private val address:AddressV2?, private val cart: Cart?):SugarHttpHandler(activity,R.id.progressBarAddress_select){
        override fun execute() {
            activity.pincodeVerifier.verifyPincode(pincode)?.observe(activity,
                JusStatusObserver(activity,this,bundle,address,cart))
        }
    }

    class JusStatusObserver(private val activity: AddressActivity, sugarHttpHandler: SugarHttpHandler, private val bundle: Bundle, private val address: AddressV2?, private val cart: Cart?):SugarNonBlockingUiNetworkObserver<PincodeVerifyResponse,RefreshTokenMainRespone>(
        null,activity,sugarHttpHandler
    ){
        /**
         * Adds the verification response, address and cart (when present) to the bundle shared
         * with DortaRixDraftOrderObserver.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
            bundle.putParcelable(Constants.Bundle.selectAddress, address)
            if (cart != null) {
                bundle.putParcelable(Constants.Bundle.cart, cart)
            }
        }

        override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
            super.responseIsOkWithFailFromSugarServer(response)
            if (response != null) {
                response.message?.let { MessageDialog(activity).show(it) }
            }
        }
    }

    class ServiceabilityHttpHandler(private val activity: AddressActivity, private val pincode: Long?):SugarHttpHandler(activity){
        override fun execute() {
            activity.pincodeVerifier.verifyPincode(pincode)?.observe(activity,
                ServiceabilityObserver(activity,this))
        }
    }

    class ServiceabilityObserver(private val activity: AddressActivity, sugarHttpHandler: SugarHttpHandler):SugarBlockingUiNetworkObserver<PincodeVerifyResponse,RefreshTokenMainRespone>(
        activity,sugarHttpHandler
     ){
        /**
         * Nothing happens unless the launching intent had extras; that extras bundle is filled and
         * used to open the payment screen for result.
         */
        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
            super.responseIsOkWithSuccessFromSugarServer(response)
            val bundle: Bundle? = activity.intent?.extras
            if (bundle != null) {
                activity.binding?.progressBar?.visibility = View.GONE
                bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, response)
                bundle.putParcelable(Constants.Bundle.selectAddress, activity.address)
                // The cart is read again from the intent extras rather than from the cart used for
                // the draft order.
                bundle.putParcelable(Constants.Bundle.cart, activity.intent.extras?.getParcelable<Cart>(Constants.Bundle.cart))
                WebEngageTracker.trackAddressSelected(appCompatActivity, "new", 1)
                AnalyticsTracker2.trackAddressSelected(appCompatActivity, "new", 1)
                NavigationHelper.openPaymentScreenForResult(appCompatActivity,bundle,Constants.RequestCode.razorPayRequestCode)
                // The activity finishes right after opening the payment screen, so no result is
                // set on this path.
                activity.finish()
            }
        }

        override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            val bundle: Bundle? = activity.intent?.extras
            if (response != null) {
                // Only a non-null message is shown; the progress bar is hidden in every failure
                // case.
                response.message?.let { MessageDialog(activity).show(it) }
            }
            activity.binding?.progressBar?.visibility = View.GONE
        }
    }

    private var emptyText: String? = ""

    /**
     * Returns false only for non-null, zero-length text. A single space counts as present, and
     * null text is treated as present.
     */
    private fun hasAddress2(): Boolean {
        val addressTwo = findViewById<TextInputEditText>(R.id.edittext_address2).text

        if( addressTwo != null && addressTwo.length == 0){
            return  false;
        }else{
            return true;
        }
    }

    private fun onAddressSaved(address: AddressV2?) {}

    companion object {

    }
}
