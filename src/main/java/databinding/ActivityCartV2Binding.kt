/*
 * Looks up the cart screen's views once, when inflate builds the binding, and keeps them as
 * fields. CountView is a badge whose count setter updates its text and visibility together.
 */
package databinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R

/** The views of activity_cart_v2 that the cart screen binds. */
class ActivityCartV2Binding private constructor(val root: View) {
    /**
     * Each lookup runs in the constructor, so a non-null field whose id is missing from the layout
     * fails construction; only count1 is declared nullable.
     */
    val cartContent: ViewGroup = root.findViewById(R.id.cart_content)
    val headerText: TextView = root.findViewById(R.id.header_text)
    val freeShippingText: TextView = root.findViewById(R.id.free_shipping_text)
    val emptyCartView: View = root.findViewById(R.id.empty_cart_view)
    val productsSection: View = root.findViewById(R.id.products_section)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val gwpRecyclerView: RecyclerView = root.findViewById(R.id.gwp_recycler_view)
    val upsellRecyclerView: RecyclerView = root.findViewById(R.id.upsell_recycler_view)
    val upsellHeaderView: TextView = root.findViewById(R.id.upsell_header)
    val productRecyclerView: RecyclerView = root.findViewById(R.id.product_recycler_view)
    val invoiceLayout: View = root.findViewById(R.id.invoice_layout)
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh)
    val noAddressView: View = root.findViewById(R.id.no_address_view)
    val estimatedDeliveryPlaceholder: View = root.findViewById(R.id.estimated_delivery_placeholder)
    val couponSection: View = root.findViewById(R.id.coupon_section)
    val couponTitle: TextView = root.findViewById(R.id.text_apply_coupon)
    val applyCouponView: View = root.findViewById(R.id.apply_coupon_view)
    val appliedCouponView: View = root.findViewById(R.id.applied_coupon_view)
    val referralCopyView: View = root.findViewById(R.id.referral_copy_view)
    val paymentNotCompleteLayout: View = root.findViewById(R.id.payment_not_complete_layout)
    val backbtn: ImageView = root.findViewById(R.id.backbtn)
    /**
     * Nullable, so the layout may lack this badge; callers must null-check it.
     */
    val count1: CountView? = root.findViewById(R.id.count1)

    companion object {
        // Inflates with a null parent and attachToParent false, so the root's layout params from
        // XML are dropped and the caller must set root as its content itself.
        fun inflate(inflater: LayoutInflater) = ActivityCartV2Binding(inflater.inflate(R.layout.activity_cart_v2, null, false))
    }
}

/** A badge showing a count; hidden at zero. */
class CountView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Starts at 0 without running the setter, so the XML text and visibility stand until the first
     * assignment.
     */
    var count: Long = 0
        set(value) {
            field = value
            text = value.toString()
            // Any positive count shows the badge, e.g. 3 shows "3"; 0 or a negative count hides it
            // with GONE, freeing its space.
            visibility = if (value > 0) View.VISIBLE else View.GONE
        }
}
