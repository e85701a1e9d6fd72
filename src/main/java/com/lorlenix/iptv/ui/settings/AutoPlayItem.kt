/*
 * Draws the auto-play row of a lazy list as a settings toggle, with its checked state read from
 * the shared UI state.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class AutoPlayItem(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsToggle(
            icon = Icons.Default.PlayCircle,
            title = "Auto-play",
            subtitle = "Automatically play when selecting a channel",
            checked = uiState.value.autoPlay,
            onCheckedChange = AutoPlayChanged(viewModel)
        )
    }
}
