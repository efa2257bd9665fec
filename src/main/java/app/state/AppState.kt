package app.state

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.razorpay.PaymentState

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

    private var verifyOtpResponse: VerifyOTPResponse? = null
    private var verified = false
    private var loginFromCart = false

    /** What the server said of the last OTP check: the customer and the platform that verified the phone. */
    @JvmStatic
    fun getVerifyOtpResponse(): VerifyOTPResponse? = verifyOtpResponse

    @JvmStatic
    fun setVerifyOtpResponse(response: VerifyOTPResponse?) {
        verifyOtpResponse = response
    }

    @JvmStatic
    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    @JvmStatic
    fun isUserVerified(): Boolean = verified

    private var trackingInfo: Map<String, String>? = null

    /** The campaign the user came from, sent with the risk flag of a new address. */
    @JvmStatic
    fun getTrackingInfo(): Map<String, String>? = trackingInfo

    @JvmStatic
    fun setTrackingInfo(info: Map<String, String>?) {
        trackingInfo = info
    }

    private var homeLoaded = false
    private var viewOnlyMode: Boolean? = null
    private var hideRecentlyViewedTitle = false

    /** The home tab has shown the server's sections once. */
    @JvmStatic
    fun setHomeLoaded(loaded: Boolean) {
        homeLoaded = loaded
    }

    @JvmStatic
    fun isHomeLoaded(): Boolean = homeLoaded

    /** In view-only (store) mode products are shown at their compare-at price and cannot be bought. */
    @JvmStatic
    fun isViewOnlyMode(): Boolean? = viewOnlyMode

    @JvmStatic
    fun setViewOnlyMode(viewOnly: Boolean?) {
        viewOnlyMode = viewOnly
    }

    /** The recently viewed row of the home feed shows without its title. */
    @JvmStatic
    fun shouldHideRecentlyViewedTitle(): Boolean = hideRecentlyViewedTitle

    @JvmStatic
    fun setHideRecentlyViewedTitle(hide: Boolean) {
        hideRecentlyViewedTitle = hide
    }

    /** Whether the last login began at the cart. */
    @JvmStatic
    fun isLoginFromCart(): Boolean = loginFromCart

    @JvmStatic
    fun setLoginFromCart(fromCart: Boolean) {
        loginFromCart = fromCart
    }

    // The cart screen's flags: checkout, coupon, address and minute loot state.
    /** True in store mode: product cards show their price for the shop floor. */
    @JvmField
    val store = MutableLiveData<Boolean>()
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

    /** A user is logged in when the local store holds one. */
    fun isLoggedIn(): Boolean? = SugarPreferencesUser.isUserLoggedIn(SugarApplication.instance)

    fun isConfirmCheckout(): Boolean? = confirmCheckout

    fun isCheckoutDisabled(): Boolean? = checkoutDisabled

    fun isCouponLocked(): Boolean? = couponLocked

    fun isDirectRemoveEnabled(): Boolean? = directRemoveEnabled

    fun isDraftEnabled(): Boolean? = draftEnabled

    @JvmStatic
    fun shouldReloadCart(): Boolean = reloadCart

    @JvmStatic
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

    private val lottieStates = HashMap<String, Boolean>()

    /** The landing pages (by key) whose Lottie overlay has played in this process. */
    @JvmStatic
    fun getLottieStates(): MutableMap<String, Boolean> = lottieStates

    /** A product went into the cart elsewhere: the cart screen reloads when it next starts. */

    /** The raid's clock counts down one minute. */
    fun getClockDuration(): Long = 60_000L

    // The add-address screen's view of the state: the OTP answer and campaign above, and its own flags.
    object RemoteConfigValues {
        private var addressCreated = false
        private var paymentState: PaymentState? = null

        @JvmStatic
        fun getVerifyOtpResponse(): VerifyOTPResponse? = AppState.getVerifyOtpResponse()

        @JvmStatic
        fun getTrackingInfo(): Map<String, String>? = AppState.getTrackingInfo()

        /** A user without an email has just created the first address, which gave the account its email. */
        @JvmStatic
        fun setAddressCreated(created: Boolean) {
            addressCreated = created
        }

        /** The payment SDK's state of a checkout; a new checkout starts with none. */
        @JvmStatic
        fun setPaymentState(state: PaymentState?) {
            paymentState = state
        }
    }
}
