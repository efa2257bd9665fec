/*
 * Drives the raid page activity through Robolectric against a local shop server. Each test starts
 * a fresh server and may store a logged-in user and token in preferences. It then opens the
 * activity with a raid link and checks which URLs the shutter and loot web views loaded, or which
 * screen was started. Taps on page links are simulated by calling the web view client's
 * shouldOverrideUrlLoading directly, with the links read from the HTML the server returns for a
 * loaded URL. Banner fields are changed on the server's own JSON object before each open, so the
 * order of the open calls within a test matters.
 */
package com.app.sugarcosmetics.MinuteLoot

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.BannerDetails
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionHelper
import shop.ShopServer
import shop.Wait
import java.net.URL
import java.time.Duration

/** The raid page against the stand-in server, which serves the banner status, the raid config and the pages. */
@RunWith(RobolectricTestRunner::class)
class MinuteLootActivityTest {
    private lateinit var server: ShopServer
    /**
     * The tests expect the page to load this link's path and query under host("in"), the server's
     * address for the in host.
     */
    private val link = "https://in.shop.example/event/1MinuteRaid?osType=1&contentType=4"

    @Before
    fun start() {
        server = ShopServer.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Stores the user object and security token in preferences; the token selects the server's
     * data, so token-without-addresses gets no saved addresses.
     */
    private fun logIn(token: String) {
        val context = RuntimeEnvironment.getApplication()
        SugarPreferencesUser.putUserObject(context, UserObject("1001", "Priya", "Shah", "priya@example.com", "9876543210", Constants.LoginType.NORMAL))
        SugarPreferencesUser.putSecurityToken(context, SecurityToken(token, null))
    }

    /** Opens the page with the intent a raid link gives; a logged-in customer's page waits for the banner status. */
    private fun open(intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))): MinuteLootActivity {
        intent.setClass(RuntimeEnvironment.getApplication(), MinuteLootActivity::class.java)
        val activity = Robolectric.buildActivity(MinuteLootActivity::class.java, intent).setup().get()
        // Waits for the page to choose a URL, to finish, or to start another screen.
        // peekNextStartedActivity leaves the intent in place for next() to read later.
        Wait.until { activity.currentUrl != null || activity.isFinishing || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    private fun loaded(view: WebView) = shadowOf(view).lastLoadedUrl

    /**
     * Builds the server URL for a named host, so that host("in") + "event/shutter" is the shutter
     * page.
     */
    private fun host(host: String) = server.url() + host + "/"

    /** The links of the page the server serves at url. */
    private fun links(url: String) = Regex("href=\"([^\"]+)\"").findAll(URL(url).readText()).map { it.groupValues[1] }.toList()

    /** What the web view does when a link of its page is tapped. */
    private fun follow(view: WebView, url: String) {
        // Sends a gestured main-frame GET, the same entry point a tap reaches; the return value is
        // ignored, and the tests check only the effects.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /**
     * Picks the one href on the loaded loot page that ends in /raid/name; single() fails if there
     * are none or several.
     */
    private fun raidLink(activity: MinuteLootActivity, name: String) =
        links(loaded(activity.minuteLootBinding.lootWebView)).single { it.endsWith("/raid/$name") }

    private fun next(activity: AppCompatActivity, screen: Class<*>): Intent {
        var intent: Intent? = null
        Wait.until {
            // nextStartedActivity takes each intent off the queue, so the last one seen is kept,
            // and polling goes on past screens of other classes until one targets screen.
            intent = shadowOf(activity).nextStartedActivity ?: intent
            intent?.component?.className == screen.name
        }
        assertEquals(screen.name, intent?.component?.className)
        return intent!!
    }

    private fun revealed(activity: MinuteLootActivity) {
        // Idles the looper for one second so the reveal has finished before the visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, activity.minuteLootBinding.shutterWebView.visibility)
        assertEquals(View.VISIBLE, activity.minuteLootBinding.lootWebView.visibility)
    }

    @Test
    fun aRaidLinkShowsAGuestTheShutterOverTheRaidPage() {
        val activity = open()
        val shutter = activity.minuteLootBinding.shutterWebView
        assertEquals(View.VISIBLE, shutter.visibility)
        assertEquals(host("in") + "event/shutter", loaded(shutter))
        assertEquals(host("in") + "event/1MinuteRaid?osType=1&contentType=4", loaded(activity.minuteLootBinding.lootWebView))
        // A guest's shutter page has exactly one link, to the shutter path on the raid host.
        assertEquals(listOf(host("raid") + "shutter"), links(loaded(shutter)))
    }

    @Test
    fun theBannerStatusDecidesWhatALoggedInCustomerSees() {
        logIn("token-priya")
        // This is the server's live object, so each addProperty changes what the next open()
        // receives.
        val banner = server.lootBanner().getAsJsonObject("banner_details")
        val page = host("in") + "event/1MinuteRaid?osType=1&contentType="
        // Content types 5, 6 and 11 load the raid page directly, with that type in the query.
        for (type in listOf("5", "6", "11")) {
            banner.addProperty("content_type", type)
            assertEquals(page + type, loaded(open().minuteLootBinding.lootWebView))
        }
        // Type 4 shows the shutter over the page, just as a guest sees it.
        banner.addProperty("content_type", "4")
        open().minuteLootBinding.run {
            assertEquals(View.VISIBLE, shutterWebView.visibility)
            assertEquals(host("in") + "event/shutter", loaded(shutterWebView))
            assertEquals(page + "4", loaded(lootWebView))
        }
        // A link that carries its page skips the shutter.
        open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("url", link)).minuteLootBinding.run {
            assertEquals(View.GONE, shutterWebView.visibility)
            assertEquals(page + "4", loaded(lootWebView))
        }
        // Type 7 sends the customer to the home screen, whose class is looked up by name.
        banner.addProperty("content_type", "7")
        next(open(), Class.forName("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity"))
        // Types 9 and 10 open the status screen with the type and the banner, whose url is the
        // page without its query, and finish the raid page.
        for (type in listOf("9", "10")) {
            banner.addProperty("content_type", type)
            val activity = open()
            val status = next(activity, MinuteLootStatusActivity::class.java)
            assertEquals(type, status.getStringExtra(Constants.Intent.lootContentType))
            assertEquals(page.substringBefore('?'), (status.getSerializableExtra(Constants.Intent.lootBanner) as BannerDetails).url)
            assertTrue(activity.isFinishing)
        }
        // Type 3 loads the eligibility page instead of the raid page.
        banner.addProperty("content_type", "3")
        assertEquals(host("in") + "event/eligibility?osType=1", loaded(open().minuteLootBinding.lootWebView))
    }

    @Test
    fun aServerFailureLoadsTheEligibilityPageOfTheEnvironment() {
        logIn("token-priya")
        // A banner marked as not live is treated as a failure; the eligibility page loads, and
        // currentUrl reports that URL.
        server.lootBanner().addProperty("live", false)
        val activity = open()
        assertEquals(host("in") + "event/eligibility?osType=1", loaded(activity.minuteLootBinding.lootWebView))
        assertEquals(loaded(activity.minuteLootBinding.lootWebView), activity.currentUrl)
    }

    @Test
    fun swipingTheShutterUpOrFollowingItsLinkRevealsTheLootPage() {
        val swiped = open()
        val shutter = swiped.minuteLootBinding.shutterWebView
        val now = SystemClock.uptimeMillis()
        // The touch goes down at y 900 and up at y 700, a swipe of 200px upward within 100ms.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 900f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10f, 700f, 0))
        revealed(swiped)

        val linked = open()
        // Following the shutter's only link loads it in the shutter view itself, and currentUrl
        // follows it.
        follow(linked.minuteLootBinding.shutterWebView, links(loaded(linked.minuteLootBinding.shutterWebView)).single())
        assertEquals(linked.currentUrl, loaded(linked.minuteLootBinding.shutterWebView))
        revealed(linked)
    }

    @Test
    fun theClockCountsDownTheMinuteOnceTheLootPageShows() {
        val activity = open()
        follow(activity.minuteLootBinding.shutterWebView, links(loaded(activity.minuteLootBinding.shutterWebView)).single())
        revealed(activity)
        // Three seconds after the reveal, the clock reads 57, so it counts down from 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("57\nSec", activity.findViewById<TextView>(R.id.minuteLootText).text.toString())
    }

    @Test
    fun payingBuysTheRaidPassAtTheConfiguredAmountAndOpensThePaymentStatus() {
        logIn("token-priya")
        val activity = open()
        // The pay link places an order on the server; there must be exactly one, with an invoice
        // total of 99.
        follow(activity.minuteLootBinding.lootWebView, raidLink(activity, "pay"))
        val intent = next(activity, JusPayStatusActivity::class.java)
        val order = server.orders().single()
        assertEquals("99", order.getAsJsonObject("invoice").get("total").asString)
        assertTrue(intent.getBooleanExtra("isLoot", false))
        // The status screen built from the captured intent shows that payment is not completed,
        // while the order stays NEW.
        val status = Robolectric.buildActivity(JusPayStatusActivity::class.java, intent).setup().get()
        Wait.until { status.statusView.text.toString() == status.getString(R.string.payment_not_completed) }
        assertEquals("NEW", order.get("status").asString)

        // A guest logs in first.
        SessionHelper.logout(activity)
        follow(activity.minuteLootBinding.lootWebView, raidLink(activity, "pay"))
        assertEquals("Raid screen", next(activity, OTPActivity::class.java).getStringExtra(Constants.source_Screen_Name))
    }

    @Test
    fun proceedingOffersTheSavedAddressesThenTheStatusScreenOrLoginWithoutAny() {
        logIn("token-priya")
        val activity = open()
        follow(activity.minuteLootBinding.lootWebView, raidLink(activity, "proceed"))
        // Waits until the address fragment, found by the tag "javaClass", lists both saved
        // addresses before proceed is pressed.
        Wait.until { (activity.supportFragmentManager.findFragmentByTag("javaClass") as ChooseAddressFragment?)?.view?.findViewById<View>(R.id.recycler_view_address)?.let { (it as androidx.recyclerview.widget.RecyclerView).adapter?.itemCount == 2 } == true }
        activity.chooseAddressFragment.requireView().findViewById<View>(R.id.button_proceed).performClick()
        // Proceeding with a saved address opens the status screen with content type 6.
        assertEquals("6", next(activity, MinuteLootStatusActivity::class.java).getStringExtra(Constants.Intent.lootContentType))

        logIn("token-without-addresses")
        val other = open()
        follow(other.minuteLootBinding.lootWebView, raidLink(other, "proceed"))
        // A customer without addresses is sent to the OTP screen with the loot flag set.
        assertTrue(next(other, OTPActivity::class.java).getBooleanExtra(Constants.Bundle.isLoot, false))
    }

    @Test
    fun theBackLinkGoesHomeWhenThePageIsTheTaskRootAndElseCloses() {
        val root = open()
        // As the task root, the back link opens the home screen; otherwise it only finishes the
        // page.
        shadowOf(root).setIsTaskRoot(true)
        follow(root.minuteLootBinding.lootWebView, raidLink(root, "back"))
        next(root, Class.forName("com.app.sugarcosmetics.homescreen.view.HomeScreenActivity"))

        val inner = open()
        shadowOf(inner).setIsTaskRoot(false)
        follow(inner.minuteLootBinding.lootWebView, raidLink(inner, "back"))
        assertTrue(inner.isFinishing)
    }
}
