/*
 * Passes each new checked value from the toggle straight to the view model's EPG setter.
 */
package com.lorlenix.iptv.ui.settings

internal class EpgEnabledChange(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setEpgEnabled(enabled)
    }
}
