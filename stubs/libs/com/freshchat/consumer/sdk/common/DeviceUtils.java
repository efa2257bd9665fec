// Stand-in for the Freshchat SDK's DeviceUtils: screen height and orientation of a context.
package com.freshchat.consumer.sdk.common;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {}

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
