/*
 * Room access to the series table: sorted and filtered reads returned as Flows, plus bulk replace,
 * a full wipe and a favorite toggle.
 */
package com.lorlenix.iptv.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorlenix.iptv.data.model.Series
import kotlinx.coroutines.flow.Flow

@Dao
interface SeriesDao {
    @Query("SELECT * FROM series ORDER BY categoryName COLLATE NOCASE, name COLLATE NOCASE")
    fun getAllSeries(): Flow<List<Series>>

    @Query("SELECT * FROM series WHERE categoryId = :categoryId ORDER BY name COLLATE NOCASE")
    fun getSeriesByCategory(categoryId: Int): Flow<List<Series>>

    /**
     * Case-insensitive substring match; an empty query returns every series, and % or _ act as
     * wildcards.
     */
    @Query("SELECT * FROM series WHERE name LIKE '%' || :query || '%' COLLATE NOCASE ORDER BY name COLLATE NOCASE")
    fun searchSeries(query: String): Flow<List<Series>>

    @Query("SELECT * FROM series WHERE isFavorite = 1 ORDER BY name COLLATE NOCASE")
    fun getFavoriteSeries(): Flow<List<Series>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeries(series: List<Series>)

    @Query("DELETE FROM series")
    suspend fun deleteAllSeries()

    /**
     * Keyed by seriesId; an unknown id changes no row and raises no error.
     */
    @Query("UPDATE series SET isFavorite = :favorite WHERE seriesId = :seriesId")
    suspend fun setFavorite(seriesId: Int, favorite: Boolean)
}
