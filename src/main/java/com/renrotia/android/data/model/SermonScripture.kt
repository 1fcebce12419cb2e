package com.renrotia.android.data.model

import java.util.UUID

/** A scripture reference attached to a sub-topic */
data class SermonScripture(
    val id: UUID = UUID.randomUUID(),
    val bookName: String,
    val chapter: Int,
    val startVerse: Int,
    val endVerse: Int,
    val version: BibleVersion = BibleVersion.KJV,
    val sortOrder: Int = 0,
    /** Word highlight color names keyed by word index */
    val wordHighlights: Map<Int, String> = emptyMap(),
    /** Word indices that carry a break indicator */
    val breakIndicators: List<Int> = emptyList()
) {
    /** Formatted scripture reference string (e.g. "John 3:16-19") */
    val referenceString: String
        get() = if (startVerse == endVerse) {
            "$bookName $chapter:$startVerse"
        } else {
            "$bookName $chapter:$startVerse-$endVerse"
        }

    /**
     * Same format as referenceString, but with the book name cut to its first three characters,
     * e.g. "John 3:16-19" becomes "Joh 3:16-19".
     */
    val shortReference: String
        get() {
            // Names shorter than three characters stay whole, and "1 John" gives "1 J".
            val abbrev = bookName.take(3)
            return if (startVerse == endVerse) {
                "$abbrev $chapter:$startVerse"
            } else {
                "$abbrev $chapter:$startVerse-$endVerse"
            }
        }

    /** Primary highlight color name (from first highlighted word), or null */
    val firstHighlightColor: String?
        get() = if (wordHighlights.isEmpty()) null
        else wordHighlights[wordHighlights.keys.sorted().first()]
}
