/*
 * Captures the generic ArrayList<JsonPrimitive> type for Gson parsing.
 */
package com.sdk.poibase.fiveoiwejuas;

import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonPrimitiveListToken extends TypeToken<ArrayList<JsonPrimitive>> {
}
