/*
 * Pairs one category with a list of channels; not a Room table.
 */
package com.lorlenix.iptv.data.model

data class ChannelGroup(
    val category: Category,
    val channels: List<Channel>
)
