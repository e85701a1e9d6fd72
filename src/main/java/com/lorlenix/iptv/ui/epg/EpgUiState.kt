/*
 * Holds the EPG channel list and a loading flag, which starts true.
 */
package com.lorlenix.iptv.ui.epg

import com.lorlenix.iptv.data.model.Channel

data class EpgUiState(
    val channels: List<Channel> = emptyList(),
    val isLoading: Boolean = true
)
