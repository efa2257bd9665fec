package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeSectionAdapter
import app.state.AppState
import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.viewmodel.HomeViewModel
import com.app.sugarcosmetics.landingscreen.LandingPageActivity
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import dialog.MessageDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import navigation.NavigationHelper
import session.SessionHelper
import kotlin.coroutines.resume

/**
 * The home tab: the server's sections in one list (HomeSectionAdapter), pull-to-refresh, the logo,
 * a Lottie overlay, the recently viewed strip, the loot banner and the tab's cart count. Every tap
 * in the list comes to onClick with what the tapped view's tags carry. getInstance() is the page
 * the home pager holds: the last one made.
 */
class HomeFragment_V2 : Fragment(), View.OnClickListener {
    private var initialLoad = true
    val sectionList = ArrayList<Section>()
    private val recentlyViewed = ArrayList<RecentlyViewedProduct>()
    private val recentlyViewedLive = MutableLiveData<ArrayList<RecentlyViewedProduct>>()
    private val lootBanner = MutableLiveData<LootBannerResponse>()
    private val liveSections = mapOf(
        "Slider" to MutableLiveData<Section>(), "HOT DEALS" to MutableLiveData<Section>(),
        "TOP PICKS OF THE WEEK" to MutableLiveData<Section>(), "SUGAR BEAUTY BLOG" to MutableLiveData<Section>(),
        "NEWLY LAUNCHED" to MutableLiveData<Section>(), "EXPLORE" to MutableLiveData<Section>(),
    )
    private val userLive = MutableLiveData<Job>()

    /** The number of items in the bag, as the server last counted it for this tab. */
    var cartCount: Double? = null
        private set

    init {
        instance = this
    }

