/*
 * Persists the signed-in user's session data in Android SharedPreferences, mostly in one private
 * file named after this object's class, storing objects as Gson JSON strings under fixed keys. Two
 * further files hold a login-prompt skip counter and per-version skip flags, and a file named
 * WebEngage is only read. isUserLoggedIn and getTypeBaseCustomerId both decode the stored
 * UserObject, and putRestoreId depends on both, so a user object must be saved before a chat
 * restore id can be stored. deleteUserObject removes the user, the chat restore id and the V2
 * addresses together.
 */
package com.app.sugarcosmetics.local_storage

import android.content.Context

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetail

import com.google.gson.Gson

import session.SessionHelper

import bnpl.BnplAppList

import util.ValueUtils

object SugarPreferencesUser {
    /**
     * The file name is the fully qualified class name, so every key that uses it lives in one
     * per-app file shared by all callers of this object.
     */
    private val PreferenceName = SugarPreferencesUser::class.java.name
    private val PreferenceRemoteConfig = "PreferenceRemoteConfig"
    private val PreferenceRemoteConfigForLogin = "PreferenceRemoteConfigForLogin"
    /**
     * Parsed with toInt() and also used as the boolean key in the WebEngage file, so it must stay
     * a numeric string or isUserNotAvailableInWebEngage throws NumberFormatException.
     */
    private val WebEngageVersion = "61"

    private fun isUserAvailableInWebEngage(
        context: Context,
        versionNumberKey: String
    ): Boolean {
        // A key that was never written in the WebEngage file reads as false.
        return context.getSharedPreferences(
            "WebEngage",
            Context.MODE_PRIVATE
        )
            .getBoolean(versionNumberKey, false)
    }

    /**
     * Lets other code open the same SharedPreferences file that this object writes to.
     */
    fun getPreferenceName(): String {
        return PreferenceName
    }

    /**
     * A session counts as valid only when a stored UserObject decodes and has a first_name, a
     * phoneNumber and a customer id that parses as a Long. Each failed check calls
     * SessionHelper.logout before returning false. A missing object returns false without calling
     * logout.
     */
    fun isUserLoggedIn(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        var userObject: UserObject? = null
        var gson = Gson()
        val userData = sharedPreferences.getString("UserObject", null)
        // Gson.fromJson returns null for a null string, so an absent key leads to the final else
        // branch.
        userObject = gson.fromJson(userData, UserObject::class.java)
        if (userObject != null) {
            userObject.email
            if (userObject.first_name == null) {
                SessionHelper.logout(context)
                return false
            } else if (userObject.phoneNumber == null) {
                SessionHelper.logout(context)
                return false
            } else if (getTypeBaseCustomerId(context) == null) {
                SessionHelper.logout(context)
                return false
            }
            // Example: id "12345" passes this check. Id "abc" makes toLong throw
            // NumberFormatException and ends the session.
            try {
                val customerId = getTypeBaseCustomerId(context)
                customerId?.toLong()
            } catch (ex: Exception) {
                SessionHelper.logout(context)
                return false
            }

            return true
        } else {
            return false
        }
    }

    /**
     * The WebEngage profile is updated before the local write. commit() blocks until the JSON is
     * stored, so a following isUserLoggedIn call sees the new object.
     */
    fun putUserObject(context: Context, userObject: UserObject) {
        SugarWebEngagePreferences.putUserDataInWebEngage(context, userObject)
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences.edit().putString("UserObject", gson.toJson(userObject))
            .commit()
    }

    fun putUserInWebEngage(
        context: Context
    ) {
        val sharedPreferences = context.getSharedPreferences("webEngage", Context.MODE_PRIVATE)
    }

