/*
 * Keeps the favorites state in step with the repository. At construction it starts three
 * independent collectors, one per favorites stream, and each one replaces only its own list in the
 * shared state. The remove methods call the repository with false and never edit the state
 * directly, so a removal shows up only if the matching stream emits again.
 */
package com.lorlenix.iptv.ui.favorites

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
class FavoritesViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    /**
     * Only this class writes the state, and always through update, so concurrent collectors cannot
     * overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    init {
        // Each stream is collected in its own coroutine, so a stream that never completes does not
        // block the others. All three are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.getFavoriteChannels().collect { channels ->
                _uiState.update { it.copy(favoriteChannels = channels) }
            }
        }
        viewModelScope.launch {
            repository.getFavoriteMovies().collect { movies ->
                _uiState.update { it.copy(favoriteMovies = movies) }
            }
        }
        viewModelScope.launch {
            repository.getFavoriteSeries().collect { series ->
                _uiState.update { it.copy(favoriteSeries = series) }
            }
        }
    }

    fun removeChannelFavorite(streamId: Int) {
        viewModelScope.launch {
            // This runs fire-and-forget, and nothing here reports whether the call succeeded.
            repository.toggleChannelFavorite(streamId, false)
        }
    }

    fun removeMovieFavorite(streamId: Int) {
        viewModelScope.launch {
            repository.toggleMovieFavorite(streamId, false)
        }
    }

    fun removeSeriesFavorite(seriesId: Int) {
        viewModelScope.launch {
            repository.toggleSeriesFavorite(seriesId, false)
        }
    }
}