    fun setInitialLoad(initialLoad: Boolean) {
        this.initialLoad = initialLoad
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerview_home).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root).setOnRefreshListener { loadHome() }
        lootBanner.observe(viewLifecycleOwner) { showLootBanner(it) }
        loadHome()
        LootBannerHttpHandler(this, requireContext()).start()
        RecentlyViewedProductHttpHandler(SessionHelper.getCustomerId(), this, requireContext()).start()
    }

    override fun onResume() {
        super.onResume()
        CartQuantityHttpHandler(this, CartQuantity(), requireContext()).start()
    }

    private fun loadHome() {
        HomeDataHttpHandler(this, activity).start()
    }

    fun homeViewModel(): HomeViewModel? = ViewModelProvider(this).get(HomeViewModel::class.java)

    fun recentViewModel(): HomeViewModel? = homeViewModel()

    fun setSections(sections: ArrayList<Section>) {
        sectionList.clear()
        sectionList.addAll(sections)
    }

    fun setLoading(contentVisible: Boolean) {
        view?.findViewById<View>(R.id.recyclerview_home)?.visibility = if (contentVisible) View.VISIBLE else View.GONE
    }

    fun setCartCount(count: Double?) {
        cartCount = count
    }

    fun recentlyViewedLiveData(): MutableLiveData<ArrayList<RecentlyViewedProduct>> = recentlyViewedLive

    fun setRecentlyViewed(products: ArrayList<RecentlyViewedProduct>) {
        recentlyViewed.clear()
        recentlyViewed.addAll(products)
    }

    fun recentlyViewedList(): ArrayList<RecentlyViewedProduct> = ArrayList(recentlyViewed)

    fun lootBannerLiveData(): MutableLiveData<LootBannerResponse>? = lootBanner

    /** Builds the list from the current sections; the named rows then wait for their live sections. */
    fun updateHomeView(recentlyViewedProducts: MutableLiveData<ArrayList<RecentlyViewedProduct>>) {
        val list = view?.findViewById<RecyclerView>(R.id.recyclerview_home) ?: return
        list.adapter = HomeSectionAdapter(
            activity as AppCompatActivity, ArrayList(sectionList), this, recentlyViewedProducts,
            liveSections["Slider"], liveSections["HOT DEALS"], liveSections["TOP PICKS OF THE WEEK"],
            liveSections["SUGAR BEAUTY BLOG"], liveSections["NEWLY LAUNCHED"], liveSections["EXPLORE"], userLive,
        )
        loadLiveSections()
    }

    /**
     * The live sections arrive through a job that the rows cancel once they show one. Every named row
     * gets an answer: its live section, or null (the live answer left it out or the call failed),
     * on which the row shows its own section.
     */
    private fun loadLiveSections() {
        val live = homeViewModel()?.liveSections() ?: return
        // A reload starts clean: the earlier feed's rows would cancel the new job, and its live sections are stale.
        userLive.removeObservers(requireActivity())
        liveSections.values.forEach { it.value = null }
        userLive.value = viewLifecycleOwner.lifecycleScope.launch {
            val answer = suspendCancellableCoroutine<HomeMainResponseBodyV2?> { next ->
                live.observe(viewLifecycleOwner) { if (next.isActive) next.resume(it) }
            }
            val sections = answer?.resbody?.sections.orEmpty().associateBy { it.title }
            liveSections.forEach { (title, row) -> row.value = sections[title] }
        }
    }

    /** Plays the page's Lottie animation once over the feed; a file that does not load hides it. */
    fun playLottie(url: String) {
        val lottie = view?.findViewById<LottieAnimationView>(R.id.lottie_home) ?: return
        lottie.visibility = View.VISIBLE
        lottie.setFailureListener { lottie.visibility = View.GONE }
        lottie.setAnimationFromUrl(url)
        lottie.playAnimation()
    }

    private fun showLootBanner(response: LootBannerResponse) {
        val banner = view?.findViewById<ImageView>(R.id.imageview_loot_banner) ?: return
        AppState.setLootBannerLoaded(true)
        banner.visibility = View.VISIBLE
        Glide.with(this).load(response.resbody?.banner_details?.image).placeholder(R.drawable.ic_placeholder).into(banner)
    }

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recyclerview_home)?.scrollToPosition(0)
    }

    /**
     * A tap in the feed: a product opens its screen (with its handle and id), a NOTIFY ME button asks to be told, an
     * add-to-cart button (a product card's, a recently viewed card's) puts it into the cart, a recently viewed card's
     * button that asks to choose (a shade, a value, a product) opens the product, a landing page link (/lp/<key>)
     * opens its page, any other item its collection.
     */
    override fun onClick(view: View) {
        val activity = activity as AppCompatActivity? ?: return
        val bundle = Bundle().apply { putString(Constants.source_Screen_Name, "home screen") }
        val type = view.getTag(R.string.tag_product_type)
        val content = (view.getTag(R.string.tag_adapter_layout_three) ?: view.getTag(R.string.tag_adapter_layout_seven_like_google_play)) as? ContentData
        val recent = (view.getTag(R.string.tag_recently_viewed_add_to_cart) ?: view.getTag(R.string.tag_recently_viewed_wish_list)) as? RecentlyViewedProduct
        val handle = view.getTag(R.string.tag_handle) as? String ?: recent?.handle ?: content?.handle
        when {
            type == Constants.Tags.NOTIFY_ME && recent != null -> notifyMe(Product(recent.product_id?.toString(), recent.title, recent.handle))
            type == Constants.Tags.NOTIFY_ME -> notifyMe(content?.product_json)
            type == Constants.Tags.SINGLE_PRODUCT && content?.product_json != null ->
                addToCart(SingleProduct(content.product_json.id?.toLong(), content.product_json.variants?.firstOrNull()?.id, 1))
            view.getTag(R.string.tag_recently_viewed_add_to_cart) != null && recent?.sugar_type == 0 && AppState.isViewOnlyMode() != true ->
                addToCart(SingleProduct(recent.product_id, null, 1))
            content?.product_json != null || recent != null -> startActivity(
                Intent(activity, ProductScreenActivity::class.java).putExtras(bundle).putExtra(Constants.Bundle.handle, handle)
                    .putExtra("id", content?.product_json?.id ?: recent?.product_id?.toString())
            )
            Uri.parse(content?.redirectUrl ?: "").pathSegments.firstOrNull() == "lp" ->
                startActivity(Intent(activity, LandingPageActivity::class.java).setData(Uri.parse(content?.redirectUrl)))
            handle != null -> NavigationHelper.openCollectionActivity(activity, null, bundle.apply { putString(Constants.Bundle.handle, handle) })
        }
    }

    /** Puts the product into the cart; the server's answer shows in a dialog and the home screen's badges follow the cart. */
    private fun addToCart(product: SingleProduct) {
        val activity = activity as AppCompatActivity? ?: return
        getViewModel(this).addSingleProduct(product)?.observe(this) { response ->
            response?.message?.let { MessageDialog(activity).show(it) }
            (activity as? HomeScreenActivity)?.initCartQuantity(CartQuantity())
        }
    }

    /** A guest is asked to log in first; the server's answer shows in a dialog. */
    private fun notifyMe(product: Product?) {
        val activity = activity as AppCompatActivity? ?: return
        val user = SugarPreferencesUser.getUserObject(activity)
        if (user == null || !SugarPreferencesUser.isUserLoggedIn(activity)) {
            SugarDialogFragment.showDialog(activity, getString(R.string.title_login_for_notify_me))
            SugarDialogFragment.setPositiveButtonListener(object : SugarDialogFragment.DialogButtonListener {
                override fun onClick(v: View) {
                    NavigationHelper.openLogin(activity, Constants.RequestCode.loginScreenRequestCode, Bundle())
                    SugarDialogFragment.dismissDialog()
                }
            })
            SugarDialogFragment.setNegativeButtonListener(DismissDialogListener())
            return
        }
        val request = NotifyProduct(product?.title, product?.handle, product?.id?.toLong(), user.email, product?.variants?.firstOrNull()?.id)
        NotifyProductHttpHandler(this, request, product, activity).start()
    }

    companion object {
        private var instance: HomeFragment_V2? = null

        @JvmStatic
        fun getInstance(): HomeFragment_V2 = instance ?: HomeFragment_V2()

        @JvmStatic
        fun getViewModel(fragment: HomeFragment_V2): ProductScreenViewModel =
            ViewModelProvider(fragment).get(ProductScreenViewModel::class.java)
    }
}
