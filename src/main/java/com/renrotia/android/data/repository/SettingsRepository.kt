/*
 * Exposes app settings as Flows read from UserPreferencesManager and writes them back through
 * suspend setters, one pair per preference key. Reads turn stored raw values into typed ones: enum
 * names go through fromString, numeric strings become Int with a fallback of 1, and empty strings
 * become null. Each setter stores the form its flow expects, such as an enum name, an Int's
 * toString or "" for null. Collectors of a flow see later writes made through the matching setter.
 */
package com.renrotia.android.data.repository

import com.renrotia.android.data.datastore.PreferenceKeys
import com.renrotia.android.data.datastore.UserPreferencesManager
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.ColorPaletteName
import com.renrotia.android.util.Constants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SettingsRepository @Inject constructor(
    private val prefs: UserPreferencesManager
) {
    // Palette
    val selectedPaletteName: Flow<ColorPaletteName> = prefs.getPreference(
        PreferenceKeys.SELECTED_PALETTE, "DEFAULT"
    ).map { ColorPaletteName.fromString(it) }

    /**
     * The accent colour is kept as a Long rather than parsed from text, so no conversion step sits
     * between storage and the flow.
     */
    val darkAccentColor: Flow<Long> = prefs.getPreference(
        PreferenceKeys.DARK_ACCENT_COLOR, 0xFFE5BF8FL
    )

    /**
     * Writes the enum's name, which selectedPaletteName turns back into a value through
     * ColorPaletteName.fromString.
     */
    suspend fun setSelectedPalette(name: ColorPaletteName) { prefs.setPreference(PreferenceKeys.SELECTED_PALETTE, name.name) }
    suspend fun setDarkAccentColor(color: Long) { prefs.setPreference(PreferenceKeys.DARK_ACCENT_COLOR, color) }

    // Bible selection
    val selectedVersion: Flow<BibleVersion> = prefs.getPreference(
        PreferenceKeys.SELECTED_VERSION, "KJV"
    ).map { BibleVersion.fromString(it) }

    val selectedBook: Flow<String> = prefs.getPreference(
        PreferenceKeys.SELECTED_BOOK, "Genesis"
    )

    /**
     * The chapter is stored as text, and toIntOrNull falls back to 1 on anything non-numeric: "12"
     * gives 12, while "abc" gives 1.
     */
    val selectedChapter: Flow<Int> = prefs.getPreference(
        PreferenceKeys.SELECTED_CHAPTER, "1"
    ).map { it.toIntOrNull() ?: 1 }

    val startVerse: Flow<Int> = prefs.getPreference(
        PreferenceKeys.START_VERSE, "1"
    ).map { it.toIntOrNull() ?: 1 }

    val endVerse: Flow<Int> = prefs.getPreference(
        PreferenceKeys.END_VERSE, "1"
    ).map { it.toIntOrNull() ?: 1 }

    suspend fun setSelectedVersion(version: BibleVersion) { prefs.setPreference(PreferenceKeys.SELECTED_VERSION, version.name) }
    suspend fun setSelectedBook(name: String) { prefs.setPreference(PreferenceKeys.SELECTED_BOOK, name) }
    /**
     * toString keeps the stored text parseable by selectedChapter, so 5 is written as "5" and read
     * back as 5.
     */
    suspend fun setSelectedChapter(chapter: Int) { prefs.setPreference(PreferenceKeys.SELECTED_CHAPTER, chapter.toString()) }
    suspend fun setStartVerse(verse: Int) { prefs.setPreference(PreferenceKeys.START_VERSE, verse.toString()) }
    suspend fun setEndVerse(verse: Int) { prefs.setPreference(PreferenceKeys.END_VERSE, verse.toString()) }

    // Current IDs
    val currentNoteId: Flow<String?> = prefs.getPreference(
        PreferenceKeys.CURRENT_NOTE_ID, ""
    ).map { it.ifEmpty { null } }

    /**
     * An empty stored string stands for no current sermon, and ifEmpty maps it to null.
     */
    val currentSermonId: Flow<String?> = prefs.getPreference(
        PreferenceKeys.CURRENT_SERMON_ID, ""
    ).map { it.ifEmpty { null } }

    /**
     * Writes null as "", which the flow maps back to null, so clearing the ID round-trips; an ID
     * that is itself "" also reads back as null.
     */
    suspend fun setCurrentNoteId(id: String?) { prefs.setPreference(PreferenceKeys.CURRENT_NOTE_ID, id ?: "") }
    suspend fun setCurrentSermonId(id: String?) { prefs.setPreference(PreferenceKeys.CURRENT_SERMON_ID, id ?: "") }

    // Appearance
    val fontSize: Flow<Float> = prefs.getPreference(PreferenceKeys.FONT_SIZE, Constants.DEFAULT_FONT_SIZE)
    /**
     * Font sizes are stored natively as Float, unlike chapter and verse numbers, which are kept as
     * strings.
     */
    val referenceFontSize: Flow<Float> = prefs.getPreference(PreferenceKeys.REFERENCE_FONT_SIZE, Constants.DEFAULT_REFERENCE_FONT_SIZE)
    val showVerseNumbers: Flow<Boolean> = prefs.getPreference(PreferenceKeys.SHOW_VERSE_NUMBERS, true)
    val showReference: Flow<Boolean> = prefs.getPreference(PreferenceKeys.SHOW_REFERENCE, true)

    suspend fun setFontSize(size: Float) { prefs.setPreference(PreferenceKeys.FONT_SIZE, size) }
    suspend fun setReferenceFontSize(size: Float) { prefs.setPreference(PreferenceKeys.REFERENCE_FONT_SIZE, size) }
    suspend fun setShowVerseNumbers(show: Boolean) { prefs.setPreference(PreferenceKeys.SHOW_VERSE_NUMBERS, show) }
    suspend fun setShowReference(show: Boolean) { prefs.setPreference(PreferenceKeys.SHOW_REFERENCE, show) }

    // NDI
    val ndiEnabled: Flow<Boolean> = prefs.getPreference(PreferenceKeys.NDI_ENABLED, false)
    /**
     * Stored directly as a Boolean with no mapping on read or write.
     */
    suspend fun setNdiEnabled(enabled: Boolean) { prefs.setPreference(PreferenceKeys.NDI_ENABLED, enabled) }

    // API Keys
    val claudeApiKey: Flow<String> = prefs.getPreference(PreferenceKeys.CLAUDE_API_KEY, "")
    val zoomApiKey: Flow<String> = prefs.getPreference(PreferenceKeys.ZOOM_API_KEY, "")
    /**
     * Both API-key setters pass the string through unchanged, with no null or empty mapping like
     * the ID setters.
     */
    suspend fun setClaudeApiKey(key: String) { prefs.setPreference(PreferenceKeys.CLAUDE_API_KEY, key) }
    suspend fun setZoomApiKey(key: String) { prefs.setPreference(PreferenceKeys.ZOOM_API_KEY, key) }
}
