package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat

/**
 * Base of the app's screens. The home screen overrides the pager hooks that other screens call.
 */
abstract class SugarActivity : AppCompatActivity() {

    open fun setHomeFragment() {}

    open fun notifyDataSetChangedForHomeScreenPager() {}

    fun getCurrentVersionCode(context: Context): Int? =
        runCatching {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        }.getOrNull()
}
