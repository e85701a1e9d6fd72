/*
 * On confirming, logs out through the view model, closes the dialog, and only then runs the
 * caller's onLogout callback.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.runtime.MutableState

internal class LogoutConfirmAction(
    private val viewModel: SettingsViewModel,
    private val onLogout: () -> Unit,
    private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.logout()
        showLogoutDialog.value = false
        onLogout()
    }
}
