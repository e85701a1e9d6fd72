/*
 * Turns playlist text into channels and categories in one pass over its lines. The latest #EXTINF
 * line is kept as pending state until the next non-comment line, taken as its URL, uses it up.
 * Channel and category numbers come from the current list and map sizes, so the same playlist in
 * the same order always gets the same ids.
 */
package com.lorlenix.iptv.data.parser

import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.data.model.Channel

/**
 * Reads an extended M3U playlist: each #EXTINF line (tvg-id, tvg-logo, group-title, then the name
 * after the comma) is followed by the stream URL. Channels are numbered from 1 in playlist order,
 * and every group-title becomes one live Category, numbered from 1 in order of first appearance.
 */
object M3UParser {

    data class ParseResult(
        val channels: List<Channel>,
        val categories: List<Category>
    )

    /**
     * Matches key="value" attributes, where a value cannot contain a double quote. For example,
     * tvg-logo="a.png" yields the pair tvg-logo to a.png.
     */
    private val attribute = Regex("""([\w-]+)="([^"]*)"""")

    fun parse(content: String): ParseResult {
        val channels = mutableListOf<Channel>()
        /**
         * Maps group name to category id; the linked map keeps first-appearance order for the
         * categories it returns.
         */
        val groups = linkedMapOf<String, Int>()
        var info: String? = null
        for (raw in content.lineSequence()) {
            val line = raw.trim()
            when {
                // A second #EXTINF before any URL replaces the first, so the earlier entry is
                // dropped.
                line.startsWith("#EXTINF") -> info = line
                // Header lines such as #EXTM3U and other directives are skipped, and so is a URL
                // line that has no pending #EXTINF.
                line.isEmpty() || line.startsWith("#") -> Unit
                info != null -> {
                    val attrs = attribute.findAll(info).associate { it.groupValues[1] to it.groupValues[2] }
                    val group = attrs["group-title"].orEmpty()
                    // Channels without a group get category 0 and create no Category. Groups in
                    // the order News, Sport, News get ids 1, 2, 1.
                    val categoryId = if (group.isEmpty()) 0 else groups.getOrPut(group) { groups.size + 1 }
                    // The name is read after the attributes are removed, so a comma inside an
                    // attribute value cannot split it: #EXTINF:-1 group-title="A,B",One gives One.
                    // With no comma at all, substringAfter returns the whole line.
                    channels += Channel(
                        streamId = channels.size + 1,
                        name = info.replace(attribute, "").substringAfter(",").trim(),
                        streamUrl = line,
                        logoUrl = attrs["tvg-logo"].orEmpty(),
                        categoryId = categoryId,
                        categoryName = group,
                        epgChannelId = attrs["tvg-id"].orEmpty()
                    )
                    // Clearing the pending line means every URL needs its own #EXTINF line before
                    // it.
                    info = null
                }
            }
        }
        return ParseResult(channels, groups.map { (name, id) -> Category(categoryId = id, categoryName = name) })
    }
}
