/*
 * Builds the app's whole navigation graph. It takes the shared ViewModel factory and repository
 * from IPTVApplication, picks the start screen once, and binds each route to its screen with
 * callbacks that either navigate or pop. Sections with categories register their plain route and
 * their category route to the same screen, which reads the category id and name back from the
 * back-stack entry. Detail routes carry an integer id. Login and logout rewrite the back stack so
 * Back never lands on a screen from the other side of them.
 */
package com.lorlenix.iptv

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lorlenix.iptv.data.model.Category
import com.lorlenix.iptv.ui.dashboard.DashboardScreen
import com.lorlenix.iptv.ui.epg.EpgScreen
import com.lorlenix.iptv.ui.favorites.FavoritesScreen
import com.lorlenix.iptv.ui.livetv.LiveTvScreen
import com.lorlenix.iptv.ui.login.LoginScreen
import com.lorlenix.iptv.ui.movies.MovieDetailScreen
import com.lorlenix.iptv.ui.movies.MoviesScreen
import com.lorlenix.iptv.ui.navigation.Routes
import com.lorlenix.iptv.ui.search.SearchScreen
import com.lorlenix.iptv.ui.series.SeriesDetailScreen
import com.lorlenix.iptv.ui.series.SeriesScreen
import com.lorlenix.iptv.ui.settings.SettingsScreen
import com.lorlenix.iptv.ui.theme.AcrylicIPTVTheme

/**
 * Every route of Routes. The app starts at the Dashboard when a connection is saved, else at Login.
 */
@Composable
fun IPTVNavHost() {
    val app = LocalContext.current.applicationContext as IPTVApplication
    val factory = app.viewModelFactory
    val navController = rememberNavController()
    // remember computes the start destination once per composition of the host, so a later login
    // or logout does not swap the graph's start; those moves are done by navigate calls instead.
    val startDestination = remember { if (app.repository.isLoggedIn()) Routes.DASHBOARD else Routes.LOGIN }
    // Pops one entry; the Boolean that popBackStack returns is discarded.
    val back: () -> Unit = { navController.popBackStack() }
    // A category opens over its section's full list, so Back always returns to that list.
    fun openCategory(section: String, category: Category) =
        navController.navigate("$section/${category.categoryId}/${Uri.encode(category.categoryName)}") { popUpTo(section) }
    // Movie and series ids are put straight into the path and read back as IntType arguments on
    // the detail routes.
    fun openMovie(streamId: Int) = navController.navigate("movie_detail/$streamId")
    fun openSeries(seriesId: Int) = navController.navigate("series_detail/$seriesId")
    // Category routes declare no navArgument, so the id arrives as a string and is parsed here;
    // the plain section route has none, which gives null, and so does a non-numeric id.
    fun NavBackStackEntry.categoryId() = arguments?.getString("categoryId")?.toIntOrNull()
    // Null on the plain section route, where the screen falls back to its own section title.
    fun NavBackStackEntry.categoryName() = arguments?.getString("categoryName")

    AcrylicIPTVTheme {
        NavHost(navController = navController, startDestination = startDestination) {
            composable(Routes.LOGIN) {
                // Popping LOGIN inclusively leaves Dashboard at the bottom of the stack, so Back
                // from it leaves the app instead of returning to the login form.
                LoginScreen(viewModel(factory = factory), onLoginSuccess = {
                    navController.navigate(Routes.DASHBOARD) { popUpTo(Routes.LOGIN) { inclusive = true } }
                })
            }
            composable(Routes.DASHBOARD) {
                // The dashboard passes raw route strings, so every tile maps directly to one of
                // the Routes constants registered below.
                DashboardScreen(onNavigate = { navController.navigate(it) })
            }
            // Both routes show the same screen. Live TV, then category A, then category B:
            // popUpTo(LIVE_TV) drops A before pushing B, so the stack never holds more than one
            // category.
            for (route in listOf(Routes.LIVE_TV, Routes.LIVE_TV_CATEGORY)) composable(route) { entry ->
                LiveTvScreen(viewModel(factory = factory), entry.categoryId(), entry.categoryName(), back) {
                    openCategory(Routes.LIVE_TV, it)
                }
            }
            for (route in listOf(Routes.MOVIES, Routes.MOVIES_CATEGORY)) composable(route) { entry ->
                MoviesScreen(viewModel(factory = factory), entry.categoryId(), entry.categoryName(), back,
                    onCategory = { openCategory(Routes.MOVIES, it) }, onMovie = ::openMovie)
            }
            // streamId is typed as Int here, so getInt reads it; 0 is used only if the entry has
            // no arguments bundle.
            composable(Routes.MOVIE_DETAIL, listOf(navArgument("streamId") { type = NavType.IntType })) { entry ->
                MovieDetailScreen(viewModel(factory = factory), entry.arguments?.getInt("streamId") ?: 0, back)
            }
            for (route in listOf(Routes.SERIES, Routes.SERIES_CATEGORY)) composable(route) { entry ->
                SeriesScreen(viewModel(factory = factory), entry.categoryId(), entry.categoryName(), back,
                    onCategory = { openCategory(Routes.SERIES, it) }, onSeries = ::openSeries)
            }
            // seriesId is declared as an Int argument, but unlike the movie detail it is not
            // handed to the screen as a parameter.
            composable(Routes.SERIES_DETAIL, listOf(navArgument("seriesId") { type = NavType.IntType })) {
                SeriesDetailScreen(viewModel(factory = factory), back)
            }
            composable(Routes.FAVORITES) {
                FavoritesScreen(viewModel(factory = factory), back, onMovie = ::openMovie, onSeries = ::openSeries)
            }
            composable(Routes.EPG) {
                EpgScreen(viewModel(factory = factory), back)
            }
            composable(Routes.SEARCH) {
                SearchScreen(viewModel(factory = factory), back, onMovie = ::openMovie, onSeries = ::openSeries)
            }
            composable(Routes.SETTINGS) {
                SettingsScreen(viewModel(factory = factory), back, onLogout = {
                    navController.navigate(Routes.LOGIN) { popUpTo(navController.graph.id) { inclusive = true } }
                })
            }
        }
    }
}
