/*
 * Room database over channels, categories, EPG entries, movies and series tables, with one DAO
 * each for channels, movies and series.
 */
package com.lorlenix.iptv.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Channel
import com.lorlenix.iptv.data.model.EpgEntry
import com.lorlenix.iptv.data.model.Movie
import com.lorlenix.iptv.data.model.Series

/**
 * With exportSchema off, no schema file is written for this version.
 */
@Database(
    entities = [Channel::class, Category::class, EpgEntry::class, Movie::class, Series::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
}
