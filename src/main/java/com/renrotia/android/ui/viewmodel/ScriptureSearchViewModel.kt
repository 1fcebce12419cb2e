/*
 * Runs scripture searches from a shared query. A word search queries the local Bible data. A topic
 * search asks ClaudeApiService for references and looks each one up. Both kinds share searchJob:
 * starting one cancels the running search, so the newest one owns results and the searching flag.
 * updateQuery only stores text, and each search reads and trims it when called. clearSearch resets
 * the query, results and searching flag but leaves isAiSearch as it was.
 */
package com.renrotia.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.ScriptureSearchResult
import com.renrotia.android.data.repository.BibleRepository
import com.renrotia.android.service.ClaudeApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ScriptureSearchViewModel @Inject constructor(
    private val bibleRepository: BibleRepository,
    private val claudeApiService: ClaudeApiService
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _searchResults = MutableStateFlow<List<ScriptureSearchResult>>(emptyList())
    val searchResults: StateFlow<List<ScriptureSearchResult>> = _searchResults.asStateFlow()

    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching.asStateFlow()

    private val _isAiSearch = MutableStateFlow(false)
    val isAiSearch: StateFlow<Boolean> = _isAiSearch.asStateFlow()

    /**
     * The single running search, replaced by each new word or AI search and cancelled by
     * clearSearch.
     */
    private var searchJob: Job? = null

    fun updateQuery(query: String) {
        _searchQuery.value = query
    }

    fun searchWord(version: BibleVersion) {
        val query = _searchQuery.value.trim()
        // A blank or whitespace-only query returns without changing any state, so the earlier
        // results stay shown.
        if (query.isEmpty()) return

        searchJob?.cancel()
        _isSearching.value = true
        _isAiSearch.value = false

        searchJob = viewModelScope.launch {
            val results = bibleRepository.searchVerses(query, version)
            // For example, with 350 matches only the first 200, in the order the repository
            // returns them, are kept.
            _searchResults.value = results.take(200) // Limit to 200 for Word Search
            _isSearching.value = false
        }
    }

    fun searchAi(version: BibleVersion, apiKey: String) {
        val topic = _searchQuery.value.trim()
        // Both a topic and a key are required. Without either, nothing changes.
        if (topic.isEmpty() || apiKey.isEmpty()) return

        searchJob?.cancel()
        _isSearching.value = true
        _isAiSearch.value = true

        searchJob = viewModelScope.launch {
            try {
                val references = claudeApiService.searchScriptures(topic, apiKey)
                
                // For each reference, look up its verses to show a preview
                val verses = mutableListOf<ScriptureSearchResult>()
                // Each returned reference, such as "John 3:16" or "John 3:16-18", is looked up by
                // book, chapter and verses, keeping up to 5 verses. For example, 3 references give
                // at most 15 verses. A reference naming no known book adds nothing.
                for (ref in references) {
                    // The four groups are book name, chapter, start verse and optional end verse.
                    // The book name is lazy, so "1 John 3:16" gives book "1 John", chapter 3 and
                    // verse 16. Text not in this form is skipped.
                    val match = Regex("""^(.+?)\s+(\d+):(\d+)(?:-(\d+))?$""").matchEntire(ref.trim()) ?: continue
                    val book = bibleRepository.bookByName(match.groupValues[1]) ?: continue
                    val start = match.groupValues[3].toInt()
                    // Without a range, end equals start, so a single verse is requested.
                    val end = match.groupValues[4].toIntOrNull() ?: start
                    val found = bibleRepository.getVerses(book, match.groupValues[2].toInt(), start, end, version)
                        .map { ScriptureSearchResult(it.book, it.chapter, it.verse, it.text, version) }
                    verses.addAll(found.take(5))
                }
                // The key joins book name, chapter and verse, such as "John3:16", and keeps the
                // first of each. So overlapping references like "John 3:16" and "John 3:16-18"
                // list 3:16 once.
                _searchResults.value = verses.distinctBy { "${it.bookName}${it.chapter}:${it.verse}" }
            } catch (e: CancellationException) {
                // A newer search cancelled this one and now owns the results.
                throw e
            } catch (e: Exception) {
                // Any other failure from the service or the lookups clears the results instead of
                // leaving the previous search's results.
                _searchResults.value = emptyList()
            }
            // Reached after success or a handled failure, but not after cancellation, which is
            // rethrown above.
            _isSearching.value = false
        }
    }

    fun clearSearch() {
        // A search cancelled here writes no results afterwards, so the flag is reset directly
        // below.
        searchJob?.cancel()
        _searchQuery.value = ""
        _searchResults.value = emptyList()
        _isSearching.value = false
    }
}
