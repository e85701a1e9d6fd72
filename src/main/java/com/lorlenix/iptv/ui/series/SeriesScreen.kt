/*
 * SeriesScreen pushes the route's category into SeriesViewModel and lists its filtered series with
 * genre subtitles. SeriesDetailScreen reads SeriesDetailViewModel, which takes the series id from
 * the route itself. It shows the stored details and favourite switch, any load error, then every
 * season's episodes, each played through playStream.
 */
package com.lorlenix.iptv.ui.series

import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.ui.components.BrowseScreen
import com.lorlenix.iptv.ui.components.DetailLines
import com.lorlenix.iptv.ui.components.FavoriteButton
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.components.SectionTitle
import com.lorlenix.iptv.ui.epg.EpgBackIcon
import com.lorlenix.iptv.ui.player.playStream
import com.lorlenix.iptv.ui.theme.ErrorRed

/**
 * Series, narrowed to categoryId when one is given (Routes.SERIES_CATEGORY).
 */
@Composable
fun SeriesScreen(
    viewModel: SeriesViewModel,
    categoryId: Int?,
    categoryName: String?,
    onBack: () -> Unit,
    onCategory: (Category) -> Unit,
    onSeries: (Int) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Reruns whenever the route's categoryId changes: the selection is set first, then loadData is
    // called for that category.
    LaunchedEffect(categoryId) {
        viewModel.selectCategory(categoryId)
        viewModel.loadData(categoryId)
    }
    BrowseScreen(
        title = categoryName ?: "Series",
        onBack = onBack,
        backIcon = { EpgBackIcon(it) },
        isLoading = uiState.isLoading,
        categories = uiState.categories,
        selectedCategoryId = uiState.selectedCategoryId,
        onCategory = onCategory
    ) {
        items(uiState.getFilteredSeries(), key = { it.seriesId }) { series ->
            ItemRow(title = series.name, subtitle = series.genre, onClick = { onSeries(series.seriesId) })
        }
    }
}

/**
 * One series (Routes.SERIES_DETAIL): its data, the favourite switch, and every season's episodes.
 */
@Composable
fun SeriesDetailScreen(viewModel: SeriesDetailViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val series = uiState.series
    // isLoading follows only the seasons request, so details can show before it ends, or still be
    // missing after it.
    ListScreen(title = series?.name ?: "Series", onBack = onBack, backIcon = { EpgBackIcon(it) }, isLoading = uiState.isLoading) {
        // Details and the favourite switch appear only once the stored row is found; seasons are
        // listed even without it.
        if (series != null) {
            item { FavoriteButton(series.isFavorite, onClick = viewModel::toggleFavorite) }
            item {
                DetailLines(
                    series.plot,
                    "Cast" to series.cast,
                    "Director" to series.director,
                    "Genre" to series.genre,
                    "Released" to series.releaseDate,
                    "Rating" to series.rating
                )
            }
        }
        // Any error appears above the seasons, which are empty after a failure.
        uiState.error?.let { item { Text(text = it, color = ErrorRed) } }
        uiState.seasons.forEach { season ->
            item { SectionTitle("Season ${season.seasonNumber}") }
            // Rows read as "number. title", so episode 3 titled "Pilot" shows "3. Pilot". Without
            // a key, rows are identified by position.
            items(season.episodes) { episode ->
                ItemRow(
                    title = "${episode.episodeNumber}. ${episode.title}",
                    subtitle = episode.plot,
                    onClick = { context.playStream(episode.streamUrl, episode.title) }
                )
            }
        }
    }
}
