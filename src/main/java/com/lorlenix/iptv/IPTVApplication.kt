/*
 * Builds the app's shared objects by hand and only on first use: preferences, then the repository
 * over the Room DAOs and the Xtream API client, then one ViewModel factory that gives that
 * repository to each screen's ViewModel. Reading viewModelFactory pulls in repository and prefs in
 * turn, and each lazy property holds a single instance.
 */
package com.lorlenix.iptv

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorlenix.iptv.data.repository.IPTVRepository
import com.lorlenix.iptv.data.repository.IPTVRepository_Factory
import com.lorlenix.iptv.di.AppModule
import com.lorlenix.iptv.di.AppModule_ProvideOkHttpClientFactory
import com.lorlenix.iptv.di.AppModule_ProvideXtreamApiFactory
import com.lorlenix.iptv.ui.epg.EpgViewModel_Factory
import com.lorlenix.iptv.ui.favorites.FavoritesViewModel
import com.lorlenix.iptv.ui.livetv.LiveTvViewModel_Factory
import com.lorlenix.iptv.ui.login.LoginViewModel
import com.lorlenix.iptv.ui.movies.MoviesViewModel
import com.lorlenix.iptv.ui.search.SearchViewModel
import com.lorlenix.iptv.ui.series.SeriesDetailViewModel_Factory
import com.lorlenix.iptv.ui.series.SeriesViewModel_Factory
import com.lorlenix.iptv.ui.settings.SettingsViewModel_Factory
import com.lorlenix.iptv.util.PreferencesManager
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-wide dependency component from this class, so Android entry points can
 * receive injected objects.
 *
 * No annotation processor runs in this build, so the app builds the same object graph itself,
 * once, through the generated factories.
 */
@HiltAndroidApp
class IPTVApplication : Application() {

    /**
     * Kotlin's default lazy is synchronized, so the repository and the settings ViewModel receive
     * this same instance.
     */
    val prefs: PreferencesManager by lazy { PreferencesManager(this) }

    /**
     * The first read opens the database, builds the HTTP client and API, and initializes prefs if
     * nothing has read it yet.
     */
    val repository: IPTVRepository by lazy {
        val database = AppModule.provideDatabase(this)
        val client = AppModule_ProvideOkHttpClientFactory.provideOkHttpClient()
        IPTVRepository_Factory.newInstance(
            AppModule_ProvideXtreamApiFactory.provideXtreamApi(client, prefs),
            database.channelDao(), database.movieDao(), database.seriesDao(), prefs
        )
    }

    /** The one factory every navigation destination passes to viewModel(). */
    val viewModelFactory: ViewModelProvider.Factory by lazy {
        // Each initializer is registered under the class it returns; asking viewModel() for a
        // class with no initializer here throws.
        viewModelFactory {
            initializer { LoginViewModel(repository) }
            initializer { LiveTvViewModel_Factory.newInstance(repository) }
            initializer { EpgViewModel_Factory.newInstance(repository) }
            initializer { MoviesViewModel(repository) }
            initializer { SeriesViewModel_Factory.newInstance(repository) }
            // createSavedStateHandle() reads the creation extras of the owner requesting the
            // ViewModel, which must supply a saved state registry owner.
            initializer { SeriesDetailViewModel_Factory.newInstance(repository, createSavedStateHandle()) }
            initializer { FavoritesViewModel(repository) }
            initializer { SearchViewModel(repository) }
            initializer { SettingsViewModel_Factory.newInstance(repository, prefs) }
        }
    }
}
