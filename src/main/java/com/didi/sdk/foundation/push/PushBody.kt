/*
 * Builds a push request body by turning a field map into JSON object text through JSONObject.
 */
package com.didi.sdk.foundation.push

import org.json.JSONObject

/**
 * Bodies of the push part's requests.
 */
object PushBody {

    /** A JSON object body. */
    object Json {
        @JvmStatic
        fun toBody(fields: Map<String, Any?>): String = JSONObject(fields).toString()
    }
}
