/*
 * Hides the logout confirmation dialog by setting the shared flag to false.
 */
package com.lorlenix.iptv.ui.settings

import androidx.compose.runtime.MutableState

internal class DismissLogoutDialogAction(
    private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLogoutDialog.value = false
    }
}
