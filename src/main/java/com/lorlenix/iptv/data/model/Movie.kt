package com.lorlenix.iptv.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A VOD item; watchPosition is the resume point in milliseconds, lastWatched 0 means never.
 */
@Entity(tableName = "movies")
data class Movie(
    @PrimaryKey val streamId: Int,
    val name: String,
    val streamUrl: String,
    val streamIcon: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val plot: String = "",
    val cast: String = "",
    val director: String = "",
    val genre: String = "",
    val releaseDate: String = "",
    val duration: String = "",
    val rating: String = "",
    val containerExtension: String = "mp4",
    val isFavorite: Boolean = false,
    val lastWatched: Long = 0,
    val watchPosition: Long = 0
)
