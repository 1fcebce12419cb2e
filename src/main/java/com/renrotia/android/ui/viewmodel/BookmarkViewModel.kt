/*
 * Holds the bookmark slots and the media and output display state as read-only StateFlows, each
 * backed by a private mutable flow. At startup it collects the repository's bookmark flow into the
 * slot list. Each edit first swaps in a new list, so the UI updates at once, and then saves the
 * change in a coroutine. The editing helpers read the current slot, build a modified copy and pass
 * it through setBookmark, and do nothing when the slot is empty. Media playback, output
 * destination and the two dark toggles are never passed to the repository.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.Bookmark
import com.renrotia.android.data.model.BookmarkMedia
import com.renrotia.android.data.model.VideoOutputDestination
import com.renrotia.android.data.repository.BookmarkRepository
import com.renrotia.android.util.Constants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BookmarkViewModel @Inject constructor(
    private val bookmarkRepository: BookmarkRepository
) : ViewModel() {

    /**
     * Starts as Constants.MAX_BOOKMARKS empty slots, so index lookups have a list before the
     * repository first emits. Later emissions replace the list wholesale, so its size then follows
     * what the repository returns.
     */
    private val _bookmarks = MutableStateFlow<List<Bookmark?>>(List(Constants.MAX_BOOKMARKS) { null })
    val bookmarks: StateFlow<List<Bookmark?>> = _bookmarks.asStateFlow()

    private val _activeMedia = MutableStateFlow<BookmarkMedia?>(null)
    val activeMedia: StateFlow<BookmarkMedia?> = _activeMedia.asStateFlow()

    private val _isMediaPlaying = MutableStateFlow(false)
    val isMediaPlaying: StateFlow<Boolean> = _isMediaPlaying.asStateFlow()

    private val _videoOutputDestination = MutableStateFlow(VideoOutputDestination.NDI_1)
    val videoOutputDestination: StateFlow<VideoOutputDestination> = _videoOutputDestination.asStateFlow()

    private val _showNdi1Dark = MutableStateFlow(false)
    val showNdi1Dark: StateFlow<Boolean> = _showNdi1Dark.asStateFlow()

    private val _showNdi2Dark = MutableStateFlow(false)
    val showNdi2Dark: StateFlow<Boolean> = _showNdi2Dark.asStateFlow()

    init {
        viewModelScope.launch {
            // This runs for the ViewModel's lifetime, and each emission replaces the whole list,
            // including slots that were just set locally.
            bookmarkRepository.getAllFlow().collect { bookmarks ->
                _bookmarks.value = bookmarks
            }
        }
    }

    /**
     * Copies the list and assigns a new one rather than mutating it, so the StateFlow sees a
     * different value and emits. An index outside the list throws IndexOutOfBoundsException before
     * anything is saved.
     */
    fun setBookmark(index: Int, bookmark: Bookmark) {
        val current = _bookmarks.value.toMutableList()
        current[index] = bookmark
        _bookmarks.value = current
        viewModelScope.launch {
            bookmarkRepository.setBookmark(index, bookmark)
        }
    }

    fun deleteBookmark(index: Int) {
        val current = _bookmarks.value.toMutableList()
        current[index] = null
        _bookmarks.value = current
        viewModelScope.launch {
            bookmarkRepository.deleteBookmark(index)
        }
    }

    fun updateNotes(index: Int, notes: String) {
        // An empty slot returns without saving anything.
        val bookmark = _bookmarks.value[index] ?: return
        setBookmark(index, bookmark.copy(notes = notes))
    }

    fun replaceScripture(
        index: Int,
        bookName: String,
        chapter: Int,
        startVerse: Int,
        endVerse: Int,
        version: BibleVersion
    ) {
        // Changing the passage also clears additionalVersions, so a bookmark with two extra
        // versions ends up with none.
        val bookmark = _bookmarks.value[index] ?: return
        setBookmark(
            index,
            bookmark.copy(
                bookName = bookName,
                chapter = chapter,
                startVerse = startVerse,
                endVerse = endVerse,
                version = version,
                additionalVersions = emptyList()
            )
        )
    }

    fun addVersion(index: Int, version: BibleVersion) {
        val bookmark = _bookmarks.value[index] ?: return
        // Skips the primary version and any version already listed, so adding the same version
        // twice leaves one entry.
        if (bookmark.version != version && !bookmark.additionalVersions.contains(version)) {
            setBookmark(
                index,
                bookmark.copy(additionalVersions = bookmark.additionalVersions + version)
            )
        }
    }

    fun removeAdditionalVersion(index: Int, version: BibleVersion) {
        val bookmark = _bookmarks.value[index] ?: return
        // The minus operator removes one matching entry. If the version is absent, the unchanged
        // bookmark is still written and saved.
        setBookmark(
            index,
            bookmark.copy(additionalVersions = bookmark.additionalVersions - version)
        )
    }

    /**
     * activeMedia and isMediaPlaying are set together here and in stopMedia, so they change in
     * step.
     */
    fun playMedia(media: BookmarkMedia) {
        _activeMedia.value = media
        _isMediaPlaying.value = true
    }

    fun stopMedia() {
        _activeMedia.value = null
        _isMediaPlaying.value = false
    }

    fun setVideoOutput(destination: VideoOutputDestination) {
        _videoOutputDestination.value = destination
    }

    /**
     * Flips the current value and leaves videoOutputDestination unchanged.
     */
    fun toggleNdi1Dark() {
        _showNdi1Dark.value = !_showNdi1Dark.value
    }

    fun toggleNdi2Dark() {
        _showNdi2Dark.value = !_showNdi2Dark.value
    }
}
