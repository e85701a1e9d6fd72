/*
 * Renders the EPG on/off setting as a SettingsToggle inside a lazy-list item. It shows the current
 * flag from the shared settings state and sends each flip to the view model.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class EpgItem(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Reading uiState.value here makes the switch redraw whenever epgEnabled changes in the
        // state.
        SettingsToggle(
            icon = Icons.Default.CalendarMonth,
            title = "EPG (TV Guide)",
            subtitle = "Load Electronic Program Guide data",
            checked = uiState.value.epgEnabled,
            onCheckedChange = EpgEnabledChange(viewModel),
        )
    }
}
