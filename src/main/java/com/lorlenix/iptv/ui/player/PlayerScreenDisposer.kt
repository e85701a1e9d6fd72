package com.lorlenix.iptv.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Ends a Compose DisposableEffect by removing the PlayerScreenListener from the ExoPlayer, so it
 * stops updating screen state once disposed.
 */
class PlayerScreenDisposer(
    private val exoPlayer: ExoPlayer,
    private val listener: PlayerScreenListener,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
