package com.app.sugarcosmetics.sugar_customs

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import dialog.MessageDialog

/** statusId of an answer refusing a cart quantity above the allowed one. */
const val CART_QUANTITY_OUT_OF_RANGE = 3

/**
 * Observes one server answer and calls the hook that fits it. While the answer is awaited a
 * progress dialog blocks the screen. E is the type of a token refresh answer.
 */
abstract class SugarBlockingUiNetworkObserver<T, E>(
    activity: AppCompatActivity,
    val sugarHttpHandler: SugarHttpHandler?,
) : Observer<T> {

    @get:JvmName("appCompatActivity")
    val appCompatActivity: AppCompatActivity = activity

    private var progress: Dialog? = null

    fun getAppCompatActivity(): AppCompatActivity = appCompatActivity

    /** tag names the request in logs. */
    constructor(appCompatActivity: AppCompatActivity, sugarHttpHandler: SugarHttpHandler?, tag: String?) :
        this(appCompatActivity, sugarHttpHandler)

    override fun onChanged(value: T) {
        hideLoading()
        val response = value as? SugarResponse
        when {
            value == null -> responseIsNull()
            response?.statusCode == 401 -> responseIsUnAuthorized()
            response?.statusId == 1 -> {
                responseIsOkWithSuccessFromSugarServer(value)
                responseIsOkWithSuccessFromSugarServer()
            }
            response?.statusId == CART_QUANTITY_OUT_OF_RANGE -> responseIsOkWithCartQuantityIsOutOfRange(value)
            else -> {
                responseIsOkWithFailFromSugarServer(value)
                responseIsOkWithFailFromSugarServer()
            }
        }
    }

    open fun hideLoading() {
        progress?.dismiss()
        progress = null
    }

    open fun loadingBeforeResponse() {
        progress = Dialog(appCompatActivity).apply {
            setContentView(ProgressBar(appCompatActivity))
            setCancelable(false)
            show()
        }
    }

    open fun responseIsOkWithSuccessFromSugarServer(response: T?) {}

    open fun responseIsOkWithSuccessFromSugarServer() {}

    /** Shows the server's message; subclasses that show their own call the no-argument form. */
    open fun responseIsOkWithFailFromSugarServer(response: T?) {
        (response as? SugarResponse)?.message?.let { MessageDialog(appCompatActivity).show(it) }
    }

    open fun responseIsOkWithFailFromSugarServer() {}

    open fun responseIsOkWithCartQuantityIsOutOfRange(response: T?) {
        responseIsOkWithFailFromSugarServer(response)
    }

    open fun responseIsNull() {}

    open fun responseIsFailForToken() {}

    open fun responseIsUnAuthorized() {}
}
