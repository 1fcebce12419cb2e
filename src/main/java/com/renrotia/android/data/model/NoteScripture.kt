package com.renrotia.android.data.model

import java.util.UUID

/**
 * Scripture embedded in a sermon note.
 *
 * Represents a scripture reference with verse range.
 */
data class NoteScripture(
    val id: UUID = UUID.randomUUID(),
    val bookName: String,
    val chapter: Int,
    val startVerse: Int,
    val endVerse: Int,
    val version: BibleVersion = BibleVersion.KJV,
    /**
     * Word highlights for this scripture reference, keyed by word index.
     */
    val wordHighlights: Map<Int, String> = emptyMap(),

    /**
     * Indicators of where breaks appear within this scripture reference.
     */
    val breakIndicators: List<Int> = emptyList()
) {
    /**
     * Full reference string like "John 3:16"
     */
    val referenceString: String
        get() = if (startVerse == endVerse) {
            "$bookName $chapter:$startVerse"
        } else {
            "$bookName $chapter:$startVerse-$endVerse"
        }

    /**
     * Short reference string like "Joh 3:16" for compact display
     */
    val shortReference: String
        get() {
            // Names shorter than three characters stay whole; numbered books keep the digit and
            // space, so "1 Corinthians" becomes "1 C".
            val shortBook = bookName.take(3)
            // A single verse prints without a range. Reversed verses are printed as given, so
            // start 5 and end 3 gives "Joh 3:5-3".
            return if (startVerse == endVerse) {
                "$shortBook $chapter:$startVerse"
            } else {
                "$shortBook $chapter:$startVerse-$endVerse"
            }
        }
}
