/*
 * Holds the sermon-notes editing state: the sermon list, the sermon being edited, and a chain of
 * selected topic, subtopic and scripture ids. Every edit builds a new immutable copy of the
 * current sermon, writes it to currentSermon, then calls saveCurrentSermon, which stamps the time,
 * mirrors the copy into the list and persists it in a coroutine. Two collectors started at
 * construction keep the list in step with the repository and restore the last current sermon from
 * settings. Selections are plain ids resolved on demand by the get methods, and each level is
 * cleared when its parent is reselected.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.SermonNote
import com.renrotia.android.data.model.SermonScripture
import com.renrotia.android.data.model.SermonSubTopic
import com.renrotia.android.data.model.SermonTopic
import com.renrotia.android.data.repository.BibleRepository
import com.renrotia.android.data.repository.SermonRepository
import com.renrotia.android.data.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every repository write runs in viewModelScope, so a write still pending is cancelled along with
 * the scope when the view model is cleared.
 */
@HiltViewModel
class SermonNotesViewModel @Inject constructor(
    private val sermonRepository: SermonRepository,
    private val settingsRepository: SettingsRepository,
    private val bibleRepository: BibleRepository
) : ViewModel() {

    /**
     * Every repository emission replaces this list wholesale; sermons created here are prepended,
     * so they show first until the next emission.
     */
    private val _sermons = MutableStateFlow<List<SermonNote>>(emptyList())
    val sermons: StateFlow<List<SermonNote>> = _sermons.asStateFlow()

    /**
     * Null until a sermon is created, selected or restored; every edit method returns early while
     * it is null.
     */
    private val _currentSermon = MutableStateFlow<SermonNote?>(null)
    val currentSermon: StateFlow<SermonNote?> = _currentSermon.asStateFlow()

    /**
     * A child id is resolved only inside its selected parent, so a leftover child id makes the get
     * methods return null rather than point elsewhere.
     */
    private val _selectedTopicId = MutableStateFlow<UUID?>(null)
    val selectedTopicId: StateFlow<UUID?> = _selectedTopicId.asStateFlow()

    private val _selectedSubTopicId = MutableStateFlow<UUID?>(null)
    val selectedSubTopicId: StateFlow<UUID?> = _selectedSubTopicId.asStateFlow()

    private val _selectedScriptureId = MutableStateFlow<UUID?>(null)
    val selectedScriptureId: StateFlow<UUID?> = _selectedScriptureId.asStateFlow()

    /**
     * Keeps the last id from settings so the list collector can restore it when the list arrives
     * after the id.
     */
    private var savedSermonId: String? = null

    init {
        viewModelScope.launch {
            // Restoring from savedSermonId happens on the first emission only, so a current sermon
            // left null later, for example after deleting the last one, is not refilled by later
            // emissions.
            var firstLoad = true
            // Each stored emission replaces the list and re-fetches the current sermon by id when
            // the stored copy is newer, so edits saved elsewhere show up here, while an earlier
            // save emitted late, or a sermon not stored yet, keeps the edits made since.
            sermonRepository.getAllFlow().collect { sermonList ->
                _sermons.value = sermonList
                // Refresh current sermon data
                _currentSermon.value?.let { current ->
                    sermonList.find { it.id == current.id && it.modifiedAt.after(current.modifiedAt) }
                        ?.let { _currentSermon.value = it }
                }
                // A saved id that came before the sermons first loaded is restored with them.
                if (firstLoad && _currentSermon.value == null) _currentSermon.value = sermonList.find { it.id.toString() == savedSermonId }
                firstLoad = false
            }
        }

        viewModelScope.launch {
            // Restores the saved sermon only while none is current, from the list loaded so far;
            // the list collector finds one that loads later. A match is never forced once a
            // sermon is current.
            settingsRepository.currentSermonId.collect { sermonIdString ->
                savedSermonId = sermonIdString
                // A null id from settings leaves the current sermon as it is.
                sermonIdString?.let {
                    if (_currentSermon.value == null) {
                        _currentSermon.value = _sermons.value.find { s ->
                            s.id.toString() == it
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolved against the current sermon on each call, so it reflects the latest edits; null when
     * there is no sermon, no selection, or the topic is gone.
     */
    fun getSelectedTopic(): SermonTopic? {
        val sermon = _currentSermon.value ?: return null
        val topicId = _selectedTopicId.value ?: return null
        return sermon.topics.find { it.id == topicId }
    }

    fun getSelectedSubTopic(): SermonSubTopic? {
        val topic = getSelectedTopic() ?: return null
        val subTopicId = _selectedSubTopicId.value ?: return null
        return topic.subTopics.find { it.id == subTopicId }
    }

    /**
     * Null when any level fails to resolve: a selected scripture id under a cleared subtopic gives
     * null even though the scripture still exists.
     */
    fun getSelectedScripture(): SermonScripture? {
        val subTopic = getSelectedSubTopic() ?: return null
        val scriptureId = _selectedScriptureId.value ?: return null
        return subTopic.scriptures.find { it.id == scriptureId }
    }

    /**
     * State changes synchronously so the caller can use the returned note at once; the save and
     * then the settings write run one after the other in one coroutine. Unlike selectSermon, it
     * leaves the topic, subtopic and scripture selections as they were.
     */
    fun createSermon(title: String): SermonNote {
        val newSermon = SermonNote(title = title)
        _sermons.value = listOf(newSermon) + _sermons.value
        _currentSermon.value = newSermon
        viewModelScope.launch {
            sermonRepository.save(newSermon)
            settingsRepository.setCurrentSermonId(newSermon.id.toString())
        }
        return newSermon
    }

    /**
     * All three selections are cleared because ids from the previous sermon's tree would not
     * resolve in this one; only the id is persisted.
     */
    fun selectSermon(sermon: SermonNote) {
        _currentSermon.value = sermon
        _selectedTopicId.value = null
        _selectedSubTopicId.value = null
        _selectedScriptureId.value = null
        viewModelScope.launch {
            settingsRepository.setCurrentSermonId(sermon.id.toString())
        }
    }

    /**
     * If the deleted sermon was current, the first remaining one takes its place, or null on an
     * empty list; neither the selections nor the saved settings id are changed here.
     */
    fun deleteSermon(sermon: SermonNote) {
        _sermons.value = _sermons.value.filter { it.id != sermon.id }
        if (_currentSermon.value?.id == sermon.id) {
            _currentSermon.value = _sermons.value.firstOrNull()
        }
        viewModelScope.launch {
            sermonRepository.delete(sermon.id.toString())
        }
    }

    /**
     * Callers set _currentSermon first. This stamps modifiedAt, mirrors the result into the list by
     * id, then persists it asynchronously.
     */
    private fun saveCurrentSermon() {
        _currentSermon.value?.let { sermon ->
            val updated = sermon.copy(modifiedAt = Date())
            _currentSermon.value = updated
            // map keeps the list order; a sermon not in the list is not added here.
            _sermons.value = _sermons.value.map { if (it.id == updated.id) updated else it }
            viewModelScope.launch {
                sermonRepository.save(updated)
            }
        }
    }

    fun addTopic(title: String) {
        val sermon = _currentSermon.value ?: return
        // sortOrder is the count before appending: topics added one by one get 0, 1, 2, while
        // deleting the first of two and then adding one gives the new topic 1 again.
        val newTopic = SermonTopic(title = title, sortOrder = sermon.topics.size)
        val updated = sermon.copy(topics = sermon.topics + newTopic)
        _currentSermon.value = updated
        // The new topic becomes selected, but the subtopic and scripture ids are not cleared.
        _selectedTopicId.value = newTopic.id
        saveCurrentSermon()
    }

    fun selectTopic(topicId: UUID) {
        _selectedTopicId.value = topicId
        _selectedSubTopicId.value = null
        _selectedScriptureId.value = null
    }

    /**
     * An unknown topic id removes nothing, yet the sermon is still restamped and saved.
     */
    fun deleteTopic(topicId: UUID) {
        val sermon = _currentSermon.value ?: return
        val updated = sermon.copy(
            topics = sermon.topics.filter { it.id != topicId }
        )
        _currentSermon.value = updated
        // Lower selections are cleared only when the deleted topic was the selected one.
        if (_selectedTopicId.value == topicId) {
            _selectedTopicId.value = null
            _selectedSubTopicId.value = null
            _selectedScriptureId.value = null
        }
        saveCurrentSermon()
    }

    /**
     * Each call restamps and saves the whole sermon, so calling it on every keystroke writes once
     * per keystroke.
     */
    fun updateTopicTitle(topicId: UUID, title: String) {
        val sermon = _currentSermon.value ?: return
        val updated = sermon.copy(
            topics = sermon.topics.map {
                if (it.id == topicId) it.copy(title = title) else it
            }
        )
        _currentSermon.value = updated
        saveCurrentSermon()
    }

    /**
     * sortOrder comes from the target topic's subtopic count; the new id is selected even when
     * topicId matches no topic, and the topic selection is left unchanged.
     */
    fun addSubTopic(topicId: UUID, title: String) {
        val sermon = _currentSermon.value ?: return
        val newSubTopic = SermonSubTopic(title = title)
        val updated = sermon.copy(
            topics = sermon.topics.map { t ->
                if (t.id == topicId) {
                    t.copy(subTopics = t.subTopics + newSubTopic.copy(sortOrder = t.subTopics.size))
                } else t
            }
        )
        _currentSermon.value = updated
        _selectedSubTopicId.value = newSubTopic.id
        saveCurrentSermon()
    }

    fun selectSubTopic(subTopicId: UUID) {
        _selectedSubTopicId.value = subTopicId
        _selectedScriptureId.value = null
    }

    /**
     * The subtopic is removed only under the given topic; the same subtopic id under another topic
     * is left alone.
     */
    fun deleteSubTopic(topicId: UUID, subTopicId: UUID) {
        val sermon = _currentSermon.value ?: return
        val updated = sermon.copy(
            topics = sermon.topics.map { t ->
                if (t.id == topicId) {
                    t.copy(subTopics = t.subTopics.filter { it.id != subTopicId })
                } else t
            }
        )
        _currentSermon.value = updated
        if (_selectedSubTopicId.value == subTopicId) {
            _selectedSubTopicId.value = null
            _selectedScriptureId.value = null
        }
        saveCurrentSermon()
    }

    /**
     * Scriptures are added with the KJV version unless the caller passes another one.
     */
    fun addScripture(topicId: UUID, subTopicId: UUID, bookName: String, chapter: Int, startVerse: Int, endVerse: Int, version: BibleVersion = BibleVersion.KJV) {
        val sermon = _currentSermon.value ?: return
        val scripture = SermonScripture(
            bookName = bookName,
            chapter = chapter,
            startVerse = startVerse,
            endVerse = endVerse,
            version = version
        )
        val updated = sermon.copy(
            topics = sermon.topics.map { t ->
                if (t.id == topicId) {
                    t.copy(subTopics = t.subTopics.map { sub ->
                        if (sub.id == subTopicId) {
                            // An unknown topic or subtopic id adds nothing, yet the scripture id
                            // is still selected and modifiedAt is still bumped.
                            sub.copy(scriptures = sub.scriptures + scripture.copy(sortOrder = sub.scriptures.size))
                        } else sub
                    })
                } else t
            }
        )
        _currentSermon.value = updated
        // The new scripture becomes selected even if no topic or subtopic matched, so
        // getSelectedScripture then returns null.
        _selectedScriptureId.value = scripture.id
        saveCurrentSermon()
    }

    fun selectScripture(scriptureId: UUID) {
        _selectedScriptureId.value = scriptureId
    }

    /**
     * All three ids are needed to reach the scripture; a mismatch at any level removes nothing but
     * still saves.
     */
    fun deleteScripture(topicId: UUID, subTopicId: UUID, scriptureId: UUID) {
        val sermon = _currentSermon.value ?: return
        val updated = sermon.copy(
            topics = sermon.topics.map { t ->
                if (t.id == topicId) {
                    t.copy(subTopics = t.subTopics.map { sub ->
                        if (sub.id == subTopicId) {
                            sub.copy(scriptures = sub.scriptures.filter { it.id != scriptureId })
                        } else sub
                    })
                } else t
            }
        )
        _currentSermon.value = updated
        // The selection is cleared only when it pointed at the removed scripture.
        if (_selectedScriptureId.value == scriptureId) {
            _selectedScriptureId.value = null
        }
        saveCurrentSermon()
    }

    /**
     * Runs on the caller's thread, outside viewModelScope, and reads only the scripture's stored
     * reference and version.
     */
    fun getScriptureText(scripture: SermonScripture): String {
        return bibleRepository.getScriptureText(
            scripture.bookName,
            scripture.chapter,
            scripture.startVerse,
            scripture.endVerse,
            scripture.version
        )
    }

    /**
     * The given highlights and breaks replace the stored ones wholesale rather than merging, so
     * passing empty ones clears both.
     */
    fun updateScriptureHighlights(
        topicId: UUID,
        subTopicId: UUID,
        scriptureId: UUID,
        highlights: Map<Int, String>,
        breaks: List<Int>
    ) {
        val sermon = _currentSermon.value ?: return
        val updated = sermon.copy(
            topics = sermon.topics.map { t ->
                if (t.id == topicId) {
                    t.copy(subTopics = t.subTopics.map { sub ->
                        if (sub.id == subTopicId) {
                            sub.copy(scriptures = sub.scriptures.map { sc ->
                                if (sc.id == scriptureId) {
                                    sc.copy(wordHighlights = highlights, breakIndicators = breaks)
                                } else sc
                            })
                        } else sub
                    })
                } else t
            }
        )
        // Like the other edits, the copy is set first, because saveCurrentSermon reads
        // currentSermon to stamp and persist it.
        _currentSermon.value = updated
        saveCurrentSermon()
    }
}
