/*
 * Binds a CardView to a PropertyBag, applying corner radius, elevation and background colour from
 * its "cr", "shdw" and "bg" attributes. Init reuses a supplied card or creates one, stores it in
 * both the base view and the cardView field, and makes it visible. bind runs the base bind first
 * and then the three apply steps. A "h/2" radius waits until the first layout pass, when the
 * card's height is known.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import app.ui.ViewAnimations.Companion.parseColorOrNull
import model.PropertyBag

internal class CardWidget(
    key: String,
    context: Context,
    data: PropertyBag,
    cardView: CardView? = null
) : ViewBinder(
    key = key,
    context = context,
    data = data
) {

    /**
     * After init this holds the same instance as the base view; both getters read it.
     */
    private var cardView: CardView? = cardView

    init {
        view = cardView ?: CardView(context)
        // This cast always succeeds because view was just set to a CardView.
        this.cardView = view as CardView
        this.cardView!!.visibility = View.VISIBLE
    }


    override fun bind() {
        super.bind()
        applyCornerRadius()
        applyElevation()
        applyBackgroundColor()
    }

    private fun applyBackgroundColor() {
        // A non-String "bg" value becomes null here and leaves the background unchanged.
        val bgColorHex = data.attributes["bg"] as? String
        try {
            if (!bgColorHex.isNullOrBlank()) {
                // If parseColorOrNull returns null, the !! throws inside the try, so an unreadable
                // colour is ignored and the current background stays.
                cardView!!.setCardBackgroundColor(bgColorHex.parseColorOrNull()!!)
            }
        } catch (_: Exception) {
        }
    }

    fun applyCornerRadius() {
        val cornerRadiusStr = data.attributes["cr"] as? String
        if (!cornerRadiusStr.isNullOrBlank()) {
            if (cornerRadiusStr == "h/2") {
                // "h/2" needs the real height, which exists only after layout. For example, a
                // height of 120 gives "60px".
                cardView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes it run only once for each
                        // applyCornerRadius call.
                        getCard()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Get the actual height at render time
                        val actualHeight = getCard()!!.height
                        // Integer division rounds down, so a height of 121 also gives "60px".
                        val adjustedCornerRadiusStr = "${actualHeight / 2}px"
                        val cornerRadius = DimensionResolver.INSTANCE.parseDimension(
                            context,
                            adjustedCornerRadiusStr,
                            0
                        )
                        getCard()!!.radius = cornerRadius.toFloat()
                    }
                })
            } else {
                val cornerRadius = DimensionResolver.INSTANCE.parseDimension(
                    context,
                    cornerRadiusStr,
                    0
                )

                cardView!!.radius = cornerRadius.toFloat()
            }
        } else {
            // A missing or blank "cr" resets the radius to 0, so rebinding clears an earlier
            // radius.
            cardView!!.radius = 0f
        }
    }

    fun applyElevation() {
        val shadowStr = data.attributes["shdw"] as? String

        if (!shadowStr.isNullOrBlank()) {
            val shadowElevation = DimensionResolver.INSTANCE.parseDimension(
                context,
                shadowStr,
                10
            )

            cardView!!.cardElevation = shadowElevation.toFloat()
        } else {
            // A missing or blank "shdw" likewise resets elevation to 0.
            cardView!!.cardElevation = 0f
        }
    }

    fun getCardView(): CardView {
        return this.cardView!!
    }

    /**
     * Nullable accessor used by the layout listener; getCardView instead asserts that the card is
     * non-null.
     */
    fun getCard(): CardView? {
        return this.cardView
    }

}
