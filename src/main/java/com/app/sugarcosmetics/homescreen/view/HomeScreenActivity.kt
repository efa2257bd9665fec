/*
 * Runs the main screen of the app: a five-page pager (home, categories, cart, account, offers)
 * driven by a bottom navigation bar, with a top options menu that shows cart and notification
 * counts. onCreate builds the pager, routes the launching intent to a tab or another screen,
 * starts the remote config fetches, and for a logged-in customer initiates Dortarix and requests
 * the home feed. Every tab change goes through onNavigationItemSelected, which logs the tab being
 * left before switching pages, so any code that sets selectedItemId also triggers that tracking.
 * Remote config decides whether a Play in-app update is offered, and the type chosen in updateType
 * is shared by onResume and onDestroy. onNewIntent, onActivityResult, onBackPressed and onResume
 * all reuse the same tab-selection path.
 */
package com.app.sugarcosmetics.homescreen.view

import adapter.HomePagerAdapter
import app.deeplink.AnalyticsTracker2
import app.deeplink.DeeplinkRouter
import app.deeplink.TrackingContract
import app.deeplink.TrackingContract.TrackingCallback
import app.deeplink.WebEngageTracker
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.state.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseReferralConfig
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteAppUpdateObject
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.guest_checkout.AdvertisingInfo
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3.CategoriesFragmentV3
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.new_offers.OffersFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.loopnow.fireworklibrary.FwSDK
import config.AppEnvironment
import dagger.hilt.android.AndroidEntryPoint
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialog.MessageDialog
import navigation.NavigationHelper
import org.json.JSONObject
import session.SessionHelper
import session.SessionHelper.SessionListener
import viewmodel.AppViewModel
import java.io.IOException
import java.util.UUID
import kotlin.time.Duration.Companion.seconds

/**
 * Implements three callbacks: bottom navigation selection, view clicks for the menu action views,
 * and TrackingCallback for remote config results. It overrides setHomeFragment and
 * notifyDataSetChangedForHomeScreenPager as well, so other code can reset or refresh the pager
 * through this activity.
 */
