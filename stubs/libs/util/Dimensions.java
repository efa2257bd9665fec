// Stand-in for the stories SDK's dp-to-pixel helper.
package util;

import android.content.res.Resources;

public final class Dimensions {
    public static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
