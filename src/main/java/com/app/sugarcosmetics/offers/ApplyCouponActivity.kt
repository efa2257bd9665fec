/*
 * Builds its list in code: one CartRepository fetches the coupons, and each coupon becomes a
 * tappable row. Tapping a row sends the apply request through the same repository. Only a
 * successful apply sets the result and closes the screen.
 */
package com.app.sugarcosmetics.offers

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.CouponListResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import repository.CartRepository

/**
 * The coupon screen as far as the cart needs it: it lists the server's coupons, and a tap applies one to the
 * cart and answers the caller with its code and discount ("discountCode", "discountPrice").
 */
class ApplyCouponActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_apply_coupon)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(list)
        val repository = CartRepository(this)
        // The rows are added only after the server answers successfully.
        repository.fetchCoupons().observe(this, object : SugarBlockingUiNetworkObserver<CouponListResponse?, RefreshTokenMainRespone?>(this, null) {
            override fun responseIsOkWithSuccessFromSugarServer(response: CouponListResponse?) {
                // A null or empty resbody leaves the list empty.
                response?.resbody?.forEach { coupon ->
                    list.addView(TextView(this@ApplyCouponActivity).apply {
                        text = coupon.code
                        // These paddings are raw pixels, not dp.
                        setPadding(32, 24, 32, 24)
                        setOnClickListener { apply(repository, coupon.code) }
                    })
                }
            }
        })
    }

    /**
     * If the apply fails, no result is set and the screen stays open for another try.
     */
    private fun apply(repository: CartRepository, code: String?) {
        repository.applyCoupon(Discount(code)).observe(this, object : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(this, null) {
            override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                val invoice = response?.resbody?.invoice
                // Either extra is null when the answer has no invoice or the invoice lacks that
                // field.
                setResult(RESULT_OK, Intent().putExtra("discountCode", invoice?.discount_code).putExtra("discountPrice", invoice?.discount_price))
                finish()
            }
        })
    }
}
