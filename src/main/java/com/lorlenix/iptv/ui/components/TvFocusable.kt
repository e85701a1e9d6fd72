/*
 * Wraps caller content in a box that can take D-pad focus and reacts to it visually. The local
 * isFocused flag is set from focus changes and drives an animated border colour and a 1.0 to 1.05
 * scale, both over 150 ms. The same flag is passed to content so children can restyle themselves.
 * Releasing Enter or the centre key calls onClick, and focus can be requested once on first
 * composition.
 */
package com.lorlenix.iptv.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp

import com.lorlenix.iptv.ui.theme.Accent

/**
 * Componente focable optimizado para navegación por D-Pad de TV.
 * Muestra un borde brillante y escala ligeramente cuando está enfocado.
 */
@Composable
fun TvFocusableItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    shape: Shape = RoundedCornerShape(12.dp),
    requestInitialFocus: Boolean = false,
    content: @Composable (isFocused: Boolean) -> Unit
) {
    // Remembered so the same requester survives recomposition and stays attached through the
    // focusRequester modifier below.
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }

    val borderColor by animateColorAsState(
        targetValue = if (isFocused) Accent else Color.Transparent,
        animationSpec = tween(150),
        label = "tvBorderColor"
    )
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.05f else 1f,
        animationSpec = tween(150),
        label = "tvScale"
    )

    // Keyed on the flag, so this runs on first composition and again only if the flag changes;
    // when false it does nothing.
    LaunchedEffect(requestInitialFocus) {
        if (requestInitialFocus) {
            focusRequester.requestFocus()
        }
    }

    // The focusRequester and onFocusChanged modifiers sit before focusable so they observe this
    // node's focus, and scale comes before border so the border grows with the content.
    Box(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .scale(scale)
            .border(2.dp, borderColor, shape)
            .onKeyEvent {
                // Only key-up is handled, so one press fires onClick once; returning false lets
                // arrow keys still move focus.
                if (it.type == KeyEventType.KeyUp &&
                    (it.key == Key.Enter || it.key == Key.DirectionCenter)
                ) {
                    onClick()
                    true
                } else false
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Content gets the raw flag, so it switches at once while the border and scale animate.
        content(isFocused)
    }
}
