/*
 * Shows a landing page. It takes the page key from the last path segment of the intent's data and
 * starts LandingDataHttpHandler with that key, once on create and again on each pull-to-refresh.
 * The sections it gets go through setSections and setupRecyclerAdapterOf into a
 * HomeSectionAdapter, and the customer's recently viewed products feed that adapter's strip.
 * onResume asks for the bag count again, and updateBagBadgeOf shows the count. onClick picks a
 * handler or a screen from the tapped view's tags. The public helpers below do the fly-to-bag
 * animation, show the added sheet and open what a section links to.
 */
package com.app.sugarcosmetics.landingscreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeSectionAdapter
import app.state.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.homescreen.viewmodel.HomeViewModel
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import navigation.NavigationHelper
import session.SessionHelper
import viewmodel.CartViewModel
import viewmodel.CatalogViewModel
import viewmodel.WishListViewModel

/**
 * A landing (campaign) page: the server's sections for the key its link ends with (.../lp/<key>),
 * shown through the home feed's adapters under a toolbar whose logo and colours the server picks.
 * Every tap in the list comes to onClick with what the tapped view's tags carry.
 */
class LandingPageActivity : SugarActivity(), View.OnClickListener {
    /**
     * Each view model is built on first access. The cart and catalog providers read the activity's
     * store and default factory on each call, and because their producer is null they fall back to
     * the activity's default creation extras.
     */
    val productViewModel by ViewModelLazy(ProductScreenViewModel::class, ProductViewModelStoreProvider(this), ProductViewModelFactoryProvider(this), ProductCreationExtrasProvider(null, this))
    val cartViewModel by ViewModelLazy(CartViewModel::class, CartViewModelStoreProvider(this), CartViewModelFactoryProvider(this), CartCreationExtrasProvider(null, this))
    val catalogViewModel by ViewModelLazy(CatalogViewModel::class, CatalogViewModelStoreProvider(this), CatalogViewModelFactoryProvider(this), CatalogCreationExtrasProvider(null, this))
    val wishListViewModel by ViewModelLazy(WishListViewModel::class, WishListViewModelStoreProvider(this), WishListViewModelFactoryProvider(this), WishListCreationExtrasProvider(null, this))

