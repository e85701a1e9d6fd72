/*
 * Exposes EPG screen state: on creation it collects live channels from the repository, keeps only
 * those with an EPG channel id, and publishes them with loading cleared.
 */
package com.lorlenix.iptv.ui.epg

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
class EpgViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    /**
     * The default state has isLoading true, so the screen shows loading until the first emission.
     */
    private val _uiState = MutableStateFlow(EpgUiState())
    val uiState: StateFlow<EpgUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.getLiveChannels().collect { channels ->
                _uiState.update {
                    // Each emission replaces the whole list, so three channels with one empty
                    // epgChannelId give two.
                    it.copy(
                        channels = channels.filter { ch -> ch.epgChannelId.isNotEmpty() },
                        isLoading = false
                    )
                }
            }
        }
    }
}
