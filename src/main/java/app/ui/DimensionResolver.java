/*
 * Converts layout dimension strings such as "16dp", "12sp", "4px" or a bare number into integer
 * sizes, and caches each result under the original string. parseDimension is the entry point: it
 * checks the shared cache first, then picks a converter by unit. Each converter writes its result
 * to the cache before reading it back. Any exception or unrecognized unit yields the caller's
 * defaultValue.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.LruCache;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DimensionResolver {
    public static final DimensionResolver INSTANCE = new DimensionResolver();

    /**
     * Shared by all calls and holds at most 20 entries. It starts with the two layout keywords
     * mapped to their LayoutParams constants, so those strings resolve by cache lookup.
     */
    public static final LruCache<String, Integer> dimensionCache;

    static {
        LruCache<String, Integer> dimension = new LruCache<>(20);
        dimension.put("match_parent", ViewGroup.LayoutParams.MATCH_PARENT);
        dimension.put("wrap_content", ViewGroup.LayoutParams.WRAP_CONTENT);
        dimensionCache = dimension;
    }

    /**
     * Stores the converted value under key, then returns it as read back from the cache. A null
     * read gives 0.
     */
    public final int convertDp(int value, String key, Context context) {
        dimensionCache.put(key, Integer.valueOf(ViewAnimations.Companion.dpToPx(context, value)));
        Integer cached = dimensionCache.get(key);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    public final int convertPx(int value, String key, Context context) {
        dimensionCache.put(key, Integer.valueOf(ViewAnimations.Companion.toRawPixels(context, value)));
        Integer cached = dimensionCache.get(key);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    /**
     * Stores the sp number unchanged, with no scaling by the context, and returns it through the
     * cache like the other converters.
     */
    public final int storeSp(int value, String key, Context context) {
        dimensionCache.put(key, Integer.valueOf(value));
        Integer cached = dimensionCache.get(key);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    public final int parseDimension(Context context, String dimension, int defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null, empty or whitespace-only input returns defaultValue without touching the cache.
        if (dimension == null || StringsKt.isBlank(dimension)) {
            return defaultValue;
        }
        // A unit is detected if "dp", "sp" or "px" appears anywhere in the string, not only at the
        // end.
        if (!StringsKt.contains(dimension, "dp", false) && !StringsKt.contains(dimension, "sp", false) && !StringsKt.contains(dimension, "px", false)) {
            // Values without a unit are handled like dp values.
            try {
                Integer cached = dimensionCache.get(dimension);
                if (cached == null) {
                    Integer parsed = StringsKt.toIntOrNull(dimension);
                    // When the number does not parse, defaultValue is converted as dp in its place
                    // and cached under dimension.
                    return convertDp(parsed != null ? parsed.intValue() : defaultValue, dimension, context);
                }
                return cached.intValue();
            } catch (Exception ignored) {
            }
        } else {
            try {
                Integer cached = dimensionCache.get(dimension);
                if (cached == null) {
                    // The last two characters are taken as the unit and the rest as the number;
                    // for "16dp" that gives "16" and "dp", so convertDp(16, "16dp", context) runs.
                    String substring = dimension.substring(0, dimension.length() - 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    Integer number = StringsKt.toIntOrNull(substring);
                    int intValue = number != null ? number.intValue() : defaultValue;
                    String unit = dimension.substring(dimension.length() - 2, dimension.length());
                    Intrinsics.checkNotNullExpressionValue(unit, "this as java.lang.String…ing(startIndex, endIndex)");
                    // The hash comparison picks a branch and equals confirms the unit. A string
                    // whose last two characters are not one of the three units, such as "dp10",
                    // returns defaultValue without caching.
                    int hashCode = unit.hashCode();
                    if (hashCode != 3212) {
                        if (hashCode != 3592) {
                            if (hashCode == 3677 && unit.equals("sp")) {
                                return storeSp(intValue, dimension, context);
                            }
                            return defaultValue;
                        } else if (!unit.equals("px")) {
                            return defaultValue;
                        } else {
                            return convertPx(intValue, dimension, context);
                        }
                    } else if (!unit.equals("dp")) {
                        return defaultValue;
                    } else {
                        return convertDp(intValue, dimension, context);
                    }
                }
                return cached.intValue();
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }
}
