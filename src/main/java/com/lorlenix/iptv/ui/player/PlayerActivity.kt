/*
 * Plays one stream full screen. The URL and title arrive as intent extras, and PlayerScreen draws
 * the content and hands its ExoPlayer back through onPlayerReady. The activity keeps that
 * reference so remote and media keys can drive playback. Until the callback fires, every key gets
 * the default handling. The player is paused when the activity pauses, and released and cleared
 * when it is destroyed.
 */
package com.lorlenix.iptv.ui.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.media3.exoplayer.ExoPlayer
import com.lorlenix.iptv.ui.theme.AcrylicIPTVTheme

class PlayerActivity : ComponentActivity() {

    /**
     * Set by PlayerScreen's ready callback; null before that and again after onDestroy.
     */
    private var exoPlayer: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Full immersive
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        // A missing title falls back to a fixed label, and a missing URL becomes an empty string
        // that is passed on unchanged.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "Playing"
        val url = intent.getStringExtra(EXTRA_URL) ?: ""

        setContent {
            AcrylicIPTVTheme {
                PlayerScreen(
                    title = title,
                    url = url,
                    onBack = { finish() },
                    onPlayerReady = { exoPlayer = it }
                )
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With no player yet, key handling falls through to the default.
        val player = exoPlayer ?: return super.onKeyDown(keyCode, event)
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                player.seekBack()
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                player.seekForward()
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                // The play/pause, play and pause keys all toggle, so pressing PLAY on a stream
                // that is already playing pauses it.
                if (player.isPlaying) player.pause() else player.play()
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                player.seekBack()
                true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                player.seekForward()
                true
            }
            // Back closes the activity directly, and onDestroy then releases the player.
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            KeyEvent.KEYCODE_MENU -> {
                // Reported as not handled, without passing it to super
                false
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only pauses; the player is kept so playback can resume on the same instance.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }

    /**
     * Nulling the reference after release makes later key events fall back to super instead of
     * reaching a released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
    }
}
