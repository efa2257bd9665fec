// Stand-in for the Places library's error reporter: writes an error caught by the widget to the log.
package com.google.android.libraries.places.internal;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable thrown) {
        Log.e("Places", String.valueOf(thrown), thrown);
    }
}
