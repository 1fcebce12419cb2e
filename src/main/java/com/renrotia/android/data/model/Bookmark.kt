/*
 * Describes a saved passage by book, chapter and verse range in one version, with optional extra
 * versions, notes and media slots, and derives display strings and flags from those fields.
 */
package com.renrotia.android.data.model

import java.util.Date
import java.util.UUID

data class Bookmark(
    val id: UUID = UUID.randomUUID(),
    val bookName: String,
    val chapter: Int,
    val startVerse: Int,
    val endVerse: Int,
    val version: BibleVersion,
    val additionalVersions: List<BibleVersion> = emptyList(),
    val notes: String = "",
    val createdAt: Date = Date(),
    val mediaSlots: List<BookmarkMedia?> = listOf(null, null, null, null)
) {
    val shortReference: String
        get() {
            // Keeps the first three characters, so Genesis 1:1-3 gives "Gen 1:1-3", and a single
            // verse drops the range, giving "Gen 1:1".
            val shortBook = bookName.take(3)
            return if (startVerse == endVerse) {
                "$shortBook $chapter:$startVerse"
            } else {
                "$shortBook $chapter:$startVerse-$endVerse"
            }
        }

    val fullReference: String
        get() {
            return if (startVerse == endVerse) {
                "$bookName $chapter:$startVerse"
            } else {
                "$bookName $chapter:$startVerse-$endVerse"
            }
        }

    /**
     * Notes made only of whitespace count as empty.
     */
    val hasNotes: Boolean
        get() = notes.trim().isNotEmpty()

    /**
     * Needs a non-empty book and a positive chapter and start verse; endVerse is not checked.
     */
    val hasScripture: Boolean
        get() = bookName.isNotEmpty() && chapter > 0 && startVerse > 0
}
