// Stand-in for the stories SDK's layout direction helper.
package viewutil;

import android.view.View;

public final class ViewDirectionUtils {
    public static boolean isLayoutDirectionLtr(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }
}
