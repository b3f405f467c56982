/*
 * Turns a key of the held JSONObject into a key-value pair, first passing any nested JSONObject
 * value to JsonUtils.traverse.
 */
package com.didi.casper.core.base.util

import org.json.JSONObject

/**
 * get map
 */
internal class CACommonExtKtGetMap1(private val thisGetMap: JSONObject) : (String) -> Pair<String, Any?> {
    override fun invoke(s: String): Pair<String, Any?> {
        // JSONObject.get throws JSONException when the key is absent.
        val value = thisGetMap.get(s)
        if (value is JSONObject) {
            JsonUtils.traverse(value)
        }

        return Pair(s, thisGetMap.get(s))
    }
}
