/*
 * A ready callback that ignores the player it receives.
 */
package com.lorlenix.iptv.ui.player

import androidx.media3.exoplayer.ExoPlayer

internal object PlayerScreenNoOpReady : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {}
}
