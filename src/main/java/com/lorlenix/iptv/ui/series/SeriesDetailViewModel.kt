/*
 * Builds one series' detail page from two independent sources. The stored series list is watched
 * for the row matching the route's seriesId, and a one-time server call fetches its seasons. Each
 * coroutine writes separate fields of uiState, so either may finish first.
 */
package com.lorlenix.iptv.ui.series

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.repository.IPTVRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesDetailViewModel @Inject constructor(
    private val repository: IPTVRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** The {seriesId} argument of Routes.SERIES_DETAIL. */
    private val seriesId: Int = checkNotNull(savedStateHandle["seriesId"])

    private val _uiState = MutableStateFlow(SeriesDetailUiState())
    val uiState: StateFlow<SeriesDetailUiState> = _uiState.asStateFlow()

    init {
        // Collection lasts for the ViewModel's lifetime, so any later change to the stored row
        // replaces series.
        viewModelScope.launch {
            repository.getAllSeries().collect { all ->
                _uiState.update { it.copy(series = all.find { s -> s.seriesId == seriesId }) }
            }
        }
        viewModelScope.launch {
            val result = repository.loadSeriesInfo(seriesId)
            // Only this request clears isLoading. On failure, seasons are empty and error holds
            // the exception message, which may be null.
            _uiState.update {
                it.copy(seasons = result.getOrDefault(emptyList()), isLoading = false, error = result.exceptionOrNull()?.message)
            }
        }
    }

    fun toggleFavorite() {
        // Does nothing until the stored row has arrived. The new value is the opposite of what is
        // shown now.
        val series = _uiState.value.series ?: return
        viewModelScope.launch {
            repository.toggleSeriesFavorite(series.seriesId, !series.isFavorite)
        }
    }
}
