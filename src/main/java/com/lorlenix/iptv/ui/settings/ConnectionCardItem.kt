/*
 * Wraps CardContent in a dark Material card with 12 dp rounded corners, so the connection summary
 * can be placed as a lazy-list item.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.lorlenix.iptv.ui.theme.CardDark

internal class ConnectionCardItem(
    private val uiState: State<SettingsUiState>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = CardDark)
        ) {
            // run makes CardContent the receiver, and the Card's content lambda supplies the
            // ColumnScope that Content needs.
            CardContent(uiState).run { Content() }
        }
    }
}
