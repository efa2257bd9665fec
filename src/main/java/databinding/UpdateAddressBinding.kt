/*
 * Finds the address form's views and, once a view model and a lifecycle owner are both present,
 * ties each text field and the default checkbox to the view model's LiveData in both directions.
 * bindText and bindChecked observe each LiveData to fill the view, and add a listener that writes
 * user edits back. Each side writes only when the values differ, which stops the two directions
 * from echoing each other.
 */
package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.address.viewmodel.AddressConfirmViewModel
import com.app.sugarcosmetics.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of activity_update_address; its fields follow addressViewmodel both ways. */
class UpdateAddressBinding(root: View) : ViewDataBinding(root) {
    val buttonSave: View = root.findViewById(R.id.button_save)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val emailEditText: TextInputEditText = root.findViewById(R.id.email_edit_text)
    val emailInputLayout: TextInputLayout = root.findViewById(R.id.email_input_layout)
    val defaultCheckBox: CheckBox = root.findViewById(R.id.default_check_box)

    /**
     * Setting this binds at once, so lifecycleOwner has to be set first; otherwise
     * onBindingChanged returns early and must run again.
     */
    var addressViewmodel: AddressConfirmViewModel? = null
        set(value) {
            field = value
            onBindingChanged()
        }

    override fun onBindingChanged() {
        val model = addressViewmodel ?: return
        val owner = lifecycleOwner ?: return
        // Every id here must name an EditText in the layout, and each entry gets its own observer
        // and text listener.
        mapOf(
            R.id.update_first_name to model.firstName, R.id.update_last_name to model.lastName,
            R.id.update_phone_number to model.phone, R.id.edittext_address1 to model.address1,
            R.id.edittext_address2 to model.address2, R.id.edittext_pincode to model.zip, R.id.edittext_city to model.city,
            R.id.edittext_state to model.state, R.id.email_edit_text to model.email,
        ).forEach { (id, value) -> bindText(owner, root.findViewById(id), value) }
        bindChecked(owner, defaultCheckBox, model.isDefault)
    }
}

/** Two-way binding of a field's text to a value. */
internal fun bindText(owner: LifecycleOwner, view: EditText, value: MutableLiveData<String>) {
    // A null value counts as empty text, so an empty field with a null value is left alone.
    value.observe(owner) { if (view.text.toString() != (it ?: "")) view.setText(it) }
    view.addTextChangedListener(object : android.text.TextWatcher {
        override fun afterTextChanged(s: android.text.Editable?) {
            // The observer's own setText fires this watcher too; this check finds the values equal
            // and ends the round trip.
            if (value.value != s?.toString()) value.value = s?.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

internal fun bindChecked(owner: LifecycleOwner, view: CheckBox, value: MutableLiveData<Boolean>) {
    // Null counts as unchecked.
    value.observe(owner) { if (view.isChecked != (it == true)) view.isChecked = it == true }
    view.setOnCheckedChangeListener { _, checked -> if (value.value != checked) value.value = checked }
}
