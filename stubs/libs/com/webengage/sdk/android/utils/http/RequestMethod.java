// Stand-in for WebEngage's request method (WebEngage core is not served).
package com.webengage.sdk.android.utils.http;

public enum RequestMethod {
    GET
}
