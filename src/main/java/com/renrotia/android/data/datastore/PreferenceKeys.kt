/*
 * Declares the typed DataStore Preferences keys the app reads and writes, grouped by feature. Each
 * key's type fixes which value type can be stored and read back under its name.
 */
package com.renrotia.android.data.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The name string passed to each factory is what gets persisted, so changing one makes values
 * saved under the old name unreachable.
 */
object PreferenceKeys {
    
    // Palette selection
    val SELECTED_PALETTE = stringPreferencesKey("selected_palette")
    /**
     * This is a Long-typed key, so callers store and read a Long here, not an Int.
     */
    val DARK_ACCENT_COLOR = longPreferencesKey("dark_accent_color")
    
    // Bible navigation
    val SELECTED_VERSION = stringPreferencesKey("selected_version")
    val SELECTED_BOOK = stringPreferencesKey("selected_book")
    /**
     * These are stored as strings even where the value may be numeric, so readers must parse them
     * and handle text that is not a number.
     */
    val SELECTED_CHAPTER = stringPreferencesKey("selected_chapter")
    val START_VERSE = stringPreferencesKey("start_verse")
    val END_VERSE = stringPreferencesKey("end_verse")
    val CURRENT_NOTE_ID = stringPreferencesKey("current_note_id")
    val CURRENT_SERMON_ID = stringPreferencesKey("current_sermon_id")
    
    // Display settings
    val BACKGROUND_TYPE = stringPreferencesKey("background_type")
    val DISPLAY_LAYOUT = stringPreferencesKey("display_layout")
    val FONT_STYLE = stringPreferencesKey("font_style")
    val TEXT_ALIGNMENT = stringPreferencesKey("text_alignment")
    /**
     * These are Float keys, so a read through getPreference needs a Float default such as 18f, not
     * an Int literal.
     */
    val FONT_SIZE = floatPreferencesKey("font_size")
    val REFERENCE_FONT_SIZE = floatPreferencesKey("reference_font_size")
    val SHOW_VERSE_NUMBERS = booleanPreferencesKey("show_verse_numbers")
    val SHOW_REFERENCE = booleanPreferencesKey("show_reference")
    val REFERENCE_POSITION = stringPreferencesKey("reference_position")
    val LINE_SPACING = floatPreferencesKey("line_spacing")
    
    // Display Settings - Colors
    val TEXT_COLOR = longPreferencesKey("text_color")
    val REFERENCE_COLOR = longPreferencesKey("reference_color")
    
    // NDI Settings
    val NDI_ENABLED = booleanPreferencesKey("ndi_enabled")
    
    // Zoom Settings
    val ZOOM_API_KEY = stringPreferencesKey("zoom_api_key")
    val ZOOM_ENABLED = booleanPreferencesKey("zoom_enabled")

    // Claude AI Settings
    val CLAUDE_API_KEY = stringPreferencesKey("claude_api_key")
}
