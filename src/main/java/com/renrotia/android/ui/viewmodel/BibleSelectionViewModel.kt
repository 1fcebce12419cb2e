/*
 * Holds the passage being read (book, chapter, start and end verse, version) as state flows for
 * the UI, seeded from stored settings and written back to them on every change. The init block
 * starts a background preload and one collector per stored value, and each collector copies what
 * settings emit into the matching flow. Select methods update the flows at once and queue their
 * writes through a mutex, so the stored values follow the order of calls. Verse stepping crosses
 * chapter and book boundaries, and the text and reference getters read whatever the flows hold
 * when called.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.BibleBook
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.repository.BibleRepository
import com.renrotia.android.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class BibleSelectionViewModel @Inject constructor(
    private val bibleRepository: BibleRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * The order of this list is the book order that nextVerse and previousVerse follow, through
     * indexOf and index plus or minus one.
     */
    val books = bibleRepository.books

    /**
     * Throws if books is empty. This first book is only a placeholder until the persisted
     * book name arrives from settings.
     */
    private val _selectedBook = MutableStateFlow(bibleRepository.books[0])
    val selectedBook: StateFlow<BibleBook> = _selectedBook.asStateFlow()

    /**
     * Chapter and verse numbers are 1-based, and each stays at 1 until settings emit a stored
     * value.
     */
    private val _selectedChapter = MutableStateFlow(1)
    val selectedChapter: StateFlow<Int> = _selectedChapter.asStateFlow()

    private val _startVerse = MutableStateFlow(1)
    val startVerse: StateFlow<Int> = _startVerse.asStateFlow()

    private val _endVerse = MutableStateFlow(1)
    val endVerse: StateFlow<Int> = _endVerse.asStateFlow()

    private val _selectedVersion = MutableStateFlow(BibleVersion.KJV)
    val selectedVersion: StateFlow<BibleVersion> = _selectedVersion.asStateFlow()

    init {
        // Preload all Bible data in the background
        viewModelScope.launch {
            bibleRepository.preloadAll()
        }

        // Restore the persisted passage and version
        viewModelScope.launch {
            settingsRepository.selectedVersion.collect { v ->
                _selectedVersion.value = v
            }
        }
        viewModelScope.launch {
            // When bookByName returns null for the stored name, the current book stays as it is.
            settingsRepository.selectedBook.collect { name ->
                bibleRepository.bookByName(name)?.let { _selectedBook.value = it }
            }
        }
        viewModelScope.launch {
            settingsRepository.selectedChapter.collect { ch ->
                _selectedChapter.value = ch
            }
        }
        viewModelScope.launch {
            settingsRepository.startVerse.collect { v ->
                _startVerse.value = v
            }
        }
        viewModelScope.launch {
            settingsRepository.endVerse.collect { v ->
                _endVerse.value = v
            }
        }
    }

    /**
     * Settings writes, applied one at a time in the order they were asked for. Every stored value
     * is echoed back into the state above, so writes from several selections in a row must not
     * interleave: the last one asked for is the one that stays.
     */
    private val settingsWrites = Mutex()

    /**
     * Each block holds the lock for all of its writes, so the steps of one selection never mix
     * with those of another; a suspended write delays every later block.
     */
    private fun persist(block: suspend () -> Unit) =
        viewModelScope.launch { settingsWrites.withLock { block() } }

    /**
     * All four flows change before anything is stored, so the UI never sees the new book paired
     * with the old chapter or verses.
     */
    fun selectBook(book: BibleBook) {
        _selectedBook.value = book
        _selectedChapter.value = 1
        _startVerse.value = 1
        _endVerse.value = 1
        persist {
            settingsRepository.setSelectedBook(book.name)
            settingsRepository.setSelectedChapter(1)
            settingsRepository.setStartVerse(1)
            settingsRepository.setEndVerse(1)
        }
    }

    fun selectChapter(chapter: Int) {
        _selectedChapter.value = chapter
        _startVerse.value = 1
        _endVerse.value = 1
        persist {
            settingsRepository.setSelectedChapter(chapter)
            settingsRepository.setStartVerse(1)
            settingsRepository.setEndVerse(1)
        }
    }

    /**
     * Keeps end at or after start: with a range of 2 to 2, choosing 5 moves end to 5 as well. In
     * that case the end write is queued before the start write.
     */
    fun selectStartVerse(verse: Int) {
        _startVerse.value = verse
        if (_endVerse.value < verse) {
            _endVerse.value = verse
            persist { settingsRepository.setEndVerse(verse) }
        }
        persist { settingsRepository.setStartVerse(verse) }
    }

    /**
     * Only the end verse changes; start is left as it is.
     */
    fun selectEndVerse(verse: Int) {
        _endVerse.value = verse
        persist { settingsRepository.setEndVerse(verse) }
    }

    fun selectVersion(version: BibleVersion) {
        _selectedVersion.value = version
        persist { settingsRepository.setSelectedVersion(version) }
    }

    /**
     * Reads all five values at call time, so it reflects any update from settings collectors that
     * has already landed.
     */
    fun getScriptureText(): String = bibleRepository.getScriptureText(
        _selectedBook.value.name,
        _selectedChapter.value,
        _startVerse.value,
        _endVerse.value,
        _selectedVersion.value
    )

    /**
     * A single verse gives "John 3:16"; a range gives "John 3:16-18".
     */
    fun getReferenceString(): String {
        val book = _selectedBook.value.name
        val ch = _selectedChapter.value
        val sv = _startVerse.value
        val ev = _endVerse.value
        return when {
            sv == ev -> "$book $ch:$sv"
            else     -> "$book $ch:$sv-$ev"
        }
    }

    /**
     * Moves one verse past the end of the range and collapses the range to that verse, so 3 to 5
     * becomes 6. After the last verse of a chapter with 31 verses it goes to the next chapter at
     * verse 1, and after the last chapter it goes to the next book. At the last verse of the last
     * book nothing changes.
     */
    fun nextVerse() {
        val book = _selectedBook.value
        val chapter = _selectedChapter.value
        val currentEnd = _endVerse.value
        val maxVerses = book.versesInChapter(chapter)

        when {
            currentEnd + 1 <= maxVerses -> {
                val next = currentEnd + 1
                // selectStartVerse already raises end to next, so this call only queues one more
                // write of the same end value.
                selectStartVerse(next)
                selectEndVerse(next)
            }
            chapter < book.chapterCount -> {
                selectChapter(chapter + 1)
                // selectChapter has already reset both verses to 1; these calls repeat that and
                // queue extra writes.
                selectStartVerse(1)
                selectEndVerse(1)
            }
            else -> {
                val bookIdx = books.indexOf(book)
                if (bookIdx < books.size - 1) {
                    selectBook(books[bookIdx + 1])
                }
            }
        }
    }

    /**
     * Moves to the verse before the start of the range. At verse 1 of chapter 4 it goes to the
     * last verse of chapter 3.
     */
    fun previousVerse() {
        val book = _selectedBook.value
        val chapter = _selectedChapter.value
        val currentStart = _startVerse.value

        when {
            currentStart > 1 -> {
                selectStartVerse(currentStart - 1)
                selectEndVerse(currentStart - 1)
            }
            chapter > 1 -> {
                val prevChapter = chapter - 1
                // The flows are set directly because selectChapter would reset the verses to 1
                // rather than to the last verse.
                _selectedChapter.value = prevChapter
                val maxV = book.versesInChapter(prevChapter)
                _startVerse.value = maxV
                _endVerse.value = maxV
                persist {
                    settingsRepository.setSelectedChapter(prevChapter)
                    settingsRepository.setStartVerse(maxV)
                    settingsRepository.setEndVerse(maxV)
                }
            }
            else -> {
                val bookIdx = books.indexOf(book)
                // At the first book there is nothing earlier, so the passage stays unchanged.
                if (bookIdx > 0) {
                    val prevBook = books[bookIdx - 1]
                    _selectedBook.value = prevBook
                    val lastCh = prevBook.chapterCount
                    _selectedChapter.value = lastCh
                    val maxV = prevBook.versesInChapter(lastCh)
                    _startVerse.value = maxV
                    _endVerse.value = maxV
                    persist {
                        settingsRepository.setSelectedBook(prevBook.name)
                        settingsRepository.setSelectedChapter(lastCh)
                        settingsRepository.setStartVerse(maxV)
                        settingsRepository.setEndVerse(maxV)
                    }
                }
            }
        }
    }

    /**
     * Mirrors the first two cases of nextVerse without changing any state. It returns "" at the
     * end of a book's last chapter, even though nextVerse would move on to the next book there.
     */
    fun getNextVerseText(): String {
        val book = _selectedBook.value
        val chapter = _selectedChapter.value
        val currentEnd = _endVerse.value
        val maxVerses = book.versesInChapter(chapter)

        return when {
            currentEnd + 1 <= maxVerses -> {
                val next = currentEnd + 1
                bibleRepository.getScriptureText(book.name, chapter, next, next, _selectedVersion.value)
            }
            chapter < book.chapterCount ->
                bibleRepository.getScriptureText(book.name, chapter + 1, 1, 1, _selectedVersion.value)
            else -> ""
        }
    }

    /**
     * At the end of a range such as John 3:16 this yields "John 3:17"; it has the same empty
     * result as getNextVerseText at a book's end.
     */
    fun getNextReferenceString(): String {
        val book = _selectedBook.value
        val chapter = _selectedChapter.value
        val currentEnd = _endVerse.value
        val maxVerses = book.versesInChapter(chapter)

        return when {
            currentEnd + 1 <= maxVerses -> "${book.name} $chapter:${currentEnd + 1}"
            chapter < book.chapterCount -> "${book.name} ${chapter + 1}:1"
            else -> ""
        }
    }
}