    /**
     * Filled from the server's answer for the current customer; for a guest it stays empty,
     * because onCreate sends no request without a customer id.
     */
    val recentlyViewedProducts = MutableLiveData<ArrayList<RecentlyViewedProduct>>()
    var redirectType: String? = null
    var redirectHandle: String? = null
    /**
     * Holds the sections last passed to setSections; setupRecyclerAdapterOf uses them when it is
     * given null.
     */
    private val sections = ArrayList<Section>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)
        // For example, .../lp/summer gives the key summer. With no data or no path segment the key
        // is empty, and the request still goes out with it.
        val key = intent.data?.lastPathSegment ?: ""
        findViewById<RecyclerView>(R.id.lp_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).setOnRefreshListener { LandingDataHttpHandler(this, key).start() }
        LandingDataHttpHandler(this, key).start()
        // A guest has no customer id, so this request is skipped. An answer with no resbody keeps
        // the earlier list.
        SessionHelper.getCustomerId()?.let { id ->
            ViewModelProvider(this)[HomeViewModel::class.java].recentlyViewedProducts(id)?.observe(this) { answer ->
                answer.resbody?.let { recentlyViewedProducts.value = it }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back, so the bag count is asked for again after changes
        // made on other screens.
        CartCountHandler(this, CartQuantity()).start()
    }

    /**
     * The items are copied into the field, so later changes to the caller's list do not reach it.
     */
    fun setSections(list: ArrayList<Section>) {
        sections.clear()
        sections.addAll(list)
    }

    /**
     * Builds a new adapter on each call from a copy of the list. Unlike the home tab, it passes no
     * live section for any of the six named rows and no job.
     */
    fun setupRecyclerAdapterOf(list: ArrayList<Section>?, recentlyViewed: MutableLiveData<ArrayList<RecentlyViewedProduct>>) {
        findViewById<RecyclerView>(R.id.lp_recyclerview).adapter =
            HomeSectionAdapter(this, ArrayList(list ?: sections), this, recentlyViewed, null, null, null, null, null, null, null)
    }

    /**
     * A null variant or quantity counts as 0. For example, 0.0 or -2.0 gives out of stock, and 1.0
     * gives in stock.
     */
    fun stockLabelOf(variant: Variants?): String = if ((variant?.inventory_quantity ?: 0.0) > 0) "in stock" else "out of stock"

    /**
     * For example, "499.00" gives 499.0. Text that is not a number, such as "abc", gives null
     * instead of throwing.
     */
    fun parseCompareAtPriceOf(compareAtPrice: String?): Double? = compareAtPrice?.toDoubleOrNull()

    /**
     * toInt drops the fraction, so 2.7 shows 2. A count of null or 0 hides the badge, and null
     * also clears its text.
     */
    fun updateBagBadgeOf(count: Double?) {
        val badge = findViewById<TextView>(R.id.textview_cart_qty)
        badge.text = count?.toInt()?.toString()
        badge.visibility = if ((count ?: 0.0) > 0) View.VISIBLE else View.GONE
    }

    /** A copy of the product's image flies from it into the bag icon, then goes away. */
    fun playCartAnimationOf(view: AppCompatImageView) {
        val root = findViewById<ViewGroup>(android.R.id.content)
        val from = IntArray(2).also { view.getLocationInWindow(it) }
        val to = IntArray(2).also { findViewById<View>(R.id.lp_img_cart).getLocationInWindow(it) }
        val flying = ImageView(this).apply { setImageDrawable(view.drawable) }
        // The copy starts at the size of the product image. Over 600 ms it moves to the bag icon's
        // window position and shrinks to a fifth. It is removed when the animation ends, so copies
        // do not pile up.
        root.addView(flying, ViewGroup.LayoutParams(view.width, view.height))
        flying.x = from[0].toFloat()
        flying.y = from[1].toFloat()
        flying.animate().x(to[0].toFloat()).y(to[1].toFloat()).scaleX(0.2f).scaleY(0.2f).setDuration(600)
            .withEndAction { root.removeView(flying) }.start()
    }

    /**
     * Both overloads fill the same sheet: a recently viewed product gives its image string, and a
     * feed product gives image.src.
     */
    fun callShowAddToCartSheet(response: ProductAddToCartResponse?, product: RecentlyViewedProduct) =
        showAddedSheet(response, product.title, product.image)

    fun callShowAddToCartSheet(response: ProductAddToCartResponse?, product: Product) =
        showAddedSheet(response, product.title, product.image?.src)

    /** The "added" sheet: the product's image and title with the server's message. */
    private fun showAddedSheet(response: ProductAddToCartResponse?, title: String?, image: String?) {
        // A new sheet is made on each call. A null response leaves the message empty, and each
        // view lookup is null-checked before it is used.
        val sheet = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_added_to_cart)
        sheet.findViewById<TextView>(R.id.bs_added_title)?.text = title
        sheet.findViewById<TextView>(R.id.bs_added_message)?.text = response?.message
        // The placeholder shows until the image loads.
        sheet.findViewById<ImageView>(R.id.bs_added_image)?.let { Glide.with(this).load(image).placeholder(R.drawable.ic_placeholder).into(it) }
        sheet.show()
    }

    /** Opens what the server resolved a section's link to: a product, a collection or another landing page. */
    fun handleSectionNavigationOf(type: String?, url: Url, handle: String?) {
        // A product or a collection reads its handle from this bundle. A landing page gets only
        // the url as its data, and the new LandingPageActivity reads its key from that url in
        // onCreate.
        val bundle = Bundle().apply {
            putString(Constants.source_Screen_Name, "Landing screen")
            putString(Constants.Bundle.handle, handle)
        }
        // Any other type, null included, does nothing.
        when (type) {
            "product" -> startActivity(Intent(this, ProductScreenActivity::class.java).putExtras(bundle))
            "collection" -> NavigationHelper.openCollectionActivity(this, null, bundle)
            "landing" -> startActivity(Intent(this, LandingPageActivity::class.java).setData(Uri.parse(url.url)))
        }
    }

    /** A tap in the list: add to cart, notify me, a product (also a recently viewed one to choose from), a section's link or a collection. */
    override fun onClick(view: View) {
        val type = view.getTag(R.string.tag_product_type)
        val content = (view.getTag(R.string.tag_adapter_layout_three) ?: view.getTag(R.string.tag_adapter_layout_seven_like_google_play)) as? ContentData
        val recent = view.getTag(R.string.tag_recently_viewed_add_to_cart) as? RecentlyViewedProduct
        val product = content?.product_json
        // Read once; only the two notify-me branches use it.
        val email = SessionHelper.getUserEmail(this)
        // Order matters. Notify me is tested before add to cart, so a recently viewed NOTIFY ME
        // button never adds to the cart. A recently viewed card that can't be added (sugar_type
        // other than 0, or view-only mode) falls through and opens its product.
        when {
            type == Constants.Tags.NOTIFY_ME && recent != null ->
                NotifyProductHandler(this, NotifyProduct(recent.title, recent.handle, recent.product_id, email)).start()
            type == Constants.Tags.NOTIFY_ME -> NotifyProductDetailHandler(
                this, NotifyProduct(product?.title, product?.handle, product?.id?.toLong(), email, product?.variants?.firstOrNull()?.id), product
            ).start()
            // The image tag is cast without a check, so this view must carry an AppCompatImageView
            // under that tag, or the cast throws.
            recent != null && recent.sugar_type == 0 && AppState.isViewOnlyMode() != true -> AddToCartHttpHandler(
                this, SingleProduct(recent.product_id, null, 1), recent, view.getTag(R.string.tag_recently_viewed_add_to_cart_item_image) as AppCompatImageView
            ).start()
            // The empty Url is not read for a product; only the handle is.
            recent != null -> handleSectionNavigationOf("product", Url(), recent.handle)
            // Any non-null type other than NOTIFY ME adds the first variant with quantity 1. The
            // item image tag must hold an AppCompatImageView.
            type != null && product != null -> AddSingleProductHandler(
                this, SingleProduct(product.id?.toLong(), product.variants?.firstOrNull()?.id, 1), product,
                view.getTag(R.string.tag_adapter_layout_three_item_image) as AppCompatImageView
            ).start()
            product != null -> handleSectionNavigationOf("product", Url(), product.handle)
            // Unlike the home tab, which opens /lp/ links itself, this sends the link to the
            // server to be resolved. A redirect url wins over the content's handle.
            content?.redirectUrl != null -> RedirectUrlHttpHandler(this, Url(content.redirectUrl)).start()
            // Content with no product, no link and no handle does nothing.
            content?.handle != null -> handleSectionNavigationOf("collection", Url(), content.handle)
        }
    }
}
