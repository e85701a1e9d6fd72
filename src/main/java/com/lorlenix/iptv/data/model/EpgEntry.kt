package com.lorlenix.iptv.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One programme of a channel's guide, matched to Channel.epgChannelId; times in epoch milliseconds.
 */
@Entity(tableName = "epg")
data class EpgEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val epgChannelId: String,
    val title: String,
    val start: Long,
    val stop: Long
)
