/*
 * Colour constants shared by the app's dark theme, which Theme.kt maps onto the Material colour
 * scheme roles.
 */
package com.lorlenix.iptv.ui.theme

import androidx.compose.ui.graphics.Color

val BackgroundDark = Color(0xFF0E1117)
val CardDark = Color(0xFF1C2230)
val Primary = Color(0xFF3D7BFF)
val Accent = Color(0xFF00D1C1)
val TextPrimary = Color(0xFFF2F4F8)
val TextSecondary = Color(0xFF9AA3B2)
val SuccessGreen = Color(0xFF3DDC84)
val ErrorRed = Color(0xFFFF5C5C)
