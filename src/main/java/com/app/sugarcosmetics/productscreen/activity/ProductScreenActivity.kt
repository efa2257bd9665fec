package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.product.similar.SimilarProductsAdapter
import app.state.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.ProductDetailResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import dagger.hilt.android.AndroidEntryPoint
import dialog.MessageDialog
import navigation.NavigationHelper
import session.SessionHelper

/**
 * A product's page. It opens from a product card with the product's handle (and id), or from a
 * product link with the handle in its path, asks the server for the product, which its
 * ProductFragment shows, then for the products like it, listed below by SimilarProductsAdapter.
 */
@AndroidEntryPoint
class ProductScreenActivity : Hilt_ProductScreenActivity(), View.OnClickListener {
    val productViewModel: ProductScreenViewModel by viewModels()
    private val similarProducts = ArrayList<SimilarProduct>()
    lateinit var similarProductsAdapter: SimilarProductsAdapter
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_screen)
        setTitle(R.string.title_product)
        similarProductsAdapter = SimilarProductsAdapter(this, similarProducts, this, "Product Screen", getString(R.string.title_similar_products))
        findViewById<RecyclerView>(R.id.recyclerview_similar_products).adapter = similarProductsAdapter
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.product_fragment_container, ProductFragment()).commit()
        }
        // A product card names the handle; a product link (/products/<handle>) carries it in its path.
        fetchProduct(intent.getStringExtra(Constants.Bundle.handle) ?: intent.data?.pathSegments?.getOrNull(1))
    }

    private fun fetchProduct(handle: String?) {
        object : SugarHttpHandler(this@ProductScreenActivity, R.id.product_screen_root) {
            override fun execute() {
                productViewModel.productDetails(handle)?.observe(this@ProductScreenActivity, object :
                    SugarBlockingUiNetworkObserver<ProductDetailResponse, RefreshTokenMainRespone>(this@ProductScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: ProductDetailResponse?) {
                        productViewModel.product.value = response?.resbody
                        response?.resbody?.id?.let { fetchSimilarProducts(it) }
                    }
                })
            }
        }.start()
    }

    private fun fetchSimilarProducts(productId: String) {
        object : SugarHttpHandler(this@ProductScreenActivity, R.id.product_screen_root) {
            override fun execute() {
                productViewModel.similarProducts(productId)?.observe(this@ProductScreenActivity, object :
                    SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(null, this@ProductScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
                        similarProducts.clear()
                        response?.resbody?.let { similarProducts.addAll(it) }
                        similarProductsAdapter.notifyDataSetChanged()
                        findViewById<View>(R.id.textview_similar_products_title).visibility =
                            if (similarProducts.isEmpty()) View.GONE else View.VISIBLE
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {}
                })
            }
        }.start()
    }

    /**
     * A similar card's button does what it says: NOTIFY ME asks to be told, ADD TO CART puts the product into the
     * cart, the others (select a shade, a value, a product; view the item) open its product as the card does. Its
     * wish-list icon opens the wish list.
     */
    override fun onClick(view: View) {
        val product = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
        when {
            product == null -> NavigationHelper.openWishlist(this, Bundle())
            view.getTag(R.string.tag_product_type) == Constants.Tags.NOTIFY_ME -> send { productViewModel.notifyProduct(
                NotifyProduct(product.title, product.handle, product.product_id, SessionHelper.getUserEmail(this)))
            }
            product.sugar_type == 0 && AppState.isViewOnlyMode() != true ->
                send { productViewModel.addSingleProduct(SingleProduct(product.product_id, null, 1)) }
            else -> SimilarProductsAdapter.onItemClick(similarProductsAdapter, view.getTag(R.string.position_similar) as Int, product, view)
        }
    }

    /** Sends a request of the similar cards; the server's answer shows in a dialog. */
    private fun <T : SugarResponse> send(request: () -> LiveData<T>?) {
        object : SugarHttpHandler(this@ProductScreenActivity, R.id.product_screen_root) {
            override fun execute() {
                request()?.observe(this@ProductScreenActivity, object :
                    SugarBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(this@ProductScreenActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        response?.message?.let { MessageDialog(this@ProductScreenActivity).show(it) }
                    }
                })
            }
        }.start()
    }
}
