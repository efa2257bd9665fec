// Stand-in for the Freshchat SDK's ErrorLogger: writes a caught error to the log.
package com.freshchat.consumer.sdk.common;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {}

    public static void logError(Throwable e) {
        Log.e("Freshchat", String.valueOf(e), e);
    }
}
