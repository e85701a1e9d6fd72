/*
 * Bundles a dashboard tile's title, icon, gradient colours and click action.
 */
package com.lorlenix.iptv.ui.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class DashboardItem(
    val title: String,
    val icon: ImageVector,
    val gradientColors: List<Color>,
    val onClick: () -> Unit
)
