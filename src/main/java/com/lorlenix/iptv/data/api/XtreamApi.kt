/*
 * Declares the Xtream Codes player API for Retrofit as suspend calls. Every catalogue call sends
 * the username and password as query parameters. Live TV, VOD and series each have a category call
 * and a stream call, and the stream call can be narrowed by category. Replies are read into the
 * all-nullable Xtream* models. The one plain-text reply, the M3U playlist, is read by the scalars
 * converter that AppModule registers.
 */
package com.lorlenix.iptv.data.api

import com.lorlenix.iptv.data.model.XtreamAuthResponse
import com.lorlenix.iptv.data.model.XtreamCategory
import com.lorlenix.iptv.data.model.XtreamLiveStream
import com.lorlenix.iptv.data.model.XtreamSeries
import com.lorlenix.iptv.data.model.XtreamSeriesInfo
import com.lorlenix.iptv.data.model.XtreamVodStream
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Xtream Codes player_api.php. Relative calls go to the saved server (see AppModule); a null
 * category_id is left out of the query.
 */
interface XtreamApi {
    @GET
    suspend fun authenticate(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String
    ): XtreamAuthResponse

    /**
     * The action sits in the fixed relative path; Retrofit appends username and password to that
     * existing query string.
     */
    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(@Query("username") username: String, @Query("password") password: String): List<XtreamCategory>

    /**
     * categoryId is a String, matching the category_id that XtreamCategory receives from the
     * server.
     */
    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null
    ): List<XtreamLiveStream>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(@Query("username") username: String, @Query("password") password: String): List<XtreamCategory>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null
    ): List<XtreamVodStream>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(@Query("username") username: String, @Query("password") password: String): List<XtreamCategory>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null
    ): List<XtreamSeries>

    /**
     * series_id is an Int here, while XtreamSeries delivers it as a nullable Int that must be
     * checked first.
     */
    @GET("player_api.php?action=get_series_info")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: Int
    ): XtreamSeriesInfo

    /** Downloads a whole M3U playlist from its full URL. */
    @GET
    suspend fun getM3uPlaylist(@Url url: String): String
}