    /**
     * Returns null when nothing is stored. Malformed JSON makes Gson throw instead.
     */
    fun getUserObject(context: Context): UserObject? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString("UserObject", null),
            UserObject::class.java
        )
    }

    /**
     * Also removes the chat restore id, which putRestoreId bound to this user's customer id, and
     * the V2 customer and checkout addresses. The plain Address and CheckOutAddress keys below are
     * left in place.
     */
    fun deleteUserObject(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val userObject = getUserObject(context)
        sharedPreferences
            .edit()
            .remove("UserObject").commit()
        deleteFreshChatToken(context)
        SugarPreferences.deleteCustomerAddressV2(context)
        SugarPreferences.deleteCustomerCheckOutAddressV2(context)
    }

    fun putPushNotificationTokenForOnce(context: Context, pushNotificationTokenForOnce: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putBoolean(Constants.Preferences.pushNotificationTokenForOnce, pushNotificationTokenForOnce)
            .commit()
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    fun isPushNotificationTokenForOnce(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(Constants.Preferences.pushNotificationTokenForOnce, false)
    }

    fun putPushNotificationToken(context: Context, pushNotificationToken: String) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putString("PushNotificationToken", pushNotificationToken)
            .commit()
    }

    /**
     * Returns null until putPushNotificationToken has stored a value.
     */
    fun getPushNotificationToken(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        return sharedPreferences.getString("PushNotificationToken", null)
    }

    /**
     * Decodes the JSON written by putCartDetails under the PlacedOrderDetail key.
     */
    fun getCartDetails(context: Context): PlacedOrderDetail {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(sharedPreferences.getString("PlacedOrderDetail", null), PlacedOrderDetail::class.java)
    }

    fun putCartDetails(context: Context, placedOrderDetail: PlacedOrderDetail) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences.edit().putString("PlacedOrderDetail", gson.toJson(placedOrderDetail)).commit()
    }

    /**
     * Defaults to true and becomes false once putInAppUpdate has run, because that setter always
     * writes false.
     */
    fun getInAppUpdate(context: Context): Boolean? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("InAppUpdate", true)
    }

    fun putInAppUpdate(context: Context, id: String) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // apply() writes asynchronously, unlike the commit() used by most setters here.
        sharedPreferences.edit().putBoolean("InAppUpdate", false).apply()
    }

    fun getLoginPlatform(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // Returns an empty string, not null, when no platform was saved.
        return sharedPreferences.getString(Constants.Preferences.loginPlatform, "")
    }

    fun putLoginPlatform(context: Context, platform: String) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(Constants.Preferences.loginPlatform, platform).apply()
    }

    /**
     * Returns the restoreId of the stored FreshChatObject, or null when none is stored.
     */
    fun getFreshChatToken(context: Context): String? {
        val freshChat = getFreshChat(context)
        freshChat?.let {
            return freshChat.restoreId
        } ?: run {
            return null
        }
    }

    fun putRestoreId(context: Context, restoreId: String) {
        // Stores nothing unless the user is logged in, has a non-blank customer id and passes a
        // non-blank restoreId. Calling isUserLoggedIn can itself log the user out.
        if (isUserLoggedIn(context)) {
            val userCustomerId = getTypeBaseCustomerId(context)
            // Example: restoreId "  " trims to length 0, so the call returns without writing.
            if (userCustomerId != null && userCustomerId.trim().length > 0 &&
                restoreId.trim().length > 0
            ) {
                val sharedPreferences =
                    context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
                val gson = Gson()
                val freshChatObject =
                    FreshChatObject(
                        customerId = userCustomerId,
                        restoreId = restoreId,
                    )
                sharedPreferences
                    .edit()
                    .putString(Constants.Preferences.freshChatToken, gson.toJson(freshChatObject))
                    .commit()
            }
        }
    }

    fun getFreshChat(context: Context): FreshChatObject? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.freshChatToken, null),
            FreshChatObject::class.java
        )
    }

    fun deleteFreshChatToken(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences.edit().remove(Constants.Preferences.freshChatToken).commit();
    }

    /**
     * Blank ids count as absent. A stored restoreId of "  " gives false.
     */
    fun isFreshChatTokenAvailable(context: Context): Boolean {
        val restoreId = getFreshChatToken(context)
        return restoreId != null && restoreId.trim().length > 0
    }

    /**
     * Returns the stored user's id only when login_type is NORMAL, FACEBOOK or GOOGLE. A missing
     * user or any other login_type gives null, which isUserLoggedIn treats as a reason to log out.
     */
    fun getTypeBaseCustomerId(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        var userObject: UserObject? = null
        var gson = Gson()
        val data = sharedPreferences.getString("UserObject", null)
        userObject = gson.fromJson(data, UserObject::class.java)
        if (userObject != null) {
            if (userObject.login_type == Constants.LoginType.NORMAL) {
                return userObject.id
            } else if (userObject.login_type == Constants.LoginType.FACEBOOK) {
                return userObject.id
            } else if (userObject.login_type == Constants.LoginType.GOOGLE) {
                return userObject.id
            }
        }
        return null
    }

    /**
     * Both token getters decode the whole SecurityToken JSON and return null when nothing is
     * stored.
     */
    fun getToken(context: Context): String? {
        var securityToken = getSecurityToken(context)
        return securityToken?.token
    }

    fun getRefreshToken(context: Context): String? {
        var securityToken = getSecurityToken(context)
        return securityToken?.refresh_token
    }

    fun getSecurityToken(context: Context): SecurityToken? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString(Constants.Preferences.securityTokenObject, null),
            SecurityToken::class.java
        )
    }

    fun putSecurityToken(context: Context, securityToken: SecurityToken) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences
            .edit()
            .putString(Constants.Preferences.securityTokenObject, gson.toJson(securityToken))
            .commit()
        // Runs after the synchronous commit, so code reached from this callback can already read
        // the new token through getToken.
        SessionHelper.onTokenSaved(context)
    }

    fun getReferralMappingWithCustomerIdAvailable(context: Context): Boolean {
        return context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .getBoolean("isReferralMappingWithCustomerIdAvailable", false)
    }

    fun putReferralMappingWithCustomerIdAvailable(context: Context, isReferralMappingWithCustomerIdAvailable: Boolean) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().putBoolean("isReferralMappingWithCustomerIdAvailable", isReferralMappingWithCustomerIdAvailable).commit()
    }

    fun getSugarStreamingCategoryAvailability(context: Context): Boolean {
        return context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .getBoolean("isSugarStreamingCategoryAvailable", false)
    }

    fun putSugarStreamingCategoryAvailability(context: Context, sugarStreamingCategoryAvailability: Boolean) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().putBoolean("isSugarStreamingCategoryAvailable", sugarStreamingCategoryAvailability).commit()
    }

    fun deleteGUID(context: Context) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().remove(Constants.Preferences.GUID).commit()
    }

    /**
     * A null guid removes the key, because SharedPreferences treats a null string value like
     * remove().
     */
    fun putGUID(context: Context, guid: String?) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().putString(Constants.Preferences.GUID, guid).commit()
    }

    fun getGUID(context: Context): String? {
        // Returns an empty string when no GUID is stored.
        return context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .getString(Constants.Preferences.GUID, "")
    }

    /**
     * Uses the same Constants.Preferences.GUID key as putGUID, so the referral-mapping getter and
     * setter read and write the very same value as the plain GUID ones.
     */
    fun putGUIDForReferralMapping(context: Context, guid: String?) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().putString(Constants.Preferences.GUID, guid).commit()
    }

    fun getGUIDForReferralMapping(context: Context): String? {
        return context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .getString(Constants.Preferences.GUID, "")
    }

    /**
     * Decodes the JSON that putCustomerAddress stored under the Address key.
     */
    fun getCustomerAddress(context: Context): Address {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences.getString("Address", null),
            Address::class.java
        )
    }

    fun deleteCustomerAddress(context: Context) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit().remove("Address").commit()
    }

    fun putCustomerAddress(context: Context, address: Address) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        // apply() makes this write asynchronous, while the checkout address setter uses commit().
        sharedPreferences
            .edit()
            .putString("Address", gson.toJson(address)).apply()
    }

    fun getCustomerCheckOutAddress(context: Context): Address {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        var address = sharedPreferences.getString("CheckOutAddress", null)
        println("AddressSugarPref: ${address}")
        return gson.fromJson(
            address,
            Address::class.java
        )
    }

    fun deleteCustomerCheckOutAddress(context: Context) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE).edit()
            .remove("CheckOutAddress").commit()
    }

    fun putCustomerCheckOutAddress(context: Context, address: Address) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        val gson = Gson()
        sharedPreferences
            .edit()
            .putString("CheckOutAddress", gson.toJson(address)).commit()
    }

    fun getAdvertisingID(context: Context): String? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        return sharedPreferences.getString("AdvertisingId", null)
    }

    fun putAdvertisingID(context: Context, id: String) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putString("AdvertisingId", id).apply()
    }

    fun addCollectionId(context: Context, collectionId: Long) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putLong("CollectionId", collectionId).apply()
    }

    fun removeCollectionId(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        sharedPreferences.edit().remove("CollectionId").apply()
    }

    fun getCollectionId(context: Context): Long {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // Returns 0 when no collection id is stored, so 0 also means that no collection is set.
        return sharedPreferences.getLong("CollectionId", 0)
    }

    fun getProductBNPLApps(context: Context): BnplAppList? {
        val gson = Gson()

        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // The default is an empty string, so an absent key and a stored empty value both end in
        // the null return below.
        val productBNPLDetail = sharedPreferences.getString("ProductBNPLData", "")

        productBNPLDetail?.let {
            if (productBNPLDetail.isNotEmpty()) {
                // Reads the preference a second time rather than reusing productBNPLDetail. Both
                // reads return the same stored JSON.
                val bnplApps = gson.fromJson(
                    sharedPreferences.getString(
                        "ProductBNPLData",
                        ""
                    ), BnplAppList::class.java
                )
                ValueUtils.consume(bnplApps)
                return bnplApps
            }
        }

        return null
    }

    fun setProductBNPLApps(context: Context, bnplApps: BnplAppList) {
        val gson = Gson()
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
            .edit()
            .putString("ProductBNPLData", gson.toJson(bnplApps))
            .commit()
    }

    fun getCartMessageOnHomePage(context: Context): Boolean? {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // Defaults to false. putCartMessageOnHomePage also stores false for a null argument.
        return  sharedPreferences.getBoolean(Constants.Preferences.cartMessageOnHomePage, false)
    }

    fun putCartMessageOnHomePage(context: Context, isVisible: Boolean?) {
       context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE).edit()
            .putBoolean(Constants.Preferences.cartMessageOnHomePage, isVisible ?: false).commit()
    }

    fun deleteCartMessageOnHomePage(context: Context) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE).edit()
            .remove(Constants.Preferences.cartMessageOnHomePage).commit()
    }

    fun haveYouSharedReferralURLAtleastOnce(context: Context, customerId: String): Boolean {
        val sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
        // The flag is keyed by the raw customer id in the shared user file, so each customer gets
        // a separate boolean next to the other keys there.
        return  sharedPreferences.getBoolean(customerId, false)
    }

    fun updateReferralUrlShareFlag(context: Context, customerId: String) {
        context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE).edit()
            .putBoolean(customerId, true).commit()
    }

    /**
     * Example: a stored count of 2 becomes 3. A count that was never written starts from 0 and
     * becomes 1.
     */
    fun putLoginSkipButton(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences(PreferenceRemoteConfigForLogin, Context.MODE_PRIVATE)
        val value = sharedPreferences.getInt(Constants.Preferences.userSkipButtonCount, 0)
        sharedPreferences.edit()
            .putInt(Constants.Preferences.userSkipButtonCount, value.plus(1)).commit()
    }

    /**
     * True while the skip count is below displayCount, and false for a null displayCount. Example:
     * count 2 with displayCount 3 gives true, and count 3 gives false.
     */
    fun shouldUserNavigateLoginScreen(context: Context, displayCount: Int?): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(PreferenceRemoteConfigForLogin, Context.MODE_PRIVATE)
        val value = sharedPreferences.getInt(Constants.Preferences.userSkipButtonCount, 0)
        displayCount?.let {
            return value < displayCount
        } ?: run {
            return false
        }
    }


    fun isUserNotAvailableInWebEngage(context: Context): Boolean {
        // Only checked when the app version matches WebEngageVersion
        if (144 == WebEngageVersion.toInt()) {
            // Negated, so a flag that is absent from the WebEngage file reports the user as not
            // available.
            return !isUserAvailableInWebEngage(context, WebEngageVersion)
        }
        return false
    }


    fun putUserSkipButton(context: Context, version_number: Int) {
        val sharedPreferences =
            context.getSharedPreferences(PreferenceRemoteConfig, Context.MODE_PRIVATE)
        // Clearing first leaves at most one version flag in this file. After calls with 5 and then
        // 6, only minVersion followed by 6 remains true.
        sharedPreferences.edit().clear().commit()
        sharedPreferences.edit().putBoolean("${Constants.Preferences.minVersion}${version_number}",
            true
        ).commit()
    }

    /**
     * Builds the same minVersion-plus-number key as putUserSkipButton. A version that was never
     * stored reads as false.
     */
    fun isUserPressSkipButton(context: Context, versionCode: Int): Boolean {
        return context.getSharedPreferences(
            PreferenceRemoteConfig,
            Context.MODE_PRIVATE
        )
            .getBoolean(Constants.Preferences.minVersion + versionCode, false)
    }

}
