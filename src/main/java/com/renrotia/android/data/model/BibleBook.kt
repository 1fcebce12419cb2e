/*
 * Holds a book name and its verse counts per chapter, indexed from chapter 1.
 */
package com.renrotia.android.data.model

data class BibleBook(
    val name: String,
    val chapters: List<Int>
) {
    val chapterCount: Int
        get() = chapters.size

    fun versesInChapter(chapter: Int): Int {
        // Chapter 0 or past the list gives 0; chapter 2 reads chapters[1].
        return if (chapter < 1 || chapter > chapters.size) {
            0
        } else {
            chapters[chapter - 1]
        }
    }
}
