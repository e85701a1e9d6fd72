/*
 * Shows favourite channels, movies and series from FavoritesViewModel as three sections in one
 * lazy list. Channels play in place through playStream, while movies and series call back to the
 * nav host to open their detail routes. Every row's delete action sends its id back to the view
 * model, which updates the state this screen collects.
 */
package com.lorlenix.iptv.ui.favorites

import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.components.SectionTitle
import com.lorlenix.iptv.ui.epg.EpgBackIcon
import com.lorlenix.iptv.ui.player.playStream
import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * Favourite channels (played), movies and series (opened), each with a remove action.
 */
@Composable
fun FavoritesScreen(
    viewModel: FavoritesViewModel,
    onBack: () -> Unit,
    onMovie: (Int) -> Unit,
    onSeries: (Int) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    ListScreen(title = "Favorites", onBack = onBack, backIcon = { EpgBackIcon(it) }) {
        // The empty hint is shown when the collected state equals a freshly built default
        // FavoritesUiState.
        if (uiState == FavoritesUiState()) {
            item { Text(text = "No favorites yet. Mark channels, movies or series with the star or heart.", color = TextSecondary) }
        }
        // A section heading is added only when its list has items.
        if (uiState.favoriteChannels.isNotEmpty()) item { SectionTitle("Channels") }
        // Keys carry a kind prefix because the three lists share one LazyColumn: channel 5 and
        // movie 5 become channel5 and movie5, not a clashing key 5.
        items(uiState.favoriteChannels, key = { "channel${it.streamId}" }) { channel ->
            ItemRow(
                title = channel.name,
                onClick = { context.playStream(channel.streamUrl, channel.name) },
                actionIcon = Icons.Default.Delete,
                actionLabel = "Remove ${channel.name}",
                onAction = { viewModel.removeChannelFavorite(channel.streamId) }
            )
        }
        if (uiState.favoriteMovies.isNotEmpty()) item { SectionTitle("Movies") }
        // Movies open their detail route by id instead of playing directly.
        items(uiState.favoriteMovies, key = { "movie${it.streamId}" }) { movie ->
            ItemRow(
                title = movie.name,
                onClick = { onMovie(movie.streamId) },
                actionIcon = Icons.Default.Delete,
                actionLabel = "Remove ${movie.name}",
                onAction = { viewModel.removeMovieFavorite(movie.streamId) }
            )
        }
        if (uiState.favoriteSeries.isNotEmpty()) item { SectionTitle("Series") }
        // Series also open by id, using seriesId rather than a stream id.
        items(uiState.favoriteSeries, key = { "series${it.seriesId}" }) { series ->
            ItemRow(
                title = series.name,
                onClick = { onSeries(series.seriesId) },
                actionIcon = Icons.Default.Delete,
                actionLabel = "Remove ${series.name}",
                onAction = { viewModel.removeSeriesFavorite(series.seriesId) }
            )
        }
    }
}
