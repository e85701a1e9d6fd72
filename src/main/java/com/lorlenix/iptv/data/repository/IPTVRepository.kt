/*
 * Connects an Xtream Codes server or an M3U playlist to the local database and exposes the stored
 * content to callers. A successful authenticateXtream or loadM3uPlaylist saves a ConnectionInfo in
 * prefs. Each Xtream load method reads that connection back, fetches JSON through the api, swaps
 * null fields for defaults, builds playback URLs that embed the credentials, and writes the rows
 * through a DAO. The getter methods return DAO Flows for observation. A connection must be saved
 * before any Xtream load, otherwise it fails with "Not logged in", and every failure comes back as
 * Result.failure instead of being thrown.
 */
package com.lorlenix.iptv.data.repository

import com.lorlenix.iptv.data.api.XtreamApi
import com.lorlenix.iptv.data.db.ChannelDao
import com.lorlenix.iptv.data.db.MovieDao
import com.lorlenix.iptv.data.db.SeriesDao
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Channel
import com.lorlenix.iptv.data.model.ConnectionInfo
import com.lorlenix.iptv.data.model.ConnectionType
import com.lorlenix.iptv.data.model.Episode
import com.lorlenix.iptv.data.model.Movie
import com.lorlenix.iptv.data.model.Season
import com.lorlenix.iptv.data.model.Series
import com.lorlenix.iptv.data.model.XtreamAuthResponse
import com.lorlenix.iptv.data.parser.M3UParser
import com.lorlenix.iptv.util.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, one instance is shared by every consumer. The class keeps no mutable fields, so
 * all shared state lives in the DAOs and in prefs.
 */
