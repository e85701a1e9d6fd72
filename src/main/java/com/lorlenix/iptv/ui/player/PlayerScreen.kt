/*
 * Plays one stream full-screen. One ExoPlayer is built per url, with a load control sized from the
 * app's saved buffer setting; it is handed to onPlayerReady and drawn onto a SurfaceView. A
 * listener attached in a DisposableEffect writes buffering, playing and error flags into local
 * state. The overlay uses those flags to choose between the spinner, the paused icon and the error
 * text. PlayerScreenDisposer, returned from the effect, runs when the player changes or the screen
 * leaves composition.
 */
package com.lorlenix.iptv.ui.player

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import com.lorlenix.iptv.IPTVApplication
import com.lorlenix.iptv.ui.theme.Accent
import com.lorlenix.iptv.ui.theme.ErrorRed
import com.lorlenix.iptv.ui.theme.TextPrimary

/**
 * Plays url in one ExoPlayer handed to onPlayerReady; whoever gets it releases it. Auto-play and
 * the buffer size come from Settings: the buffer size is the least media loaded ahead.
 */
@Composable
fun PlayerScreen(
    title: String,
    url: String,
    onBack: () -> Unit,
    onPlayerReady: (ExoPlayer) -> Unit = PlayerScreenNoOpReady
) {
    val context = LocalContext.current
    // These use plain remember because they mirror the live player. They start false until the
    // listener reports.
    val isBuffering = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val hasError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    // Keyed on url, so a new url builds a new player, and the DisposableEffect keyed on that
    // player moves the listener over.
    val exoPlayer = remember(url) {
        val prefs = (context.applicationContext as IPTVApplication).prefs
        val bufferMs = prefs.bufferSize
        // The saved value is the minimum buffer. DefaultLoadControl needs both start thresholds to
        // be no more than the minimum and the maximum to be at least the minimum, and minOf and
        // maxOf keep that for any bufferMs. A bufferMs below a default lowers that threshold to
        // bufferMs, while a larger one leaves the defaults in place.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            bufferMs,
            maxOf(bufferMs, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS),
            minOf(bufferMs, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS),
            minOf(bufferMs, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
        ).build()
        ExoPlayer.Builder(context).setLoadControl(loadControl).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            // playWhenReady is set before prepare(), so with autoPlay on, playback starts once
            // enough is buffered. With it off, the player stays paused and the paused icon shows.
            playWhenReady = prefs.autoPlay
            prepare()
        }.also(onPlayerReady)
    }
    // The listener is added once per player instance. PlayerScreenDisposer receives both the
    // player and the listener for when the effect leaves composition or the player changes.
    DisposableEffect(exoPlayer) {
        val listener = PlayerScreenListener(exoPlayer, isBuffering, isPlaying, hasError, errorMessage)
        exoPlayer.addListener(listener)
        PlayerScreenDisposer(exoPlayer, listener)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The new SurfaceView becomes the player's video output when the view is created.
        AndroidView(
            factory = { SurfaceView(it).also(exoPlayer::setVideoSurfaceView) },
            modifier = Modifier.fillMaxSize()
        )
        Row(modifier = Modifier.padding(24.dp), verticalAlignment = Alignment.CenterVertically) {
            // For touch only: D-pad and media keys all go to PlayerActivity.onKeyDown, Back included.
            Icon(
                Icons.Default.ArrowBack, contentDescription = "Back", tint = TextPrimary,
                modifier = Modifier.focusProperties { canFocus = false }.clickable(onClick = onBack).padding(8.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = title, color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        }
        if (isBuffering.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Accent)
        }
        // Shown only when the player is neither playing nor buffering and has no error, so it
        // never appears alongside the spinner or the error text.
        if (!isPlaying.value && !isBuffering.value && !hasError.value) {
            Icon(
                Icons.Default.PlayArrow,
                contentDescription = "Paused",
                tint = TextPrimary,
                modifier = Modifier.align(Alignment.Center).size(96.dp)
            )
        }
        // The message sits on a mostly opaque black backing so it stays readable over the video.
        if (hasError.value) {
            Text(
                text = errorMessage.value,
                color = ErrorRed,
                fontSize = 18.sp,
                modifier = Modifier.align(Alignment.Center).background(Color(0xCC000000)).padding(16.dp)
            )
        }
    }
}
