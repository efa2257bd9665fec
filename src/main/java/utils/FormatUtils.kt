package utils

import android.util.Log

object FormatUtils {
    /** The amount in a text such as "₹499.00", or null when it holds none. */
    fun parseDouble(text: String): Double? = text.filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull()

    fun logUrl(url: String) {
        Log.d("FormatUtils", url)
    }
}

object NumberUtils {
    fun toDouble(text: String): Double? = FormatUtils.parseDouble(text)
}
