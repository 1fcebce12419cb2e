/*
 * Models a note whose content mixes free text with scripture markers, each carrying the UUID of an
 * entry in scriptures. One regex is shared: plainTextContent strips the markers for previews, and
 * parseContent splits content into ordered text and scripture segments.
 */
package com.renrotia.android.data.model

import java.util.Date
import java.util.UUID

data class RichNote(
    val id: UUID = UUID.randomUUID(),
    val title: String = "",
    val content: String = "", // Raw content with [[SCRIPTURE:UUID]] placeholders
    val scriptures: List<NoteScripture> = emptyList(),
    val createdAt: Date = Date(),
    val updatedAt: Date = Date()
) {
    companion object {
        /**
         * Only hex digits and hyphens match, so a malformed id either isn't a marker at all or
         * fails UUID parsing later.
         */
        const val SCRIPTURE_MARKER_PATTERN = """\[\[SCRIPTURE:([A-Fa-f0-9-]+)]]"""

        fun scriptureMarker(id: UUID): String = "[[SCRIPTURE:$id]]"
    }

    val plainTextContent: String
        get() = content.replace(Regex(SCRIPTURE_MARKER_PATTERN), "").trim()

    val previewText: String
        get() = when {
            // Over 100 characters keeps the first 100 and appends an ellipsis, so 150 characters
            // become 103.
            plainTextContent.length > 100 -> "${plainTextContent.take(100)}..."
            plainTextContent.isEmpty() -> "Empty note"
            else -> plainTextContent
        }

    fun scripture(id: UUID): NoteScripture? {
        return scriptures.find { it.id == id }
    }

    fun parseContent(): List<ContentSegment> {
        val segments = mutableListOf<ContentSegment>()
        val pattern = Regex(SCRIPTURE_MARKER_PATTERN)
        var lastEnd = 0

        pattern.findAll(content).forEach { match ->
            if (match.range.first > lastEnd) {
                val text = content.substring(lastEnd, match.range.first)
                if (text.isNotEmpty()) segments.add(ContentSegment.Text(text))
            }

            val uuidString = match.groupValues[1]
            try {
                val uuid = UUID.fromString(uuidString)
                segments.add(ContentSegment.Scripture(uuid))
            } catch (e: IllegalArgumentException) {
                // A matched id that isn't a valid UUID, such as "--", stays in place as literal
                // text.
                segments.add(ContentSegment.Text(match.value))
            }

            // range.last is inclusive, hence the +1.
            lastEnd = match.range.last + 1
        }

        if (lastEnd < content.length) {
            val text = content.substring(lastEnd)
            if (text.isNotEmpty()) segments.add(ContentSegment.Text(text))
        }

        if (segments.isEmpty() && content.isNotEmpty()) {
            segments.add(ContentSegment.Text(content))
        }

        return segments
    }
}
