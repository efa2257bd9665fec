package app.ui;

import az.r_2;
import u10.v_2;

public final class BackgroundResolver {
    public static final BackgroundResolver INSTANCE = new BackgroundResolver();

    /**
     * Returns the ViewAnimations result when the "#" check passes; otherwise it returns an empty
     * string, never null.
     */
    public final Object resolve(String str) {
        r_2.i(str, "background");
        Object obj;
        if (v_2.L(str, "#", false, 2, null)) {
            ViewAnimations viewAnimations = ViewAnimations.helper;
            obj = viewAnimations.resolveBackground(str);
            r_2.f(obj);
        } else {
            obj = "";
        }
        return obj;
    }
}
