/*
 * Room queries over the channels and categories tables; each read returns a Flow that Room emits
 * again when the table changes, and each write is a suspend call for a coroutine.
 */
package com.lorlenix.iptv.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Channel
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {

    @Query("SELECT * FROM channels ORDER BY categoryName COLLATE NOCASE, name COLLATE NOCASE")
    fun getAllLiveChannels(): Flow<List<Channel>>

    @Query("SELECT * FROM channels WHERE categoryId = :categoryId ORDER BY name COLLATE NOCASE")
    fun getChannelsByCategory(categoryId: Int): Flow<List<Channel>>

    /**
     * The subquery picks up to 20 streamIds with lastWatched above zero, newest first; the outer
     * select has no ORDER BY, so the returned list is not sorted by recency.
     */
    @Query("SELECT * FROM channels WHERE streamId IN (SELECT streamId FROM channels WHERE lastWatched > 0 ORDER BY lastWatched DESC LIMIT 20)")
    fun getRecentlyWatched(): Flow<List<Channel>>

    /**
     * Case-insensitive substring match; an empty query returns every channel, and % or _ in the
     * query act as wildcards because nothing escapes them.
     */
    @Query("SELECT * FROM channels WHERE name LIKE '%' || :query || '%' COLLATE NOCASE ORDER BY name COLLATE NOCASE")
    fun searchChannels(query: String): Flow<List<Channel>>

    @Query("SELECT * FROM channels WHERE isFavorite = 1 ORDER BY name COLLATE NOCASE")
    fun getFavoriteChannels(): Flow<List<Channel>>

    @Query("SELECT * FROM categories WHERE type = :type ORDER BY categoryName COLLATE NOCASE")
    fun getCategoriesByType(type: String): Flow<List<Category>>

    /**
     * On a streamId conflict REPLACE deletes the stored row and inserts the new one, so stored
     * isFavorite and lastWatched are overwritten by the incoming values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<Channel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<Category>)

    @Update
    suspend fun updateChannel(channel: Channel)

    @Query("DELETE FROM channels")
    suspend fun deleteAllChannels()

    @Query("DELETE FROM categories")
    suspend fun deleteAllCategories()

    @Query("UPDATE channels SET lastWatched = :timestamp WHERE streamId = :streamId")
    suspend fun updateLastWatched(streamId: Int, timestamp: Long)

    @Query("UPDATE channels SET isFavorite = :favorite WHERE streamId = :streamId")
    suspend fun setFavorite(streamId: Int, favorite: Boolean)
}
