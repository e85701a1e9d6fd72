/*
 * Settings page. Each row is built by a small item object from the collected uiState (and the view
 * model where it changes something), then drawn by its Content. Log out only opens a confirmation
 * dialog. Its confirm button runs LogoutConfirmAction with the view model, onLogout and the dialog
 * flag, while Cancel and dismissal both clear the flag. SettingsToggle is the shared card with an
 * icon, two lines of text and a switch.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorlenix.iptv.ui.components.ActionButton
import com.lorlenix.iptv.ui.components.ListScreen
import com.lorlenix.iptv.ui.epg.EpgBackIcon
import com.lorlenix.iptv.ui.theme.Accent
import com.lorlenix.iptv.ui.theme.CardDark
import com.lorlenix.iptv.ui.theme.Primary
import com.lorlenix.iptv.ui.theme.TextPrimary
import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * Connection summary, player settings and Log out, which asks first.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, onBack: () -> Unit, onLogout: () -> Unit) {
    // The State object itself, not its value, is passed to the items, so each one reads the
    // current settings.
    val uiState = viewModel.uiState.collectAsState()
    // Plain remember, so the dialog does not survive the screen being recreated.
    val showLogoutDialog = remember { mutableStateOf(false) }
    ListScreen(title = "Settings", onBack = onBack, backIcon = { EpgBackIcon(it) }) {
        item { ConnectionCardItem(uiState).run { Content() } }
        item { AutoPlayItem(uiState, viewModel).run { Content() } }
        item { EpgItem(uiState, viewModel).run { Content() } }
        // The buffer item is wrapped in the same card style that SettingsToggle draws.
        item {
            Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = CardDark)) {
                BufferSizeItem(uiState, viewModel).run { Content() }
            }
        }
        // Only raises the flag; nothing is removed until the dialog is confirmed.
        item { ActionButton("Log out", Icons.Default.Logout, onClick = { showLogoutDialog.value = true }) }
    }
    if (showLogoutDialog.value) {
        // Tapping outside the dialog or pressing Back fires onDismissRequest, which closes the
        // dialog the same way Cancel does.
        AlertDialog(
            onDismissRequest = DismissLogoutDialogAction(showLogoutDialog),
            title = { Text("Log out?") },
            text = { Text("The connection and every loaded channel, movie and series will be removed.") },
            confirmButton = {
                TextButton(onClick = LogoutConfirmAction(viewModel, onLogout, showLogoutDialog)) { Text("Log out") }
            },
            dismissButton = {
                TextButton(onClick = DismissLogoutDialogAction(showLogoutDialog)) { Text("Cancel") }
            }
        )
    }
}

/**
 * A settings card with an icon, a title, a subtitle and a switch.
 */
@Composable
fun SettingsToggle(
    icon: ImageVector,
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = CardDark)) {
        Row(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Primary)
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column all the leftover width, which pushes the switch to
            // the right edge whatever the text length.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                Text(text = subtitle, color = TextSecondary, fontSize = 15.sp)
            }
            // The switch holds no state of its own: it shows checked and leaves every change to
            // onCheckedChange.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(checkedThumbColor = Accent, checkedTrackColor = Primary)
            )
        }
    }
}
