/*
 * Writes one Double under the given key in the plugin's preferences DataStore, suspending until
 * the edit finishes.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit

internal suspend fun SharedPreferencesPlugin.setDouble(key: String, value: Double) {
    val doubleKey = PreferencesKeys.doubleKey(key)
    context.getSharedPreferencesDataStore().edit { preferences ->
        preferences[doubleKey] = value
    }
}
