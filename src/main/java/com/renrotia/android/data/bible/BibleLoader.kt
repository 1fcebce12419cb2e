/*
 * Reads Bible text files from the app's assets, parses each line into a verse, and keeps the
 * result in memory grouped by version, then book full name, then chapter. Every public query first
 * calls loadVersion, so the first request for a version reads and parses its file, and later
 * requests only read the cache. Book abbreviations from the file become full names through a fixed
 * table, and lookups by BibleBook use that full name as the key. As a Hilt singleton, one cache is
 * shared by everything that injects it.
 */
package com.renrotia.android.data.bible

import android.content.Context
import com.renrotia.android.data.model.BibleBook
import com.renrotia.android.data.model.BibleVerse
import com.renrotia.android.data.model.BibleVersion
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Загружает тексты Библии из assets/bibles/ и кэширует их в памяти.
 * Формат строки: "Book Chapter:Verse|Text"
 * Результат: Map<bookFullName → Map<chapterNum → List<BibleVerse>>>
 */
@Singleton
class BibleLoader @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // Кэш: версия → книга → глава → стихи
    private val cache = mutableMapOf<BibleVersion, MutableMap<String, MutableMap<Int, MutableList<BibleVerse>>>>()

    // Maps abbreviated book names to full BibleBook.name
    private val abbrToFull: Map<String, String> = mapOf(
        "Gen" to "Genesis",      "Exo" to "Exodus",       "Lev" to "Leviticus",
        "Num" to "Numbers",      "Due" to "Deuteronomy",  "Jos" to "Joshua",
        "Jdg" to "Judges",       "Rut" to "Ruth",         "1Sam" to "1 Samuel",
        "2Sam" to "2 Samuel",    "1Kin" to "1 Kings",     "2Kin" to "2 Kings",
        "1Chr" to "1 Chronicles","2Chr" to "2 Chronicles","Ezr" to "Ezra",
        "Neh" to "Nehemiah",     "Est" to "Esther",       "Job" to "Job",
        "Psa" to "Psalms",       "Pro" to "Proverbs",     "Ecc" to "Ecclesiastes",
        "Son" to "Song of Solomon","Isa" to "Isaiah",     "Jer" to "Jeremiah",
        "Lam" to "Lamentations", "Eze" to "Ezekiel",      "Dan" to "Daniel",
        "Hos" to "Hosea",        "Joe" to "Joel",         "Amo" to "Amos",
        "Oba" to "Obadiah",      "Jon" to "Jonah",        "Mic" to "Micah",
        "Nah" to "Nahum",        "Hab" to "Habakkuk",     "Zep" to "Zephaniah",
        "Hag" to "Haggai",       "Zec" to "Zechariah",    "Mal" to "Malachi",
        "Mat" to "Matthew",      "Mar" to "Mark",         "Luk" to "Luke",
        "Joh" to "John",         "Act" to "Acts",         "Rom" to "Romans",
        "1Cor" to "1 Corinthians","2Cor" to "2 Corinthians","Gal" to "Galatians",
        "Eph" to "Ephesians",    "Phi" to "Philippians",  "Col" to "Colossians",
        "1The" to "1 Thessalonians","2The" to "2 Thessalonians","1Tim" to "1 Timothy",
        "2Tim" to "2 Timothy",   "Tit" to "Titus",        "Phm" to "Philemon",
        "Heb" to "Hebrews",      "Jam" to "James",        "1Pet" to "1 Peter",
        "2Pet" to "2 Peter",     "1Joh" to "1 John",      "2Joh" to "2 John",
        "3Joh" to "3 John",      "Jud" to "Jude",         "Rev" to "Revelation"
    )

    /**
     * Предзагружает все версии.
     */
    fun preloadAll() {
        // Loads each version in BibleVersion's entry order; versions already cached return at
        // once.
        BibleVersion.entries.forEach { loadVersion(it) }
    }

    /**
     * Загружает файл версии из assets. Повторные вызовы не перечитывают файл.
     */
    fun loadVersion(version: BibleVersion) {
        // Any cached entry stops a re-read, even an empty one left by a failed read.
        if (cache.containsKey(version)) return

        val bookMap = mutableMapOf<String, MutableMap<Int, MutableList<BibleVerse>>>()
        // Captures book, chapter, verse and text: "1Sam 3:4|Speak" gives book "1Sam", chapter 3,
        // verse 4 and text "Speak". The lazy book group lets multi-word names such as "Song of
        // Solomon" match before the spaces and numbers. Lines without this shape, including blank
        // ones, are skipped.
        val regex = Regex("""^(\d?\s?[A-Za-z ]+?)\s+(\d+):(\d+)\|(.+)$""")

        try {
            context.assets.open("bibles/${version.fileName}")
                .bufferedReader()
                .useLines { lines ->
                    lines.forEach { line ->
                        val match = regex.matchEntire(line.trim()) ?: return@forEach
                        val (abbrBook, chapterStr, verseStr, text) = match.destructured
                        // Names absent from the table are kept as written, so they can only be
                        // reached through a BibleBook whose name is exactly that text.
                        val fullBook = abbrToFull[abbrBook.trim()] ?: abbrBook.trim()
                        // These groups hold digits only, so the conversion fails only on numbers
                        // too large for Int.
                        val chapter = chapterStr.toIntOrNull() ?: return@forEach
                        val verse   = verseStr.toIntOrNull()   ?: return@forEach

                        // Verses are appended as they are read, so each chapter list keeps the
                        // file's order, and duplicate verse numbers are kept.
                        bookMap
                            .getOrPut(fullBook) { mutableMapOf() }
                            .getOrPut(chapter)  { mutableListOf() }
                            .add(BibleVerse(fullBook, chapter, verse, text))
                    }
                }
        } catch (e: Exception) {
            // Если файл не найден – вернём пустую карту
            e.printStackTrace()
        }
        // Runs after both success and failure: a missing file stores an empty map, and a read
        // error partway through stores the verses parsed before it.
        cache[version] = bookMap
    }

    /**
     * Возвращает стихи для заданных параметров.
     * @param book       Книга
     * @param chapter    Номер главы
     * @param startVerse Начальный стих (включительно)
     * @param endVerse   Конечный стих (включительно)
     * @param version    Версия перевода
     */
    fun getVerses(
        book: BibleBook,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion
    ): List<BibleVerse> {
        loadVersion(version)
        // The lookup uses book.name as the key, which must equal the full name stored while
        // parsing. A startVerse greater than endVerse makes an empty range and so an empty list.
        return cache[version]
            ?.get(book.name)
            ?.get(chapter)
            ?.filter { it.verse in startVerse..endVerse }
            ?: emptyList()
    }

    /** Один стих */
    fun getVerse(book: BibleBook, chapter: Int, verse: Int, version: BibleVersion): BibleVerse? =
        getVerses(book, chapter, verse, verse, version).firstOrNull()

    /** Все стихи версии */
    fun getAllVerses(version: BibleVersion): List<BibleVerse> {
        loadVersion(version)
        // Books come in the order they first appear in the file, because mutableMapOf keeps
        // insertion order.
        return cache[version]?.values?.flatMap { chapters ->
            chapters.values.flatten()
        } ?: emptyList()
    }

    /** Поиск по строке (case-insensitive) */
    fun searchVerses(query: String, version: BibleVersion): List<BibleVerse> {
        loadVersion(version)
        // lowercase() uses the invariant locale, and an empty query matches every verse of the
        // version.
        val q = query.lowercase()
        return cache[version]?.values?.flatMap { chapters ->
            chapters.values.flatten().filter { it.text.lowercase().contains(q) }
        } ?: emptyList()
    }
}
