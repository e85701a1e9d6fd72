/*
 * Room access to the movies table, following the channel queries, with watch position saved next
 * to the last-watched time; reads are Flows and writes suspend.
 */
package com.lorlenix.iptv.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorlenix.iptv.data.model.Movie
import kotlinx.coroutines.flow.Flow

@Dao
interface MovieDao {
    @Query("SELECT * FROM movies ORDER BY categoryName COLLATE NOCASE, name COLLATE NOCASE")
    fun getAllMovies(): Flow<List<Movie>>

    @Query("SELECT * FROM movies WHERE categoryId = :categoryId ORDER BY name COLLATE NOCASE")
    fun getMoviesByCategory(categoryId: Int): Flow<List<Movie>>

    /**
     * Returns at most 20 rows with lastWatched above zero; the outer query sets no order, so
     * callers must sort by recency themselves.
     */
    @Query("SELECT * FROM movies WHERE streamId IN (SELECT streamId FROM movies WHERE lastWatched > 0 ORDER BY lastWatched DESC LIMIT 20)")
    fun getRecentlyWatched(): Flow<List<Movie>>

    @Query("SELECT * FROM movies WHERE name LIKE '%' || :query || '%' COLLATE NOCASE ORDER BY name COLLATE NOCASE")
    fun searchMovies(query: String): Flow<List<Movie>>

    @Query("SELECT * FROM movies WHERE isFavorite = 1 ORDER BY name COLLATE NOCASE")
    fun getFavoriteMovies(): Flow<List<Movie>>

    /**
     * On a key conflict the stored row, favorite flag and progress included, is replaced by the
     * incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovies(movies: List<Movie>)

    @Query("DELETE FROM movies")
    suspend fun deleteAllMovies()

    /**
     * Time and position are set in one statement, so a row never holds one without the other.
     */
    @Query("UPDATE movies SET lastWatched = :timestamp, watchPosition = :progress WHERE streamId = :streamId")
    suspend fun updateWatchProgress(streamId: Int, timestamp: Long, progress: Long)

    @Query("UPDATE movies SET isFavorite = :favorite WHERE streamId = :streamId")
    suspend fun setFavorite(streamId: Int, favorite: Boolean)
}
