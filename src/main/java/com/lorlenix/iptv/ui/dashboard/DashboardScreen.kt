/*
 * Home screen: a grid of seven gradient tiles, one per section. Each tile's click passes a Routes
 * constant to onNavigate, leaving the navigation itself to the caller. Only the first tile asks
 * for focus on entry, so the D-pad starts on Live TV.
 */
package com.lorlenix.iptv.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorlenix.iptv.ui.components.TvFocusableItem
import com.lorlenix.iptv.ui.navigation.Routes
import com.lorlenix.iptv.ui.theme.TextPrimary

/**
 * Home screen: one tile per section; the first takes the D-pad focus.
 */
@Composable
fun DashboardScreen(onNavigate: (String) -> Unit) {
    // Each entry holds a title, an icon, two gradient colours and a click that sends one route;
    // the list is rebuilt on every composition.
    val items = listOf(
        DashboardItem("Live TV", Icons.Default.LiveTv, listOf(Color(0xFF2F6BFF), Color(0xFF1A3A8F))) { onNavigate(Routes.LIVE_TV) },
        DashboardItem("Movies", Icons.Default.Movie, listOf(Color(0xFFC2185B), Color(0xFF6A0F33))) { onNavigate(Routes.MOVIES) },
        DashboardItem("Series", Icons.Default.Tv, listOf(Color(0xFF7B1FA2), Color(0xFF3E0F52))) { onNavigate(Routes.SERIES) },
        DashboardItem("Favorites", Icons.Default.Favorite, listOf(Color(0xFFD84315), Color(0xFF6D220B))) { onNavigate(Routes.FAVORITES) },
        DashboardItem("TV Guide", Icons.Default.CalendarMonth, listOf(Color(0xFF00897B), Color(0xFF00453E))) { onNavigate(Routes.EPG) },
        DashboardItem("Search", Icons.Default.Search, listOf(Color(0xFF5D4037), Color(0xFF2E201B))) { onNavigate(Routes.SEARCH) },
        DashboardItem("Settings", Icons.Default.Settings, listOf(Color(0xFF455A64), Color(0xFF222D32))) { onNavigate(Routes.SETTINGS) }
    )
    Column(modifier = Modifier.fillMaxSize().padding(48.dp)) {
        Text(text = "IPTV", color = TextPrimary, fontSize = 36.sp, fontWeight = FontWeight.Bold)
        // Adaptive fits as many columns of at least 200 dp as the width allows, counting the 20 dp
        // gaps. A 920 dp grid gives (920+20)/(200+20) = 4 columns, so the seven tiles form rows of
        // 4 and 3.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(200.dp),
            modifier = Modifier.padding(top = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            itemsIndexed(items) { index, item ->
                TvFocusableItem(onClick = item.onClick, requestInitialFocus = index == 0) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(130.dp)
                            .background(Brush.linearGradient(item.gradientColors), RoundedCornerShape(12.dp))
                            .padding(20.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Icon(item.icon, contentDescription = null, tint = TextPrimary, modifier = Modifier.size(40.dp))
                        Text(text = item.title, color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
