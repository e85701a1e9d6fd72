/*
 * Draws the body of the connection card: a fixed green cloud icon with a "Connected" header, then
 * up to three secondary lines for server, user and connection type from the shared UI state. Each
 * detail line is shown only when its string is non-empty, so an all-empty state shows just the
 * header.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorlenix.iptv.ui.theme.SuccessGreen
import com.lorlenix.iptv.ui.theme.TextSecondary

internal class CardContent(
    private val uiState: State<SettingsUiState>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Stacks the content top-down and left-aligned, inside 20 dp of padding on every side.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header row is always drawn, and its text does not depend on any field of
            // uiState.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Cloud,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SuccessGreen
                )
                // Leaves a 12 dp gap between the 24 dp icon and the header text.
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "Connected",
                    color = SuccessGreen,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Only the server line has a 10 dp spacer before it. If serverUrl is empty but
            // username is set, the user line sits directly under the header with no gap.
            if (uiState.value.serverUrl.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "Server: ${uiState.value.serverUrl}",
                    color = TextSecondary,
                    fontSize = 15.sp
                )
            }
            // Each read of uiState.value subscribes this composable, so a change to any of these
            // fields recomposes the card.
            if (uiState.value.username.isNotEmpty()) {
                Text(
                    text = "User: ${uiState.value.username}",
                    color = TextSecondary,
                    fontSize = 15.sp
                )
            }
            if (uiState.value.connectionType.isNotEmpty()) {
                Text(
                    text = "Type: ${uiState.value.connectionType}",
                    color = TextSecondary,
                    fontSize = 15.sp
                )
            }
        }
    }
}
