/*
 * A Glide bitmap transformation that rounds an image's corners by a fixed radius in pixels.
 */
package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds an image's corners by the given radius in pixels. */
class CornerTransform(private val radius: Int) : BitmapTransformation() {
    /**
     * outWidth and outHeight go unused; only the radius shapes the result.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    /**
     * The radius is part of the key, so results for different radii get different disk cache keys.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CornerTransform$radius".toByteArray())
    }
}
