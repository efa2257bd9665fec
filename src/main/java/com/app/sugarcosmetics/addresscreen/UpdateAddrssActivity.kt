/*
 * Collects, checks and saves one delivery address, then returns it to the caller. onCreate binds
 * the layout to AddressConfirmViewModel and prefills the form from an address passed in the intent
 * and from the stored user. Typing a 6-character pincode, or filling one from the device location
 * or a place search, looks up the pincode and fills only city, state and country. Pressing save
 * runs the field checks, looks up the pincode again and, if the form then validates, submits the
 * address and stores it in preferences. The address and addressAddedSuccessfully fields are set
 * only by the save response, and finishWithResult reads them whenever the screen closes.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.address.viewmodel.AddressConfirmViewModel
import app.address.viewmodel.AddressFormViewModel
import app.deeplink.AnalyticsTracker
import app.deeplink.WebEngageTracker
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.webengage.sdk.android.WebEngage
import databinding.UpdateAddressBinding
import app.state.AppState
import util.LocationHelper
import java.io.IOException
import java.util.Locale

/**
 * Implements View.OnClickListener only for the save button, which setupListeners registers with
 * this activity. The other buttons get their own lambdas.
 */
class UpdateAddrssActivity : SugarActivity(), View.OnClickListener {

    /**
     * Built from the binding in setupListeners, so it stays null until onCreate has set the
     * layout. Every validate call checks it for null first, and a null validator blocks both save
     * steps.
     */
    private var validator: Validator? = null
    /**
     * Holds the form's values. populateForm, onCreate and both pincode responses write into it,
     * and its submitAddress call sends the save request.
     */
    private val addressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressConfirmViewModel::class.java)
    }

    /**
     * Used only for getPincodeDetails, by the typing lookup and by the save path.
     */
    private val addressFormViewModel: AddressFormViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    /**
     * Null until DataBindingUtil.setContentView runs in onCreate, which is why every use goes
     * through a safe call.
     */
    private var binding: UpdateAddressBinding? = null

    /**
     * Null until a save response arrives. It becomes true on success and false on failure, and
     * finishWithResult returns the current value on save, back and up.
     */
    private var addressAddedSuccessfully: Boolean? = null

    /**
     * Only the save response assigns this field, because the address read in onCreate is a local.
     * finishWithResult therefore returns null here unless a save succeeded.
     */
    private var address: AddressV2? = null
    /**
     * Read from the FromCart extra in onCreate, defaulting to false. When true, a saved address is
     * also stored as the checkout address, whatever its default flag.
     */
    private var fromCart: Boolean? = null
    /**
     * Each callback passed to requestLocationUpdates adds itself here, and onDestroy removes
     * updates for all of them. Each tap that reaches requestCurrentLocation adds another callback.
     */
    private val locationCallbacks = ArrayList<LocationCallback>()

    /**
     * Checks, in a fixed order, first name, last name, phone, address line one, address line two
     * and pincode. It stops at the first field whose trimmed text is empty, sets the error on that
     * field's layout and returns false. For example, a first name of three spaces trims to empty,
     * so only the first-name error is shown and nothing later is checked. It never clears an error
     * set earlier, and onClick calls it only after the validator passes.
     */
    private fun validateFields(): Boolean {
        val firstName: String? = findViewById<TextInputEditText>(R.id.update_first_name).text?.toString()?.trim()
        if (firstName.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_first_name).error=resources.getString(R.string.title_first_name_is_empty_error)
            return false
        }
        val lastName: String? = findViewById<TextInputEditText>(R.id.update_last_name).text?.toString()?.trim()
        if (lastName.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_last_name).error=resources.getString(R.string.title_last_name_is_empty_error)
            return false
        }
        val phoneNumber: String? = findViewById<TextInputEditText>(R.id.update_phone_number).text?.toString()?.trim()
        if (phoneNumber.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_phone_number).error=resources.getString(R.string.title_phone_number_is_empty_error)
            return false
        }
        val address1: String? = findViewById<TextInputEditText>(R.id.edittext_address1).text?.toString()?.trim()
        if (address1.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_address_line_one).error=resources.getString(R.string.title_address_is_empty_error)
            return false
        }
        val address2: String? = findViewById<TextInputEditText>(R.id.edittext_address2).text?.toString()?.trim()
        if (address2.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_address_line_two).error=resources.getString(R.string.title_address_is_empty_error)
            return false
        }
        val pincode: String? = findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString()?.trim()
        if (pincode.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.textinput_update_pincode).error=resources.getString(R.string.title_pincode_is_empty_error)
            return false
        }
        return true

    }


    /**
     * Always reports RESULT_OK, even when nothing was saved. The caller must tell the outcomes
     * apart from the boolean extra, which may be true, false or null, and from the address extra.
     * The progress bar is hidden first because a save may have left it visible.
     */
    private fun finishWithResult(isAddressAddedSuccessfully: Boolean?) {
        binding?.progressBar?.visibility = View.GONE
        val resultIntent = Intent().apply {
            putExtra(Constants.Intent.Is_Address_Added_Successfully, isAddressAddedSuccessfully)
            putExtra(Constants.Intent.address, address)
        }

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * view and event are ignored. Returning true for NEXT or DONE marks the action as consumed, so
     * the editor's default handling for those two actions does not run. Any other action returns
     * false and keeps its default handling.
     */
    private fun isEditorDoneAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
    }

    private fun handleAddress(address: AddressV2?) {
	 
    }

    /**
     * Last pincode handed to lookupPincodeIfChanged, so that filling in the same location pincode
     * again does not repeat the lookup.
     */
    private var lastPincode = ""

    /**
     * The text is recorded before the length check, so a 5-character value is remembered too. Only
     * exactly 6 characters start a lookup, which only fills city, state and country: saving is
     * left to the save button.
     */
    private fun lookupPincodeIfChanged(){
        // For example, with lastPincode empty, setting 56003 records it without a lookup. Setting
        // 560034 then differs, is recorded and, at 6 characters, is looked up. Setting 560034 a
        // second time changes nothing.
        if(findViewById<TextInputEditText>(R.id.edittext_pincode).text?.isNotEmpty() == true &&
            !findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString().equals(lastPincode)
        ){
            lastPincode = findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString() ?: ""

            if(findViewById<TextInputEditText>(R.id.edittext_pincode).text?.toString()?.length == 6){
                getPincode(findViewById<TextInputEditText>(R.id.edittext_pincode).text.toString())
            }

        }

    }

    /**
     * Must run after the binding exists, since the Validator reads it. onCreate calls this before
     * any prefill.
     */
    private fun setupListeners() {
        validator = Validator(binding)
        binding?.buttonSave?.setOnClickListener(this)
        findViewById<View>(R.id.button_current_location).setOnClickListener { LocationHelper.requestLocationPermission(this) }
        findViewById<View>(R.id.button_search_place).setOnClickListener { LocationHelper.openPlaceSearch(this) }
        // Applies only to the pincode field. Moving to the next field or pressing done never
        // starts a lookup by itself; the text watcher below does that.
        findViewById<TextInputEditText>(R.id.edittext_pincode).setOnEditorActionListener { view, actionId, event ->
            isEditorDoneAction(view, actionId, event)
        }
        // Unlike lookupPincodeIfChanged, this watcher does not compare with lastPincode. Deleting
        // and retyping the last digit of a 6-character pincode therefore looks it up again, and
        // any setText that leaves 6 characters triggers a lookup. Lengths other than 6, such as 7
        // pasted characters, do nothing.
        findViewById<TextInputEditText>(R.id.edittext_pincode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(s != null) {
                    if(s.length == 6){
                        getPincode(s.toString())
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * Runs the lookup through SugarHttpHandler, whose execute observes the LiveData from
     * getPincodeDetails with this activity as lifecycle owner. On success it copies only non-null
     * parts of the body into the view model and leaves the rest of the form alone. It has no
     * failure override, so a rejected pincode gets only the base observer's handling and no field
     * error.
     */
    private fun getPincode(text: String) {
        val httpHandler = object: SugarHttpHandler(this@UpdateAddrssActivity) {
            override fun execute() {
                addressFormViewModel
                    .getPincodeDetails(text)
                    ?.observe(this@UpdateAddrssActivity,
                        object: SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(this@UpdateAddrssActivity,
                            this) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                val pincodeResponse = response?.resbody as PincodeResponseBody
                                pincodeResponse.city?.let { addressViewModel.city.value = it }
                                // The response calls the state province, and it is written to the
                                // view model's state field.
                                pincodeResponse.province?.let { addressViewModel.state.value = it }
                                pincodeResponse.country?.let { addressViewModel.country.value = it }
                            }
                        })
            }
        }
        httpHandler.start()
    }

    /**
     * binding.addressViewmodel is the same addressViewModel that onCreate assigns before calling
     * this, so setAddress runs on it first and the lines below overwrite fields on the same
     * object. City, state and country are not written here. The email comes from the address
     * unless it is null, empty or whitespace only; an email of two spaces, for example, is
     * replaced by the stored user's email. The phone loses every space, so 98765 43210 becomes
     * 9876543210.
     */
    private fun populateForm(address: AddressV2){
        binding?.addressViewmodel?.setAddress(address)

        addressViewModel.firstName.value=address.first_name
        addressViewModel.lastName.value=address.last_name
        addressViewModel.address1.value=address.address1

        if(address.email.isNullOrEmpty()){
            val userobj = SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)
            addressViewModel.email.value=userobj?.email
        }
        else{
            if(address.email.isNullOrBlank())
            {
                val userobj = SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)
                addressViewModel.email.value=userobj?.email
            }
        }
        addressViewModel.address2.value=address.address2
        addressViewModel.zip.value=address.zip
        addressViewModel.phone.value=address.phone?.replace(" ","")
        addressViewModel.isDefault.value=address.default
    }

    /**
     * First step of saving, entered only from onClick. It shows the progress bar and looks up the
     * pincode. On success it hides the keyboard, fills city, state and country, and validates
     * again with those fields filled before going on. The progress bar stays visible into the save
     * call, which hides it on failure or through finishWithResult.
     */
    private fun initGetPinCodeDetailWebServiceCall(pincode: String?) {
        binding?.progressBar?.visibility = View.VISIBLE
        val httpHandler = object : SugarHttpHandler(this@UpdateAddrssActivity) {
            override fun execute() {
                addressFormViewModel
                        .getPincodeDetails(pincode)
                        ?.observe(this@UpdateAddrssActivity,
                                object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(this@UpdateAddrssActivity,
                                        this) {
                                    override fun responseIsOkWithSuccessFromSugarServer(pincodeReponse: PincodeResponse?) {
                                        super.responseIsOkWithSuccessFromSugarServer(pincodeReponse)
                                        val inputManager = this@UpdateAddrssActivity.getSystemService(
                                                Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                        inputManager.hideSoftInputFromWindow(binding?.root?.windowToken, 0)
                                        val pincodeResponse = pincodeReponse?.resbody as PincodeResponseBody
                                        pincodeResponse.city?.let { addressViewModel.city.value = it }
                                        pincodeResponse.province?.let { addressViewModel.state.value = it }
                                        pincodeResponse.country?.let { addressViewModel.country.value = it }

                                        // If this second validation fails, only the progress bar
                                        // is hidden and the user stays on the form. If it passes
                                        // and the stored user has no email (null, empty or
                                        // whitespace), the address is forced to default and
                                        // AppState is marked verified before the save.
                                        if(validator!=null &&validator!!.validate()) {
											println("SugarSingleton Verify: "+AppState.getVerifyOtpResponse())
                                            if (SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)?.email.isNullOrBlank()) {
                                                addressViewModel.isDefault.value = true
                                                AppState.setVerified(true)
                                            } else if (SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)?.email.isNullOrEmpty()) {
                                                addressViewModel.isDefault.value = true
                                                AppState.setVerified(true)
                                            }
                                            // An empty area string is passed as the argument to
                                            // submitAddress.
                                            initUpdateAddressWebServiceCall("")
                                        } else {
                                            binding?.progressBar?.visibility = View.GONE
                                        }
                                    }

                                    // Shows the server's message, marks the pincode field invalid
                                    // and hides the progress bar. No save is attempted.
                                    override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
                                        super.responseIsOkWithFailFromSugarServer()
                                        Snackbar.make(findViewById<View>(android.R.id.content) as ViewGroup,
                                                response?.message.toString(),
                                                Snackbar.LENGTH_SHORT).show()
                                        findViewById<TextInputEditText>(R.id.edittext_pincode)?.error = "Invalid Pincode"
                                        binding?.progressBar?.visibility = View.GONE
                                    }
                                })
                    }
        }
        httpHandler.start()
    }

    /**
     * Second step of saving. On success it records the saved address, writes it to preferences,
     * may update the stored user and closes the screen with the result. On failure it shows the
     * server message, records false and leaves the form open so the user can retry.
     */
    private fun initUpdateAddressWebServiceCall(area: String?) {


        val httpHandler = object : SugarHttpHandler(this@UpdateAddrssActivity) {
                override fun execute() {
                    addressViewModel.submitAddress(area)?.observe(this@UpdateAddrssActivity,
                            object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                                    this@UpdateAddrssActivity,
                                    this) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: CreateAddressReponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    handleAddress(response?.resbody)
                                    AnalyticsTracker.onAddressSaved(this@UpdateAddrssActivity)
                                    Snackbar.make(findViewById<View>(R.id.button_save),
                                            response?.message.toString(),
                                            Snackbar.LENGTH_LONG).show()
                                    addressAddedSuccessfully = true
                                    address = response?.resbody
                                    // A default address is stored as the customer address, any
                                    // other as the checkout address. With default false and
                                    // fromCart true, it is written as checkout twice; with default
                                    // true and fromCart true, it is stored both ways.
                                    if (response?.resbody?.default == true) {
                                        SugarPreferences.putCustomerAddressV2(this@UpdateAddrssActivity,
                                                address!!)
                                    } else {
										SugarPreferences.putCustomerCheckOutAddressV2(this@UpdateAddrssActivity,
                                                address!!)
                                    }

                                    println("UpdateAddress: "+response?.resbody?.email+" "+response)
                                    // Runs only when the saved address carries a non-empty email.
                                    // The stored user's email, first name and last name are then
                                    // replaced with the address's values and persisted, but only
                                    // if a user object exists.
                                    if (!(response?.resbody?.email ?: "").isNullOrEmpty()) {
                                        val userObject =
                                                SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)
                                        userObject?.email = response?.resbody?.email
                                        userObject?.first_name =
                                                response?.resbody?.first_name
                                        userObject?.last_name =
                                                response?.resbody?.last_name

                                        if (userObject != null) {
                                            SugarPreferencesUser.putUserObject(this@UpdateAddrssActivity,
                                                    userObject)
                                        }

                                        // The risk flag from the saved address is tracked only
                                        // when an OTP verification response is held and its
                                        // platform contains the marker string, ignoring case.
                                        if (AppState.getVerifyOtpResponse() != null) {
                                            var gokwik =
                                                    (AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform?.contains("gokwik",
                                                            true) == true)
                                            if (gokwik) {
                                                WebEngageTracker.trackRiskFlag( null,
                                                        response?.resbody?.riskFlag,
                                                        false,
														AppState.getTrackingInfo())
                                            }
                                        }
                                    }
                                    if (fromCart == true) {
									SugarPreferences.putCustomerCheckOutAddressV2(this@UpdateAddrssActivity,
                                                address!!)
                                    }


                                    // Returns true and the newly saved address to the caller.
                                    finishWithResult(addressAddedSuccessfully)
                                }

                                override fun responseIsOkWithFailFromSugarServer(response: CreateAddressReponse?) {
                                    super.responseIsOkWithFailFromSugarServer()
                                    Snackbar.make(findViewById<View>(R.id.button_save), response?.message.toString(), Snackbar.LENGTH_LONG).show()
                                    addressAddedSuccessfully=false
                                    binding?.progressBar?.visibility = View.GONE
                                }
                            })
                }
            }
        httpHandler.start()
    }

    /**
     * Returns without requesting anything when neither fine nor coarse location is granted.
     * Updates run on the calling thread's Looper at high accuracy and are not stopped after the
     * first fix. Each later result reverse-geocodes one address and refills address line two and,
     * when known, the pincode, until onDestroy removes the callback.
     */
    private fun requestCurrentLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val locationRequest =
            LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            object: LocationCallback() {
            init { locationCallbacks.add(this) } // removed in onDestroy
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // With no location in the result, addresses stays null and nothing is filled.
                val lastLocation = locationResult.lastLocation

                try {
                    val geocoder = Geocoder(this@UpdateAddrssActivity, Locale.getDefault())
                    val addresses: List<Address>? =
                        if (lastLocation != null) {
                            geocoder.getFromLocation(
                                lastLocation.latitude,
                                lastLocation.longitude,
                                1
                            )
                        } else {
                            null
                        }


                    if (addresses != null) {
                        if (addresses.isNotEmpty()) {
                            val fetchedAddress = addresses[0]
                            for (i in 0 until fetchedAddress.maxAddressLineIndex) {
                                fetchedAddress.getAddressLine(i)
                            }
                            val line= fetchedAddress.locality
                            val postalCode = fetchedAddress.postalCode
                            val countryName = fetchedAddress.countryName
                            findViewById<TextInputEditText>(R.id.edittext_address2).setText(fetchedAddress.getAddressLine(0))
                            val addressLine = fetchedAddress.getAddressLine(0)
                            if (fetchedAddress.postalCode != null)
                            {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(fetchedAddress.postalCode)
                                // setText has already run the fill-only lookup through the
                                // watcher. This call is fill-only too.
                                lookupPincodeIfChanged()
                            }
                        }
                    }
                } catch (e: IOException) {

                }

            }
        },
            Looper.myLooper())
    }


    /**
     * Only request code 22 is handled, and its result is read as a place-autocomplete result. A
     * cancelled search changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 22) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val placeAddress = place.address
                    val placeName = place.name
                    if (placeName != null) {
                        // A place with name N and address A fills the line as N,A; a place with no
                        // name gets only its address.
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(placeName+","+placeAddress)
                    } else {
                        findViewById<TextInputEditText>(R.id.edittext_address2).setText(placeAddress)
                    }


                    // The place's coordinates are reverse-geocoded to one address, used only for
                    // its postal code. Any exception, including a missing latLng or null data, is
                    // caught by the outer catch, and fields already set stay as they are.
                    val geocoder = Geocoder(this, Locale.getDefault())
                    val addresses: List<Address>? =
                        geocoder.getFromLocation(
                            place.latLng!!.latitude,
                            place.latLng!!.longitude,
                            1
                        )

                    if (addresses != null) {
                        if (addresses.isNotEmpty()) {
                            val fetchedAddress = addresses[0]

                            if (fetchedAddress.postalCode != null)
                            {
                                findViewById<TextInputEditText>(R.id.edittext_pincode).setText(fetchedAddress.postalCode)
                                lookupPincodeIfChanged()
                            }
                        }
                    }

                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    // The autocomplete error status is shown as a long toast.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(
                        this,
                        "Error: " + status.statusMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception){}
        }
    }

    /**
     * Does not call super, so leaving through back always goes through finishWithResult and
     * returns the current result.
     */
    override fun onBackPressed() {
        finishWithResult(addressAddedSuccessfully)
       
    }

    /**
     * Only the save button is handled. The order is validator rules, then validateFields, then the
     * email check when the platform marker applies, then the pincode lookup that leads to the
     * save. For example, an email of three spaces passes the emptiness check, since it tests the
     * untrimmed text, but trims to empty and fails the pattern, so the wrong-format error is
     * shown. a@b also fails, because the pattern needs a dot after the @.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button_save -> {
                if (validator!=null &&validator!!.validate())
                {
                    if(!validateFields())
                        return

                    if (AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform?.contains("gokwik", true) == true) {
                        if (binding?.emailEditText?.text.isNullOrEmpty()) {
                            binding?.emailInputLayout?.error=resources.getString(R.string.title_email_is_empty_error)
                            return
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding?.emailEditText?.text?.trim().toString()).matches()) {
                            binding?.emailInputLayout?.error=resources.getString(R.string.title_email_is_wrong_error)
                            return
                        }
                    }
                    initGetPinCodeDetailWebServiceCall(findViewById<TextInputEditText>(R.id.edittext_pincode)?.text?.toString())
                }
            }

        }
    }


    /**
     * The binding and its view model must be set before setupListeners, which builds the Validator
     * from the binding. The prefill steps run after it. The title is always set to Add New
     * Address.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<UpdateAddressBinding>(this, R.layout.activity_update_address)
        binding?.addressViewmodel = addressViewModel
        binding?.lifecycleOwner = this

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<TextView>(R.id.toolbar_title).text = "Add New Address"

        

        setupListeners()

        // Get arguments.
        // This local shadows the address field, so a passed-in address is used only to fill the
        // form.
        val address: AddressV2? =  intent?.getParcelableExtra(Constants.Intent.address)
        var userobject : UserObject? = null

        // The stored user is loaded here and used below to prefill names, phone and email.
        if(intent!=null) {
            userobject = SugarPreferencesUser.getUserObject(this@UpdateAddrssActivity)
            fromCart = getIntent().getBooleanExtra("FromCart", false)
        }

        // populateForm runs before the user prefill, so the stored user's non-blank names and
        // phone are set on the text fields after it, and the user's email replaces the address's
        // email.
        if(address!=null) {
            populateForm(address)
        }

        // With the platform marker, the address is forced to default and the checkbox is locked
        // checked. Otherwise the checkbox stays editable. The email field is made visible in both
        // cases.
        var gokwik = AppState.getVerifyOtpResponse()?.resbody?.platform != null && AppState.getVerifyOtpResponse()?.resbody?.platform?.contains("gokwik",true) == true
        if (gokwik) {
            binding?.emailInputLayout?.visibility=View.VISIBLE
            addressViewModel.isDefault.value=true
            binding?.defaultCheckBox?.isChecked = true
            binding?.defaultCheckBox?.isEnabled = false
        } else {
            binding?.defaultCheckBox?.isEnabled = true
            binding?.emailInputLayout?.visibility=View.VISIBLE
        }

        if(userobject!=null) {
            val firstName = userobject?.first_name
            val lastName = userobject?.last_name
            if (!firstName?.trim().isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.update_first_name).setText(firstName)
            }
            if (!lastName?.trim().isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.update_last_name).setText(lastName)
            }
            // Whitespace-only phone numbers are skipped; any other stored phone is set as it is
            // stored, spaces included.
            if (!(userobject?.phoneNumber ?: "").trim().isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.update_phone_number).setText(
                    userobject?.phoneNumber
                )
            }
            // Passes for any non-empty email, including whitespace only. The email goes into the
            // bound view model and the field is locked against editing.
            if (!userobject?.email.isNullOrEmpty() || !userobject?.email.isNullOrBlank()) {
                addressViewModel.email.value = userobject?.email
                binding?.emailEditText?.isEnabled = false
            }
        }

    }

    /**
     * The up button closes with the current result. Every item, home included, returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithResult(addressAddedSuccessfully)
        }
        return false
    }

    /**
     * Only request code 999 is handled; any other code does nothing here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 999) {

            // Only the first result is checked. With GPS off,
            // the user is asked to enable it and no location is requested yet.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val checkGPSStatus =
                    LocationHelper.isLocationEnabled(this)

                if (checkGPSStatus) {
                    requestCurrentLocation()
                } else {
                    LocationHelper.requestLocationEnable(this)
                }
            } else {
                // A denied or empty result shows a long toast and requests no location.
                Toast.makeText(
                    this,
                    getString(R.string.location_permission_not_granted),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Reports the screen to analytics each time onStart runs.
     */
    override fun onStart() {
        super.onStart()
       WebEngage.get().analytics().screenNavigated("Update Address Screen")
    }

    /**
     * Removes updates for every callback ever registered. The list itself is not cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationCallbacks.forEach { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
    }
    companion object
}
