/*
 * Passes slider positions to the view model, dropping any fraction.
 */
package com.lorlenix.iptv.ui.settings

internal class BufferSizeChange(private val viewModel: SettingsViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.setBufferSize(value.toInt())
    }
}
