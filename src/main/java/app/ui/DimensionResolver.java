package app.ui;

import android.content.Context;

import az.r_2;
import d0.e_2;
import u10.t_2;
import u10.u_2;
import u10.v_2;

public final class DimensionResolver {
    public static final DimensionResolver INSTANCE = new DimensionResolver();

    /**
     * Keyed by the full input string including its unit, so "12dp" and "12" are separate entries.
     */
    public static final e_2<String, Integer> dimensionCache;

    static {
        e_2<String, Integer> dimension = new e_2<>(20);
        // Preloaded so these keywords are answered from the cache before any number parsing.
        dimension.d("match_parent", -1);
        dimension.d("wrap_content", -2);
        dimensionCache = dimension;
    }

    /**
     * Stores the converted value under str, then returns it as read back from the cache. A null
     * read gives 0.
     */
    public final int convertDp(int value, String str, Context context) {
        ViewAnimations viewAnimations = ViewAnimations.helper;
        dimensionCache.d(str, Integer.valueOf(viewAnimations.resolveDp(context, value)));
        Integer cached = dimensionCache.c(str);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    public final int convertPx(int value, String str, Context context) {
        ViewAnimations viewAnimations = ViewAnimations.helper;
        dimensionCache.d(str, Integer.valueOf(viewAnimations.resolvePx(context, value)));
        Integer cached = dimensionCache.c(str);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    /**
     * Caches the sp number as given, without scaling it by context.
     */
    public final int storeSp(int value, String str, Context context) {
        dimensionCache.d(str, Integer.valueOf(value));
        Integer cached = dimensionCache.c(str);
        if (cached == null) {
            return 0;
        }
        return cached.intValue();
    }

    /**
     * Null or blank input, and any exception thrown during parsing, return defaultValue.
     */
    public final int parseDimension(Context context, String str, int defaultValue) {
        r_2.i(context, "context");
        if (str == null || u_2.v(str)) {
            return defaultValue;
        }
        if (!v_2.L(str, "dp", false, 2, null) && !v_2.L(str, "sp", false, 2, null) && !v_2.L(str, "px", false, 2, null)) {
            // Values without a unit are handled like dp values.
            try {
                Integer cached = dimensionCache.c(str);
                if (cached == null) {
                    Integer parsed = t_2.k(str);
                    // When the number does not parse, defaultValue is converted as dp in its place
                    // and cached under str.
                    return convertDp(parsed != null ? parsed.intValue() : defaultValue, str, context);
                }
                return cached.intValue();
            } catch (Exception ignored) {
            }
        } else {
            try {
                Integer cached = dimensionCache.c(str);
                if (cached == null) {
                    // Splits off the last two characters, so "12dp" gives the number "12" and the
                    // unit "dp".
                    String substring = str.substring(0, str.length() - 2);
                    r_2.h(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    Integer number = t_2.k(substring);
                    int intValue = number != null ? number.intValue() : defaultValue;
                    String unit = str.substring(str.length() - 2, str.length());
                    r_2.h(unit, "this as java.lang.String…ing(startIndex, endIndex)");
                    int hashCode = unit.hashCode();
                    // Each hash branch is confirmed with equals, so a colliding unit still returns
                    // defaultValue.
                    if (hashCode != 3212) {
                        if (hashCode != 3592) {
                            if (hashCode == 3677 && unit.equals("sp")) {
                                int storeSp = storeSp(intValue, str, context);
                                return storeSp;
                            }
                            return defaultValue;
                        } else if (!unit.equals("px")) {
                            return defaultValue;
                        } else {
                            int convertPx = convertPx(intValue, str, context);
                            return convertPx;
                        }
                    } else if (!unit.equals("dp")) {
                        return defaultValue;
                    } else {
                        int convertDp = convertDp(intValue, str, context);
                        return convertDp;
                    }
                }
                return cached.intValue();
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }
}
