/*
 * Holds the settings a Storyly view is started with and tells an internal listener when some of
 * them are reassigned. The segmentation, userData and storylyPayload properties use observable
 * delegates, so each assignment calls onDataUpdate with its own DataUpdateType. fromJson reads the
 * same fields from an org.json string and passes them through the secondary constructor. toJson
 * writes them back out as a kotlinx JsonObject.
 */
package com.fentavio.storyly

import androidx.annotation.Keep
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.json.JSONArray
import org.json.JSONObject
import update.DataUpdateType
import kotlin.properties.Delegates

@Keep
data class StorylyInit(
    val storylyId: String
) {
    /**
     * The callback runs on every assignment, even when the new value equals the old one. Changes
     * made inside the object without assigning it do not notify anyone.
     */
    var segmentation: StorylySegmentation by Delegates.observable(StorylySegmentation(null)) { _, _, _ ->
        onDataUpdate?.invoke(DataUpdateType.StorylyData)
    }
    var userData: Map<String, String> by Delegates.observable(mapOf<String, String>()) { _, _, _ ->
        onDataUpdate?.invoke(DataUpdateType.UserDataUpdate)
    }
    var storylyPayload: String? by Delegates.observable<String?>(null) { _, _, _ ->
        onDataUpdate?.invoke(DataUpdateType.MomentsIDsData)
    }
    internal var customParameter: String? = null
    internal var isTestMode: Boolean = false
    /**
     * This is null while the constructor runs, so the assignments made there trigger no update
     * callbacks.
     */
    internal var onDataUpdate: ((DataUpdateType) -> Unit)? = null

    constructor(
        storylyId: String,
        segmentation: StorylySegmentation = StorylySegmentation(null),
        isTestMode: Boolean = false,
        storylyPayload: String? = null,
        customParameter: String? = null,
        userData: Map<String, String> = mapOf()
    ) : this(storylyId = storylyId) {
        // Custom parameters longer than 200 characters are dropped
        this.customParameter = if ((customParameter?.length ?: 0) <= 200) customParameter else null
        this.segmentation = segmentation
        this.isTestMode = isTestMode
        this.storylyPayload = storylyPayload
        this.userData = userData
    }

    companion object {
        fun fromJson(jsonData: String?): StorylyInit? {
            // A null string returns null. Malformed JSON makes the JSONObject constructor throw a
            // JSONException.
            jsonData ?: return null

            val jsonObject = JSONObject(jsonData)

            // The hard cast makes a non-string id throw a ClassCastException instead of being
            // skipped.
            val id = if (jsonObject.has("id")) jsonObject["id"] as String else ""
            // toSet drops duplicate segments.
            val segments = if (jsonObject.has("segments")) {
                (jsonObject["segments"] as JSONArray).let { array -> List(array.length()) { array.getString(it) } }
            } else {
                null
            }?.toSet()

            // The safe cast turns a non-string value, such as a number or JSON null, into null
            // instead of throwing. id, is_test and user_data use hard casts instead.
            val customParameter: String? = if (jsonObject.has("custom_parameter")) {
                jsonObject["custom_parameter"] as? String
            } else null

            val isTestMode: Boolean =
                if (jsonObject.has("is_test")) jsonObject["is_test"] as Boolean else false

            val storylyPayload: String? = if (jsonObject.has("storyly_payload")) {
                jsonObject["storyly_payload"] as? String
            } else null

            // Every user_data value must be a string. For example, {"age": 30} throws a
            // ClassCastException.
            val userData: Map<String, String> = if (jsonObject.has("user_data")) {
                val map = mutableMapOf<String, String>()
                val jsonUserData = jsonObject["user_data"] as JSONObject

                for (key in jsonUserData.keys()) {
                    map[key] = jsonUserData[key] as String
                }

                map
            } else {
                emptyMap()
            }

            // Going through the secondary constructor also drops a custom_parameter longer than
            // 200 characters. An empty segments array ends up as StorylySegmentation(null).
            return StorylyInit(
                storylyId = id,
                segmentation = StorylySegmentation(if (segments?.isNotEmpty() == true) segments else null),
                isTestMode = isTestMode,
                storylyPayload = storylyPayload,
                customParameter = customParameter,
                userData = userData
            )
        }
    }

    internal fun toJson(): JsonObject {
        return buildJsonObject {
            put("id", storylyId)
            // Null segments are still written as an empty array, which fromJson reads back as null
            // segments.
            putJsonArray("segments") {
                segmentation.segments?.forEach {
                    add(it)
                }
            }
            // A null customParameter or storylyPayload is written as JSON null rather than being
            // left out.
            put("custom_parameter", customParameter)
            put("is_test", isTestMode)
            put("storyly_payload", storylyPayload)
            put("user_data", buildJsonObject {
                userData.forEach {
                    put(it.key, it.value)
                }
            })
        }
    }
}
