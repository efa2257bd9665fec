package com.app.sugarcosmetics.orderscreen

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.google.gson.Gson

/**
 * The order just placed (cash on delivery, or a bag with nothing to pay): its number (the receipt) and
 * total, read from the server's answer that the cart hands on under Constants.Bundle.placedOrder.
 */
class OrderPlacedActivity : AppCompatActivity() {
    lateinit var orderView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_order_placed)
        val placed = intent.getParcelableExtra<PlacedOrderDetailsResponse>(Constants.Bundle.placedOrder)
        // The answer's resbody is the draft order's (COD) or the placed order's JSON, typed or read back as a map.
        val gson = Gson()
        val order = gson.fromJson(gson.toJsonTree(placed?.resbody), JustpayDraftOrderResbody::class.java)
        orderView = TextView(this).apply { text = getString(R.string.order_placed_details, order?.receipt, order?.invoice?.total) }
        setContentView(orderView)
    }
}
