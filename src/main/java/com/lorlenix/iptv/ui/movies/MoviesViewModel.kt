/*
 * The view model keeps one MoviesUiState flow current from two collectors, one for movies and one
 * for categories. Both collectors start only when loadData is called. selectCategory only changes
 * the filter key in the state.
 */
package com.lorlenix.iptv.ui.movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlenix.iptv.data.model.Movie
import com.lorlenix.iptv.data.repository.IPTVRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoviesViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MoviesUiState())
    val uiState: StateFlow<MoviesUiState> = _uiState.asStateFlow()

    /** The collectors of the last loadData; a new load cancels them, so they never pile up. */
    private var moviesJob: Job? = null
    private var categoriesJob: Job? = null

    /**
     * categoryId only narrows the stream load; the movies emitted still come from getAllMovies,
     * and the displayed subset is chosen later by getFilteredMovies.
     */
    fun loadData(categoryId: Int? = null) {
        moviesJob?.cancel()
        moviesJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            repository.loadVodCategories()
            repository.loadVodStreams(categoryId?.toString())

            repository.getAllMovies().collect { movies ->
                _uiState.update { it.copy(movies = movies, isLoading = false) }
            }
        }
        categoriesJob?.cancel()
        categoriesJob = viewModelScope.launch {
            repository.getMovieCategories().collect { cats ->
                _uiState.update { it.copy(categories = cats) }
            }
        }
    }

    fun selectCategory(categoryId: Int?) {
        // The movies are not reloaded here, only the filter key changes.
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
    }

    fun toggleFavorite(movie: Movie) {
        viewModelScope.launch {
            // The new value is the negation of the caller's snapshot, so a stale Movie can write
            // an outdated flag.
            repository.toggleMovieFavorite(movie.streamId, !movie.isFavorite)
        }
    }
}
