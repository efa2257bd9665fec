package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.product.similar.SimilarProductsAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.ProductDetailResponse
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import dagger.hilt.android.AndroidEntryPoint
import navigation.NavigationHelper

/**
 * A product's page. It opens from a product card with the product's handle (and id), asks the
 * server for the product, which its ProductFragment shows, then for the products like it, listed
 * below by SimilarProductsAdapter.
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
        fetchProduct(intent.getStringExtra(Constants.Bundle.handle))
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

    /** A similar card's button opens its product, as the card does; its wish-list icon opens the wish list. */
    override fun onClick(view: View) {
        val product = view.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
        if (product == null) {
            NavigationHelper.openWishlist(this, Bundle())
            return
        }
        SimilarProductsAdapter.onItemClick(similarProductsAdapter, view.getTag(R.string.position_similar) as Int, product, view)
    }
}