@AndroidEntryPoint
class HomeScreenActivity : Hilt_HomeScreenActivity(), BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
    TrackingCallback {
    private val sharedViewModel: AppViewModel by lazy {
        ViewModelProvider(this).get(
            AppViewModel::class.java,
        )
    }

    // State management
    var referralConfig: FirebaseReferralConfig? = null
    /**
     * Null until onFirebaseConfigLoaded parses the logo entry. loadSugarLogo is only called after
     * that assignment, so the logo image is not loaded at all when the config fetch fails.
     */
    var sugarLogo: FirebaseSugarLogo? = null
    /**
     * Null until setupViewPager runs. Each rebuild replaces it with a new adapter over new
     * fragment instances, and the safe calls on it elsewhere do nothing while it is null.
     */
    private var fragmentPagerAdapter: HomePagerAdapter? = null
    /**
     * The page order is fixed at 0 home, 1 categories, 2 cart, 3 account, 4 offers. selectTab,
     * onNavigationItemSelected and onResume all rely on these indices. handleDeepLinkIntent reads
     * this list, so setupViewPager must run before it, as onCreate does.
     */
    lateinit var list: ArrayList<Fragment>
    /**
     * The badge that createCartBadgeView adds to the third bottom-bar item. updateCartBadge copies
     * the toolbar badge's text and visibility into it.
     */
    private var badgeView: TextView? = null
    /**
     * Set by the first back press on the home page and cleared by a delayed post 2000 ms later. A
     * second press while it is still true exits.
     */
    private var backPressedOnce = false
    /**
     * Computed in handleDeepLinkIntent after any stored user has been copied across. The orders
     * deep link is only honoured while it is true.
     */
    private var userLoggedIn = false

    // UI Components
    private var notificationCountView: TextView? = null
    /**
     * Created in onCreate before the remote config fetch starts, because onFirebaseConfigLoaded,
     * the install listener and onResume all call it.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Null until onFirebaseConfigLoaded finds an outdated version code, then IMMEDIATE or
     * FLEXIBLE. onDestroy unregisters the listener only for FLEXIBLE, and onResume resumes an
     * in-progress update only for IMMEDIATE.
     */
    private var updateType: Int? = null
    /**
     * Shared by observeUpdateState and the force-update path in onResume. Whichever runs last
     * replaces the reference, so a button listener dismisses the latest dialog, not necessarily
     * the one it belongs to.
     */
    private var updateDialog: BottomSheetDialog? = null
    /**
     * Parsed from remote config. Its minimum_version and force_update_required fields decide the
     * update type, and its title and message, when present, replace the default texts in both
     * update dialogs.
     */
    private var appUpdateInfo: FirebaseRemoteAppUpdateObject? = null
    /**
     * Assigned in onCreate. onResume calls isInitiated on it, which is safe because onCreate
     * always completes before onResume.
     */
    lateinit var hyperInstance: HyperServiceHolder
    /**
     * Becomes true only after hyperInstance.initiate returns without throwing. The login result in
     * onActivityResult checks it so it does not initiate a second time.
     */
    private var dortarixInitiated: Boolean = false
    /**
     * Found in the cart action view when onCreateOptionsMenu runs. It stays null until then.
     */
    private var cartCountView: TextView? = null

    // Listeners
    private var trackingEnabled = true
    /**
     * Registered only on the flexible update path and unregistered in onDestroy. Download progress
     * is only logged; the restart happens on DOWNLOADED.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        when {
            state.installStatus() == InstallStatus.DOWNLOADED -> {
                Log.e(
                    "APP_UPDATE",
                    "DOWNLOADED.." + state.installStatus().toString(),
                )
                Toast.makeText(
                    this,
                    "Download Successful. Restarting App in 3 seconds.",
                    Toast.LENGTH_LONG,
                ).show()
                // The delay runs in lifecycleScope, so if the activity is destroyed within the 3
                // seconds the coroutine is cancelled and completeUpdate is not called from here.
                lifecycleScope.launch {
                    delay(3.seconds)
                    appUpdateManager.completeUpdate()
                }
            }
            state.installStatus() == InstallStatus.DOWNLOADING -> {
                Log.e(
                    "APP_UPDATE",
                    "DOWNLOADING.." + state.installStatus().toString(),
                )
                state.bytesDownloaded()
                state.totalBytesToDownload()
            }
            else -> {
                Log.e("APP_UPDATE", state.installStatus().toString())
            }
        }
    }

    // LiveData
    val cartCountLiveData = MutableLiveData<String>()

    // Product ViewModel
    private val productViewModel: ProductScreenViewModel by lazy {
        // Scoped to this activity and created on first use by initCartQuantity or
        // initReferralMapping, which both observe LiveData it returns.
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }

    /**
     * A missing extra defaults to 0, so a plain launch lands on the home tab.
     */
    fun selectTabFromIntent(intent: Intent) {
        val tabPosition = intent.getIntExtra(
            Constants.Viewpager.currentItem,
            0,
        )
        tabPosition.toString()
        selectTab(tabPosition)
    }

    /**
     * Setting selectedItemId runs onNavigationItemSelected through the listener registered in
     * setupViewPager, so each case also switches the page and logs tracking. Position 2 starts
     * CartActivityV2 instead of showing the cart page, and values outside 0 to 4 do nothing.
     */
    fun selectTab(tabPosition: Int) {
        when (tabPosition) {
            0 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_home

            1 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_categories

            2 -> {
                startActivity(
                    Intent(
                        this,
                        CartActivityV2::class.java,
                    ),
                )
            }

            3 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_my_account

            4 -> findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_offers
        }
    }

    /**
     * First copies any user saved in SugarPreferences into SugarPreferencesUser, then acts on the
     * intent action. The action strings are distinct, so at most one branch runs.
     */
    fun handleDeepLinkIntent() {
        val user = SugarPreferencesUser
        // The copy only happens when SugarPreferencesUser has no user and SugarPreferences has
        // one. An existing SugarPreferencesUser entry is never overwritten, and the token and
        // platform are copied only when they are non-null.
        if (user.getUserObject(this) == null && SugarPreferences.getUserObject(this) != null) {
            val storedUser = SugarPreferences.getUserObject(this)!!
            user.putUserObject(this, storedUser)
            val securityToken = SugarPreferences.getSecurityToken(this)
            if (securityToken != null) {
                user.putSecurityToken(this, securityToken)
            }
            val loginType = SugarPreferences.getLoginPlatform(this)
            if (loginType != null) {
                user.putLoginPlatform(this, loginType)
            }
        }
        userLoggedIn = user.isUserLoggedIn(this)
        if ("com.app.sugarcosmetics.custom.name.orders" == intent.action && userLoggedIn) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "home screen")

            NavigationHelper.openMyOrders(this, bundle)
        }

        // Handle other deep link actions
        if ("com.app.sugarcosmetics.custom.name" == intent.action) {
            NavigationHelper.openCart(this@HomeScreenActivity)
        }
        if ("com.app.sugarcosmetics.custom.name.offer" == intent.action) {
            // This adapter is built over the same list but is never set on the pager. The visible
            // switch to offers comes from the two assignments that follow.
            val adapter = HomePagerAdapter(
                supportFragmentManager,
                list,
                findViewById(R.id.viewpager_home_screen),
            )
            findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_offers
            findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                4
            adapter.notifyDataSetChanged()
        }
        if ("com.app.sugarcosmetics.custom.name.search" == intent.action) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "home screen")
            NavigationHelper.openSearch(this, bundle)
        }
        // A web link of the shop (the manifest's VIEW filter) opens the screen the router names.
        if (Intent.ACTION_VIEW == intent.action) {
            // A null Intent from the router means nothing is started. Missing extras are replaced
            // by an empty Bundle so the router always receives one.
            DeeplinkRouter.INSTANCE.resolveDeeplink(intent.dataString, this, intent.extras ?: Bundle())?.let { startActivity(it) }
        }
    }

    fun setupViewPager() {
        // Each call creates new fragment instances and a new adapter, dropping the old pages.
        // Callers use this to reset the tabs after login, loyalty and cancel results.
        list = ArrayList()
        val homeFragment = HomeFragment_V2()
        homeFragment.setInitialLoad(false)
        list.add(homeFragment)
        CategoriesFragment()
        list.add(CategoriesFragmentV3.getInstance())
        list.add(CartFragment())
        list.add(MyAccountFragment())
        list.add(OffersFragment())

        fragmentPagerAdapter = HomePagerAdapter(
            supportFragmentManager,
            list,
            findViewById(R.id.viewpager_home_screen),
        )

        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).adapter =
            fragmentPagerAdapter
        // Setting the limit to the list size (5) keeps every page alive while the user switches
        // tabs.
        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).offscreenPageLimit =
            list.size
        // Registering the listener here means every pager rebuild also reattaches tab handling,
        // and selectTab only works after this has run once.
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).setOnNavigationItemSelectedListener(
            this,
        )
    }

    /**
     * Goes through the cart branch of onNavigationItemSelected, which does the tracking, may set
     * the cart arguments and moves to page 2.
     */
    fun selectCartTab() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
            R.id.navigation_cart
    }

    /**
     * Stores clicked in trackingEnabled. onNavigationItemSelected only calls this method again
     * while that flag is true, so after a call with false the selectCartTab that follows does not
     * replace the arguments set here.
     */
    fun openCartFragment(source: String, action: String?, clicked: Boolean) {
        trackingEnabled = clicked
        // Looks up the cart page by Constants.Viewpager.cartFrag in the current adapter. When the
        // adapter is null, no arguments are set.
        val cartFragment = fragmentPagerAdapter?.fragmentList?.get(Constants.Viewpager.cartFrag) as CartFragment?
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, source)
        bundle.putString("source_action", action)
        // Replaces any earlier arguments, so the cart page only ever sees the most recent source
        // and action.
        cartFragment?.arguments = bundle
    }

    /**
     * Null or non-positive values hide the badge, and fractions are truncated, so 2.7 shows "2".
     * cartCountView is null until onCreateOptionsMenu runs, so earlier calls do nothing. The
     * bottom navigation's cart badge shows the same.
     */
    fun updateCartBadge(bagQuantity: Double?) {
        if (bagQuantity != null && bagQuantity > 0) {
            cartCountView?.text = bagQuantity.toInt().toString()
            cartCountView?.visibility = View.VISIBLE
        } else {
            cartCountView?.visibility = View.GONE
        }
        // Before the options menu exists both reads give null, so the bottom badge gets empty text
        // and stays GONE.
        badgeView?.text = cartCountView?.text
        badgeView?.visibility = cartCountView?.visibility ?: View.GONE
    }

    private val initialId = "1"

    /**
     * Only prepareFeed uses it, and only to start the home feed fetch. Nothing in this class reads
     * the result.
     */
    private val streamingViewModel: SugarStreamingCategoryViewModel by viewModels()

    fun loadSugarLogo() {
        sugarLogo?.sugarLogo
        // Loaded through applicationContext, so the request follows the app lifecycle rather than
        // this activity's. The in-memory cache is skipped, so each call loads the GIF again, and
        // ic_sugar is shown while loading and on error.
        Glide.with(applicationContext).asGif()
            .load(sugarLogo?.sugarLogo)
            .placeholder(R.drawable.ic_sugar)
            .skipMemoryCache(true)
            .error(R.drawable.ic_sugar)
            .into(findViewById<ImageView>(R.id.imageview_logo_sugar_icon))
    }

    /**
     * Fetches the advertising ID only when none is stored yet. A null result is not saved, so the
     * next call tries again.
     */
    fun fetchAdvertisingId(context: Context) {
        val advertisingID: String? = SugarPreferences.getAdvertisingID(this)
        // This scope is not tied to the activity lifecycle, so the work continues after the
        // activity is destroyed. Only an IOException is caught.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            try {
                if (advertisingID.isNullOrBlank()) {
                    val advertisingInfo = AdvertisingInfo(context)
                    val newAdvertisingID = advertisingInfo.getAdvertisingId()
                    if (newAdvertisingID != null) {
                        SugarPreferences.putAdvertisingID(
                            this@HomeScreenActivity,
                            newAdvertisingID,
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun observeUpdateState(updateType: Int) {
        // Asks Play for the current update info. The dialog is built only in the success listener,
        // so a failed request shows nothing.
        val infoTask = appUpdateManager.appUpdateInfo

        infoTask.addOnSuccessListener { info ->
            val isFlexible = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isAllowed = info.isUpdateTypeAllowed(updateType)
            // Both Play must report an update as available and the requested type must be allowed.
            // For example, IMMEDIATE with an available update that allows it shows a dialog that
            // cannot be cancelled.
            if (isFlexible && isAllowed) {
                // Initialize the BottomSheetDialog with the custom style
                updateDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                updateDialog?.setContentView(R.layout.bottomsheet_googleplay_update_confirmation)

                val titleView: TextView? = updateDialog?.findViewById(R.id.bs_appUpdateTitle)
                val messageView: TextView? = updateDialog?.findViewById(R.id.bs_appUpdateMsg)
                val updateButton: Button? = updateDialog?.findViewById(R.id.bs_appUpdateBtn)
                if (appUpdateInfo?.title != null && titleView != null) {
                    titleView.text = appUpdateInfo?.title.toString()
                }
                if (appUpdateInfo?.message != null && messageView != null) {
                    messageView.text = appUpdateInfo?.message.toString()
                }

                if (updateType == AppUpdateType.IMMEDIATE) {
                    updateDialog?.setCancelable(false)
                }

                updateButton?.setOnClickListener {
                    updateDialog?.dismiss()
                    // Starts Play's own flow with playUpdateRequestCode, whose result arrives in
                    // onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        updateType,
                        this,
                        Constants.RequestCode.playUpdateRequestCode,
                    )
                }
                updateDialog?.show()
            }
        }
    }

    /**
     * Each branch first reads the page that is still showing, so the tracked label names the tab
     * being left. It then moves the pager and returns true so the item is shown selected, and
     * unknown items return false. For example, tapping cart from categories (page 1) logs
     * "categories", may set the cart source to "categories screen", and moves to page 2.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> {
                // Besides tracking, the home branch calls scrollToTop on the getInstance object of
                // the page being left, for every page except cart.
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        HomeFragment_V2.getInstance().scrollToTop()
                        AnalyticsTracker2.trackHomeTabClick(this, "home")
                    }

                    1 -> {
                        CategoriesFragmentV3.getInstance().scrollToTop()
                        WebEngageTracker.trackHomeTabClick(
                            this,
                            "categories",
                        )
                        AnalyticsTracker2.trackHomeTabClick(this, "categories")
                    }
                    2 -> {
                        WebEngageTracker.trackHomeTabClick(
                            this,
                            "cart",
                        )
                        AnalyticsTracker2.trackHomeTabClick(this, "cart")
                    }
                    3 -> {
                        MyAccountFragment.getInstance().scrollToTop()
                        WebEngageTracker.trackHomeTabClick(
                            this,
                            "profile",
                        )
                        AnalyticsTracker2.trackHomeTabClick(this, "profile")
                    }
                    4 -> {
                        OffersFragment.getInstance().scrollToTop()
                        WebEngageTracker.trackHomeTabClick(
                            this,
                            "offers",
                        )
                        AnalyticsTracker2.trackHomeTabClick(this, "offers")
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    0
                fragmentPagerAdapter?.notifyDataSetChanged()
                println("Current Screen : ${findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem}")
                return true
            }
            R.id.navigation_categories -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker2.trackCategoriesTabClick(this, "home")
                        WebEngageTracker.trackCategoriesTabClick(
                            this,
                            "home",
                        )
                    }

                    1 -> {
                        AnalyticsTracker2.trackCategoriesTabClick(this, "categories")
                        WebEngageTracker.trackCategoriesTabClick(
                            this,
                            "categories",
                        )
                    }
                    2 -> {
                        AnalyticsTracker2.trackCategoriesTabClick(this, "cart")
                        WebEngageTracker.trackCategoriesTabClick(
                            this,
                            "cart",
                        )
                    }
                    3 -> {
                        AnalyticsTracker2.trackCategoriesTabClick(this, "profile")
                        WebEngageTracker.trackCategoriesTabClick(
                            this,
                            "profile",
                        )
                    }
                    4 -> {
                        AnalyticsTracker2.trackCategoriesTabClick(this, "more")
                        WebEngageTracker.trackCategoriesTabClick(
                            this,
                            "more",
                        )
                    }
                }

                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    1
                fragmentPagerAdapter?.notifyDataSetChanged()
                println("Current Screen : ${findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem}")
                return true
            }
            R.id.navigation_cart -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        WebEngageTracker.trackCartTabClick(
                            this@HomeScreenActivity,
                            "home",
                        )
                        AnalyticsTracker2.trackCartTabClick(
                            this@HomeScreenActivity,
                            "home",
                        )
                        // The cart arguments come from the tab click only while trackingEnabled is
                        // true. After onNewIntent set them with false, this step is skipped.
                        if (trackingEnabled) openCartFragment("home screen", "bottom navigation", true)
                    }

                    1 -> {
                        WebEngageTracker.trackCartTabClick(
                            this@HomeScreenActivity,
                            "categories",
                        )
                        AnalyticsTracker2.trackCartTabClick(
                            this@HomeScreenActivity,
                            "categories",
                        )
                        if (trackingEnabled) openCartFragment("categories screen", "bottom navigation", true)
                    }

                    2 -> {
                        WebEngageTracker.trackCartTabClick(
                            this@HomeScreenActivity,
                            "cart",
                        )
                        AnalyticsTracker2.trackCartTabClick(
                            this@HomeScreenActivity,
                            "cart",
                        )
                        if (trackingEnabled) openCartFragment("cart screen", "bottom navigation", true)
                    }

                    3 -> {
                        WebEngageTracker.trackCartTabClick(
                            this@HomeScreenActivity,
                            "profile",
                        )
                        AnalyticsTracker2.trackCartTabClick(
                            this@HomeScreenActivity,
                            "profile",
                        )
                        if (trackingEnabled) openCartFragment("profile screen", "bottom navigation", true)
                    }

                    4 -> {
                        WebEngageTracker.trackCartTabClick(
                            this@HomeScreenActivity,
                            "offers",
                        )
                        AnalyticsTracker2.trackCartTabClick(
                            this@HomeScreenActivity,
                            "offers",
                        )
                        if (trackingEnabled) openCartFragment("more screen", "bottom navigation", true)
                    }
                }
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    2
                fragmentPagerAdapter?.notifyDataSetChanged()
                println("Current Screen : ${findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem}")
                return true
            }
            R.id.navigation_my_account -> {
                // Both trackers below read click right after checkLoginStatus returns. It holds
                // "logged_in" or "guest" only if a callback has already run by then; otherwise it
                // is still empty.
                var click = ""
                SessionHelper.checkLoginStatus(this, object : SessionListener {
                    override fun onLoggedIn(value: String?) {
                        click = "logged_in"
                    }

                    override fun onGuest(value: String?) {
                        click = "guest"
                    }
                })
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        WebEngageTracker.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "home",
                        )
                        AnalyticsTracker2.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "home",
                            click,
                        )
                    }

                    1 -> {
                        WebEngageTracker.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "categories",
                        )
                        AnalyticsTracker2.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "categories",
                            click,
                        )
                    }

                    2 -> {
                        WebEngageTracker.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "cart",
                        )
                        AnalyticsTracker2.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "cart",
                            click,
                        )
                    }

                    3 -> {
                        WebEngageTracker.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "profile",
                        )
                        AnalyticsTracker2.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "profile",
                            click,
                        )
                    }

                    4 -> {
                        WebEngageTracker.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "offers",
                        )
                        AnalyticsTracker2.trackAccountTabClick(
                            this@HomeScreenActivity,
                            "offers",
                            click,
                        )
                    }
                }

                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    3
                fragmentPagerAdapter?.notifyDataSetChanged()
                println("Current Screen : ${findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem}")
                return true
            }
            R.id.navigation_offers -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        WebEngageTracker.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "home",
                        )
                        AnalyticsTracker2.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "home",
                        )
                    }

                    1 -> {
                        WebEngageTracker.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "categories",
                        )
                        AnalyticsTracker2.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "categories",
                        )
                    }

                    2 -> {
                        WebEngageTracker.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "cart",
                        )
                        AnalyticsTracker2.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "cart",
                        )
                    }

                    3 -> {
                        WebEngageTracker.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "profile",
                        )
                        AnalyticsTracker2.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "profile",
                        )
                    }

                    4 -> {
                        WebEngageTracker.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "offers",
                        )
                        AnalyticsTracker2.trackOffersTabClick(
                            this@HomeScreenActivity,
                            "offers",
                        )
                    }
                }

                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    4
                fragmentPagerAdapter?.notifyDataSetChanged()
                println("Current Screen : ${findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem}")
                return true
            }
        }
        // Reached only for menu ids outside the five handled tabs, so the selection is not shown.
        return false
    }

    /**
     * Forces fontScale to 1.0, so the system font-size setting does not change text sizes in this
     * activity. The override has to be applied here, before any resources are inflated.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val baseConfiguration = newBase?.resources?.configuration
        val config = Configuration(baseConfiguration)
        config.fontScale = 1.0f
        applyOverrideConfiguration(config)
    }

    /**
     * Called after the fetch started at the end of onCreate. It parses the logo and update entries
     * with Gson and loads the logo, then picks an update type. For example, minimum_version 120
     * with current code 115 and no skip stored for 120 gives IMMEDIATE if force_update_required is
     * true, otherwise FLEXIBLE; with 115 and 115 nothing happens.
     */
    override fun onFirebaseConfigLoaded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val remoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val sugarLogoValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.SUGAR_LOGO)

        val converter = Gson()
        converter.fromJson(
            remoteConfigValue.asString(),
            FirebaseRemoteConfigObject::class.java,
        )
        sugarLogo = converter.fromJson(
            sugarLogoValue.asString(),
            FirebaseSugarLogo::class.java,
        )
        val appUpdateValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.ANDROID_UPDATE_OBJ)
        // check for android app update
        appUpdateInfo = converter.fromJson(
            appUpdateValue.asString(),
            FirebaseRemoteAppUpdateObject::class.java,
        )
        // The Gson parsing above is outside the try block, so only the version check and the
        // dialog setup are covered by the catch that follows.
        loadSugarLogo()
        try {
            val minimum_version = appUpdateInfo?.minimum_version
            val currentVersionCode = getCurrentVersionCode(this)
            val forceUpdate = appUpdateInfo?.force_update_required ?: false

            println("updateInfoJson: $appUpdateInfo")
            if (minimum_version != null && currentVersionCode != null && minimum_version > currentVersionCode && !SugarPreferences.isUserPressSkipButton(
                    this,
                    minimum_version,
                )
            ) {
                if (forceUpdate) {
                    println("updateInfoJson Immediate: $appUpdateInfo")
                    updateType = AppUpdateType.IMMEDIATE
                    // The force flag lives in AppState. onResume reads it on every resume and
                    // shows a non-cancellable dialog that sends the user to the Play Store.
                    AppState.setForceUpdate(true)
                } else {
                    println("updateInfoJson Flexible: $appUpdateInfo")
                    updateType = AppUpdateType.FLEXIBLE
                    // The listener is registered only on this path, which matches the FLEXIBLE
                    // check in onDestroy.
                    appUpdateManager.registerListener(installStateListener)
                }

                updateType?.let { observeUpdateState(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the fetch fails, sugarLogo, appUpdateInfo and updateType stay unset, so neither the
     * logo nor an update prompt is shown.
     */
    override fun onFailure() {}

    /**
     * Passes the text after the first "fwplayer=" in the share URL to FwSDK.play. For
     * "a?fwplayer=abc&b=1", that text is "abc&b=1". A missing extra becomes the string "null",
     * which has no marker, so nothing is called.
     */
    private fun handleShareLink() {
        val url = "${intent.getStringExtra(Constants.PRODUCT_SHARE_URL)}"
        // Splits at every marker, but only the piece after the first one is passed on, so for
        // "a?fwplayer=x&fwplayer=y" only "x&" is played.
        val fwPlayerId = url.split("fwplayer=", ignoreCase = false)
        if (fwPlayerId.size > 1) {
            FwSDK.play(fwPlayerId[1])
        }
    }

    fun fetchRemoteReferralConfig() {
        // Registers its own callback before onCreate registers this activity on the same
        // TrackingContract instance and fetches again. Only the referral entry is read here.
        TrackingContract.getInstance(this)
                .setCallback(object : TrackingCallback {
                    override fun onFirebaseConfigLoaded(firebaseRemoteConfig: FirebaseRemoteConfig) {
                        val referralValue = firebaseRemoteConfig.getValue(
                            Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_REFERRAL,
                        )
                        val converter = Gson()
                        // referralConfig stays null until this callback runs, and it also stays
                        // null when the fetch fails.
                        referralConfig = converter.fromJson(referralValue.asString(), FirebaseReferralConfig::class.java)
                    }

                    override fun onFailure() {}
                }).fetch()
    }

    private fun createCartBadgeView(): TextView {
        // Assumes the first child of the bottom bar is its menu view and that item index 2 is the
        // cart, matching the page order in setupViewPager.
        val menuView: BottomNavigationMenuView = findViewById<BottomNavigationView>(
            R.id.nav_view_home_screen,
        ).getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(2) as BottomNavigationItemView
        val inflater = LayoutInflater.from(this)
        // Inflated with attachToRoot false and then added to the item view itself, so the badge
        // sits inside the cart item and not inside the menu view.
        val badge: View =
            inflater.inflate(R.layout.content_badge_count, menuView, false)
        val textView = badge.findViewById<TextView>(R.id.textview_cart_qty)
        itemView.addView(badge)
        return textView
    }

    // Request data
    fun initCartQuantity(quantity: CartQuantity) {
        // Sends the quantity through SugarHttpHandler and observes the result on this activity. On
        // server success a count of 3 publishes "3" and shows badge "3", while 0 or a missing
        // count publishes "0" and hides the badges.
        val httpHandler = object : SugarHttpHandler(this@HomeScreenActivity) {
            override fun execute() {
                productViewModel.getCartCount(quantity)?.observe(
                    this@HomeScreenActivity,
                    object :
                        SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
                            this@HomeScreenActivity,
                            this,
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartCountReponse?) {
                            val cartCount = response?.resbody?.cartCount
                            if (cartCount != null && cartCount > 0) {
                                cartCountLiveData.value = cartCount.toString()
                            } else {
                                cartCountLiveData.value = "0"
                            }
                            updateCartBadge(response?.resbody?.cartCount?.toDouble())
                        }

                        // On a server failure a non-null count is published as it is, even when
                        // zero or negative, and the badges are left unchanged.
                        override fun responseIsOkWithFailFromSugarServer(response: CartCountReponse?) {
                            val cartCount = response?.resbody?.cartCount
                            if (cartCount != null) {
                                cartCountLiveData.value = cartCount.toString()
                            } else {
                                cartCountLiveData.value = "0"
                            }
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsNull() {
                        }
                    },
                )
            }
        }
        httpHandler.start()
    }

    // Request data
    fun initReferralMapping(referralRequest: ReferralMappingForCustomerRequest) {
        // A server success stores the mapped flag, so onCreate stops sending this request on later
        // launches. Any other outcome leaves the flag false, and the next onCreate tries again.
        val httpHandler = object : SugarHttpHandler(this@HomeScreenActivity) {
            override fun execute() {
                productViewModel.referralMappingForCustomer(referralRequest)?.observe(
                    this@HomeScreenActivity,
                    object :
                        SugarBlockingUiNetworkObserver<ReferralMappingResponse, RefreshTokenMainRespone>(
                            this@HomeScreenActivity,
                            this,
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ReferralMappingResponse?) {
                            SugarPreferences.putReferralMappingWithCustomerIdAvailable(
                                this@HomeScreenActivity,
                                true,
                            )
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: ReferralMappingResponse?) {
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsNull() {
                        }
                    },
                )
            }
        }
        httpHandler.start()
    }

    // Handle onActivityResult
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only RESULT_OK results are handled. After the request-code switch, selectTab is called
        // with the request code itself, which switches tabs only for codes 0 to 4.
        super.onActivityResult(requestCode, resultCode, data)
        println("ActivityResult")
        if (resultCode == RESULT_OK) {
            // Activity.RESULT_OK
            when (requestCode) {
                // no extra handling for this request code
                17362 -> {
                }

                Constants.RequestCode.playUpdateRequestCode -> {
                    Toast.makeText(this, "We are downloading the latest update", Toast.LENGTH_LONG)
                        .show()
                    println("Update is Working!")
                }
                // Returning from loyalty rebuilds the pager so the pages are created again.
                Constants.RequestCode.loyalty -> {
                    setupViewPager()
                }

                // Initiates Dortarix once if the logged-out start skipped it. Then it rebuilds the
                // pager with new fragment instances and returns to home.
                Constants.RequestCode.loginScreenRequestCode -> {
                    if (!dortarixInitiated) {
                        SessionHelper.getCustomerId()?.let { initDortarix(it) }
                    }
                    setupViewPager()
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                        R.id.navigation_home
                }

                // RESULT_CANCELED is used as a request code here, with the value 0, so a
                // successful result for request code 0 rebuilds the pager and then selectTab(0)
                // selects home.
                RESULT_CANCELED -> {
                    setupViewPager()
                }
            }
            selectTab(requestCode)
        }
    }

    override fun onBackPressed() {
        // Back from any page other than home goes to the home tab and does not leave the activity.
        val currentItem = findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem
        if (currentItem != 0) {
            findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_home
        } else {
            if (backPressedOnce) {
                super.onBackPressed()
                return
            }
            // When the loot sheet is shown, backPressedOnce is not set, so every further back
            // press on home shows the sheet again until Exit is used.
            if (AppState.showLootOnBack() == true) {
                val bottomSheetDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                bottomSheetDialog.setContentView(R.layout.bottomsheet_loot_onback)
                val stay: AppCompatButton? = bottomSheetDialog.findViewById(R.id.bs_lootback_ok)
                val exit: AppCompatButton? = bottomSheetDialog.findViewById(R.id.bs_lootback_cancel)
                stay?.setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
                exit?.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
                bottomSheetDialog.show()
            } else {
                // Worked timing: a press at 0 s sets the flag and shows the message, and a second
                // press at 1.5 s exits. If the second press comes at 2.5 s the reset has already
                // run, so the message appears again.
                backPressedOnce = true
                MessageDialog(this).show("Please click BACK again to exit")
            }

            // A reset is posted for every handled press on home and is never cancelled, so an
            // earlier post can clear the flag set by a later press.
            Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
            // The stored cart message for the home page is cleared on every back press on home
            // that does not exit.
            SugarPreferences.deleteCartMessageOnHomePage(
                this@HomeScreenActivity,
            )
            return
        }
    }

    /**
     * This activity is set as click listener for the two menu action views in onCreateOptionsMenu.
     * Only iv_title_home_screen does anything, logging a cart tap from home and opening the cart.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.content_notification -> {
            }
            R.id.navigation_set_your_badge -> {
            }
            R.id.iv_title_home_screen -> {
                WebEngageTracker.trackCartTabClick(
                    this@HomeScreenActivity,
                    "home",
                )
                NavigationHelper.openCart(this@HomeScreenActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call, and setupViewPager must run before
        // selectTabFromIntent and handleDeepLinkIntent, which depend on the listener and the list.
        setContentView(R.layout.activity_home_screen)
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // Bottom Nav and its Views
        setupViewPager()
        if (intent != null) {
            selectTabFromIntent(intent)
        }

        // The empty listener makes the logo clickable without any action.
        findViewById<ImageView>(R.id.imageview_logo_sugar_icon).setOnClickListener { }
        // Built once here, so later pager rebuilds keep the same bottom badge.
        badgeView = createCartBadgeView()
        fetchAdvertisingId(this)
        fetchRemoteReferralConfig()
        handleDeepLinkIntent()
        handleShareLink()
        // Starts the main remote config fetch, whose success runs onFirebaseConfigLoaded.
        // appUpdateManager was created above for that callback.
        TrackingContract.getInstance(this).setCallback(this).fetch()
        // A null tint list lets the bottom bar draw its icons in their own colours instead of
        // tinting them.
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).itemIconTintList = null
        // initDortarix below and onResume both need hyperInstance, so it has to be assigned before
        // either runs.
        hyperInstance = HyperServiceHolder(this)

        // Dortarix Initiate
        val customerId = SessionHelper.getCustomerId()
        // Dortarix, the referral mapping and the home feed start only when a customer id exists. A
        // guest gets none of them until the login result or onResume.
        customerId?.let {
            initDortarix(it)
            // The mapping request is sent only until a success has stored the flag in
            // SugarPreferences.
            if (!SugarPreferences.getReferralMappingWithCustomerIdAvailable(this)) {
                initReferralMapping(
                    ReferralMappingForCustomerRequest(
                        SugarPreferences.getGUIDForReferralMapping(this),
                        SessionHelper.getUserEmail(this),
                        SessionHelper.getCustomerId(),
                    ),
                )
            }
        }

        customerId?.let { prepareFeed(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Runs when the menu is built, and again after any invalidation. Each run also requests
        // the cart count again through initCartQuantity.
        menuInflater.inflate(R.menu.menu_home_screen, menu)

        val notificationActionView =
            MenuItemCompat.getActionView(menu.findItem(R.id.navigation_notification))

        notificationCountView =
            notificationActionView?.findViewById(R.id.textview_notification)

        val cartActionView =
            MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart))

        // Only after this assignment can updateCartBadge show the toolbar badge, and the cart
        // count request made next fills it in.
        cartCountView =
            cartActionView?.findViewById(R.id.textview_cart_qty)
        cartCountView?.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)

        // call cart qty
        initCartQuantity(CartQuantity())

        notificationActionView?.setOnClickListener(this)
        cartActionView?.setOnClickListener(this)
        // Returning true makes the menu visible.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener was registered only when updateType was FLEXIBLE, so unregistering only in
        // that case mirrors onFirebaseConfigLoaded.
        if (updateType != null && updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.unregisterListener(installStateListener)
        }
    }

    override fun onNewIntent(intent: Intent) {
        println("Call : onNewIntent")
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see this one instead of the
        // launching intent.
        setIntent(intent)
        println("Name : ${intent?.getStringExtra(Constants.Activity.activityName)}\t\t${intent?.getStringExtra(Constants.Fragment.fragmentShouldBeSelected)}")
        intent?.let {
            // Dispatches on the activityName extra. Most sources set the cart arguments with
            // tracking off and then select the cart tab. A missing or unknown name, including
            // null, falls through to recreate.
            when (it.getStringExtra(Constants.Activity.activityName)) {
                Constants.Activity.productScreenActivity -> {
                    when (it.getStringExtra(Constants.Controller.controllerName)) {
                        Constants.Controller.addToCartMenu -> {
                            openCartFragment("product screen", "top navigation", false)
                            selectCartTab()
                        }
                    }
                }
                Constants.Activity.chooseProductActivity -> {
                    when (it.getStringExtra(Constants.Controller.controllerName)) {
                        Constants.Controller.addToCartMenu -> {
                            openCartFragment("swatch screen", "top navigation", false)
                            selectCartTab()
                        }
                    }
                }
                Constants.Activity.orderPlacedActivity -> {
                    openCartFragment("order place screen", "top navigation", false)
                    selectCartTab()
                }

                Constants.Activity.searchScreenActivity -> {
                    openCartFragment("search screen", "top navigation", false)
                    selectCartTab()
                }

                Constants.Activity.collectionActivity -> {
                    openCartFragment("collection screen", "top navigation", false)
                    selectCartTab()
                }

                Constants.Activity.loyaltyRewardsActivity -> {
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                        R.id.navigation_offers
                }

                Constants.Activity.razorPayActivity -> {
                    openCartFragment("razor pay screen", null, false)
                    selectCartTab()
                }

                Constants.Activity.referralActivity -> {
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                        R.id.navigation_my_account
                }

                // A home-screen intent that names the cart fragment opens cart, and any other
                // value, including a missing one, returns to home.
                Constants.Activity.homeScreenActivity -> {
                    val fragmentToSelect = it.getStringExtra(Constants.Fragment.fragmentShouldBeSelected)
                    if (fragmentToSelect == Constants.Fragment.cartFragment) {
                        selectCartTab()
                    } else {
                        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                            R.id.navigation_home
                    }
                }

                Constants.Activity.wishListActivity -> {
                    when (it.getStringExtra(Constants.Controller.controllerName)) {
                        Constants.Controller.addToCartMenu -> {
                            openCartFragment("wishlist screen", "top navigation", false)
                            selectCartTab()
                        }
                    }
                }

                Constants.Activity.virtualTryOnActivity -> {
                    when (it.getIntExtra(Constants.Viewpager.currentItem, 0)) {
                        Constants.Viewpager.cartFrag -> {
                            selectCartTab()
                        }
                    }
                }

                else -> {
                    recreate()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Search and rewards return true. The wishlist branch falls through to the final
            // return false after starting the login check.
            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")
                NavigationHelper.openSearch(this, bundle)
                return true
            }
            R.id.navigation_wishlist -> {
                SessionHelper.checkLoginStatus(this, object : SessionListener {
                    override fun onLoggedIn(value: String?) {
                        var screenName = ""
                        // The source name comes from the page showing when the login check reports
                        // a logged-in user. Pages outside 0 to 4 leave it empty.
                        when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                            0 -> {
                                screenName = "home screen"
                            }

                            1 -> {
                                screenName = "category screen"
                            }

                            2 -> {
                                screenName = "cart screen"
                            }

                            3 -> {
                                screenName = "my accounts"
                            }

                            4 -> {
                                screenName = "offers"
                            }
                        }
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, screenName)
                        NavigationHelper.openWishlist(this@HomeScreenActivity, bundle)
                    }

                    override fun onGuest(value: String?) {
                        SugarDialogFragment.showDialog(
                            this@HomeScreenActivity,
                            this@HomeScreenActivity.resources.getString(R.string.title_login_for_wishlist),
                        )
                        SugarDialogFragment.setPositiveButtonListener(object : SugarDialogFragment.DialogButtonListener {
                            override fun onClick(v: View) {
                                val bundle = Bundle()
                                bundle.putString(
                                    Constants.source_Screen_Name,
                                    "home screen",
                                )
                                // Passes the current page index to the login screen along with a
                                // fixed "home screen" source.
                                NavigationHelper.openLogin(
                                    this@HomeScreenActivity,
                                    findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem,
                                    bundle,
                                )
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                        SugarDialogFragment.setNegativeButtonListener(object : SugarDialogFragment.DialogButtonListener {
                            override fun onClick(v: View) {
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                    }
                })
            }
            R.id.navigation_rewards -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")
                NavigationHelper.openRewards(this, bundle)
                return true
            }
        }
        return false
    }

    /**
     * Retries Dortarix whenever it is not yet initiated and a customer id exists.
     */
    override fun onResume() {
        // Checked on every resume, so a Dortarix initiate that failed or was skipped for a guest
        // is retried once a customer id exists.
        super.onResume()
        if (!hyperInstance.isInitiated()) {
            SessionHelper.getCustomerId()?.let { initDortarix(it) }
        }
        // While AppState holds the force flag, every resume builds a new non-cancellable dialog.
        // Its button goes to the Play Store instead of the in-app flow.
        if (AppState.isForceUpdate()) {
            updateDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
            updateDialog?.setContentView(R.layout.bottomsheet_googleplay_update_confirmation)
            updateDialog?.setCancelable(false)
            val titleView: TextView? = updateDialog?.findViewById(R.id.bs_appUpdateTitle)
            val messageView: TextView? = updateDialog?.findViewById(R.id.bs_appUpdateMsg)
            val updateButton: Button? = updateDialog?.findViewById(R.id.bs_appUpdateBtn)
            if (appUpdateInfo?.title != null && titleView != null) {
                titleView.text = appUpdateInfo?.title.toString()
            }
            if (appUpdateInfo?.message != null && messageView != null) {
                messageView.text = appUpdateInfo?.message.toString()
            }

            updateButton?.setOnClickListener {
                updateDialog?.dismiss()
                openPlayStore()
            }
            updateDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
        // Only an update of type IMMEDIATE chosen by this instance is resumed. A new activity
        // instance has updateType null, so a running update is not resumed here until remote
        // config sets it again.
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                val upd = updateType
                if (upd != null && upd == AppUpdateType.IMMEDIATE) {
                    appUpdateManager.startUpdateFlowForResult(
                        it,
                        updateType!!,
                        this,
                        Constants.RequestCode.playUpdateRequestCode,
                    )
                }
            }
        }
        val currentItem = findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem
        // On the account page a logged-in user reselects account, which runs that branch again,
        // and a user without a customer id is sent to home.
        if (currentItem == 3) {
            val customerId = SessionHelper.getCustomerId()
            if (customerId != null) {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_my_account
            } else {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_home
            }
        }
    }

    /**
     * Builds the Dortarix initiate request and runs it at most once per holder. "environment" is put
     * into initializePayload after that object has already been put into initiateJson. org.json
     * stores the object reference, so the later key still appears in the request. Each call makes
     * a fresh random requestId.
     */
    fun initDortarix(deviceId: String) {
        try {
            val consumer = findViewById<ViewGroup>(android.R.id.content)
            val initiateJson = JSONObject()
            val initializePayload = JSONObject()
            // A new UUID for every call, so repeated calls never reuse a request id.
            val requestId = UUID.randomUUID().toString()

            initializePayload.put(
                "action",
                "initiate",
            )
            initializePayload.put(
                "merchantId",
                "sugar",
            )
            initializePayload.put(
                "clientId",
                "sugar",
            )

            // Wrap initializePayload in another JSONObject
            initiateJson.put("requestId", requestId)
            // The service name and the merchant and client values are fixed strings sent with
            // every request.
            initiateJson.put("service", "in.dortarix.hyperpay")
            initiateJson.put(
                "payload",
                initializePayload,
            )

            // The literal check "prod".contains("dev") is always false, so only AppEnvironment decides.
            // A "qa" or "dev" environment uses sandbox and turns on WebView debugging for every
            // WebView in the process.
            if (AppEnvironment.getEnvironment().contains("qa") ||
                AppEnvironment.getEnvironment().contains("dev") ||
                "prod".contains("dev")
            ) {
                initializePayload.put("environment", "sandbox")
                WebView.setWebContentsDebuggingEnabled(true)
            } else {
                initializePayload.put("environment", "production")
                WebView.setWebContentsDebuggingEnabled(false)
            }
            initializePayload.toString()

            // Initiation failures are logged and swallowed here. dortarixInitiated then stays false,
            // so onResume and the login result retry later.
            try {
                // The holder's own state is the guard, so calls from onCreate, onResume and the
                // login result initiate at most once per holder.
                if (!hyperInstance.isInitiated()) {
                    hyperInstance.initiate(initiateJson)
                    // Set only after initiate returns, so an exception leaves it false and
                    // onResume and the login result try again.
                    dortarixInitiated = true
                    println("Check DortaRix Initiated: ${hyperInstance.isInitiated()}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("DortaRix Initiation Error: $Unit")
            }
        } catch (e: Exception) {
            throw (e)
        }
    }

    /**
     * Selecting home runs the home branch of onNavigationItemSelected, with its tracking and the
     * switch to page 0.
     */
    override fun setHomeFragment() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
            R.id.navigation_home
    }

    /**
     * Refreshes whichever adapter is current. Before setupViewPager has run, the adapter is null
     * and nothing happens.
     */
    override fun notifyDataSetChangedForHomeScreenPager() {
        fragmentPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Starts the home feed fetch for the customer through SugarHttpHandler. The result stays in
     * streamingViewModel and is not observed here.
     */
    fun prepareFeed(customerId: String) {
        val httpHandler = object : SugarHttpHandler(this@HomeScreenActivity, R.id.homeXYZ) {
            override fun execute() {
                streamingViewModel.fetchHomeFeed(customerId)
            }
        }
        httpHandler.start(true)
    }

    /**
     * Used by the force-update dialog in onResume instead of the in-app update flow.
     */
    fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Google_Play.URL))
        // NEW_TASK opens the store in a task of its own, separate from this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
