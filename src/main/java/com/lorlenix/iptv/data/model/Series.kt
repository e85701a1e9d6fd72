/*
 * Room stores only the series itself. Season and Episode are plain in-memory types that hold the
 * episodes of one series after its info is loaded.
 */
package com.lorlenix.iptv.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Seasons and episodes are not stored; they come from loadSeriesInfo.
 */
@Entity(tableName = "series")
data class Series(
    @PrimaryKey val seriesId: Int,
    val name: String,
    val cover: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val plot: String = "",
    val cast: String = "",
    val director: String = "",
    val genre: String = "",
    val releaseDate: String = "",
    val rating: String = "",
    val isFavorite: Boolean = false
)

/**
 * seasonNumber is an Int, whereas XtreamSeriesInfo keys its seasons by string, so that key has to
 * be converted.
 */
data class Season(
    val seasonNumber: Int,
    val episodes: List<Episode>
)

data class Episode(
    val episodeId: Int,
    val episodeNumber: Int,
    val title: String,
    val streamUrl: String,
    val containerExtension: String = "mp4",
    val plot: String = "",
    val movieImage: String = ""
)
