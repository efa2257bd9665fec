package app.state

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser

/** Process-wide flags that screens set and read. */
object AppState {
    private var forceUpdate = false
    private var lootBannerLoaded: Boolean? = null

    @JvmStatic
    fun setForceUpdate(force: Boolean) {
        forceUpdate = force
    }

    @JvmStatic
    fun isForceUpdate(): Boolean = forceUpdate

    /** Back on home offers the loot sheet instead of the exit prompt while a loot banner is loaded. */
    @JvmStatic
    fun showLootOnBack(): Boolean? = lootBannerLoaded

    @JvmStatic
    fun setLootBannerLoaded(loaded: Boolean?) {
        lootBannerLoaded = loaded
    }

    // The cart screen's flags: checkout, coupon, address and minute loot state.
    /** True in store mode: product cards show their price for the shop floor. */
    @JvmField
    val store = MutableLiveData<Boolean>()
    private var verifyOtpResponse: VerifyOTPResponse? = null
    var userVerified = false
    var confirmCheckout: Boolean? = null
    var checkoutDisabled: Boolean? = null
    var couponLocked: Boolean? = null
    var directRemoveEnabled: Boolean? = null
    var draftEnabled: Boolean? = null
    private var draftReferrer: String? = null
    private var pendingDraftOrder: Any? = null
    var isFlagSet: Boolean? = null
    private var cartFlag: Boolean? = null
    private var reloadCart = false
    private var freeShippingDialogShown = false
    private var addressLoaded: Boolean = false
    private var addressSelected: Boolean = false
    private var addressRequired: Boolean = false
    var orderStatusShown = false
    private var minuteLootData: Any? = null
    var minuteLootEnabled: Boolean? = null
    var translationX: Float? = null
    var translationY: Float? = null
    private var lootTime: Long? = null

    fun getVerifyOtpResponse(): VerifyOTPResponse? = verifyOtpResponse

    fun setVerifyOtpResponse(response: VerifyOTPResponse?) {
        verifyOtpResponse = response
    }

    /** A user is logged in when the local store holds one. */
    fun isLoggedIn(): Boolean? = SugarPreferencesUser.isUserLoggedIn(SugarApplication.instance)

    fun isUserVerified(): Boolean = userVerified

    fun isConfirmCheckout(): Boolean? = confirmCheckout

    fun isCheckoutDisabled(): Boolean? = checkoutDisabled

    fun isCouponLocked(): Boolean? = couponLocked

    fun isDirectRemoveEnabled(): Boolean? = directRemoveEnabled

    fun isDraftEnabled(): Boolean? = draftEnabled

    fun shouldReloadCart(): Boolean = reloadCart

    fun setShouldReloadCart(reload: Boolean) {
        reloadCart = reload
    }

    fun isFreeShippingDialogShown(): Boolean = freeShippingDialogShown

    fun setFreeShippingDialogShown(shown: Boolean) {
        freeShippingDialogShown = shown
    }

    fun isOrderStatusShown(): Boolean = orderStatusShown

    fun isMinuteLootEnabled(): Boolean? = minuteLootEnabled

    fun setPendingDraftOrder(value: Any?) {
        pendingDraftOrder = value
    }

    fun setCartFlag(value: Boolean?) {
        cartFlag = value
    }

    fun setAddressLoaded(value: Boolean) {
        addressLoaded = value
    }

    fun setAddressSelected(value: Boolean) {
        addressSelected = value
    }

    fun setAddressRequired(value: Boolean) {
        addressRequired = value
    }

    fun setMinuteLootData(value: Any?) {
        minuteLootData = value
    }

    fun setLootTime(value: Long?) {
        lootTime = value
    }

    fun getDraftReferrer(): String? = draftReferrer
}
