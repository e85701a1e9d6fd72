/*
 * Checks PlayerActivity's remote handling on a real ExoPlayer. A MockWebServer streams a silent
 * WAV at real-time speed, the activity is launched by intent with auto-play on, and key events are
 * sent through remote. A listener pauses as soon as playback first starts, then seeking, resuming,
 * pausing on onPause and closing on Back are asserted in that order.
 */
package com.lorlenix.iptv

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.media3.common.Player
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.lorlenix.iptv.ui.player.PlayerActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    /** A silent 8 kHz, 8-bit mono WAV of [seconds], served in real time below. */
    private fun wav(seconds: Int): Buffer {
        // One byte per sample at 8000 samples a second, so 30 seconds make 240000 bytes.
        val data = 8000 * seconds
        // The 44-byte RIFF header: the first size counts the 36 header bytes after it plus the
        // data, then come PCM format, one channel, 8000 Hz, 8000 bytes a second, one-byte frames
        // and 8 bits.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data)
        // 8-bit PCM is unsigned, so 0x80 is the midpoint level, which is silence.
        return Buffer().write(header.array()).write(ByteArray(data) { 0x80.toByte() })
    }

    private fun idleUntil(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 s of real time.
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun remoteKeysSeekTogglePlaybackAndOnlyBackCloses() {
        // 8000 bytes a second is one second of audio each second, so the stream arrives no faster
        // than it plays.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(wav(30)).throttleBody(8_000, 1, TimeUnit.SECONDS)); start() }
        app.prefs.autoPlay = true
        val intent = Intent(app, PlayerActivity::class.java)
            .putExtra(PlayerActivity.EXTRA_URL, server.url("/movie/u/p/1.wav").toString())
            .putExtra(PlayerActivity.EXTRA_TITLE, "Clip")
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV has no touch screen
        val scenario = ActivityScenario.launch<PlayerActivity>(intent)
        lateinit var activity: PlayerActivity
        scenario.onActivity { activity = it }
        val player = activity.exoPlayer!!
        // Auto-play is on: the centre key pauses as soon as playback has started by itself.
        var pausedWhilePlaying = false
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The flag turns true only once the centre key has really cleared playWhenReady,
                // so the key is sent again on a later start if it did not pause.
                if (isPlaying && !pausedWhilePlaying) {
                    activity.remote(KeyEvent.KEYCODE_DPAD_CENTER)
                    pausedWhilePlaying = !player.playWhenReady
                }
            }
        })
        idleUntil { pausedWhilePlaying }
        assertFalse(activity.isFinishing)
        val start = player.currentPosition.toDouble()
        activity.remote(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Right is expected to jump 15 s ahead, within 100 ms.
        assertEquals(start + 15_000, player.currentPosition.toDouble(), 100.0)
        activity.remote(KeyEvent.KEYCODE_MEDIA_REWIND)
        // Rewind is then expected to go 5 s back, leaving the position 10 s past the start.
        assertEquals(start + 10_000, player.currentPosition.toDouble(), 100.0)
        activity.remote(KeyEvent.KEYCODE_ENTER)
        assertTrue(player.playWhenReady)
        assertFalse(activity.isFinishing)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        // onPause must stop playback without closing the activity.
        assertFalse(player.playWhenReady)
        activity.remote(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
        server.shutdown()
        scenario.close()
    }
}
