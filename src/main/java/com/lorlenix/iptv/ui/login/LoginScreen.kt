/*
 * Renders the sign-in form. A two-way switch picks Xtream Codes or M3U, the matching fields are
 * kept in saveable local state, and Log in hands them to LoginViewModel. The view model's uiState
 * drives the error text and swaps the button for a spinner while loading. Once isLoggedIn turns
 * true, it fires onLoginSuccess once for each change of that flag. LoginField is the shared text
 * field, and it masks its input when asked.
 */
package com.lorlenix.iptv.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Login
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorlenix.iptv.ui.components.ActionButton
import com.lorlenix.iptv.ui.components.ItemRow
import com.lorlenix.iptv.ui.theme.Accent
import com.lorlenix.iptv.ui.theme.ErrorRed
import com.lorlenix.iptv.ui.theme.TextPrimary
import com.lorlenix.iptv.ui.theme.TextSecondary

/**
 * Xtream Codes login (server URL, username, password) or an M3U playlist URL.
 */
@Composable
fun LoginScreen(viewModel: LoginViewModel, onLoginSuccess: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the mode and every typed value across configuration changes.
    // Switching mode hides the other mode's fields but does not clear them, so switching back
    // restores what was typed.
    var useM3u by rememberSaveable { mutableStateOf(false) }
    var serverUrl by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var playlistUrl by rememberSaveable { mutableStateOf("") }

    // The effect is keyed on isLoggedIn, so it reruns only when the flag changes. A recomposition
    // that keeps the same true value does not call onLoginSuccess again.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) onLoginSuccess()
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = "IPTV", color = TextPrimary, fontSize = 40.sp, fontWeight = FontWeight.Bold)
        Text(text = "Connect to your provider", color = TextSecondary, fontSize = 18.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(modifier = Modifier.width(220.dp)) {
                ItemRow(title = "Xtream Codes", onClick = { useM3u = false }, selected = !useM3u)
            }
            Column(modifier = Modifier.width(220.dp)) {
                ItemRow(title = "M3U Playlist", onClick = { useM3u = true }, selected = useM3u)
            }
        }
        // Only the chosen mode's fields are shown, but all five values stay in state.
        if (useM3u) {
            LoginField("Playlist URL", playlistUrl) { playlistUrl = it }
        } else {
            LoginField("Server URL", serverUrl) { serverUrl = it }
            LoginField("Username", username) { username = it }
            LoginField("Password", password, isPassword = true) { password = it }
        }
        uiState.error?.let { Text(text = it, color = ErrorRed, fontSize = 16.sp) }
        // While loading, the button is not drawn, so a second request cannot be started from this
        // screen.
        if (uiState.isLoading) {
            CircularProgressIndicator(color = Accent)
        } else {
            // Values are passed as typed; the view model does the blank checks and trimming.
            ActionButton(
                text = "Log in",
                icon = Icons.Default.Login,
                onClick = {
                    if (useM3u) viewModel.loginM3u(playlistUrl)
                    else viewModel.loginXtream(serverUrl, username, password)
                }
            )
        }
    }
}

@Composable
private fun LoginField(label: String, value: String, isPassword: Boolean = false, onValueChange: (String) -> Unit) {
    // singleLine stops Enter from adding line breaks. PasswordVisualTransformation only masks what
    // is drawn, while value still holds the real text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.width(480.dp)
    )
}
