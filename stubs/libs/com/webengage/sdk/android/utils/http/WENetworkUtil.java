// Stand-in for WebEngage's network utility (WebEngage core is not served): the request over HttpURLConnection.
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class WENetworkUtil {
    /** Blocks until the answer: "status", with "data" the body's stream on a 2xx, or "error" when none came. */
    public static Map<String, Object> makeRequest(Context context, RequestObject request, boolean flag, boolean otherFlag) {
        Map<String, Object> response = new HashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            response.put("status", status);
            if (status / 100 == 2) {
                response.put("data", connection.getInputStream());
            }
        } catch (IOException e) {
            response.put("error", e.toString());
        }
        return response;
    }
}
