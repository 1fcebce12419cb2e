/*
 * Gives callers Bible lookups and searches by passing them to BibleLoader, and resolves book names
 * through BibleData. getScriptureText turns a book name and verse range into one display string.
 * searchVerses wraps each loader hit in a ScriptureSearchResult tagged with the version that was
 * searched.
 */
package com.renrotia.android.data.repository

import com.renrotia.android.data.bible.BibleData
import com.renrotia.android.data.bible.BibleLoader
import com.renrotia.android.data.model.BibleBook
import com.renrotia.android.data.model.BibleVerse
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.ScriptureSearchResult

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BibleRepository @Inject constructor(
    private val bibleLoader: BibleLoader
) {
    /**
     * Read from BibleData once, when the singleton is built.
     */
    val books: List<BibleBook> = BibleData.books

    /**
     * Passes straight to the loader, so later reads can be served from what it loaded.
     */
    fun preloadAll() = bibleLoader.preloadAll()

    fun getVerses(
        book: BibleBook,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion
    ): List<BibleVerse> =
        bibleLoader.getVerses(book, chapter, startVerse, endVerse, version)

    fun getVerse(
        book: BibleBook,
        chapter: Int,
        verse: Int,
        version: BibleVersion
    ): BibleVerse? =
        bibleLoader.getVerse(book, chapter, verse, version)

    fun getScriptureText(
        bookName: String,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion
    ): String {
        // An unknown book name gives an empty string instead of an error.
        val book = BibleData.bookByName(bookName) ?: return ""
        // The string's layout depends on how many verses come back.
        val verses = getVerses(book, chapter, startVerse, endVerse, version)
        // One verse is returned as bare text. Several verses become one line each, prefixed with
        // the verse number, e.g. verses 1 to 2 give "1 text\n2 text". If no verses come back,
        // joinToString on the empty list yields "".
        return if (verses.size == 1) verses[0].text
        else verses.joinToString("\n") { "${it.verse} ${it.text}" }
    }

    /**
     * Entries only carry book, chapter, verse and text, so the version passed in is attached to
     * every result.
     */
    fun searchVerses(query: String, version: BibleVersion): List<ScriptureSearchResult> =
        bibleLoader.searchVerses(query, version).map { entry ->
            ScriptureSearchResult(
                bookName    = entry.book,
                chapter     = entry.chapter,
                verse       = entry.verse,
                text        = entry.text,
                version     = version
            )
        }

    fun bookByName(name: String): BibleBook? = BibleData.bookByName(name)
}
