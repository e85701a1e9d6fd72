/*
 * Live channel browser. When it enters and whenever categoryId changes, it tells LiveTvViewModel
 * which category is selected and asks it to load. It then shows that view model's categories and
 * filtered channels through BrowseScreen. A category click is handed to onCategory, which opens
 * that category's route. A channel click reports the channel to the view model and starts
 * playback.
 */
package com.lorlenix.iptv.ui.livetv

import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.ui.components.BrowseScreen
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.epg.EpgBackIcon
import com.lorlenix.iptv.ui.player.playStream

/**
 * Live channels, narrowed to categoryId when one is given (Routes.LIVE_TV_CATEGORY).
 */
@Composable
fun LiveTvScreen(
    viewModel: LiveTvViewModel,
    categoryId: Int?,
    categoryName: String?,
    onBack: () -> Unit,
    onCategory: (Category) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on categoryId, so this runs on first composition and again only when the route's
    // category changes; selectCategory is called before loadData.
    LaunchedEffect(categoryId) {
        viewModel.selectCategory(categoryId)
        viewModel.loadData(categoryId)
    }
    BrowseScreen(
        title = categoryName ?: "Live TV",
        onBack = onBack,
        backIcon = { EpgBackIcon(it) },
        isLoading = uiState.isLoading,
        categories = uiState.categories,
        selectedCategoryId = uiState.selectedCategoryId,
        onCategory = onCategory
    ) {
        // The rows come from getFilteredChannels on the state, not from a raw channel list.
        items(uiState.getFilteredChannels(), key = { it.streamId }) { channel ->
            ItemRow(
                title = channel.name,
                subtitle = channel.categoryName,
                onClick = {
                    viewModel.onChannelSelected(channel)
                    context.playStream(channel.streamUrl, channel.name)
                },
                actionIcon = if (channel.isFavorite) Icons.Default.Star else Icons.Default.StarBorder,
                actionLabel = if (channel.isFavorite) "Remove ${channel.name} from favorites" else "Add ${channel.name} to favorites",
                onAction = { viewModel.toggleFavorite(channel) }
            )
        }
    }
}
