/*
 * Opens the app in a JVM under Robolectric, with native graphics and a real-time audio shadow, so
 * it can be tried by hand from the command line. launch restores the saved data, starts the
 * launcher activity and feeds each step to run. run performs the step, waits until the screen
 * stops changing, and takes any PlayerActivity the step started as player, which then receives
 * keys and Back until it finishes. show and texts turn the semantics tree into one printed line,
 * and RealTimeAudioTrack paces audio so the printed position follows the clock.
 */
package com.lorlenix.iptv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see README), not a test: starts the app under Robolectric, its Android host
 * here, from the launcher intent as a TV launcher does, keeping the app's data in target/app-data
 * from one start to the next. -Dsteps runs a user's steps, separated by ';':
 *   type:<field label>=<text>   replaces the text of that field
 *   press:<text>                moves the D-pad focus to what shows or is described by <text>
 *                               (or to the switch beside that title) and presses OK
 *   key:<name>                  sends the remote's key KEYCODE_<name> (DPAD_DOWN, DPAD_CENTER...)
 *   back                        the Back key
 * After the start and after each step it prints the texts on the screen. A player that a step
 * opens gets the keys and Back that follow, and its state is printed; it closes at the end.
 * At the end the screen is saved as target/screen.png.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RealTimeAudioTrack::class])
class LaunchApp {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Copy of the app's data directory, kept between starts.
     */
    private val saved = File("target/app-data")
    /**
     * Matches an indeterminate progress indicator, taken as the sign that something is still
     * loading.
     */
    private val loading = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
    private lateinit var screen: ActivityScenario<Activity>
    /**
     * The opened player, if any; while it is set, key and back steps go to it rather than to the
     * main screen.
     */
    private var player: ActivityScenario<Activity>? = null

