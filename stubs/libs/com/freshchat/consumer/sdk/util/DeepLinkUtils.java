// Stand-in for the Freshchat SDK's DeepLinkUtils: opens a link with the app that handles it.
package com.freshchat.consumer.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.freshchat.consumer.sdk.common.ErrorLogger;

public final class DeepLinkUtils {
    private DeepLinkUtils() {}

    public static void openDeepLink(Context context, String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logError(e);
        }
    }
}
