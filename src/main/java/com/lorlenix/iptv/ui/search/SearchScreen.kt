/*
 * A text field sends every keystroke to SearchViewModel.search. The resulting uiState lists
 * channels, movies and series in three titled sections, and each title appears only when its list
 * is non-empty. Channels play at once through playStream; movies and series pass their id to the
 * caller for navigation.
 */
package com.lorlenix.iptv.ui.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.components.SectionTitle
import com.lorlenix.iptv.ui.epg.EpgBackIcon
import com.lorlenix.iptv.ui.player.playStream

/**
 * Channels (played), movies and series (opened) whose names hold the query.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    onBack: () -> Unit,
    onMovie: (Int) -> Unit,
    onSeries: (Int) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    ListScreen(title = "Search", onBack = onBack, backIcon = { EpgBackIcon(it) }) {
        item {
            // value comes from uiState, whose query search sets at once, so the text field never
            // waits on the database.
            OutlinedTextField(
                value = uiState.query,
                onValueChange = viewModel::search,
                label = { Text("Channels, movies, series") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
        if (uiState.channels.isNotEmpty()) item { SectionTitle("Channels") }
        // Keys are prefixed by type because a channel and a movie can share a streamId, and
        // duplicate keys in one lazy list throw.
        items(uiState.channels, key = { "channel${it.streamId}" }) { channel ->
            ItemRow(title = channel.name, onClick = { context.playStream(channel.streamUrl, channel.name) })
        }
        if (uiState.movies.isNotEmpty()) item { SectionTitle("Movies") }
        items(uiState.movies, key = { "movie${it.streamId}" }) { movie ->
            ItemRow(title = movie.name, onClick = { onMovie(movie.streamId) })
        }
        if (uiState.series.isNotEmpty()) item { SectionTitle("Series") }
        items(uiState.series, key = { "series${it.seriesId}" }) { series ->
            ItemRow(title = series.name, onClick = { onSeries(series.seriesId) })
        }
    }
}
