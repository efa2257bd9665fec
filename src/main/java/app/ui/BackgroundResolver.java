/*
 * Turns a background string into a parsed color when it contains '#', and into an empty string
 * otherwise; a null parse result raises an exception instead of being returned.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BackgroundResolver {
    public static final BackgroundResolver INSTANCE = new BackgroundResolver();

    public final Object resolve(String background) {
        Intrinsics.checkNotNullParameter(background, "background");
        Object resolved;
        if (StringsKt.contains(background, "#", false)) {
            resolved = ViewAnimations.Companion.parseColorOrNull(background);
            Intrinsics.checkNotNull(resolved);
        } else {
            resolved = "";
        }
        return resolved;
    }
}
