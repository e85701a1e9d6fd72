/*
 * Lists the guide channels held in EpgViewModel's state. A click hands the stream URL and name to
 * playStream.
 */
package com.lorlenix.iptv.ui.epg

import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.player.playStream
import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * TV Guide: the stored channels that carry an EPG id.
 */
@Composable
fun EpgScreen(viewModel: EpgViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    ListScreen(title = "TV Guide", onBack = onBack, backIcon = { EpgBackIcon(it) }, isLoading = uiState.isLoading) {
        // The hint appears only once loading has ended with nothing found, so it does not flash
        // while data is still arriving.
        if (!uiState.isLoading && uiState.channels.isEmpty()) {
            item { Text(text = "No channels with guide data yet. Open Live TV to load them.", color = TextSecondary) }
        }
        // Keyed by streamId, which must therefore be unique within this list.
        items(uiState.channels, key = { it.streamId }) { channel ->
            ItemRow(
                title = channel.name,
                subtitle = channel.epgChannelId,
                onClick = { context.playStream(channel.streamUrl, channel.name) }
            )
        }
    }
}
