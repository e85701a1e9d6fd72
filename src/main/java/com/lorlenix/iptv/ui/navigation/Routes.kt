/*
 * Holds the navigation route strings: plain names are fixed destinations, and braced segments are
 * path arguments.
 */
package com.lorlenix.iptv.ui.navigation

object Routes {
    const val LOGIN = "login"
    const val DASHBOARD = "dashboard"
    const val LIVE_TV = "live_tv"
    /**
     * Category routes take two arguments in this order, the category id and then its name.
     */
    const val LIVE_TV_CATEGORY = "live_tv/{categoryId}/{categoryName}"
    const val MOVIES = "movies"
    const val MOVIES_CATEGORY = "movies/{categoryId}/{categoryName}"
    const val MOVIE_DETAIL = "movie_detail/{streamId}"
    const val SERIES = "series"
    const val SERIES_CATEGORY = "series/{categoryId}/{categoryName}"
    const val SERIES_DETAIL = "series_detail/{seriesId}"
    const val FAVORITES = "favorites"
    const val EPG = "epg"
    const val SEARCH = "search"
    const val SETTINGS = "settings"
}
