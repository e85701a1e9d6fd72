/*
 * Two movie screens share MoviesViewModel. The browse list applies the route's category and shows
 * the view model's filtered movies. The detail page finds one movie by streamId in the loaded
 * list. Play hands the stream to PlayerActivity through playStream, and the favourite button flips
 * the movie through the view model.
 */
package com.lorlenix.iptv.ui.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.ui.components.ActionButton
import com.lorlenix.iptv.ui.components.BrowseScreen
import com.lorlenix.iptv.ui.components.DetailLines
import com.lorlenix.iptv.ui.components.FavoriteButton
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.player.playStream

/**
 * Movies, narrowed to categoryId when one is given (Routes.MOVIES_CATEGORY).
 */
@Composable
fun MoviesScreen(
    viewModel: MoviesViewModel,
    categoryId: Int?,
    categoryName: String?,
    onBack: () -> Unit,
    onCategory: (Category) -> Unit,
    onMovie: (Int) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Reruns whenever the route's categoryId changes: the selection is set first, then loadData is
    // called for that same category.
    LaunchedEffect(categoryId) {
        viewModel.selectCategory(categoryId)
        viewModel.loadData(categoryId)
    }
    BrowseScreen(
        title = categoryName ?: "Movies",
        onBack = onBack,
        backIcon = moviesBackIcon,
        isLoading = uiState.isLoading,
        categories = uiState.categories,
        selectedCategoryId = uiState.selectedCategoryId,
        onCategory = onCategory
    ) {
        // Keying rows by streamId keeps them stable across reloads. The subtitle joins only
        // non-empty parts, so genre "Drama" with an empty rating gives "Drama", and with rating
        // "7.5" gives "Drama · 7.5".
        items(uiState.getFilteredMovies(), key = { it.streamId }) { movie ->
            ItemRow(
                title = movie.name,
                subtitle = listOf(movie.genre, movie.rating).filter { it.isNotEmpty() }.joinToString(" · "),
                onClick = { onMovie(movie.streamId) }
            )
        }
    }
}

/**
 * One movie (Routes.MOVIE_DETAIL): its data, Play and the favourite switch.
 */
@Composable
fun MovieDetailScreen(viewModel: MoviesViewModel, streamId: Int, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on streamId, so loadData runs again when a different movie is opened.
    LaunchedEffect(streamId) { viewModel.loadData() }
    // The lookup runs on every recomposition. It stays null until the loaded list holds this
    // streamId, and until then the title falls back to "Movie".
    val movie = uiState.movies.find { it.streamId == streamId }
    ListScreen(title = movie?.name ?: "Movie", onBack = onBack, backIcon = movieDetailBackIcon, isLoading = uiState.isLoading) {
        // With no match, no content items are added.
        if (movie == null) return@ListScreen
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // playStream starts a separate activity, so playback runs outside this
                // composition.
                ActionButton("Play", Icons.Default.PlayArrow, onClick = { context.playStream(movie.streamUrl, movie.name) })
                FavoriteButton(movie.isFavorite, onClick = { viewModel.toggleFavorite(movie) })
            }
        }
        item {
            DetailLines(
                movie.plot,
                "Cast" to movie.cast,
                "Director" to movie.director,
                "Genre" to movie.genre,
                "Released" to movie.releaseDate,
                "Duration" to movie.duration,
                "Rating" to movie.rating
            )
        }
    }
}
