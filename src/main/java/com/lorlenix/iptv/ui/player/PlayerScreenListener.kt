/*
 * Mirrors ExoPlayer events into Compose MutableState values that the player screen reads. The
 * buffering and playing flags follow playback changes, and an error sets a flag and a message.
 * PlayerScreenDisposer removes this listener from the player.
 */
package com.lorlenix.iptv.ui.player

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerScreenListener(
    private val exoPlayer: ExoPlayer,
    private val isBuffering: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val hasError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
) : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    isBuffering.value = state == Player.STATE_BUFFERING
                    // On READY the playing flag is re-read from the player, so it matches even if
                    // no isPlaying change was reported.
                    if (state == Player.STATE_READY) {
                        isPlaying.value = exoPlayer.isPlaying
                    }
                }

                override fun onIsPlayingChanged(playing: Boolean) {
                    isPlaying.value = playing
                }

                /**
                 * Only true is ever written here; nothing in this listener clears the error.
                 */
                override fun onPlayerError(error: PlaybackException) {
                    hasError.value = true
                    errorMessage.value = error.localizedMessage ?: "Playback error"
                }
            }
