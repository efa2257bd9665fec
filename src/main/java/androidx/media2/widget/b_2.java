/*
 * Subtitle renderer subclass that only keeps the Context passed to its constructor.
 */
package androidx.media2.widget;

import android.content.Context;

public class b_2 extends SubtitleController.Renderer {
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }
}
