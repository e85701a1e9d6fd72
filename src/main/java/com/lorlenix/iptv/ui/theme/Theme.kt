/*
 * Builds one dark Material 3 colour scheme from the Color.kt constants and wraps every screen's
 * content in a full-size Surface.
 */
package com.lorlenix.iptv.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val colors = darkColorScheme(
    primary = Primary,
    secondary = Accent,
    background = BackgroundDark,
    surface = CardDark,
    onBackground = TextPrimary,
    onSurface = TextPrimary,
    error = ErrorRed
)

/** Dark theme of the app; every screen is drawn on its background. */
@Composable
fun AcrylicIPTVTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colors) {
        // The Surface fills the window and paints the background colour, so no area is left
        // outside the theme.
        Surface(modifier = Modifier.fillMaxSize(), color = BackgroundDark, content = content)
    }
}
