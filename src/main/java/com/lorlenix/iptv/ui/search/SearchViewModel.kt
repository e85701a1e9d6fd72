/*
 * Turns each query into live results. search cancels the previous collection, publishes the new
 * query at once, then combines the repository's three search flows into uiState.
 */
package com.lorlenix.iptv.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.repository.IPTVRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    /**
     * A blank query lists nothing: the DAO queries would match every row on an empty string.
     */
    fun search(query: String) {
        // Cancelling first stops an older query's flows from overwriting the state after a newer
        // query.
        searchJob?.cancel()
        // A fresh state clears the old lists at once, so stale results never show under new text.
        _uiState.value = SearchUiState(query = query)
        if (query.isBlank()) return
        searchJob = viewModelScope.launch {
            // combine emits only after all three flows have emitted, and again whenever any one of
            // them changes.
            combine(
                repository.searchChannels(query.trim()),
                repository.searchMovies(query.trim()),
                repository.searchSeries(query.trim())
            ) { channels, movies, series -> SearchUiState(query, channels, movies, series) }
                .collect { _uiState.value = it }
        }
    }
}
