/*
 * Holds the Live TV screen's state: every loaded channel and category, an optional category
 * selection that getFilteredChannels applies each time it is read, and a loading flag.
 */
package com.lorlenix.iptv.ui.livetv

import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Channel

data class LiveTvUiState(
    val channels: List<Channel> = emptyList(),
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Int? = null,
    val isLoading: Boolean = false
) {
    /** A null selection returns every channel, otherwise those of that category only. */
    fun getFilteredChannels(): List<Channel> =
        selectedCategoryId?.let { catId -> channels.filter { it.categoryId == catId } } ?: channels
}
