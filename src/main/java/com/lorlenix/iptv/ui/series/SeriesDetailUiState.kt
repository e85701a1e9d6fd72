package com.lorlenix.iptv.ui.series

import com.lorlenix.iptv.data.model.Season
import com.lorlenix.iptv.data.model.Series

/**
 * series is the stored row (null until found); seasons come from the server.
 */
data class SeriesDetailUiState(
    val series: Series? = null,
    val seasons: List<Season> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)
