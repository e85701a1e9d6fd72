/*
 * Holds the settings screen's state as a StateFlow, filled once at construction from the
 * repository's stored connection and from the PreferencesManager settings. Each setter writes the
 * preference first and then copies the same value into the state, so storage and screen agree. The
 * state is never reread from prefs after init, so changes made elsewhere to these keys don't reach
 * uiState. Logout hands the clearing to the repository.
 */
package com.lorlenix.iptv.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlenix.iptv.data.repository.IPTVRepository
import com.lorlenix.iptv.util.PreferencesManager
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val repository: IPTVRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        val conn = repository.getConnection()
        _uiState.update {
            // With no stored connection every connection field becomes an empty string. An empty
            // serverUrl falls back to playlistUrl, so a playlist-only connection still shows an
            // address.
            it.copy(
                serverUrl = conn?.serverUrl?.ifEmpty { conn.playlistUrl } ?: "",
                username = conn?.username ?: "",
                connectionType = conn?.type?.name ?: "",
                autoPlay = prefs.autoPlay,
                epgEnabled = prefs.epgEnabled,
                bufferSize = prefs.bufferSize
            )
        }
    }

    fun setAutoPlay(enabled: Boolean) {
        prefs.autoPlay = enabled
        _uiState.update { it.copy(autoPlay = enabled) }
    }

    fun setEpgEnabled(enabled: Boolean) {
        prefs.epgEnabled = enabled
        _uiState.update { it.copy(epgEnabled = enabled) }
    }

    fun setBufferSize(size: Int) {
        prefs.bufferSize = size
        _uiState.update { it.copy(bufferSize = size) }
    }

    /**
     * Runs NonCancellable, so the clearing completes even when leaving Settings clears the
     * ViewModel. uiState is left as it was.
     */
    fun logout() {
        viewModelScope.launch(NonCancellable) {
            repository.clearAllData()
        }
    }
}
