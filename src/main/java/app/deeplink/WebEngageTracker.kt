package app.deeplink

import android.content.Context
import com.webengage.sdk.android.WebEngage
import androidx.appcompat.app.AppCompatActivity

/** The app's events as WebEngage records them. Each tab tap names the tab being left. */
object WebEngageTracker {

    private fun trackTab(event: String, source: String) {
        WebEngage.get().analytics().track(event, mapOf("source" to source))
    }

    fun trackHomeTabClick(context: Context, source: String) = trackTab("Home Tab Clicked", source)

    fun trackCategoriesTabClick(context: Context, source: String) = trackTab("Categories Tab Clicked", source)

    fun trackCartTabClick(context: Context, source: String) = trackTab("Cart Tab Clicked", source)

    fun trackAccountTabClick(context: Context, source: String) = trackTab("Account Tab Clicked", source)

    fun trackOffersTabClick(context: Context, source: String) = trackTab("Offers Tab Clicked", source)

    fun trackUserType(activity: AppCompatActivity, type: String) {
        WebEngage.get().analytics().track("User Type", mapOf("type" to type))
    }

    fun trackWhatsappOtp(whatsapp: Boolean?) {
        WebEngage.get().analytics().track("OTP Resent", mapOf("whatsapp" to whatsapp))
    }
}
