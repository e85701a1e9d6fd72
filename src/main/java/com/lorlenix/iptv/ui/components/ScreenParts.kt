/*
 * Shared Compose pieces for the D-pad screens. Every clickable part is wrapped in TvFocusableItem,
 * whose content lambda receives the current focus state, and ItemRow and the back icon draw from
 * that flag. BrowseScreen puts a category column beside a ListScreen, and each screen fills
 * ListScreen's LazyColumn through a LazyListScope lambda.
 */
package com.lorlenix.iptv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.ui.theme.Accent
import com.lorlenix.iptv.ui.theme.CardDark
import com.lorlenix.iptv.ui.theme.Primary
import com.lorlenix.iptv.ui.theme.TextPrimary
import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * A screen's title with its back button (drawn by backIcon) above a list.
 */
@Composable
fun ListScreen(
    title: String,
    onBack: () -> Unit,
    backIcon: @Composable (Boolean) -> Unit,
    isLoading: Boolean = false,
    content: LazyListScope.() -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // backIcon receives TvFocusableItem's focus flag, so the icon can draw itself
            // differently while focused.
            TvFocusableItem(onClick = onBack, content = backIcon)
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = title, color = TextPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        }
        // The progress bar sits above the list without replacing it, so rows already loaded stay
        // visible while loading.
        if (isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = Accent)
        }
        // The caller's LazyListScope content becomes this column's items, spaced 8 dp apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}

/**
 * ListScreen with the categories on the left; a category click is handed to onCategory.
 */
@Composable
fun BrowseScreen(
    title: String,
    onBack: () -> Unit,
    backIcon: @Composable (Boolean) -> Unit,
    isLoading: Boolean,
    categories: List<Category>,
    selectedCategoryId: Int?,
    onCategory: (Category) -> Unit,
    content: LazyListScope.() -> Unit
) {
    // Weights 1 and 2 split the width into one third for categories and two thirds for the list.
    Row {
        LazyColumn(
            modifier = Modifier.weight(1f).padding(start = 24.dp, top = 90.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A row is marked selected only when its id equals selectedCategoryId; a null id marks
            // none of them.
            items(categories) { category ->
                ItemRow(
                    title = category.categoryName,
                    onClick = { onCategory(category) },
                    selected = category.categoryId == selectedCategoryId
                )
            }
        }
        Column(modifier = Modifier.weight(2f)) {
            ListScreen(title, onBack, backIcon, isLoading, content)
        }
    }
}

/**
 * One list row: the row itself opens or plays its item; the optional action (favourite, remove)
 * is a second focusable beside it.
 */
@Composable
fun ItemRow(
    title: String,
    onClick: () -> Unit,
    subtitle: String = "",
    selected: Boolean = false,
    actionIcon: ImageVector? = null,
    actionLabel: String = "",
    onAction: () -> Unit = {}
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) makes the main part take all the width the action icon leaves free, so the
        // icon keeps its natural size.
        TvFocusableItem(modifier = Modifier.weight(1f), onClick = onClick) { isFocused ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (selected || isFocused) Primary else CardDark, RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Text(text = title, color = TextPrimary, fontSize = 18.sp)
                if (subtitle.isNotEmpty()) {
                    Text(text = subtitle, color = TextSecondary, fontSize = 14.sp)
                }
            }
        }
        // Without an icon the row has a single focusable; with one, the D-pad can move sideways
        // onto the action.
        if (actionIcon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            TvFocusableItem(onClick = onAction) {
                // The icon has no text beside it, so actionLabel is its only accessible
                // description.
                Icon(actionIcon, contentDescription = actionLabel, tint = Accent, modifier = Modifier.padding(12.dp))
            }
        }
    }
}

/** Heading of one part of a list, such as a season or a kind of result. */
@Composable
fun SectionTitle(text: String) {
    Text(text = text, color = Accent, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 8.dp))
}

/** Plot first, then one "label: value" line for each non-empty value. */
@Composable
fun DetailLines(plot: String, vararg lines: Pair<String, String>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(top = 16.dp)) {
        if (plot.isNotEmpty()) Text(text = plot, color = TextPrimary, fontSize = 16.sp)
        // Pairs with empty values are dropped: ("Genre", "Drama") and ("Cast", "") show only
        // "Genre: Drama".
        lines.filter { it.second.isNotEmpty() }.forEach { (label, value) ->
            Text(text = "$label: $value", color = TextSecondary, fontSize = 15.sp)
        }
    }
}

/** Adds to or removes from the favourites, showing which one it does. */
@Composable
fun FavoriteButton(isFavorite: Boolean, onClick: () -> Unit) {
    // A filled heart with "Remove" when the item is a favourite, and an outlined heart with "Add"
    // when it is not.
    ActionButton(
        text = if (isFavorite) "Remove from favorites" else "Add to favorites",
        icon = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
        onClick = onClick
    )
}

/**
 * A focusable button for the D-pad: icon and label on the primary colour.
 */
@Composable
fun ActionButton(text: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TvFocusableItem(modifier = modifier, onClick = onClick) {
        Row(
            modifier = Modifier
                .background(Primary, RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the text label beside the icon already names the
            // action.
            Icon(icon, contentDescription = null, tint = TextPrimary)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = text, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
        }
    }
}
