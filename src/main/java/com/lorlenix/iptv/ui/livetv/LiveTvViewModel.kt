/*
 * Drives the live TV screen by merging repository data and the user's category choice into one
 * observable LiveTvUiState. loadData refreshes the repository, then keeps two coroutines
 * collecting stored channels and categories into the state. Each call to loadData replaces both
 * collectors. The remaining methods either set the selected category or send channel updates to
 * the repository.
 */
package com.lorlenix.iptv.ui.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.model.Channel
import com.lorlenix.iptv.data.repository.IPTVRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiveTvViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LiveTvUiState())
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    /** The collectors of the last loadData; a new load cancels them, so they never pile up. */
    private var channelsJob: Job? = null
    private var categoriesJob: Job? = null

    fun loadData(categoryId: Int? = null) {
        channelsJob?.cancel()
        channelsJob = viewModelScope.launch {
            // isLoading stays true until the stored-channel flow first emits, which happens only
            // after both refresh calls return.
            _uiState.update { it.copy(isLoading = true) }
            
            // Refresh categories and streams in the repository
            repository.loadLiveCategories()
            // A null categoryId passes null, and 5 becomes "5".
            repository.loadLiveStreams(categoryId?.toString())
            
            // Observe the stored channels
            repository.getLiveChannels().collect { channels ->
                _uiState.update { it.copy(channels = channels, isLoading = false) }
            }
        }
            
        categoriesJob?.cancel()
        // Categories are collected in their own coroutine, so they reach the state without waiting
        // for the refresh calls.
        categoriesJob = viewModelScope.launch {
            repository.getLiveCategories().collect { categories ->
                _uiState.update { it.copy(categories = categories) }
            }
        }
    }

    fun selectCategory(categoryId: Int?) {
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
    }

    fun onChannelSelected(channel: Channel) {
        viewModelScope.launch {
            repository.updateLastWatched(channel.streamId)
        }
    }

    fun toggleFavorite(channel: Channel) {
        viewModelScope.launch {
            // Sends the opposite of the caller's copy of the flag, so isFavorite false sends true.
            repository.toggleChannelFavorite(channel.streamId, !channel.isFavorite)
        }
    }
}
