package com.renrotia.android.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "renrotia_settings")

/**
 * The app's one preferences file; the delegate keeps a single instance per process.
 */
fun Context.getDataStore(): DataStore<Preferences> = appDataStore
