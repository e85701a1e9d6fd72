/*
 * Pairs one channel with its list of EPG entries; not a Room table.
 */
package com.lorlenix.iptv.data.model

data class EpgChannel(
    val channel: Channel,
    val programs: List<EpgEntry>
)
