// Stand-in for the Freshchat SDK's ThemeUtils: the resource a theme attribute points at.
package com.freshchat.consumer.sdk.common;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {}

    /** Returns 0 when the context's theme does not set the attribute. */
    public static int getThemeResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
