package com.lorlenix.iptv.ui.settings

/**
 * serverUrl holds the playlist URL for an M3U connection; bufferSize is in milliseconds.
 */
data class SettingsUiState(
    val serverUrl: String = "",
    val username: String = "",
    val connectionType: String = "",
    val autoPlay: Boolean = false,
    val epgEnabled: Boolean = true,
    val bufferSize: Int = 5000
)
