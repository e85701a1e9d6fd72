/*
 * Series browser state: every loaded series and category, the optional category selection, and a
 * loading flag. getFilteredSeries applies the selection each time it is read.
 */
package com.lorlenix.iptv.ui.series

import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Series

data class SeriesUiState(
    val series: List<Series> = emptyList(),
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Int? = null,
    val isLoading: Boolean = false
) {
    /** A null selection returns every series, otherwise those of that category only. */
    fun getFilteredSeries(): List<Series> =
        selectedCategoryId?.let { catId -> series.filter { it.categoryId == catId } } ?: series
}
