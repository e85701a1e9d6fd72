/*
 * Builds IPTVRepository instances for Dagger from five providers: an XtreamApi, DAOs for channels,
 * movies and series, and a PreferencesManager. The constructor only stores the providers. Nothing
 * is resolved until get() runs, and each get() then builds a new repository from whatever the
 * providers return at that moment. newInstance takes the dependencies directly, for a caller that
 * already holds them.
 */
package com.lorlenix.iptv.data.repository;

import com.lorlenix.iptv.data.api.XtreamApi;
import com.lorlenix.iptv.data.db.ChannelDao;
import com.lorlenix.iptv.data.db.MovieDao;
import com.lorlenix.iptv.data.db.SeriesDao;
import com.lorlenix.iptv.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class IPTVRepository_Factory implements Factory<IPTVRepository> {
  // Each provider field is final and set once in the constructor. get() reads the fields but never
  // replaces them.
  private final Provider<XtreamApi> apiProvider;

  private final Provider<ChannelDao> channelDaoProvider;

  private final Provider<MovieDao> movieDaoProvider;

  private final Provider<SeriesDao> seriesDaoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public IPTVRepository_Factory(Provider<XtreamApi> apiProvider,
      Provider<ChannelDao> channelDaoProvider, Provider<MovieDao> movieDaoProvider,
      Provider<SeriesDao> seriesDaoProvider, Provider<PreferencesManager> prefsProvider) {
    this.apiProvider = apiProvider;
    this.channelDaoProvider = channelDaoProvider;
    this.movieDaoProvider = movieDaoProvider;
    this.seriesDaoProvider = seriesDaoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public IPTVRepository get() {
    // Providers are resolved left to right: api, channels, movies, series, then prefs. If any of
    // them throws, no repository is built.
    return newInstance(apiProvider.get(), channelDaoProvider.get(), movieDaoProvider.get(), seriesDaoProvider.get(), prefsProvider.get());
  }

  // Static entry point that wires the factory without resolving any provider, so dependencies stay
  // lazy until get() is called.
  public static IPTVRepository_Factory create(Provider<XtreamApi> apiProvider,
      Provider<ChannelDao> channelDaoProvider, Provider<MovieDao> movieDaoProvider,
      Provider<SeriesDao> seriesDaoProvider, Provider<PreferencesManager> prefsProvider) {
    return new IPTVRepository_Factory(apiProvider, channelDaoProvider, movieDaoProvider, seriesDaoProvider, prefsProvider);
  }

  public static IPTVRepository newInstance(XtreamApi api, ChannelDao channelDao, MovieDao movieDao,
      SeriesDao seriesDao, PreferencesManager prefs) {
    return new IPTVRepository(api, channelDao, movieDao, seriesDao, prefs);
  }
}
