/*
 * Holds the series screen state in one shared flow. loadData starts two coroutines: one fetches
 * categories and the series list, then streams stored series into the state; the other streams
 * categories. Both write through update, so neither overwrites the other's fields.
 */
package com.lorlenix.iptv.ui.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.repository.IPTVRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeriesUiState())
    val uiState: StateFlow<SeriesUiState> = _uiState.asStateFlow()

    /** The collectors of the last loadData; a new load cancels them, so they never pile up. */
    private var seriesJob: Job? = null
    private var categoriesJob: Job? = null

    fun loadData(categoryId: Int? = null) {
        // Carrega séries do servidor
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            // The spinner turns off only when getAllSeries first emits, so it stays on if that
            // flow never emits.
            _uiState.update { it.copy(isLoading = true) }
            repository.loadSeriesCategories() // carrega categorias também
            // A null category id stays null instead of becoming a string.
            repository.loadSeriesList(categoryId?.toString())
            // collect suspends until cancelled, so this coroutine keeps running until the next
            // loadData or scope end.
            repository.getAllSeries().collect { series ->
                _uiState.update { current ->
                    current.copy(series = series, isLoading = false)
                }
            }
        }

        // Flow de categorias
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            repository.getSeriesCategories().collect { categories ->
                _uiState.update { current ->
                    current.copy(categories = categories)
                }
            }
        }
    }

    fun selectCategory(categoryId: Int?) {
        // Only records the choice; loadData must be called separately to fetch that category.
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
    }
}
