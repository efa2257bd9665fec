/*
 * Binds a PropertyBag's attributes onto a text view that shows HTML-formatted text. Construction
 * reuses the given TextView or creates an AppCompatTextView, and bind() then applies size, color,
 * alignment, text, style and truncation in that order. The HTML parser takes the view's current
 * color and size, so those two must be set before the text. Visibility is decided once, on the
 * main thread, from whatever text the view holds at that point.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ViewAnimations.Companion.parseColorOrNull
import com.webengage.sdk.android.utils.htmlspanner.WEHtmlParserInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PropertyBag

class HtmlTextWidget(
    key: String,
    context: Context,
    data: PropertyBag,
    private val textView: TextView?
) : ViewBinder(key, context, data) {

    init {
        initView()
    }

    override fun bind() {
        super.bind()
        bindTextSize()
        bindTextColor()
        bindTextAlignment()
        bindText()
        applyTextStyle()
        bindTruncation()
    }

    private fun bindText() {
        // The appended space turns a missing "text" into " ", which is blank and takes the else
        // branch; any other text keeps a trailing space.
        val plainText = (data.attributes["text"]?.toString() ?: "") + " "
        if (plainText.isNotBlank()) {
            val parser = WEHtmlParserInterface()
            val actualView = view as AppCompatTextView
            val spanned = parser.fromHtml(
                plainText,
                actualView.getCurrentTextColor(),
                actualView.getSolidColor(),
                actualView.getTextSize()
            )
            actualView.text = spanned
           // A missing, non-numeric or non-positive "mxl" leaves maxLines as it was; "3" limits
           // the text to three lines.
           val maxLine = data.attributes["mxl"]?.toString()?.toIntOrNull()?:0
           if(maxLine > 0) {
               actualView.maxLines = maxLine
           }
        }else{
            // Only the constructor's textView is hidden here; a view created in initView keeps its
            // visibility.
            textView?.visibility = View.GONE
        }

    }

    private fun bindTextAlignment() {
        // Center is set first, so a missing "textAlignment" stays centered; "right" maps to
        // VIEW_END and any other string to VIEW_START. Below API 17 nothing is set.
        if (Build.VERSION.SDK_INT >= 17) {
            (view as AppCompatTextView).textAlignment = View.TEXT_ALIGNMENT_CENTER
            val alignment = data.attributes["textAlignment"] as String?
            if (alignment != null) {
                when (alignment) {
                    "center" -> (view as AppCompatTextView).textAlignment = View.TEXT_ALIGNMENT_CENTER
                    "right" -> (view as AppCompatTextView).textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                    else -> {
                        (view as AppCompatTextView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    }
                }
            }
        }
    }

    private fun bindTextColor() {

        // The color is applied only when "tc" parses; otherwise the view keeps its current color,
        // which bindText passes on to the parser.
        val textColor = data.attributes["tc"]?.toString()?.let { it.parseColorOrNull() }
        if (textColor != null) {
            (view as AppCompatTextView).setTextColor(textColor.toInt())
        }
    }

    private fun bindTextSize() {

        // Falls back to 14 (sp) when "textSize" is absent. parseDimension gives an sp size as its number
        // and a dp, px or unitless size in pixels, so the unit follows the given one.
        val textSize = DimensionResolver.INSTANCE.parseDimension(
            context, data.attributes["textSize"]?.toString(),
            14
        )
        // Example: "16sp" gives SP with 16, while "12dp" gives PX with the pixel value that
        // parseDimension returned.
        val unit = if (data.attributes["textSize"]?.toString().let { it.isNullOrBlank() || it.endsWith("sp") }) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_PX
        (view as AppCompatTextView).setTextSize(unit, textSize.toFloat())

    }

    private fun bindTruncation() {
        // With no "lbm" the view's ellipsize is left unchanged.
        val truncationMode = data.attributes["lbm"] as String?
        if (truncationMode != null) {
            //unrecognised truncation modes fall back to .END
            (view as AppCompatTextView).ellipsize = when (truncationMode) {
                "truncateHead" -> TextUtils.TruncateAt.START
                "truncateMiddle" -> TextUtils.TruncateAt.MIDDLE
                else -> TextUtils.TruncateAt.END
            }
        }
    }

    /**
     * The given textView becomes the bound view; only when it is null is a new AppCompatTextView
     * created.
     */
    private fun initView() {
        view = textView?:AppCompatTextView(context)
        // Visibility is set later, on the main thread, from the text the view holds by then.
        CoroutineScope(Dispatchers.Main).launch {
            if (!(this@HtmlTextWidget.view as TextView).text.isNullOrBlank()) {
                this@HtmlTextWidget.view.visibility = View.VISIBLE
            } else {
                this@HtmlTextWidget.view.visibility = View.GONE
            }
        }


    }
}
