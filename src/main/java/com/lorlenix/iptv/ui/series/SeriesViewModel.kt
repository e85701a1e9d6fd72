package com.lorlenix.iptv.ui.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.repository.IPTVRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    internal val _uiState = MutableStateFlow(SeriesUiState())
    val uiState: StateFlow<SeriesUiState> = _uiState.asStateFlow()

    fun loadData(categoryId: Int? = null) {
        // Carrega séries do servidor
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            repository.loadSeriesCategories() // carrega categorias também
            // A null categoryId stays null here rather than becoming a string.
            repository.loadSeriesList(categoryId?.toString())
            // isLoading is cleared only when getAllSeries emits, and each later emission replaces
            // the whole list.
            repository.getAllSeries().collect { series ->
                _uiState.update { current ->
                    current.copy(series = series, isLoading = false)
                }
            }
        }

        // Flow de categorias
        viewModelScope.launch {
            repository.getSeriesCategories().collect { categories ->
                _uiState.update { current ->
                    current.copy(categories = categories)
                }
            }
        }
    }

    /**
     * Only records the selection; it does not reload the series, so call loadData to fetch that
     * category.
     */
    fun selectCategory(categoryId: Int?) {
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
    }
}
