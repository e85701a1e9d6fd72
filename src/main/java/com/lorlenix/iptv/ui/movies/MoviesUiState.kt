/*
 * An immutable snapshot of the movies screen state, which also derives the list that is actually
 * shown.
 */
package com.lorlenix.iptv.ui.movies

import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Movie

data class MoviesUiState(
    val movies: List<Movie> = emptyList(),
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Int? = null,
    val isLoading: Boolean = false,
    val error: String? = null
) {
    /**
     * A null selectedCategoryId returns every movie unfiltered; with id 5, only movies whose
     * categoryId is 5 remain, which may be none.
     */
    fun getFilteredMovies(): List<Movie> =
        selectedCategoryId?.let { catId -> movies.filter { it.categoryId == catId } } ?: movies
}
