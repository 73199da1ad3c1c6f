/*
 * Stores the integer as a Long under a long-typed DataStore key, suspending until the edit
 * finishes.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit

internal suspend fun SharedPreferencesPlugin.setInt(key: String, value: Long) {
    val intKey = PreferencesKeys.longKey(key)
    context.getSharedPreferencesDataStore().edit { preferences ->
        preferences[intKey] = value
    }
}
