/*
 * Two composable lambdas that each draw the same back arrow, tinted TextSecondary, with 8dp
 * padding and a "Back" content description.
 */
package com.lorlenix.iptv.ui.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * The Boolean parameter is never read, so the arrow looks the same whichever value the caller
 * passes.
 */
internal val moviesBackIcon: @Composable (Boolean) -> Unit = {
  Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back",
      modifier = Modifier.padding(8.dp), tint = TextSecondary)
}

/**
 * Same as moviesBackIcon: the Boolean is unused and the icon is the same either way.
 */
internal val movieDetailBackIcon: @Composable (Boolean) -> Unit = {
  Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back",
      modifier = Modifier.padding(8.dp), tint = TextSecondary)
}
