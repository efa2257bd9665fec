package app.state

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse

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
    private var loginFromCart = false

    /** The answer of the last verified OTP login. */
    @JvmStatic
    fun getVerifyOtpResponse(): VerifyOTPResponse? = verifyOtpResponse

    @JvmStatic
    fun setVerifyOtpResponse(response: VerifyOTPResponse?) {
        verifyOtpResponse = response
    }

    /** Whether the last login began at the cart. */
    @JvmStatic
    fun isLoginFromCart(): Boolean = loginFromCart

    @JvmStatic
    fun setLoginFromCart(fromCart: Boolean) {
        loginFromCart = fromCart
    }
}
