// Stand-in for the stories SDK's context helper.
package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class ContextUtils {
    /** True while a screen reader explores by touch: stories then do not move on by themselves. */
    public static boolean check(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
