// Stand-in for WebEngage's Logger (WebEngage core is not served): debug lines go to android.util.Log.
package com.webengage.sdk.android;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
