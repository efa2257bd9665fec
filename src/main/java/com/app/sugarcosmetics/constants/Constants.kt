/*
 * Gathers the string keys, extras, preference names and request codes that screens pass to each
 * other, grouped by where they are used. Every entry is a val or var inside a nested object, not a
 * const, so each is read through its object at run time and none can be used as an annotation
 * argument. The only mutable entry is PaymentType.paymentType, a single process-wide value that
 * any screen can change.
 */
package com.app.sugarcosmetics.constants

/** Keys, extras and request codes shared by the screens. */
object Constants {
    val source_Screen_Name = "source_Screen_Name"
    val PRODUCT_SHARE_URL = "PRODUCT_SHARE_URL"

    object Viewpager {
        val currentItem = "currentItem"
        val cartFrag = 2
    }

    object RequestCode {
        /**
         * The eight request codes, 1001 to 1008, are all distinct, so one onActivityResult can
         * tell every result apart.
         */
        val playUpdateRequestCode = 1001
        val loyalty = 1002
        val loginScreenRequestCode = 1003
        val requestCode = 1004
        val editButtonRequestCode = 1005
        val razorPayRequestCode = 1006
        val collectionActivity = 1007
        val applyCouponRequestCode = 1008
    }

    object FirebaseRemoteConfig {
        /**
         * Keys looked up in Firebase Remote Config; each string has to match the parameter name
         * defined there exactly.
         */
        val KEY_REMOTE_CONFIG_OBJECT = "remote_config_object"
        val SUGAR_LOGO = "sugar_logo"
        val ANDROID_UPDATE_OBJ = "android_update_obj"
        val KEY_REMOTE_CONFIG_REFERRAL = "remote_config_referral"
        val KEY_OUT_OF_STOCK = "out_of_stock_delay"
        val KEY_GUESS_CURRENT_ADDRESS_FLOW = "guess_current_address_flow"
        val GUESS_CHECKOUT_AVAILABLE = "guest_checkout_available"
        val LOCATION_SCREEN_VISIBILITY = "location_screen_visibility"
        val COD_ON_PAY_FAIL = "cod_on_pay_fail"
    }

    object Activity {
        val activityName = "activityName"
        val productScreenActivity = "productScreenActivity"
        val chooseProductActivity = "chooseProductActivity"
        val orderPlacedActivity = "orderPlacedActivity"
        val searchScreenActivity = "searchScreenActivity"
        val collectionActivity = "collectionActivity"
        val loyaltyRewardsActivity = "loyaltyRewardsActivity"
        val razorPayActivity = "razorPayActivity"
        val referralActivity = "referralActivity"
        val homeScreenActivity = "homeScreenActivity"
        val wishListActivity = "wishListActivity"
        val virtualTryOnActivity = "virtualTryOnActivity"
    }

    object Fragment {
        val fragmentShouldBeSelected = "fragmentShouldBeSelected"
        val cartFragment = "cartFragment"
    }

    object Controller {
        val controllerName = "controllerName"
        val addToCartMenu = "addToCartMenu"
    }

    object Google_Play {
        val URL = "market://details?id=com.app.sugarcosmetics"
    }

    object Preferences {
        /**
         * Names of saved preference entries. Renaming one loses any value already stored under the
         * old name.
         */
        val GUID = "GUID"
        val cartMessageOnHomePage = "cartMessageOnHomePage"
        val freshChatToken = "freshChatToken"
        val loginPlatform = "loginPlatform"
        val minVersion = "minVersion"
        val pushNotificationTokenForOnce = "pushNotificationTokenForOnce"
        val securityTokenObject = "securityTokenObject"
        val userSkipButtonCount = "userSkipButtonCount"
    }

    object LoginType {
        val NORMAL = "normal"
        val FACEBOOK = "facebook"
        val GOOGLE = "google"
    }

    object Bundle {
        /**
         * Extra keys for Bundles passed between screens; sender and receiver must use the same
         * entry.
         */
        val addressList = "addressList"
        val cart = "cart"
        val selectAddress = "selectAddress"
        val proceed_To_Payment = "proceed_To_Payment"
        val PIN_CODE_RESPONSE = "PIN_CODE_RESPONSE"
        val isLoot = "isLoot"
        val handle = "handle"
        val sendOTP = "sendOTP"
        val isTrueCaller = "isTrueCaller"
        val whatsappOtp = "whatsappOtp"
        val phone_Number = "phone_Number"
        val transactionId = "transactionId"
        val otp = "otp"
        val customerEmails = "customerEmails"
        val user = "user"
        val product = "product"
        val productDataList = "productDataList"
        val quantity = "quantity"
        val INVOICE = "INVOICE"
        val GIFT_CARD_PRICE = "GIFT_CARD_PRICE"
        val GWP_Product = "GWP_Product"
        val IMAGE_JSON = "IMAGE_JSON"
        val LOCATION_DENIED_ADDRESS_SAVE = "LOCATION_DENIED_ADDRESS_SAVE"
        @JvmField
        val Proceed_To_Payment = proceed_To_Payment
        val DRAFT_ORDER = "DRAFT_ORDER"
        val payload = "payload"
        val customer_Id = "customer_Id"
        val fromCart = "fromCart"
        val placedOrder = "placedOrder"
        val lootAmount = "lootAmount"
    }

    object Intent {
        /**
         * Intent extra keys. isLoot here is the same string as Bundle.isLoot, so either constant
         * reads the same extra.
         */
        val Is_Address_Added_Successfully = "Is_Address_Added_Successfully"
        val address = "address"
        val isLoot = "isLoot"
        val lootContentType = "lootContentType"
        val lootBanner = "lootBanner"
    }

    object RazorPay {
        /**
         * The same value as RequestCode.razorPayRequestCode (1006), so a result matches under
         * either name.
         */
        val requestCode = RequestCode.razorPayRequestCode
    }

    object PaymentGateWay {
        val justPay = "dortarix"
    }

    /** The payment type of the order being placed; FREE for a cart whose total is zero. */
    object PaymentType {
        val paymentGateWay = "PAYMENT_GATEWAY"
        val FREE = "FREE"
        /**
         * Null until some screen sets it. It is shared by every screen in the process and is not
         * saved, so it is null again after the process restarts.
         */
        var paymentType: String? = null
    }

    /** What a product's cart button does, carried in its tag_product_type tag. */
    object Tags {
        val SINGLE_PRODUCT = "SINGLE_PRODUCT"
        val PRODUCT_WITH_SWATCHES = "PRODUCT_WITH_SWATCHES"
        val PRODUCT_WITH_SELECTION = "PRODUCT_WITH_SELECTION"
        val GIFT_CARD = "GIFT_CARD"
        val NOTIFY_ME = "NOTIFY_ME"
    }

    object TagsForUi {
        val SOLD_OUT = "sold+out"
    }

    /** VerifyOTPResponse.type: the phone has one customer, several, or none yet. */
    object UserLogin {
        val preverified = 1
        val multipleUser = 2
        val newUser = 3
    }
}
