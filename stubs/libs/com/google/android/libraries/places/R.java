// Stand-in for the Places library's R: its resources live in src/main/res, so each type reads the app's R.
package com.google.android.libraries.places;

public final class R {
    private R() {}

    public static class dimen extends com.app.sugarcosmetics.R.dimen {}

    public static class id extends com.app.sugarcosmetics.R.id {}

    public static class layout extends com.app.sugarcosmetics.R.layout {}
}
