/*
 * Keeps one private SharedPreferences file for the session, the device's ids and the customer's
 * addresses, and all reads and writes here go through it. Objects are stored as Gson JSON strings
 * and read back with Gson, while flags and plain strings are stored directly. Every write uses
 * apply(), so later reads in the same process see the new value at once while the disk write
 * finishes in the background. Two of the getters read from SugarPreferencesUser instead of this
 * file. No call order is needed.
 */
package com.app.sugarcosmetics.local_storage

import com.app.sugarcosmetics.entity.address.AddressV2

import android.content.Context
import com.app.sugarcosmetics.constants.Constants
import com.google.gson.Gson

/**
 * The older store of the session, the device's ids and the checkout addresses. The home screen
 * moves a user found only here into SugarPreferencesUser.
 */
object SugarPreferences {
    /**
     * The file is named after this class's full name, so moving or renaming the class opens a new,
     * empty file and leaves the stored values behind.
     */
    private val PreferenceName = SugarPreferences::class.java.name

    private fun preferences(context: Context) = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)

    /**
     * An absent key gives a null string, which Gson turns into null; stored text that is not valid
     * JSON makes Gson throw instead.
     */
    fun getUserObject(context: Context): UserObject? =
        Gson().fromJson(preferences(context).getString("UserObject", null), UserObject::class.java)

    fun getSecurityToken(context: Context): SecurityToken? =
        Gson().fromJson(preferences(context).getString(Constants.Preferences.securityTokenObject, null), SecurityToken::class.java)

    fun getLoginPlatform(context: Context): String? = preferences(context).getString(Constants.Preferences.loginPlatform, null)

    fun getAdvertisingID(context: Context): String? = preferences(context).getString("AdvertisingID", null)

    fun putAdvertisingID(context: Context, id: String) {
        preferences(context).edit().putString("AdvertisingID", id).apply()
    }

    /**
     * This value lives in SugarPreferencesUser, not in this file.
     */
    fun isUserPressSkipButton(context: Context, versionCode: Int): Boolean =
        SugarPreferencesUser.isUserPressSkipButton(context, versionCode)

    /**
     * Reads false until something has been stored.
     */
    fun getReferralMappingWithCustomerIdAvailable(context: Context): Boolean =
        preferences(context).getBoolean("ReferralMappingWithCustomerIdAvailable", false)

    fun putReferralMappingWithCustomerIdAvailable(context: Context, available: Boolean) {
        preferences(context).edit().putBoolean("ReferralMappingWithCustomerIdAvailable", available).apply()
    }

    /**
     * This value is also read from SugarPreferencesUser.
     */
    fun getGUIDForReferralMapping(context: Context): String? = SugarPreferencesUser.getGUIDForReferralMapping(context)

    fun deleteCartMessageOnHomePage(context: Context) {
        preferences(context).edit().remove(Constants.Preferences.cartMessageOnHomePage).apply()
    }

    fun deleteCustomerAddressV2(context: Context) {
        preferences(context).edit().remove("AddressV2").apply()
    }

    fun deleteCustomerCheckOutAddressV2(context: Context) {
        preferences(context).edit().remove("CheckOutAddressV2").apply()
    }

    /** Records that the stored user was sent to WebEngage. */
    fun putUserInWebEngage(context: Context) {
        // Only true is ever written here, and nothing in this object clears the flag.
        preferences(context).edit().putBoolean("UserInWebEngage", true).apply()
    }

    /** The customer's default address. */
    fun putCustomerAddressV2(context: Context, address: AddressV2) {
        // Replaces any earlier default address as a whole JSON string.
        preferences(context).edit().putString("AddressV2", Gson().toJson(address)).apply()
    }

    /**
     * Lets other code open or clear the same file by name.
     */
    val preferenceName: String
        get() = PreferenceName

    fun getCustomerAddressV2(context: Context): AddressV2? =
        Gson().fromJson(preferences(context).getString("AddressV2", null), AddressV2::class.java)

    /** The address the next order is delivered to. */
    fun putCustomerCheckOutAddressV2(context: Context, address: AddressV2) {
        preferences(context).edit().putString("CheckOutAddressV2", Gson().toJson(address)).apply()
    }

    /**
     * Returns null until putCustomerCheckOutAddressV2 has run, or after
     * deleteCustomerCheckOutAddressV2.
     */
    fun getCustomerCheckOutAddressV2(context: Context): AddressV2? =
        Gson().fromJson(preferences(context).getString("CheckOutAddressV2", null), AddressV2::class.java)

    fun putLoginPlatform(context: Context, platform: String) {
        preferences(context).edit().putString(Constants.Preferences.loginPlatform, platform).apply()
    }

    /** The collection the customer last shopped from, or null. */
    fun getCollectionId(context: Context): Long? =
        preferences(context).getLong("CollectionId", -1L).takeIf { it >= 0 }
}
