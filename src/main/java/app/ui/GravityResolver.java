/*
 * Maps a "|"-separated gravity string to Android Gravity flags by OR-ing the flag of each known
 * part.
 */
package app.ui;

import android.view.Gravity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class GravityResolver {
    public static final GravityResolver INSTANCE = new GravityResolver();
    public static final Map<String, Integer> gravityFlags;

    static {
        Map<String, Integer> flags = new LinkedHashMap<>();
        flags.put("center", Gravity.CENTER);
        flags.put("left", Gravity.LEFT);
        flags.put("right", Gravity.RIGHT);
        flags.put("top", Gravity.TOP);
        flags.put("bottom", Gravity.BOTTOM);
        flags.put("start", Gravity.START);
        flags.put("end", Gravity.END);
        gravityFlags = flags;
    }

    public final int parseGravity(String value) {
        if (value == null) {
            return 0;
        }
        // Parts are matched exactly, with no trimming or case folding, and unknown parts are
        // skipped. "center|left" gives Gravity.CENTER | Gravity.LEFT, while "Left" adds nothing,
        // so a null or fully unknown value yields 0.
        List<String> parts = StringsKt.split(value, new String[]{"|"}, false, 0);
        int gravity = 0;
        for (String part : parts) {
            Integer flag = gravityFlags.get(part);
            if (flag != null) {
                gravity |= flag.intValue();
            }
        }
        return gravity;
    }
}