@Singleton
class IPTVRepository @Inject constructor(
    private val api: XtreamApi,
    private val channelDao: ChannelDao,
    private val movieDao: MovieDao,
    private val seriesDao: SeriesDao,
    private val prefs: PreferencesManager
) {
    // ── Authentication ──────────────────────────────────

    suspend fun authenticateXtream(serverUrl: String, username: String, password: String): Result<XtreamAuthResponse> {
        return try {
            val response = api.authenticate("$serverUrl/player_api.php", username, password)
            // Only auth equal to 1 counts as success. A null userInfo or any other value fails,
            // and the connection is then not saved, so a rejected login leaves the previously
            // stored connection in place.
            if (response.userInfo?.auth == 1) {
                prefs.saveConnection(ConnectionInfo(serverUrl = serverUrl, username = username, password = password, type = ConnectionType.XTREAM_CODES))
                Result.success(response)
            } else {
                Result.failure(Exception("Authentication failed"))
            }
        } catch (e: Exception) {
            // Network and parsing exceptions thrown by the api end up here as a failure result.
            Result.failure(e)
        }
    }

    // ── M3U Parsing ─────────────────────────────────────

    suspend fun loadM3uPlaylist(url: String): Result<M3UParser.ParseResult> {
        return try {
            val content = api.getM3uPlaylist(url)
            val result = M3UParser.parse(content)
            // The connection is saved before the database writes. If a later delete or insert
            // throws, prefs already hold the M3U connection even though the result is a failure.
            prefs.saveConnection(ConnectionInfo(playlistUrl = url, type = ConnectionType.M3U_URL))
            // Clear old channels and insert new ones
            channelDao.deleteAllChannels()
            // This removes every category row, including the live, movie and series categories
            // stored by earlier Xtream loads.
            channelDao.deleteAllCategories()
            channelDao.insertChannels(result.channels)
            channelDao.insertCategories(result.categories)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ── Xtream Live ─────────────────────────────────────

    suspend fun loadLiveCategories(): Result<List<Category>> {
        return try {
            // The return inside the elvis exits the whole function early with a failure whenever
            // no connection has been saved.
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val cats = api.getLiveCategories(conn.username, conn.password)
                // A categoryId of "12" becomes 12. A null or non-numeric id becomes 0, so several
                // malformed categories all share id 0.
                val categories = cats.map { Category(
                    categoryId = it.categoryId?.toIntOrNull() ?: 0,
                    categoryName = it.categoryName ?: "Unknown",
                    parentId = it.parentId ?: 0,
                    type = "live"
                )}
                // These rows are tagged "live", which getLiveCategories later filters on. M3U
                // connections skip the fetch and return an empty list.
                channelDao.insertCategories(categories)
                Result.success(categories)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A categoryId of null is passed on to the api unchanged.
     */
    suspend fun loadLiveStreams(categoryId: String? = null): Result<List<Channel>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val streams = api.getLiveStreams(conn.username, conn.password, categoryId = categoryId)
                // first() takes a single snapshot of the stored live channels, keyed by streamId,
                // so that user state can be copied onto the freshly built rows.
                val stored = channelDao.getAllLiveChannels().first().associateBy { it.streamId }
                val channels = streams.map { s ->
                    Channel(
                        streamId = s.streamId ?: 0,
                        name = s.name ?: "Unknown",
                        streamUrl = "${conn.serverUrl}/live/${conn.username}/${conn.password}/${s.streamId}.ts",
                        logoUrl = s.streamIcon ?: "",
                        categoryId = s.categoryId?.toIntOrNull() ?: 0,
                        epgChannelId = s.epgChannelId ?: "",
                        streamType = "live",
                        // A refresh keeps the favourite and watch time already stored.
                        isFavorite = stored[s.streamId]?.isFavorite ?: false,
                        lastWatched = stored[s.streamId]?.lastWatched ?: 0
                    )
                }
                // This writes the rebuilt rows, which carry over the favourite flag and
                // last-watched time taken from the snapshot.
                channelDao.insertChannels(channels)
                Result.success(channels)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ── Xtream VOD ──────────────────────────────────────

    suspend fun loadVodCategories(): Result<List<Category>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val cats = api.getVodCategories(conn.username, conn.password)
                // The same defaults apply here as for live categories, but the rows are tagged
                // "movie", the type getMovieCategories reads.
                val categories = cats.map { Category(it.categoryId?.toIntOrNull() ?: 0, it.categoryName ?: "Unknown", it.parentId ?: 0, "movie") }
                channelDao.insertCategories(categories)
                Result.success(categories)
            } else Result.success(emptyList())
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun loadVodStreams(categoryId: String? = null): Result<List<Movie>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val streams = api.getVodStreams(conn.username, conn.password, categoryId = categoryId)
                // The snapshot is keyed by streamId, and it carries over favourite, lastWatched
                // and watchPosition.
                val stored = movieDao.getAllMovies().first().associateBy { it.streamId }
                // The extension defaults to mp4. For example, streamId 7 with extension mkv gives
                // .../movie/u/p/7.mkv.
                val movies = streams.map { s ->
                    val ext = s.containerExtension ?: "mp4"
                    val old = stored[s.streamId]
                    Movie(
                        streamId = s.streamId ?: 0, name = s.name ?: "Unknown",
                        streamUrl = "${conn.serverUrl}/movie/${conn.username}/${conn.password}/${s.streamId}.$ext",
                        streamIcon = s.streamIcon ?: "", categoryId = s.categoryId?.toIntOrNull() ?: 0,
                        plot = s.plot ?: "", cast = s.cast ?: "", director = s.director ?: "", genre = s.genre ?: "",
                        releaseDate = s.releaseDate ?: "", duration = s.duration ?: "", rating = s.rating ?: "",
                        containerExtension = ext, isFavorite = old?.isFavorite ?: false,
                        lastWatched = old?.lastWatched ?: 0, watchPosition = old?.watchPosition ?: 0
                    )
                }
                movieDao.insertMovies(movies)
                Result.success(movies)
            } else Result.success(emptyList())
        } catch (e: Exception) { Result.failure(e) }
    }

    // ── Xtream Series ───────────────────────────────────

    suspend fun loadSeriesCategories(): Result<List<Category>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val cats = api.getSeriesCategories(conn.username, conn.password)
                // These rows are tagged "series" for getSeriesCategories.
                val categories = cats.map { Category(it.categoryId?.toIntOrNull() ?: 0, it.categoryName ?: "Unknown", it.parentId ?: 0, "series") }
                channelDao.insertCategories(categories)
                Result.success(categories)
            } else Result.success(emptyList())
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun loadSeriesList(categoryId: String? = null): Result<List<Series>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            if (conn.type == ConnectionType.XTREAM_CODES) {
                val streams = api.getSeries(conn.username, conn.password, categoryId = categoryId)
                // The stored series are keyed by seriesId, and only the favourite flag is carried
                // over.
                val stored = seriesDao.getAllSeries().first().associateBy { it.seriesId }
                // The id falls back from seriesId to streamId to 0. The lookup uses the same
                // fallback chain, so the carried-over favourite matches the stored key.
                val series = streams.map { s ->
                    Series(
                        seriesId = s.seriesId ?: s.streamId ?: 0, name = s.name ?: "Unknown",
                        cover = s.cover ?: s.streamIcon ?: "", categoryId = s.categoryId?.toIntOrNull() ?: 0,
                        plot = s.plot ?: "", cast = s.cast ?: "", director = s.director ?: "", genre = s.genre ?: "",
                        releaseDate = s.releaseDate ?: "", rating = s.rating ?: "",
                        isFavorite = stored[s.seriesId ?: s.streamId ?: 0]?.isFavorite ?: false
                    )
                }
                seriesDao.insertSeries(series)
                Result.success(series)
            } else Result.success(emptyList())
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * This method does not check the connection type, and it returns the seasons without storing
     * them.
     */
    suspend fun loadSeriesInfo(seriesId: Int): Result<List<Season>> {
        return try {
            val conn = prefs.getConnection() ?: return Result.failure(Exception("Not logged in"))
            val info = api.getSeriesInfo(conn.username, conn.password, seriesId = seriesId)
            // episodes maps season keys to lists of episodes. A key of "2" becomes season 2, a
            // non-numeric key becomes 0, and a null map gives an empty list.
            val seasons = info.episodes?.map { (seasonNum, episodes) ->
                Season(
                    seasonNumber = seasonNum.toIntOrNull() ?: 0,
                    episodes = episodes.map { ep ->
                        val ext = ep.containerExtension ?: "mp4"
                        // An episode with no title and episodeNum 3 is titled "Episode 3". The URL
                        // follows the /series/user/pass/id.ext pattern, with the extension
                        // defaulting to mp4.
                        Episode(
                            episodeId = ep.id?.toIntOrNull() ?: 0,
                            episodeNumber = ep.episodeNum ?: 0,
                            title = ep.title ?: "Episode ${ep.episodeNum}",
                            streamUrl = "${conn.serverUrl}/series/${conn.username}/${conn.password}/${ep.id}.$ext",
                            containerExtension = ext,
                            plot = ep.info?.plot ?: "",
                            movieImage = ep.info?.movieImage ?: ""
                        )
                    }
                )
            } ?: emptyList()
            Result.success(seasons)
        } catch (e: Exception) { Result.failure(e) }
    }

    // ── Local Data Access ───────────────────────────────

    fun getLiveChannels(): Flow<List<Channel>> = channelDao.getAllLiveChannels()
    /**
     * The local getters query the database only and never touch the network, so they show whatever
     * the last load stored.
     */
    fun getChannelsByCategory(categoryId: Int): Flow<List<Channel>> = channelDao.getChannelsByCategory(categoryId)
    fun getFavoriteChannels(): Flow<List<Channel>> = channelDao.getFavoriteChannels()
    fun getRecentChannels(): Flow<List<Channel>> = channelDao.getRecentlyWatched()
    fun searchChannels(query: String): Flow<List<Channel>> = channelDao.searchChannels(query)
    /**
     * These type strings must match the ones written during loading, which are "live", "movie" and
     * "series".
     */
    fun getLiveCategories(): Flow<List<Category>> = channelDao.getCategoriesByType("live")
    fun getMovieCategories(): Flow<List<Category>> = channelDao.getCategoriesByType("movie")
    fun getSeriesCategories(): Flow<List<Category>> = channelDao.getCategoriesByType("series")
    fun getAllMovies(): Flow<List<Movie>> = movieDao.getAllMovies()
    fun getMoviesByCategory(categoryId: Int): Flow<List<Movie>> = movieDao.getMoviesByCategory(categoryId)
    fun getFavoriteMovies(): Flow<List<Movie>> = movieDao.getFavoriteMovies()
    fun searchMovies(query: String): Flow<List<Movie>> = movieDao.searchMovies(query)
    fun getAllSeries(): Flow<List<Series>> = seriesDao.getAllSeries()
    fun getSeriesByCategory(categoryId: Int): Flow<List<Series>> = seriesDao.getSeriesByCategory(categoryId)
    fun getFavoriteSeries(): Flow<List<Series>> = seriesDao.getFavoriteSeries()
    fun searchSeries(query: String): Flow<List<Series>> = seriesDao.searchSeries(query)

    /**
     * Despite the name, these methods set the favourite flag to the given value rather than
     * flipping it.
     */
    suspend fun toggleChannelFavorite(streamId: Int, favorite: Boolean) { channelDao.setFavorite(streamId, favorite) }
    suspend fun toggleMovieFavorite(streamId: Int, favorite: Boolean) { movieDao.setFavorite(streamId, favorite) }
    suspend fun toggleSeriesFavorite(seriesId: Int, favorite: Boolean) { seriesDao.setFavorite(seriesId, favorite) }
    /**
     * The time is stored in epoch milliseconds, and only the channel table records it.
     */
    suspend fun updateLastWatched(streamId: Int) { channelDao.updateLastWatched(streamId, System.currentTimeMillis()) }

    /**
     * This clears channels, categories, movies and series, then the stored connection, after which
     * isLoggedIn returns false.
     */
    suspend fun clearAllData() {
        channelDao.deleteAllChannels(); channelDao.deleteAllCategories()
        movieDao.deleteAllMovies(); seriesDao.deleteAllSeries()
        prefs.clearConnection()
    }

    /**
     * A null result means no connection has been saved.
     */
    fun getConnection(): ConnectionInfo? = prefs.getConnection()

    /**
     * This checks only that some connection is saved. It does not check that the credentials are
     * still accepted by the server.
     */
    fun isLoggedIn(): Boolean = prefs.getConnection() != null
}
