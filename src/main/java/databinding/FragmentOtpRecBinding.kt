/*
 * Holds the OTP screen's views. setViewModel wires edit_otp to the view model's otpInput, otpInput
 * back to edit_otp once lifecycleOwner is set, and edit_otp to the four digit boxes and back. The
 * spreading flag and the equality checks stop each change from echoing around that loop.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.app.sugarcosmetics.R
import viewmodel.OtpViewModel

/**
 * The views of fragment_otp_rec. With a view model set, the code in edit_otp and the view model's
 * otpInput follow each other both ways, and the four digit boxes spell the code.
 */
class FragmentOtpRecBinding private constructor(private val rootView: View) : ViewBinding {
    val textPhone: TextView = rootView.findViewById(R.id.text_phone)
    val editOtp: EditText = rootView.findViewById(R.id.edit_otp)
    val textTimer: TextView = rootView.findViewById(R.id.text_timer)
    val textResend: TextView = rootView.findViewById(R.id.btn_resend)
    val buttonValidate: Button = rootView.findViewById(R.id.button_validate_this)
    val textContactUs: TextView = rootView.findViewById(R.id.textview_contact_us)
    /**
     * Fixed at four boxes; characters of the code past the fourth appear in no box.
     */
    private val digits = listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4).map { rootView.findViewById<EditText>(it) }
    /**
     * True only while edit_otp's watcher fills the boxes, so their own watchers don't write a
     * half-filled code back.
     */
    private var spreading = false
    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView

    fun setViewModel(viewModel: OtpViewModel) {
        val otp = viewModel.otpInput()
        // Set lifecycleOwner before setViewModel; otherwise otpInput changes never reach edit_otp.
        lifecycleOwner?.let { owner ->
            otp.observe(owner) { if (it != editOtp.text.toString()) editOtp.setText(it) }
        }
        editOtp.addTextChangedListener(watcher {
            if (otp.value != it) otp.value = it
            if (digits.joinToString("") { d -> d.text } != it) {
                spreading = true
                // Box i gets the code's i-th character or nothing, e.g. code "57" fills "5", "7",
                // "", "".
                digits.forEachIndexed { i, d -> d.setText(it.getOrNull(i)?.toString() ?: "") }
                spreading = false
            }
        })
        digits.forEach { digit ->
            digit.addTextChangedListener(watcher { if (!spreading) editOtp.setText(digits.joinToString("") { d -> d.text }) })
        }
    }

    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) = changed(s.toString())
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOtpRecBinding =
            FragmentOtpRecBinding(inflater.inflate(R.layout.fragment_otp_rec, parent, attachToParent))
    }
}
