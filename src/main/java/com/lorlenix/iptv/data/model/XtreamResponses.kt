/*
 * Gson models of the player_api.php JSON replies. Every property is nullable, so a field that is
 * missing or null in the JSON becomes null instead of failing the parse, and each reader must
 * supply its own fallback. Ids arrive in mixed types: category and episode ids as strings, stream
 * and series ids as Ints.
 */
package com.lorlenix.iptv.data.model

import com.google.gson.annotations.SerializedName

/**
 * Xtream Codes player_api.php answers, as Gson reads them. Every field may be missing.
 */
data class XtreamAuthResponse(
    @SerializedName("user_info") val userInfo: XtreamUserInfo?
)

/**
 * auth is the only user_info field that is read; the model keeps it as a raw Int.
 */
data class XtreamUserInfo(
    @SerializedName("auth") val auth: Int?
)

/**
 * category_id comes as a String, while the local Category uses an Int id, so a conversion is
 * needed between the two.
 */
data class XtreamCategory(
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("parent_id") val parentId: Int?
)

/**
 * epgChannelId is the key that guide data is matched on, through Channel.epgChannelId and
 * EpgEntry.epgChannelId.
 */
data class XtreamLiveStream(
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("epg_channel_id") val epgChannelId: String?
)

data class XtreamVodStream(
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("releaseDate") val releaseDate: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("container_extension") val containerExtension: String?
)

/**
 * Carries both series_id and stream_id, and both cover and stream_icon, so a reader can fall back
 * from one to the other.
 */
data class XtreamSeries(
    @SerializedName("series_id") val seriesId: Int?,
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("releaseDate") val releaseDate: String?,
    @SerializedName("rating") val rating: String?
)

/**
 * episodes is keyed by season number as a string.
 */
data class XtreamSeriesInfo(
    @SerializedName("episodes") val episodes: Map<String, List<XtreamEpisode>>?
)

/**
 * id is a String, while Episode.episodeId is an Int.
 */
data class XtreamEpisode(
    @SerializedName("id") val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("info") val info: XtreamEpisodeInfo?
)

/**
 * Plot and image sit in a nested info object rather than on the episode itself.
 */
data class XtreamEpisodeInfo(
    @SerializedName("plot") val plot: String?,
    @SerializedName("movie_image") val movieImage: String?
)
