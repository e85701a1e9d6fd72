/*
 * Draws a back-arrow icon with 8dp padding, tinted with the theme's secondary text colour.
 */
package com.lorlenix.iptv.ui.epg

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorlenix.iptv.ui.theme.TextSecondary

@Composable
fun EpgBackIcon(enabled: Boolean) {
    Icon(
        Icons.Default.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier.padding(8.dp),
        tint = TextSecondary
    )
}
