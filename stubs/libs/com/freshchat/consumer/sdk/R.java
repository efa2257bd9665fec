// Stand-in for the Freshchat SDK's R: its resources live in src/main/res, so each type reads the app's R.
package com.freshchat.consumer.sdk;

public final class R {
    private R() {}

    public static class attr extends com.app.sugarcosmetics.R.attr {}

    public static class dimen extends com.app.sugarcosmetics.R.dimen {}

    public static class drawable extends com.app.sugarcosmetics.R.drawable {}

    public static class id extends com.app.sugarcosmetics.R.id {}
}
