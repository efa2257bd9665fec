/*
 * Holds a nullable customer id and restore id and prints both as one tab-separated line.
 */
package com.app.sugarcosmetics.local_storage

class FreshChatObject(val customerId : String?, val restoreId : String?) {

    override fun toString(): String {
        return "CustomerId : ${customerId}\tRestoreId : ${restoreId}"
    }
}
