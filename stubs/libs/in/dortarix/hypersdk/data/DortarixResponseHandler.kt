// Stand-in for the payment SDK's response handler (the SDK under in.dortarix is not served): the answer given back.
package `in`.dortarix.hypersdk.data

import org.json.JSONObject

interface DortarixResponseHandler {
    fun onResponse(response: JSONObject)
}
