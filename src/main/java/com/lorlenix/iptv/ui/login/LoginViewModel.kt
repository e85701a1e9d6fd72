/*
 * Validates login input, runs one repository call for Xtream or M3U, and publishes progress and
 * outcome through uiState. Both entry points share login(), which sets the loading flag and then
 * replaces the whole state with the result.
 */
package com.lorlenix.iptv.ui.login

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
class LoginViewModel @Inject constructor(
    private val repository: IPTVRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun loginXtream(serverUrl: String, username: String, password: String) {
        // Blank input sets only error, leaves isLoading and isLoggedIn unchanged, and makes no
        // request.
        if (serverUrl.isBlank() || username.isBlank() || password.isBlank()) {
            _uiState.update { it.copy(error = "Enter the server URL, username and password") }
            return
        }
        login { repository.authenticateXtream(serverUrl.trim().trimEnd('/'), username.trim(), password) }
    }

    fun loginM3u(playlistUrl: String) {
        if (playlistUrl.isBlank()) {
            _uiState.update { it.copy(error = "Enter the playlist URL") }
            return
        }
        login { repository.loadM3uPlaylist(playlistUrl.trim()) }
    }

    private fun login(request: suspend () -> Result<*>) {
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = request()
            _uiState.update {
                // A new LoginUiState is built rather than a copy, so isLoading returns to false. A
                // failure without a message shows "Login failed".
                LoginUiState(isLoggedIn = result.isSuccess, error = result.exceptionOrNull()?.let { e -> e.message ?: "Login failed" })
            }
        }
    }
}
