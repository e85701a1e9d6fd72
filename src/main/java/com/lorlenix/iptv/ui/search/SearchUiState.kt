/*
 * One result set: the query it belongs to and the channels, movies and series found for it.
 */
package com.lorlenix.iptv.ui.search

import com.lorlenix.iptv.data.model.Channel
import com.lorlenix.iptv.data.model.Movie
import com.lorlenix.iptv.data.model.Series

data class SearchUiState(
    val query: String = "",
    val channels: List<Channel> = emptyList(),
    val movies: List<Movie> = emptyList(),
    val series: List<Series> = emptyList()
)
