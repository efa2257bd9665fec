/*
 * Shows an image view, styles it from "st" and "cr" attributes, and fetches the "src" image over
 * HTTP as a RoundedBitmapDrawable. Init calls showImage, which uses a supplied or new
 * AppCompatImageView and makes it visible on the main dispatcher. bind applies the scale type at
 * once but defers the corner radius to the first layout pass. It also rounds only a drawable that
 * is already a RoundedBitmapDrawable. loadResource returns the drawable to its caller instead of
 * setting it on the view, and reports the outcome through a weakly held listener, so a collected
 * listener gets no callback.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.webengage.sdk.android.Logger
import com.webengage.sdk.android.utils.http.RequestMethod
import com.webengage.sdk.android.utils.http.RequestObject
import com.webengage.sdk.android.utils.http.WENetworkUtil
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.PropertyBag

internal class ImageWidget(
    private val name: String,
    context: Context,
    data: PropertyBag,
    imageView: AppCompatImageView? = null
) : ViewBinder(
    key = name,
    context = context,
    data = data
) {

    private val imageView: AppCompatImageView? = imageView

    init {
        showImage()
    }

    override fun bind() {
        super.bind()
        applyScaleType()
        applyCornerRadius()
    }

    fun applyScaleType() {
        // A missing "st" leaves the scale type unchanged.
        val st = data.attributes["st"] as String? ?: return
        val scaleType = when (st) {
            "center" -> ImageView.ScaleType.CENTER
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            "fitXY" -> ImageView.ScaleType.FIT_XY
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            else -> null
        }
        // An unrecognised name maps to null and also leaves the current scale type.
        scaleType ?: return
        (view as AppCompatImageView).scaleType = scaleType
    }

    fun applyCornerRadius() {
        val radiusSpec = data.attributes["cr"] as? String
        if (radiusSpec.isNullOrBlank()) return

        // Deferred to layout so that "h/2" can read the real height, as in CardWidget.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // For example, a height of 200 gives "100px".
                val cornerRadiusStr = if (radiusSpec == "h/2") {
                    val height = view.height
                    "${height / 2}px"
                } else radiusSpec

                val cornerRadius = DimensionResolver.INSTANCE.parseDimension(
                    context,
                    cornerRadiusStr,
                    0
                )
                val drawable = (view as ImageView).drawable

                // Any other drawable, or none, is left unrounded, so the radius shows only if a
                // rounded drawable was set before this layout pass.
                if (drawable is RoundedBitmapDrawable) {
                    drawable.cornerRadius = cornerRadius.toFloat()


                }

            }
        })
    }

    fun showImage() {
        view = imageView ?: AppCompatImageView(context)
        // The visibility change runs on the main thread whichever thread called showImage.
        CoroutineScope(Dispatchers.Main).launch {
            view.visibility = View.VISIBLE
        }
    }

    fun loadResource(resourceFetchCallback : WeakReference<ResourceFetchListener>) : RoundedBitmapDrawable? {
        // A missing "src" becomes an empty string, so the method returns null without calling
        // either callback.
        val src = data.attributes["src"]?.toString() ?: ""
        if (!src.isBlank()) {
            val headers: MutableMap<String?, String?> = mutableMapOf()
            headers["accept"] = "image/webp"
            val requestObject = RequestObject.Builder(src, RequestMethod.GET, context)
                .setHeaders(headers)
                .setCachePolicy(2)
                .build()
            val response = WENetworkUtil.makeRequest(context, requestObject, true , true)
            Logger.d("WebEngage-Inline", "loadResource: $response")
            // The response is a map whose "data" entry is read as the image stream.
            val responseData = response["data"]
            var inputStream: InputStream? = null
            try {
                if (responseData != null) {
                    // If "data" is not an InputStream, the cast throws and the catch reports
                    // failure.
                    inputStream = responseData as InputStream
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    val resource = RoundedBitmapDrawableFactory.create(view.resources , bitmap)
                    // onResourceLoaded reports success. onResourceFailed reports either no data or an
                    // exception.
                    resourceFetchCallback.get()?.onResourceLoaded(src)
                    inputStream.close()
                    return resource
                }
                // Reached only when "data" is null, because the success path returns early.
                resourceFetchCallback.get()?.onResourceFailed(src)
            } catch (e: Exception) {
                // On an exception the stream is closed here; on success it is closed before
                // returning.
                inputStream?.close()
                resourceFetchCallback.get()?.onResourceFailed(src)
            }
        }
        // Null means a blank src, no data or an exception; only the last two call
        // onResourceFailed.
        return null
    }

}
