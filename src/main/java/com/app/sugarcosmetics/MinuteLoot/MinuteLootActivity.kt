/*
 * Runs the one-minute raid screen: a shutter WebView laid over the raid WebView, whose links on
 * the raid host start native steps. onStart either loads default pages, when there is no customer
 * id, or asks LootBannerV2Handler for the banner status, and its observer fills currentUrl and
 * pendingUrl. A "pay" link reads the amount from a config JSON, initiates hyperInstance and posts
 * a draft order that DraftOrderObserver turns into the payment status screen. A "proceed" link
 * fetches addresses for CustomerAddressObserver, which calls showAddressChooser or launchLogin; a
 * "back" link goes back. Hiding the shutter starts the countdown clock.
 */
package com.app.sugarcosmetics.MinuteLoot

import app.state.AppState
import databinding.MinuteLootBinding
import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.deeplink.WebEngageTracker
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import navigation.NavigationHelper
import kotlin.math.abs
import app.address.viewmodel.AddressViewModel
import app.dortarix.DortaRixViewModel
import org.json.JSONObject
import config.AppEnvironment
import session.SessionHelper
import java.util.UUID

class MinuteLootActivity : AppCompatActivity() {
    /**
     * Set first in onCreate; all handlers and observers reach the WebViews through it, so none may
     * run before onCreate.
     */
    lateinit var minuteLootBinding: MinuteLootBinding
    /**
     * Created in onCreate; initiateDortaRix checks isInitiated, so initiate is called at most once
     * on this instance.
     */
    lateinit var hyperInstance: HyperServiceHolder
    val lootBannerViewModel: LootBannerViewModel by viewModels()
    /**
     * showAddressChooser replaces this with a new fragment on every call.
     */
    var chooseAddressFragment = ChooseAddressFragment()
    var addressLiveData = MutableLiveData<String>()
    val urlLiveData = MutableLiveData<String>()
    val addressViewModel: AddressViewModel by viewModels()
    /**
     * Last raid page address loaded, without any customerId; the pay, back and proceed handlers
     * reload it, and skip the reload while it is null.
     */
    var currentUrl: String? = null
    /**
     * The loot page waiting under the shutter, set wherever the shutter is shown; the shutter link
     * asserts it.
     */
    var pendingUrl: String? = null
    /**
     * DraftOrderHttpHandler reads this to send the loot draft order.
     */
    val passViewModel: DortaRixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every line below reads minuteLootBinding.
        minuteLootBinding = DataBindingUtil.setContentView(this, R.layout.activity_minute_loot)
        println("MinuteLootPage")
        setSupportActionBar(minuteLootBinding.toolbar)
        minuteLootBinding.toolbar.visibility = View.GONE
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        minuteLootBinding.toolbar.title = "1 Minute Raid"
        hyperInstance = HyperServiceHolder(this)
        // Overview mode with a wide viewport scales the shutter page to fit the screen width.
        minuteLootBinding.shutterWebView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        minuteLootBinding.shutterWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        minuteLootBinding.shutterWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // The shutter page signals that it is done by navigating to a link that starts with the
        // raid host plus "shutter", matched ignoring case.
        minuteLootBinding.shutterWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let {
                    val url = it.url.toString()
                    if (url.startsWith(AppEnvironment.webHost("raid") + "shutter", ignoreCase = true)) {
                        minuteLootBinding.shutterWebView.loadUrl(pendingUrl!!)
                        // The shutter slides up by its own height; the views are swapped and the
                        // clock started only when the slide ends.
                        minuteLootBinding.shutterWebView.animate()
                            .translationY(-minuteLootBinding.shutterWebView.height.toFloat())
                            .setListener(object: Animator.AnimatorListener{
                                override fun onAnimationStart(animation: Animator) {
                                }
                                override fun onAnimationEnd(animation: Animator) {
                                    minuteLootBinding.shutterWebView.visibility = View.GONE
                                    minuteLootBinding.lootWebView.visibility = View.VISIBLE
                                    animateClock(findViewById(R.id.minute_clock_layout_loot))
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })
                    }
                }
                // The base WebViewClient returns false, so the WebView still loads the link after
                // this handler runs.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Gesture start and end heights, captured by the touch listener and kept between its
        // calls.
        var y1 = 0F
        var y2 = 0F

        // Swiping the shutter up hides it; a short tap is passed on as a click
        minuteLootBinding.shutterWebView.setOnTouchListener { v, event ->
            // The page gets every event as well, so its links and scrolling still work.
            v.onTouchEvent(event)
            // Only down and up are inspected; moves and all other actions are consumed by the
            // final return.
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    y1 = event.y
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    y2 = event.y
                    println("Delta: $y1 - $y2 = ${y1 - y2}")
                    // Upward swipes of more than 150 pixels hide the shutter: down at 900 and up
                    // at 700 gives 200.
                    if (y1 - y2 > 150) {
                        minuteLootBinding.shutterWebView.animate()
                            .translationY(-minuteLootBinding.shutterWebView.height.toFloat())
                            .setListener(object: Animator.AnimatorListener{
                                override fun onAnimationStart(animation: Animator) {
                                }
                                override fun onAnimationEnd(animation: Animator) {
                                    minuteLootBinding.shutterWebView.visibility = View.GONE
                                    minuteLootBinding.lootWebView.visibility = View.VISIBLE
                                    animateClock(findViewById(R.id.minute_clock_layout_loot))
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })
                    } else if (abs(y1 - y2) < 10 && minuteLootBinding.shutterWebView.isVisible) {
                        minuteLootBinding.shutterWebView.performClick()
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener true
        }
        // The raid page gets the same fit-to-width and rendering settings as the shutter.
        minuteLootBinding.lootWebView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        minuteLootBinding.lootWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        minuteLootBinding.lootWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        minuteLootBinding.lootWebView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.e("Loot Activity", "Function Called")
                println("MinuteLoot Url: ${request?.url}")
                request?.let {
                    val url = it.url.toString()
                    // Links are matched with contains, so the raid host plus "pay" anywhere in the
                    // address counts.
                    if (url.contains(AppEnvironment.webHost("raid") + "pay")) {
                        // Without a customer id the user is sent to the raid screen through
                        // NavigationHelper instead of paying.
                        if (SessionHelper.getCustomerId() != null) {
                            val queue = Volley.newRequestQueue(this@MinuteLootActivity)
                            // The amount comes from a JSON file under the CDN host and the
                            // environment's config folder.
                            val lootConfigUrl = "${AppEnvironment.webHost("cdn")}${AppEnvironment.getConfigFolder()}/raid/Loot.json"
                            val request = StringRequest(Request.Method.GET, lootConfigUrl, Response.Listener { response ->
                                val bundle = Bundle()
                                val lootJsonObj = JSONObject(response)
                                // A config without "amount" ends the flow silently, and no draft
                                // order is sent.
                                if (lootJsonObj.has("amount")) {
                                    bundle.run {
                                        putBoolean(Constants.Bundle.isLoot, true)
                                        putString(Constants.Bundle.lootAmount, lootJsonObj.getString("amount"))
                                    }
                                    callDraftOrderForPass(bundle, lootJsonObj.getString("amount"))
                                }
                            }, Response.ErrorListener { error ->

                            })
                            // Volley delivers the response later, so the currentUrl reload below
                            // runs before the amount arrives.
                            queue.add(request)
                        } else {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name, "Raid screen")
                            NavigationHelper.navigateToRaidScreen(this@MinuteLootActivity, null, bundle)
                        }
                        currentUrl?.let {
                            minuteLootBinding.lootWebView.loadUrl(it)
                            println("LoadedUrl2: ${minuteLootBinding.lootWebView.url}")
                        }
                    } else if (it.url.toString().contains(AppEnvironment.webHost("raid") + "back")) {
                        currentUrl?.let {
                            minuteLootBinding.lootWebView.loadUrl(it)
                            println("LoadedUrl3: ${minuteLootBinding.lootWebView.url}")
                        }
                        // onBackPressed goes home when this activity is the task root and
                        // otherwise closes it.
                        onBackPressed()
                    } else if (it.url.toString().contains(AppEnvironment.webHost("raid") + "proceed")) {
                        currentUrl?.let {
                            minuteLootBinding.lootWebView.loadUrl(it)
                            println("LoadedUrl4: ${minuteLootBinding.lootWebView.url}")
                        }
                        // Proceed starts the address check, which ends in the address chooser or
                        // login.
                        syncCustomerAndFetchAddress()
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The progress bar is visible from the start of each raid page load until that
                // load finishes.
                minuteLootBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                minuteLootBinding.progressBar.visibility = View.GONE
            }
        }
    }
    /**
     * Needs a customer id and a stored user; hyperInstance is initiated then. The draft order is
     * posted only when phone, first name and last name are all present, and otherwise nothing
     * further happens. The order carries the email, amount, phone and names, the texts "webhook"
     * and "loot", and true; every other field is null.
     */
    fun callDraftOrderForPass(bundle: Bundle?, amount: String?) {
        val userObject = SugarPreferencesUser.getUserObject(this)
        if (SessionHelper.getCustomerId() != null) {
            if (userObject != null) {
                initiateDortaRix(SessionHelper.getCustomerId()!!)
                if (userObject.phoneNumber != null && userObject.first_name != null && userObject.last_name != null) {
                    val draftOrder = DraftOrder(
                        userObject.email,
                        null,
                        null,
                        amount,
                        null,
                        userObject.phoneNumber,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        userObject.first_name,
                        userObject.last_name,
                        null,
                        "webhook",
                        "loot",
                        null,
                        null,
                        true,
                        null
                    )
                    DraftOrderHttpHandler(draftOrder, this).start()
                }
            }
        }
    }
    /**
     * Builds an initiate request with a fresh random requestId on each call and an inner payload
     * holding the action, merchant and client ids, and environment. Environments whose name
     * contains "qa" or "dev" get "sandbox" with WebView debugging on; all others get "production"
     * with debugging off.
     */
    fun initiateDortaRix(id: String) {
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup
        val initiatePayload = JSONObject()
        val initiatePayloadInd = JSONObject()

        val requestId = UUID.randomUUID().toString()

        initiatePayloadInd.put("action", "initiate")
        initiatePayloadInd.put("merchantId", "YOUR_MERCHANT_ID")
        initiatePayloadInd.put("clientId", "YOUR_CLIENT_ID")
        initiatePayload.put("requestId", requestId)
        initiatePayload.put("service", "in.dortarix.hyperpay")
        initiatePayload.put("payload", initiatePayloadInd)

        if (AppEnvironment.getEnvironment().contains("qa")
            || AppEnvironment.getEnvironment().contains("dev")
            || "prod".contains("dev")
        ) {
            initiatePayloadInd.put("environment", "sandbox")
            WebView.setWebContentsDebuggingEnabled(true)
        } else {
            initiatePayloadInd.put("environment", "production")
            WebView.setWebContentsDebuggingEnabled(false)
        }
        initiatePayloadInd.toString()
        try {
            // Initiation runs only while hyperInstance reports it is not initiated. An exception
            // is printed and swallowed, so callDraftOrderForPass still goes on to post the order.
            if (!hyperInstance.isInitiated()) {
                hyperInstance.initiate(initiatePayload)
                println("Check DortaRix Initiated: " + hyperInstance.isInitiated())
            }
        } catch (e: Exception) {
            println("DortaRix Initiation Error: ${e.printStackTrace()}")
        }
    }
    /**
     * Sets the tracker's user id to the customer id, then fetches addresses; a null id sends no
     * address request.
     */
    fun syncCustomerAndFetchAddress() {
        WebEngageTracker.setUserId(SessionHelper.getCustomerId())
        getCustomerAddress(SessionHelper.getCustomerId())
    }
    fun getCustomerAddress(custId: String?) {
        if (custId != null) {
            CustomerAddressHandler(this, custId).start()
        }
    }

    /**
     * Places the clock at the offsets saved in AppState when both are set, then counts down
     * AppState.getClockDuration() milliseconds, ticking each second. Each tick saves the remaining
     * time to AppState and shows whole seconds above a smaller "Sec", with progress equal to the
     * seconds. At exactly 10 seconds the timer shakes. onFinish sets progress to 0 and stops the
     * shake.
     */
    fun animateClock(v:View) {
        if (AppState.translationX != null && AppState.translationY != null) {
            v.translationX = AppState.translationX!!
            v.translationY = AppState.translationY!!
        }
        object : CountDownTimer(AppState.getClockDuration(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 42,600 ms left shows 42 and 9,999 ms shows 9.
                val secondsUntilFinished = (millisUntilFinished / 1000).toInt()
                val shake = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
                if (secondsUntilFinished == 10) v.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(shake)
                AppState.setLootTime(millisUntilFinished)
                println("progress: $secondsUntilFinished")
                val newText = "$secondsUntilFinished" + "\nSec"
                val spannable: Spannable = SpannableString(newText)
                // For "42\nSec", indexOf("Sec") is 3, so the span covers characters 3 to 6 at 60
                // percent size.
                spannable.setSpan(
                    RelativeSizeSpan(.6f),
                    newText.indexOf("Sec"),
                    newText.indexOf("Sec") + 3,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                v.findViewById<TextView>(R.id.minuteLootText).text = spannable
                v.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).setProgress(secondsUntilFinished)
            }
            override fun onFinish() {
                v.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).progress = 0
                v.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).clearAnimation()
            }
        }.start()
    }

    override fun onBackPressed() {
        println("IsTaskRoot: $isTaskRoot")
        // As task root, going back would end the task, so home is opened instead.
        if (isTaskRoot) NavigationHelper.navigateToHome(this)
        else super.onBackPressed()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow uses the same back handling.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> false
        }
    }
    override fun onStart() {
        super.onStart()
        try{
            // Runs on every start, not only on creation, so returning to this screen reloads the
            // banner status or the default pages. Exceptions are printed and swallowed.
            if (SessionHelper.getCustomerId() != null) getLootBannerStatusAndLoadUrlV2()
            else loadDefaultUrls()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
    /**
     * With no customer id, the shutter covers the type 4 raid page, and pendingUrl equals
     * currentUrl so the shutter link has an address.
     */
    private fun loadDefaultUrls() {
        minuteLootBinding.shutterWebView.visibility = View.VISIBLE
        minuteLootBinding.shutterWebView.loadUrl(AppEnvironment.webHost("in") + "event/shutter")
        minuteLootBinding.lootWebView.loadUrl(AppEnvironment.webHost("in") + "event/1MinuteRaid?osType=1&contentType=4")
        currentUrl = AppEnvironment.webHost("in") + "event/1MinuteRaid?osType=1&contentType=4"
        pendingUrl = currentUrl
    }

    fun getLootBannerStatusAndLoadUrlV2() {
        // The loaded flag in AppState is cleared before the request goes out.
        AppState.setLootBannerLoaded(false)
        LootBannerV2Handler(this).start()
    }

    /**
     * Opens login with the stored user, which may be null, and the isLoot flag, under
     * Constants.RequestCode.requestCode.
     */
    fun launchLogin() {
        val bundle = Bundle()
        val user = SugarPreferencesUser.getUserObject(this)
        bundle.putParcelable(Constants.Bundle.user, user)
        bundle.putBoolean(Constants.Bundle.isLoot, true)
        NavigationHelper.navigateToLogin(this, Constants.RequestCode.requestCode, bundle)
    }
    /**
     * Shows a new address sheet flagged isLoot; its listeners are set after show.
     */
    fun showAddressChooser() {
        val bundle = Bundle()
        bundle.putBoolean(Constants.Bundle.isLoot, true)
        chooseAddressFragment = ChooseAddressFragment()
        chooseAddressFragment.arguments = bundle
        if (!chooseAddressFragment.isAdded) chooseAddressFragment
            .show(supportFragmentManager, "javaClass")
        chooseAddressFragment.setSubmitListener(object : ChooseAddressFragment.AddressActionListener{
            override fun onAction(proceedButton: View) {
                println("Proceed")
                chooseAddressFragment.dismiss()
                // The tag must be exactly true to skip the status screen; a missing tag opens it
                // with content type "6".
                if (proceedButton.getTag(R.string.tag_addressbs_close) !=true) {
                    val statusIntent = Intent(this@MinuteLootActivity, MinuteLootStatusActivity::class.java)
                    statusIntent.putExtra(Constants.Intent.lootContentType, "6")
                    startActivity(statusIntent)
                }
            }
        })
        chooseAddressFragment.setCloseListener(object : ChooseAddressFragment.AddressActionListener {
            override fun onAction(addAddress: View) {
                // Closing the sheet opens login with the same isLoot bundle.
                NavigationHelper.navigateToLogin(this@MinuteLootActivity, Constants.RequestCode.requestCode, bundle)
            }
        })
    }
}
