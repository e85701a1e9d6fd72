/*
 * Passes a toggle's new Boolean value to the view model's auto-play setter.
 */
package com.lorlenix.iptv.ui.settings

internal class AutoPlayChanged(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setAutoPlay(enabled)
    }
}
