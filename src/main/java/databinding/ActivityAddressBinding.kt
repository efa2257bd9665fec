/*
 * Binds activity_address through a ViewDataBinding: setViewModel stores the model and calls
 * onBindingChanged, which binds nothing until both a view model and a lifecycle owner are set.
 */
package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import app.address.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.R
import com.google.android.material.textfield.TextInputLayout

/** The views of activity_address; its fields follow viewModel both ways, each under the form field the request sends it as. */
class ActivityAddressBinding(root: View) : ViewDataBinding(root) {
    val saveButton: View = root.findViewById(R.id.button_save)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBarAddress)
    val emailLayout: TextInputLayout = root.findViewById(R.id.textinput_email)
    val emailInput: EditText = root.findViewById(R.id.edittext_email)

    private var viewModel: AddressFormViewModel? = null

    fun setViewModel(model: AddressFormViewModel?) {
        viewModel = model
        onBindingChanged()
    }

    override fun onBindingChanged() {
        val model = viewModel ?: return
        // With no lifecycle owner yet, this returns without binding, so set the owner first or
        // call this again once it is set.
        val owner = lifecycleOwner ?: return
        // Each id pairs one EditText with one view model field through bindText; an id missing
        // from the layout hands bindText a null view.
        mapOf(
            R.id.editext_first_name to model.mobile, R.id.editext_last_name to model.houseNo,
            R.id.edittext_phone_number to model.addressLine2, R.id.edittext_address1 to model.fullName,
            R.id.edittext_address2 to model.addressLine, R.id.edittext_pincode to model.landmark,
            R.id.edittext_city to model.city, R.id.edittext_state to model.state, R.id.edittext_email to model.companyName,
        ).forEach { (id, value) -> bindText(owner, root.findViewById(id), value) }
        // The default-address checkbox is bound the same way to isDefault.
        bindChecked(owner, root.findViewById<CheckBox>(R.id.addressDefaultCheckbox), model.isDefault)
    }
}
