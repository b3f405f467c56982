/*
 * Captures the generic ArrayList<JsonObject> type for Gson parsing.
 */
package com.sdk.poibase.fiveoiwejuas;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonObjectListToken extends TypeToken<ArrayList<JsonObject>> {
}
