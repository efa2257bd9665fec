package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class GravityResolver {
    public static final GravityResolver INSTANCE = new GravityResolver();
    public static final Map<String, Integer> gravityFlags;

    static {
        Map<String, Integer> flags = new LinkedHashMap<>();
        flags.put("center", 17);
        flags.put("left", 3);
        flags.put("right", 5);
        flags.put("top", 48);
        flags.put("bottom", 80);
        flags.put("start", 8388611);
        flags.put("end", 8388613);
        gravityFlags = flags;
    }

    /**
     * Null returns 0 and unknown parts add nothing. For example, the parts center and top give
     * 17|48 = 49.
     */
    public final int parseGravity(String str) {
        if (str == null) {
            return 0;
        }
        List<String> parts = StringsKt.split(str, new String[]{"|"}, false, 0);
        int gravity = 0;
        for (String part : parts) {
            Integer flag = gravityFlags.get(part);
            if (flag != null) {
                // Repeating a part has no extra effect because flags are OR-ed.
                gravity |= flag.intValue();
            }
        }
        return gravity;
    }
}
