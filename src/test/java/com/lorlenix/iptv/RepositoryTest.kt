/*
 * Tests IPTVRepository directly against a FakeXtream server and a fresh in-memory Room database,
 * using the same OkHttp and Xtream API providers as the app and the app's shared prefs. Each test
 * calls repository methods with runBlocking, then checks the request paths the server recorded,
 * the entities read back through the repository's flows, and the connection saved in prefs.
 */
package com.lorlenix.iptv

import androidx.room.Room
import com.lorlenix.iptv.data.db.AppDatabase
import com.lorlenix.iptv.data.model.ConnectionType
import com.lorlenix.iptv.data.repository.IPTVRepository_Factory
import com.lorlenix.iptv.di.AppModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val server = FakeXtream()
    /**
     * In memory, so every test starts with empty tables; it is closed in tearDown.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val repository = IPTVRepository_Factory.newInstance(
        AppModule.provideXtreamApi(AppModule.provideOkHttpClient(), app.prefs),
        db.channelDao(), db.movieDao(), db.seriesDao(), app.prefs
    )

    @After
    fun tearDown() {
        db.close()
        server.server.shutdown()
    }

    @Test
    fun refusedLoginReachesTheTypedServerAndSavesNothing() = runBlocking {
        assertTrue(repository.authenticateXtream(server.url, "u", "wrong").isFailure)
        assertNull(app.prefs.getConnection())
        // The request goes to the URL passed in, not one from prefs, and is the only request made.
        assertEquals(listOf("/player_api.php?username=u&password=wrong"), server.paths)
    }

    @Test
    fun streamUrlsAreBuiltFromTheSavedConnection() = runBlocking {
        repository.authenticateXtream(server.url, "u", "p").getOrThrow()
        // The first channel is stream 101, whose URL and EPG id come from the saved connection and
        // the server's answer.
        val channel = repository.loadLiveStreams().getOrThrow().first()
        assertEquals("${server.url}/live/u/p/101.ts", channel.streamUrl)
        assertEquals("news.uk", channel.epgChannelId)
        // FakeXtream ignores category_id and returns both movies, but the request must still carry
        // it; 502 has no container_extension and gets .mp4.
        val movies = repository.loadVodStreams("10").getOrThrow()
        assertEquals(listOf("${server.url}/movie/u/p/501.mkv", "${server.url}/movie/u/p/502.mp4"), movies.map { it.streamUrl })
        assertTrue(server.paths.last().endsWith("action=get_vod_streams&username=u&password=p&category_id=10"))
        val seasons = repository.loadSeriesInfo(301).getOrThrow()
        // Season numbers come from the keys of the episodes object.
        assertEquals(listOf(1, 2), seasons.map { it.seasonNumber })
        // Episode 9001 has no extension either and also ends in .mp4.
        assertEquals("${server.url}/series/u/p/9001.mp4", seasons[0].episodes[0].streamUrl)
    }

    @Test
    fun m3uPlaylistIsParsedAndStored() = runBlocking {
        // Loads an M3U URL with no prior login and must store the connection itself.
        repository.loadM3uPlaylist("${server.url}/playlist.m3u").getOrThrow()
        val channels = repository.getLiveChannels().first().sortedBy { it.streamId }
        // Sorting by streamId gives playlist order, so ids follow the order of the entries.
        assertEquals(listOf("One, the first", "Two", "Three"), channels.map { it.name })
        assertEquals(listOf("http://tv/1.ts", "http://tv/2.ts", "http://tv/3.ts"), channels.map { it.streamUrl })
        // A missing or empty tvg-id becomes an empty string.
        assertEquals(listOf("one.uk", "", ""), channels.map { it.epgChannelId })
        assertEquals("http://logo/1.png", channels[0].logoUrl)
        // Groups get ids in order of first appearance, News, World 1 and Kids 2, and an entry with
        // no group gets 0.
        assertEquals(listOf(1, 2, 0), channels.map { it.categoryId })
        // Categories come back by name, so Kids comes before News, World despite its higher id.
        assertEquals(listOf("Kids", "News, World"), repository.getLiveCategories().first().map { it.categoryName })
        val connection = app.prefs.getConnection()!!
        assertEquals(ConnectionType.M3U_URL, connection.type)
        assertEquals("${server.url}/playlist.m3u", connection.playlistUrl)
    }

    @Test
    fun refreshKeepsFavouritesAndWatchTimes() = runBlocking {
        saveXtreamConnection(server)
        repository.loadLiveStreams()
        repository.loadVodStreams()
        repository.loadSeriesList()
        repository.toggleChannelFavorite(101, true)
        repository.updateLastWatched(101)
        repository.toggleMovieFavorite(501, true)
        db.movieDao().updateWatchProgress(501, 1, 90_000)
        repository.toggleSeriesFavorite(301, true)
        repository.loadLiveStreams()
        repository.loadVodStreams()
        repository.loadSeriesList()
        val channel = repository.getLiveChannels().first().first { it.streamId == 101 }
        assertTrue(channel.isFavorite && channel.lastWatched > 0)
        assertEquals(listOf(501 to 90_000L), repository.getFavoriteMovies().first().map { it.streamId to it.watchPosition })
        assertEquals(listOf(301), repository.getFavoriteSeries().first().map { it.seriesId })
    }
}
