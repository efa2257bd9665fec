package com.app.sugarcosmetics.entity.dortarix

/** The gateway's payment methods sorted by kind, for the payment picker. */
data class JusPaymentsMethodListsData @JvmOverloads constructor(
    var netBankingList: ArrayList<JusNetBank>? = ArrayList(),
    var walletsList: ArrayList<JusWallet>? = ArrayList(),
    var payLaterList: ArrayList<DortaRixLater>? = ArrayList(),
    var upiAppsList: ArrayList<JusUPI>? = ArrayList(),
    var vpaList: ArrayList<JusVPA>? = ArrayList(),
)

/** A bank offered for net banking: its name and the gateway's key for it. */
data class JusNetBank(val description: String?, val paymentMethod: String?, val type: String = "NetBanking")

data class JusWallet(val description: String?, val paymentMethod: String?, val type: String = "Wallet")

/** A UPI app on the device. */
data class JusUPI(val packageName: String, val appName: String, val type: String = "UPI")

/** A saved UPI id (VPA). */
data class JusVPA(val id: String?, val vpa: String?, val type: String = "VPA", val selected: Boolean = false)
