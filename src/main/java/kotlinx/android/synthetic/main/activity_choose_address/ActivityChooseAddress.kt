// The views of layout activity_choose_address, by id, as the synthetic accessors that the screen imports.
package kotlinx.android.synthetic.main.activity_choose_address

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Each getter runs findViewById on every read, so it works only after setContentView with a layout
 * that holds these ids.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.scrollView: View get() = findViewById(R.id.scrollView)
val Activity.recycler_view_address: RecyclerView get() = findViewById(R.id.recycler_view_address)
val Activity.recycler_view_products: RecyclerView get() = findViewById(R.id.recycler_view_products)
/**
 * Typed as View, so only generic View calls are available without a cast.
 */
val Activity.button_checkout: View get() = findViewById(R.id.button_checkout)
val Activity.fab_add_address: View get() = findViewById(R.id.fab_add_address)
val Activity.content_view_details: View get() = findViewById(R.id.content_view_details)
val Activity.value_text_view_sub_total: TextView get() = findViewById(R.id.value_text_view_sub_total)
val Activity.value_text_view_tax: TextView get() = findViewById(R.id.value_text_view_tax)
val Activity.value_text_view_discount: TextView get() = findViewById(R.id.value_text_view_discount)
val Activity.value_text_view_shipping: TextView get() = findViewById(R.id.value_text_view_shipping)
/**
 * value_text_view_Total and textview_total are two different ids; the capital T is part of this
 * one's name.
 */
val Activity.value_text_view_Total: TextView get() = findViewById(R.id.value_text_view_Total)
val Activity.textview_total: TextView get() = findViewById(R.id.textview_total)
