package androidx.media2.widget;

import android.content.Context;

/**
 * Keeps the Context given at construction; the final field cannot be reassigned afterwards.
 */
public class a_2 extends g_2.f_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
