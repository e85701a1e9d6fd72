/*
 * Immutable snapshot of favorite channels, movies and series; each list starts empty before any
 * data is loaded.
 */
package com.lorlenix.iptv.ui.favorites

import com.lorlenix.iptv.data.model.Channel
import com.lorlenix.iptv.data.model.Movie
import com.lorlenix.iptv.data.model.Series

data class FavoritesUiState(
    val favoriteChannels: List<Channel> = emptyList(),
    val favoriteMovies: List<Movie> = emptyList(),
    val favoriteSeries: List<Series> = emptyList()
)
