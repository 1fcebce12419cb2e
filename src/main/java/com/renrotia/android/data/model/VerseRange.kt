/*
 * Builds display strings for a single verse or a span within one chapter. The version field does
 * not appear in either string.
 */
package com.renrotia.android.data.model

/** Represents a selected range of verses, e.g. Genesis 1:1-3 */
data class VerseRange(
    val bookName: String,
    val chapter: Int,
    val startVerse: Int,
    val endVerse: Int,
    val version: BibleVersion
) {
    /**
     * A single verse drops the range, so (John, 3, 16, 16) gives "John 3:16", while (John, 3, 16,
     * 18) gives "John 3:16-18".
     */
    val reference: String
        get() = if (startVerse == endVerse) {
            "$bookName $chapter:$startVerse"
        } else {
            "$bookName $chapter:$startVerse-$endVerse"
        }

    val shortReference: String
        get() {
            // Uses the first three characters, so "Genesis" becomes "Gen". A name shorter than
            // three characters stays whole.
            val shortBook = bookName.take(3)
            return if (startVerse == endVerse) {
                "$shortBook $chapter:$startVerse"
            } else {
                "$shortBook $chapter:$startVerse-$endVerse"
            }
        }
}
