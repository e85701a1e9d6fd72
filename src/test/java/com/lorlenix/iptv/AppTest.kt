/*
 * Runs the app end to end under Robolectric. Each test launches MainActivity through
 * ActivityScenario and drives it by D-pad focus and Enter through the press helpers, against a
 * FakeXtream MockWebServer. Assertions check both the semantics tree and the state left in
 * app.prefs and app.repository, which the tests also read or seed directly with runBlocking. Tests
 * that need a logged-in start call saveXtreamConnection before start(), and those that need stored
 * lists load them before launch. The server and any launched scenario are torn down after each
 * test.
 */
package com.lorlenix.iptv

import android.view.KeyEvent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app does, as a user runs it from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * An empty rule, because the activity is launched by ActivityScenario rather than by the rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = FakeXtream()

    /**
     * Kept so tearDown can close whatever activity the test launched; it stays null when a test
     * never calls start.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        server.server.shutdown()
    }

    private fun start() = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    /**
     * Waits up to 10 s until no node shows the text, the counterpart of waitForText for things
     * that must disappear.
     */
    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun xtreamLoginIsRefusedThenOpensTheDashboard() {
        start()
        // The typed URL ends in a slash; the saved serverUrl and the recorded path below show it
        // is stored and used without it, with no double slash before player_api.php.
        type("Server URL", server.url + "/")
        type("Username", "u")
        type("Password", "bad")
        rule.press("Log in")
        // FakeXtream answers auth 0 for any password but p, and a refused login must leave no
        // connection saved.
        rule.waitForText("Authentication failed")
        assertNull(app.prefs.getConnection())
        rule.onNodeWithText("Password").performTextClearance()
        type("Password", "p")
        rule.press("Log in")
        for (tile in listOf("Live TV", "Movies", "Series", "Favorites", "TV Guide", "Search", "Settings")) rule.waitForText(tile)
        assertEquals(server.url, app.prefs.getConnection()!!.serverUrl)
        // The accepted login request is the last one the server has seen at this point.
        assertEquals("/player_api.php?username=u&password=p", server.paths.last())
    }

    @Test
    fun m3uLoginStoresThePlaylistAndOpensTheDashboard() {
        start()
        rule.press("M3U Playlist")
        type("Playlist URL", "${server.url}/playlist.m3u")
        rule.press("Log in")
        rule.waitForText("TV Guide")
        // The three #EXTINF entries become channels; the comma inside the quoted group-title does
        // not cut the first name, which keeps its own comma.
        assertEquals(listOf("One, the first", "Three", "Two"), runBlocking { app.repository.getLiveChannels().first() }.map { it.name }.sorted())
        rule.press("Settings")
        rule.waitForText("Server: ${server.url}/playlist.m3u")
        rule.waitForText("Type: M3U_URL")
    }

    @Test
    fun anEmptyFieldIsRefusedWithoutARequest() {
        start()
        type("Server URL", server.url)
        type("Username", "u")
        rule.press("Log in")
        // The password is left empty, so the screen refuses before any network call, which the
        // empty paths list confirms.
        rule.waitForText("Enter the server URL, username and password")
        assertTrue(server.paths.isEmpty())
    }

    @Test
    fun aSavedConnectionStartsOnTheDashboard() {
        saveXtreamConnection(server)
        start()
        rule.waitForText("Live TV")
        // No login form appears when a connection is already stored.
        assertTrue(rule.onAllNodes(hasText("Log in")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun liveTvListsNarrowsPlaysAndMarksFavourites() {
        saveXtreamConnection(server)
        start()
        rule.press("Live TV")
        rule.waitForText("Football One")
        // News is category 1, so Football One from category 2 must leave the list while Night News
        // stays.
        rule.press("News")
        gone("Football One")
        rule.waitForText("Night News")
        rule.press("World News")
        // The live URL is built from the saved server, user, password and stream id 101.
        assertPlayerStarted("${server.url}/live/u/p/101.ts")
        rule.press("Add World News to favorites")
        rule.waitFor(hasContentDescription("Remove World News from favorites"))
        val stored = runBlocking { app.repository.getLiveChannels().first() }.first { it.streamId == 101 }
        // Playing also stamps lastWatched on the stored channel, and the favourite reaches the
        // database, not just the screen.
        assertTrue(stored.isFavorite && stored.lastWatched > 0)
    }

    @Test
    fun tvGuideListsOnlyChannelsWithAnEpgId() {
        saveXtreamConnection(server)
        // The channels are stored before launch, so the guide has rows to read.
        runBlocking { app.repository.loadLiveStreams() }
        start()
        rule.press("TV Guide")
        // Only World News and Football One carry an epg_channel_id; the guide shows that id as
        // text, and Night News without one is left out.
        rule.waitForText("foot.de")
        rule.waitForText("World News")
        assertTrue(rule.onAllNodes(hasText("Night News")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun moviesAreNarrowedShownPlayedAndMarkedFavourite() {
        saveXtreamConnection(server)
        start()
        rule.press("Movies")
        rule.waitForText("Laugh Track")
        // Action is category 10, so Laugh Track from Comedy must go.
        rule.press("Action")
        gone("Laugh Track")
        rule.press("Night Chase")
        // Each detail line comes from the fields of stream 501 in FakeXtream's get_vod_streams
        // answer.
        for (line in listOf("A courier races the dawn.", "Cast: Ana Ruiz", "Director: Lea Marsh", "Genre: Thriller",
            "Released: 2021-05-14", "Duration: 01:48:00", "Rating: 7.1")) rule.waitForText(line)
        rule.press("Play")
        // The .mkv ending comes from the movie's container_extension.
        assertPlayerStarted("${server.url}/movie/u/p/501.mkv")
        rule.press("Add to favorites")
        rule.waitForText("Remove from favorites")
        assertEquals(listOf(501), runBlocking { app.repository.getFavoriteMovies().first() }.map { it.streamId })
    }

    @Test
    fun seriesDetailShowsSeasonsAndPlaysAnEpisode() {
        saveXtreamConnection(server)
        start()
        rule.press("Series")
        rule.press("Harbour Lights")
        rule.waitForText("A town keeps its secrets.")
        // Seasons come from the keys of the episodes object in get_series_info, and each episode
        // shows as its number, a dot and its title.
        rule.waitForText("Season 1")
        rule.waitForText("Season 2")
        rule.waitForText("1. The Storm")
        rule.press("1. New Keeper")
        // Episode id 9101 with its mkv extension makes the series URL.
        assertPlayerStarted("${server.url}/series/u/p/9101.mkv")
        rule.press("Add to favorites")
        rule.waitForText("Remove from favorites")
        // The favourite is stored under series id 301, not under an episode id.
        assertEquals(listOf(301), runBlocking { app.repository.getFavoriteSeries().first() }.map { it.seriesId })
    }

    @Test
    fun favoritesShowWhatWasMarkedAndRemoveIt() {
        saveXtreamConnection(server)
        // Seeded before launch: channel 201 and movie 502 are marked favourite directly through
        // the repository.
        runBlocking {
            app.repository.loadLiveStreams()
            app.repository.loadVodStreams()
            app.repository.toggleChannelFavorite(201, true)
            app.repository.toggleMovieFavorite(502, true)
        }
        start()
        rule.press("Favorites")
        rule.waitForText("Laugh Track")
        rule.press("Football One")
        assertPlayerStarted("${server.url}/live/u/p/201.ts")
        // Removing from the Favorites screen clears the flag in the database too.
        rule.press("Remove Football One")
        gone("Football One")
        assertTrue(runBlocking { app.repository.getFavoriteChannels().first() }.isEmpty())
        // A favourite movie opens its detail, whose button already offers removal.
        rule.press("Laugh Track")
        rule.waitForText("Remove from favorites")
    }

    @Test
    fun searchFindsByPartOfTheNameAndABlankQueryListsNothing() {
        saveXtreamConnection(server)
        runBlocking {
            app.repository.loadLiveStreams()
            app.repository.loadVodStreams()
            app.repository.loadSeriesList()
        }
        start()
        rule.press("Search")
        // Matching is by substring anywhere in the name: igh is in Night News, Night Chase and
        // Harbour Lights, but not in World News or Laugh Track.
        type("Channels, movies, series", "igh")
        for (name in listOf("Night News", "Night Chase", "Harbour Lights")) rule.waitForText(name)
        assertTrue(rule.onAllNodes(hasText("World News") or hasText("Laugh Track")).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Channels, movies, series").performTextClearance()
        // A lone space counts as a blank query: the earlier results must vanish and nothing new
        // may appear.
        type("Channels, movies, series", " ")
        gone("Night Chase")
        assertTrue(rule.onAllNodes(hasText("Football One")).fetchSemanticsNodes().isEmpty())
    }

    /**
     * A switch carries no text of its own, so it is found through the title that sits beside it as
     * a sibling.
     */
    private fun switch(title: String) = rule.onNode(isToggleable() and hasAnySibling(hasText(title)))

    @Test
    fun settingsAreKeptAndShownWhenOpenedAgain() {
        saveXtreamConnection(server)
        // Out of touch mode, key presses move focus as they do on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val scenario = start()
        rule.press("Settings")
        rule.waitForText("Server: ${server.url}")
        rule.waitForText("Type: XTREAM_CODES")
        // The remote: Down three times to the buffer-size slider, then Right and Left move it a stop a press.
        for (code in listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT)) {
            // Each key goes through the activity's dispatchKeyEvent and is left to settle before
            // the next one.
            scenario.onActivity { it.remote(code) }
            rule.waitForIdle()
        }
        // Defaults are checked first, auto-play off and EPG on, and each click must flip the
        // preference at once.
        switch("Auto-play").assertIsOff().performClick()
        switch("EPG (TV Guide)").assertIsOn().performClick()
        assertTrue(app.prefs.autoPlay)
        assertFalse(app.prefs.epgEnabled)
        // Three Rights and one Left leave the slider two stops right of where it began; the prefs
        // hold the result in milliseconds.
        assertEquals(16_000, app.prefs.bufferSize)
        // Going back and reopening Settings shows the values are read again from prefs, not kept
        // from the old screen.
        rule.press("Back")
        rule.press("Settings")
        rule.waitForText("16 seconds")
        switch("Auto-play").assertIsOn()
        switch("EPG (TV Guide)").assertIsOff()
    }

    @Test
    fun logOutAsksFirstThenClearsEverything() {
        saveXtreamConnection(server)
        runBlocking { app.repository.loadLiveStreams() }
        val scenario = start()
        rule.press("Settings")
        rule.waitForText("Auto-play")
        // Log out lies below the visible part, so the scrollable list is scrolled to it first.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Log out"))
        rule.press("Log out")
        // Cancel in the confirmation dialog closes it and must leave the connection in place.
        rule.onNode(hasText("Cancel") and hasClickAction()).performClick()
        gone("Log out?")
        assertTrue(app.repository.isLoggedIn())
        rule.press("Log out")
        // The dialog's confirm button also reads Log out, so the clickable node is clicked
        // directly.
        rule.onNode(hasText("Log out") and hasClickAction()).performClick()
        rule.waitForText("Connect to your provider")
        // Clearing may finish after the screen changes, so the test waits until the saved
        // connection is gone.
        rule.waitUntil(10_000) { rule.waitForIdle(); app.prefs.getConnection() == null }
        // Logging out also empties the stored channels.
        assertTrue(runBlocking { app.repository.getLiveChannels().first() }.isEmpty())
        scenario.onActivity {
            // The login screen is now the only one left, so Back finishes the activity.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }
}
