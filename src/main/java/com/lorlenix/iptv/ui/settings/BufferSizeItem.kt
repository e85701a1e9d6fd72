/*
 * Draws the buffer-size setting as a header row (icon, title and a seconds readout) above a slider
 * over the buffer value in milliseconds. The readout and the slider both read the same settings
 * state holder, so a change in that state redraws both together. Slider moves go through
 * BufferSizeChange to the view model, and the item writes no value itself.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorlenix.iptv.ui.theme.Accent
import com.lorlenix.iptv.ui.theme.Primary
import com.lorlenix.iptv.ui.theme.TextPrimary
import com.lorlenix.iptv.ui.theme.TextSecondary

internal class BufferSizeItem(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
) {
    /**
     * Must be called inside a Column's scope. Reading uiState.value during composition makes this
     * content recompose when the state changes.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(20.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null contentDescription the icon is decorative, so accessibility services
                // skip it.
                Icon(
                    imageVector = Icons.Default.Speed,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Primary,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The seconds line uses integer division, so 6666 ms reads as 6 seconds.
                Column {
                    Text(
                        text = "Buffer Size",
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // bufferSize is held in milliseconds
                    Text(
                        text = "${uiState.value.bufferSize / 1000} seconds",
                        color = TextSecondary,
                        fontSize = 15.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // With steps = 5 the range has seven stops about 4666.67 ms apart, and the slider
            // snaps to them. The second stop, 6666.67, truncates to 6666 in BufferSizeChange and
            // then shows as 6 seconds. The two ends show as 2 and 30 seconds.
            Slider(
                value = uiState.value.bufferSize.toFloat(),
                onValueChange = BufferSizeChange(viewModel),
                valueRange = 2_000f..30_000f,
                steps = 5,
                colors = SliderDefaults.colors(
                    thumbColor = Accent,
                    activeTrackColor = Primary,
                ),
            )
        }
    }
}
