/*
 * Room row for one stream keyed by streamId; a REPLACE insert overwrites isFavorite and
 * lastWatched, and lastWatched 0 keeps it out of the recent list.
 */
package com.lorlenix.iptv.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channels")
data class Channel(
    @PrimaryKey val streamId: Int,
    val name: String,
    val streamUrl: String,
    val logoUrl: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val epgChannelId: String = "",
    val streamType: String = "live",
    val isFavorite: Boolean = false,
    val lastWatched: Long = 0
)