    @Test
    fun launch() {
        // Restoring before launch lets the app read its earlier prefs and database at start.
        if (saved.exists()) saved.copyRecursively(app.dataDir, overwrite = true)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV has no touch screen
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            screen = scenario
            show("started")
            // Without -Dsteps the list is empty, so the app only starts, prints and is saved;
            // blank steps between semicolons are dropped.
            for (step in System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                val failure = runCatching { run(step) }.exceptionOrNull()
                show(if (failure == null) step else "$step FAILED: ${failure.message?.lineSequence()?.first()}")
                // A failing step ends the run, but the screen is still saved and the data copied
                // back.
                if (failure != null) break
            }
            player?.close()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // With NATIVE graphics mode the decor view draws real pixels into this ARGB
                // bitmap.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screen saved as target/screen.png")
        }
        // Runs what is still queued on the main looper before the data directory is copied back
        // for the next start.
        shadowOf(Looper.getMainLooper()).idle()
        app.dataDir.copyRecursively(saved, overwrite = true)
    }

    private fun run(step: String) {
        when {
            // With a player open, Back goes to it as a remote key so the player decides whether to
            // close; otherwise Espresso presses Back even if that leaves the app.
            step == "back" && player != null -> player!!.onActivity { it.remote(KeyEvent.KEYCODE_BACK) }
            step == "back" -> Espresso.pressBackUnconditionally()
            // key:DPAD_DOWN becomes KEYCODE_DPAD_DOWN, and an unknown name yields KEYCODE_UNKNOWN.
            step.startsWith("key:") -> (player ?: screen).onActivity { it.remote(KeyEvent.keyCodeFromString("KEYCODE_" + step.removePrefix("key:"))) }
            step.startsWith("type:") -> {
                // Split at the first '=' only, so type:Name=a=b sets the text a=b; a step without
                // '=' throws and counts as failed.
                val (label, text) = step.removePrefix("type:").split('=', limit = 2)
                rule.onNodeWithText(label).performTextReplacement(text)
            }
            step.startsWith("press:") -> {
                val target = step.removePrefix("press:")
                val matcher = hasText(target) or hasContentDescription(target)
                // The target may not be composed yet in a lazy list, so every scrollable node is
                // asked to scroll to it, and those that cannot are ignored.
                if (rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
                    val lists = rule.onAllNodes(hasScrollToNodeAction())
                    lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(matcher) } }
                }
                // A switch or slider is focused through the title beside it.
                val beside = hasAnySibling(matcher) and SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus)
                // The sibling route is taken only when nothing focusable is or contains the target
                // itself.
                if (rule.onAllNodes(focusHolder(matcher)).fetchSemanticsNodes().isEmpty() && rule.onAllNodes(beside).fetchSemanticsNodes().isNotEmpty()) {
                    rule.onAllNodes(beside).onFirst().requestFocus().performKeyInput { pressKey(Key.Enter) }
                } else {
                    rule.press(target)
                }
            }
            else -> error("Unknown step: $step")
        }
        // Lets loading finish: no progress indicator left, and the screen the same for a second.
        runCatching { rule.waitUntil(10_000) { rule.onAllNodes(loading).fetchSemanticsNodes().isEmpty() } }
        // The texts must then stay equal over ten 100 ms checks in a row, each advancing the
        // looper as far as the real sleep, so one unchanged second ends the wait.
        var last = texts()
        var same = 0
        while (same < 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            val now = texts()
            same = if (now == last) same + 1 else 0
            last = now
        }
        // Robolectric records started activities instead of opening them, so a started player
        // intent is launched here by hand.
        shadowOf(app).nextStartedActivity?.let { playerIntent ->
            println("Opened ${playerIntent.component?.shortClassName} on ${playerIntent.getStringExtra("extra_url")}")
            player = ActivityScenario.launch(playerIntent)
            // Lets it start: until it plays or fails, for 10 s at most.
            repeat(100) {
                // Waits only while an ExoPlayer exists and is neither playing nor failed; each
                // round idles 50 ms of looper time and sleeps 50 ms, so 100 rounds make at most 10
                // s.
                if (exoPlayer()?.run { isPlaying || playerError != null } == false) {
                    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                    Thread.sleep(50)
                }
            }
        }
        var closing = false
        // A player that finished itself, for example after Back, is closed and dropped so later
        // steps go to the main screen.
        player?.onActivity { closing = it.isFinishing }
        if (closing) {
            player?.close()
            player = null
        }
    }

    private fun exoPlayer(): ExoPlayer? {
        var exoPlayer: ExoPlayer? = null
        // onActivity runs on the main thread, so the field is read there and handed out through a
        // local.
        player?.onActivity { exoPlayer = it.exoPlayer }
        return exoPlayer
    }

    private fun texts(): List<String> {
        // An empty substring matches any text, so this takes every node with text, a content
        // description or a toggle.
        val nodes = rule.onAllNodes(hasText("", substring = true) or hasContentDescription("", substring = true) or isToggleable())
        return nodes.fetchSemanticsNodes().map { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ")
            val icon = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ")
            // An editable field prints as [label: value] with a Password field's value masked as
            // asterisks of its length, a switch as (switch on) or (switch off), and a node with
            // only a description as that description in brackets.
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$text: ${if (text == "Password") "*".repeat(it.length) else it}]" }
                ?: node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { "(switch ${it.name.lowercase()})" }
                ?: text.ifEmpty { "($icon)" }
        }
    }

    private fun show(title: String) {
        println("── $title ──\n" + texts().joinToString(" | "))
        // buffering means set to play but not yet playing; the position is cut to whole seconds.
        exoPlayer()?.run { println("Player: ${if (isPlaying) "playing" else if (playWhenReady) "buffering" else "paused"} at ${currentPosition / 1000} s") }
    }
}

/**
 * Robolectric's AudioTrack counts every byte written as played at once, so a stream plays as fast
 * as it arrives; this one plays them at the track's sample rate, as a TV's does.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    /**
     * The AudioTrack this shadow belongs to, read for its play state and sample rate.
     */
    @field:RealObject private lateinit var track: AudioTrack
    /**
     * Frames counted as played so far, kept as a fraction so short intervals are not lost to
     * rounding.
     */
    private var played = 0.0
    /**
     * Uptime at which played was last advanced.
     */
    private var since = 0L

    @Implementation
    override fun play() {
        super.play()
        // Starts the clock here, so time before play is not counted.
        since = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Adds elapsed time times the sample rate: 250 ms at 8000 Hz adds 2000 frames.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - since) * track.sampleRate / 1000.0
        since = now
        // Never reports more than the base shadow, which counts every written frame as played, so
        // playback cannot run ahead of the data.
        played = minOf(played, super.getPlaybackHeadPosition().toDouble())
        return played.toInt()
    }
}
