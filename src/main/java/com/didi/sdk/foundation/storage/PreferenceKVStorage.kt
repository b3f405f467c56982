package com.didi.sdk.foundation.storage

import android.content.Context

/**
 * A store kept in the SharedPreferences file of the same name.
 */
class PreferenceKVStorage(name: String, context: Context) :
    SharedPreferencesStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE))
