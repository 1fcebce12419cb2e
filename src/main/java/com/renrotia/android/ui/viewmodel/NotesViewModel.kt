/*
 * Keeps the notes list and the note being edited in sync with NotesRepository, and restores the
 * last-viewed note id from SettingsRepository. Each edit changes the in-memory state first and
 * then saves in viewModelScope, so the UI sees it before storage does. When the repository flow
 * sends saved notes back, the current note is replaced only by a stored copy with a newer
 * updatedAt. Scripture insertion takes two steps: beginScriptureInsert stores a cursor position
 * and sets a flag, and completeScriptureInsert or cancelScriptureInsert clears both. Inserting a
 * scripture when no note is open creates a note and sets needsNoteNaming until clearNeedsNaming is
 * called.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.NoteScripture
import com.renrotia.android.data.model.RichNote
import com.renrotia.android.data.repository.NotesRepository
import com.renrotia.android.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NotesViewModel @Inject constructor(
    private val notesRepository: NotesRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    private val _notes = MutableStateFlow<List<RichNote>>(emptyList())
    val notes: StateFlow<List<RichNote>> = _notes.asStateFlow()

    private val _currentNote = MutableStateFlow<RichNote?>(null)
    val currentNote: StateFlow<RichNote?> = _currentNote.asStateFlow()

    private val _isAwaitingScriptureInsert = MutableStateFlow(false)
    val isAwaitingScriptureInsert: StateFlow<Boolean> = _isAwaitingScriptureInsert.asStateFlow()

    private val _needsNoteNaming = MutableStateFlow(false)
    val needsNoteNaming: StateFlow<Boolean> = _needsNoteNaming.asStateFlow()

    /**
     * Zero is also the reset value, so completeScriptureInsert reads a stored 0 on non-empty
     * content as "append at the end".
     */
    private var cursorPositionForInsert: Int = 0

    /**
     * Latest id from settings, kept so the notes collector can restore it if settings emits before
     * the notes first load.
     */
    private var savedNoteId: String? = null

    init {
        // Mirror the repository's notes into the local state.
        viewModelScope.launch {
            // Only the first emission restores savedNoteId, so a later emission does not bring
            // back a note after deleting the current one left nothing selected.
            var firstLoad = true
            notesRepository.getAllFlow().collect { notes ->
                _notes.value = notes
                // Re-pick the current note only from a newer save of it, so an earlier save
                // emitted late, or a new note not stored yet, keeps the edits made since.
                _currentNote.value?.let { cur ->
                    notes.firstOrNull { it.id == cur.id && it.updatedAt.after(cur.updatedAt) }
                        ?.let { _currentNote.value = it }
                }
                // A saved id that came before the notes first loaded is restored with them.
                if (firstLoad && _currentNote.value == null) _currentNote.value = notes.firstOrNull { it.id.toString() == savedNoteId }
                firstLoad = false
            }
        }
        // Restore the last-viewed note when none is selected yet.
        viewModelScope.launch {
            settingsRepository.currentNoteId.collect { savedId ->
                savedNoteId = savedId
                // A saved id that matches no loaded note leaves currentNote null.
                if (savedId != null && _currentNote.value == null) {
                    // Notes already in the list are searched here; the list collector finds one
                    // that loads later.
                    _currentNote.value = _notes.value.firstOrNull { it.id.toString() == savedId }
                }
            }
        }
    }

    // ── Note CRUD ─────────────────────────────────────────────────────────

    fun createNote(title: String = ""): RichNote {
        // The new note goes to the front of the list and is selected at once. Save and
        // setCurrentNoteId run in that order in one coroutine. The note is returned right away, so
        // callers can edit it before the save finishes.
        val note = RichNote(title = title)
        _notes.value = listOf(note) + _notes.value
        _currentNote.value = note
        // Persist the new note and remember it as the current one.
        viewModelScope.launch {
            notesRepository.save(note)
            settingsRepository.setCurrentNoteId(note.id.toString())
        }
        return note
    }

    /**
     * Only the selection and the stored id change; the notes list is left as is.
     */
    fun selectNote(note: RichNote) {
        _currentNote.value = note
        viewModelScope.launch {
            settingsRepository.setCurrentNoteId(note.id.toString())
        }
    }

    fun updateCurrentNote(note: RichNote) {
        // The fresh timestamp is what the collector compares, so a stored copy from an earlier
        // save never replaces this edit.
        val updated = note.copy(updatedAt = Date())
        // A note whose id is not in the list only becomes current; it is not added to the list.
        _notes.value = _notes.value.map { if (it.id == updated.id) updated else it }
        _currentNote.value = updated
        viewModelScope.launch { notesRepository.save(updated) }
    }

    fun updateTitle(title: String) {
        // Does nothing when no note is selected, and the same holds in updateContent.
        val note = _currentNote.value ?: return
        updateCurrentNote(note.copy(title = title))
    }

    fun updateContent(content: String) {
        val note = _currentNote.value ?: return
        updateCurrentNote(note.copy(content = content))
    }

    fun deleteNote(note: RichNote) {
        _notes.value = _notes.value.filter { it.id != note.id }
        if (_currentNote.value?.id == note.id) {
            // When the deleted note was current, the first remaining note takes its place, or null
            // if none remain, and that id (or null) is saved.
            _currentNote.value = _notes.value.firstOrNull()
            viewModelScope.launch {
                settingsRepository.setCurrentNoteId(_currentNote.value?.id?.toString())
            }
        }
        viewModelScope.launch { notesRepository.delete(note.id.toString()) }
    }

    // ── Scripture insertion ───────────────────────────────────────────────

    fun beginScriptureInsert(atPosition: Int) {
        cursorPositionForInsert = atPosition
        _isAwaitingScriptureInsert.value = true
    }

    fun completeScriptureInsert(
        bookName: String,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion,
    ) {
        // Calls made without beginScriptureInsert first are ignored.
        if (!_isAwaitingScriptureInsert.value) return

        // Dedup check
        val existing = _currentNote.value
        if (existing != null) {
            // A duplicate has the same book, chapter and verse range; the version is not compared,
            // so the same passage in another version counts as a duplicate. A duplicate ends the
            // insert flow with its state reset.
            val dup = existing.scriptures.any { scr ->
                scr.bookName == bookName && scr.chapter == chapter &&
                    scr.startVerse == startVerse && scr.endVerse == endVerse
            }
            if (dup) {
                _isAwaitingScriptureInsert.value = false
                cursorPositionForInsert = 0
                return
            }
        }

        val isNewNote = _currentNote.value == null
        // A missing note is created with an empty title.
        val note = _currentNote.value ?: createNote()

        val scripture = NoteScripture(
            bookName = bookName,
            chapter = chapter,
            startVerse = startVerse,
            endVerse = endVerse,
            version = version,
        )
        val marker = RichNote.scriptureMarker(scripture.id)
        val currentContent = note.content
        // For content "abc": cursor 0 gives 3 (end), cursor 10 gives min(10,3)=3, and cursor 1
        // gives "a\n<marker>\nbc". For empty content, cursor 0 gives 0.
        val insertPos = if (cursorPositionForInsert == 0 && currentContent.isNotEmpty()) {
            currentContent.length
        } else {
            minOf(cursorPositionForInsert, currentContent.length)
        }
        val newContent = StringBuilder(currentContent)
            .insert(insertPos, "\n$marker\n")
            .toString()

        // The marker in the content points to this scripture by id, so both are stored in the same
        // update.
        val newScriptures = note.scriptures + scripture
        updateCurrentNote(note.copy(content = newContent, scriptures = newScriptures))
        _isAwaitingScriptureInsert.value = false
        cursorPositionForInsert = 0

        // Set only when this call created the note, so the UI can ask for a title.
        if (isNewNote) _needsNoteNaming.value = true
    }

    /**
     * Unlike completeScriptureInsert, this neither needs nor clears the awaiting flag, and returns
     * quietly on a duplicate.
     */
    fun insertScriptureAtEnd(
        bookName: String,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion,
    ) {
        val existing = _currentNote.value
        if (existing != null) {
            val dup = existing.scriptures.any { scr ->
                scr.bookName == bookName && scr.chapter == chapter &&
                    scr.startVerse == startVerse && scr.endVerse == endVerse
            }
            if (dup) return
        }
        val isNewNote = _currentNote.value == null
        val note = _currentNote.value ?: createNote()

        val scripture = NoteScripture(
            bookName = bookName,
            chapter = chapter,
            startVerse = startVerse,
            endVerse = endVerse,
            version = version,
        )
        val marker = RichNote.scriptureMarker(scripture.id)
        val newContent = note.content + "\n$marker\n"
        val newScriptures = note.scriptures + scripture
        updateCurrentNote(note.copy(content = newContent, scriptures = newScriptures))
        if (isNewNote) _needsNoteNaming.value = true
    }

    fun cancelScriptureInsert() {
        _isAwaitingScriptureInsert.value = false
        cursorPositionForInsert = 0
    }

    /**
     * Resets the flag set when a scripture insert creates a note.
     */
    fun clearNeedsNaming() { _needsNoteNaming.value = false }

    fun deleteScripture(scriptureId: UUID) {
        val note = _currentNote.value ?: return
        val marker = RichNote.scriptureMarker(scriptureId)
        // Every copy of the marker is removed. The loop then shortens runs of newlines until none
        // has three or more: "a\n\n\n\nb" becomes "a\n\n\nb" after one pass and "a\n\nb" after the
        // next.
        var newContent = note.content.replace(marker, "")
        while (newContent.contains("\n\n\n")) {
            newContent = newContent.replace("\n\n\n", "\n\n")
        }
        val newScriptures = note.scriptures.filter { it.id != scriptureId }
        updateCurrentNote(note.copy(content = newContent, scriptures = newScriptures))
    }

    fun updateScriptureHighlights(scriptureId: UUID, highlights: Map<Int, String>, breaks: List<Int>) {
        val note = _currentNote.value ?: return
        // Highlights and breaks are replaced whole, not merged. An unknown id leaves the
        // scriptures unchanged, but the note still gets a new updatedAt and is saved.
        val newScriptures = note.scriptures.map { s ->
            if (s.id == scriptureId) s.copy(wordHighlights = highlights, breakIndicators = breaks) else s
        }
        updateCurrentNote(note.copy(scriptures = newScriptures))
    }
}
