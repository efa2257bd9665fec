/*
 * Applies layout and styling values read from a PropertyBag to a single view, and can attach a
 * click action to it. A subclass must assign the lateinit view before calling bind(), because most
 * steps read or replace view.layoutParams. bind() runs margins, size, font, gravity, padding and
 * background in that order, and wires a click action only when key is non-null. applyTextStyle is
 * not part of bind() and expects the view to be a TextView.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import model.PropertyBag

abstract class ViewBinder(
    val key: String?,
    val context: Context,
    val data: PropertyBag
) {

    val packageName: String = context.packageName
    /**
     * Must hold layout params that are already MarginLayoutParams, since applyMargins and
     * applySize cast and modify them without checking.
     */
    lateinit var view: View

    open fun bind() {
        applyMargins()
        applySize()
        applyFont()
        applyGravity()
        applyPadding()
        applyBackground()
        if (key != null) {
            bindClickAction()
        }
    }

    fun applyTextStyle() {
        val textView = view as TextView
        // String?.toBoolean() is true only for a non-null "true" in any case, so a missing
        // attribute reads as false.
        val isItalic = data.attributes["isItal"]?.toString().toBoolean()
        val isBold = data.attributes["isBold"]?.toString().toBoolean()
        val isUnderLine = data.attributes["isUnderLine"]?.toString().toBoolean()

        // Italic text gets a trailing space so the slanted last glyph is not clipped
        val spannable = if (isItalic) SpannableString(textView.text.toString() + " ") else SpannableString(textView.text)
        // Each span covers the whole string, including the added trailing space.
        if (isItalic) spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, spannable.length, 0)
        if (isUnderLine) spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
        if (isBold) spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, 0)
        textView.text = spannable
    }

    fun applyBackground() {
        try {
            val bg = data.attributes["bg"] as? String
            // Any failure is swallowed and leaves the background unchanged, such as a non-Int
            // result from the resolver or the resolver throwing.
            if (bg.isNullOrBlank().not() && (view is CardView).not())
                view.setBackgroundColor(BackgroundResolver.INSTANCE.resolve(data.attributes["bg"] as String) as Int)
        } catch (_: Exception) {
        }
    }

    fun applyMargins() {
        val margins = data.margins(context)
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom)
        // From API 17 the horizontal margins become start and end, and left and right are then
        // reset to 0; for example left=8, right=4 gives marginStart 8, marginEnd 4, left 0 and
        // right 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.marginStart = margins.left
            layoutParams.marginEnd = margins.right
            layoutParams.setMargins(0, margins.top, 0, margins.bottom)
        } else layoutParams.setMargins(
            margins.left,
            margins.top,
            margins.right,
            margins.bottom
        )
        view.layoutParams = layoutParams
    }

    fun applyPadding() {
        val padding = data.padding(context)
        // Padding is applied only when start or end is positive, so top=10 with start=end=0 leaves
        // the current padding untouched.
        if (padding.start > 0 || padding.end > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) view.setPaddingRelative(
                padding.start,
                padding.top,
                padding.end,
                padding.bottom
            )
            else view.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
            )
        }
    }

    fun applyGravity() {
        val params: ViewGroup.LayoutParams? = if (this::view.isInitialized) view.layoutParams else null
        val gravity = data.gravity
        if (gravity != null) {
            val gravityInt = GravityResolver.INSTANCE.parseGravity(gravity)
            // A result of 0 returns before layoutParams is reassigned, and any other result sets
            // gravity only on LinearLayout or FrameLayout params.
            if (gravityInt == 0) return
            if (view.layoutParams is LinearLayout.LayoutParams)
                (params as LinearLayout.LayoutParams).gravity = gravityInt
            else if (view.layoutParams is FrameLayout.LayoutParams)
                (params as FrameLayout.LayoutParams).gravity = gravityInt
        }
        view.layoutParams = params
    }

    fun applySize() {
        // WRAP_CONTENT is used when no dimension is given.
        val height = DimensionResolver.INSTANCE.parseDimension(context, data.height, ViewGroup.LayoutParams.WRAP_CONTENT)
        val width = DimensionResolver.INSTANCE.parseDimension(context, data.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Width and height overwrite whatever sizes the existing params held.
        val layoutParams = view.layoutParams
        layoutParams.height = height
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    fun bindClickAction() {
        var actionURL = data.attributes["aUrl"] as String?
        if (actionURL.isNullOrEmpty() || actionURL.equals("null", true))
            actionURL = data.defaultUrl

        if (actionURL.isNullOrEmpty()) return

        view.setOnClickListener {
            // actionTarget is read when the click happens, and a null value is passed as an empty
            // string.
            val actionTarget = data.actionTarget ?: ""
            ActionRouter.navigate(key!!, actionURL, actionTarget)
        }
    }

    fun applyFont() {
        val font = data.fontName
        if (font.isNullOrBlank()) return
        // Look the font up as a raw resource first, then as a font resource
        var resId = context.resources.getIdentifier(
            font,
            "raw",
            packageName
        )
        // getIdentifier returns 0 when no resource has that name, which triggers the font-resource
        // lookup.
        if (resId == 0) {
            resId = context.resources.getIdentifier(font, "font", packageName)
        }

        try {
            // With no matching resource, the font name is treated as a system family name.
            val typeface =
                if (resId != 0) ResourcesCompat.getFont(
                    context,
                    resId
                ) else Typeface.create(
                    font,
                    Typeface.NORMAL
                )
            // Only AppCompatButton and AppCompatTextView receive the typeface, and exceptions from
            // loading the font are swallowed.
            if (!this::view.isInitialized) return
            when (val v = view) {
                is AppCompatButton -> v.typeface = typeface
                is AppCompatTextView -> v.typeface = typeface
                else -> Unit
            }
        } catch (_: Exception) {
        }
    }

}
