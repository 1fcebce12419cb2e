package com.renrotia.android.data.model

import java.util.UUID

/**
 * Content segment for mixed content rendering.
 *
 * This sealed class represents either:
 * - A Text segment containing free-form text
 * - A Scripture segment referencing a saved NoteScripture by ID
 */
sealed class ContentSegment {
    /**
     * A segment containing a scripture reference
     * @property scriptureId The UUID of the NoteScripture being referenced
     */
    data class Scripture(val scriptureId: UUID) : ContentSegment()

    /**
     * A segment containing free-form text
     * @property text The text content
     */
    data class Text(val text: String) : ContentSegment()
}
