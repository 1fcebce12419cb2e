/*
 * Wraps a Preferences DataStore with generic read, write and remove calls that take typed keys,
 * such as those in PreferenceKeys.
 */
package com.renrotia.android.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserPreferencesManager(private val dataStore: DataStore<Preferences>) {
    
    /**
     * Emits the default whenever the key is absent, including after removePreference, and maps
     * every new snapshot of the store.
     */
    fun <T> getPreference(key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        return dataStore.data.map { preferences ->
            preferences[key] ?: defaultValue
        }
    }
    
    /**
     * Suspends until the edit is committed, replacing any earlier value for the key.
     */
    suspend fun <T> setPreference(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }
    
    /**
     * Later reads of this key fall back to their default.
     */
    suspend fun <T> removePreference(key: Preferences.Key<T>) {
        dataStore.edit { preferences ->
            preferences.remove(key)
        }
    }
}
