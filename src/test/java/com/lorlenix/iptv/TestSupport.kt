/*
 * Shared test fixtures. FakeXtream answers Xtream player_api and M3U requests with fixed JSON and
 * playlist text and records every path. The helpers seed a saved connection, wait for nodes, and
 * drive Compose screens as a TV remote would, by focusing a node and pressing Enter.
 * assertPlayerStarted reads the intent Robolectric recorded, and the Activity extensions read
 * PlayerActivity's player by reflection and send key down and up pairs.
 */
package com.lorlenix.iptv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ApplicationProvider
import com.lorlenix.iptv.data.model.ConnectionInfo
import com.lorlenix.iptv.ui.player.PlayerActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** A MockWebServer answering as an Xtream Codes server for user "u", password "p". */
class FakeXtream : Dispatcher() {
    /**
     * Started at construction with this object as its dispatcher, so each FakeXtream gets its own
     * server on a free port.
     */
    val server = MockWebServer().also { it.dispatcher = this; it.start() }
    val url = server.url("/").toString().trimEnd('/')
    /**
     * A thread-safe list, since MockWebServer dispatches on its own threads while the test thread
     * reads it.
     */
    val paths = CopyOnWriteArrayList<String>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        // The path includes the query string, for example /player_api.php?username=u&password=p.
        paths += request.path!!
        val url = request.requestUrl!!
        val body = when (url.encodedPath) {
            "/player_api.php" -> when (url.queryParameter("action")) {
                // A request without an action is the login: auth is 1 only for password p,
                // whatever the username.
                null -> """{"user_info":{"auth":${if (url.queryParameter("password") == "p") 1 else 0}}}"""
                "get_live_categories" -> """[{"category_id":"1","category_name":"News"},{"category_id":"2","category_name":"Sports"}]"""
                "get_live_streams" -> """[{"stream_id":101,"name":"World News","category_id":"1","epg_channel_id":"news.uk"},
                    {"stream_id":102,"name":"Night News","category_id":"1"},{"stream_id":201,"name":"Football One","category_id":"2","epg_channel_id":"foot.de"}]"""
                "get_vod_categories" -> """[{"category_id":"10","category_name":"Action"},{"category_id":"11","category_name":"Comedy"}]"""
                "get_vod_streams" -> """[{"stream_id":501,"name":"Night Chase","category_id":"10","plot":"A courier races the dawn.","cast":"Ana Ruiz",
                    "director":"Lea Marsh","genre":"Thriller","releaseDate":"2021-05-14","duration":"01:48:00","rating":"7.1","container_extension":"mkv"},
                    {"stream_id":502,"name":"Laugh Track","category_id":"11"}]"""
                "get_series_categories" -> """[{"category_id":"20","category_name":"Drama"}]"""
                "get_series" -> """[{"series_id":301,"name":"Harbour Lights","category_id":"20","plot":"A town keeps its secrets."}]"""
                "get_series_info" -> """{"episodes":{"1":[{"id":"9001","episode_num":1,"title":"The Storm"}],
                    "2":[{"id":"9101","episode_num":1,"title":"New Keeper","container_extension":"mkv"}]}}"""
                else -> "[]"
            }
            "/playlist.m3u" -> """#EXTM3U
                #EXTINF:-1 tvg-id="one.uk" tvg-logo="http://logo/1.png" group-title="News, World",One, the first
                http://tv/1.ts
                #EXTVLCOPT:http-user-agent=x
                #EXTINF:-1 tvg-logo="" group-title="Kids",Two
                http://tv/2.ts
                #EXTINF:-1,Three
                http://tv/3.ts
                """.trimIndent()
            else -> "stream"
        }
        return MockResponse().setBody(body)
    }
}

/**
 * The Robolectric application, typed as IPTVApplication for its prefs and repository.
 */
val app: IPTVApplication get() = ApplicationProvider.getApplicationContext()

/**
 * Writes the connection straight into prefs, so a test starts logged in without any login request.
 */
fun saveXtreamConnection(server: FakeXtream) =
    app.prefs.saveConnection(ConnectionInfo(serverUrl = server.url, username = "u", password = "p"))

fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForText(text: String) = waitFor(hasText(text))

/** The D-pad items that are or hold a node matching [matcher]. */
fun focusHolder(matcher: SemanticsMatcher) =
    (matcher or hasAnyDescendant(matcher)) and SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus)

/** Focuses the D-pad item that is or holds a node matching [matcher] and presses Enter on it. */
@OptIn(ExperimentalTestApi::class)
fun ComposeTestRule.press(matcher: SemanticsMatcher) {
    waitFor(matcher)
    // Among the focusable matches the last is focused and gets Enter, the key a remote's OK sends
    // here.
    onAllNodes(focusHolder(matcher))
        .onLast().requestFocus().performKeyInput { pressKey(Key.Enter) }
    // Lets the recomposition and effects caused by the press settle before the caller checks
    // anything.
    waitForIdle()
}

/** Presses the D-pad item that shows [text] or is described by it. */
fun ComposeTestRule.press(text: String) = press(hasText(text) or hasContentDescription(text))

/** Asserts that the last activity started is PlayerActivity on [url]. */
fun assertPlayerStarted(url: String) {
    // Robolectric records started activities instead of opening them; this consumes the recorded
    // intent.
    val intent: Intent = shadowOf(app).nextStartedActivity
    assertEquals(PlayerActivity::class.java.name, intent.component?.className)
    assertEquals(url, intent.getStringExtra(PlayerActivity.EXTRA_URL))
}

/** The player that a PlayerActivity holds, null before it is ready and after onDestroy. */
val Activity.exoPlayer: ExoPlayer?
    get() = PlayerActivity::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(this) as ExoPlayer?

/** Sends [code] as a TV remote does: key down, then key up, through the activity's dispatchKeyEvent. */
fun Activity.remote(code: Int) {
    // A down and then an up, so handlers acting on either edge see one complete press.
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
}
