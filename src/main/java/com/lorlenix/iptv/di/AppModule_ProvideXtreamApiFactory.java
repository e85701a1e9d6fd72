/*
 * Produces the XtreamApi binding. On each get() it resolves an OkHttpClient and a
 * PreferencesManager from their providers and passes both to AppModule.INSTANCE.provideXtreamApi.
 * The module's result is null-checked before it is returned. The static provideXtreamApi performs
 * the same call for callers that already hold a client and preferences.
 */
package com.lorlenix.iptv.di;

import com.lorlenix.iptv.data.api.XtreamApi;
import com.lorlenix.iptv.util.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideXtreamApiFactory implements Factory<XtreamApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public AppModule_ProvideXtreamApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.clientProvider = clientProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public XtreamApi get() {
    // The client provider is resolved before the preferences provider. Both are fetched again on
    // every call, because this factory caches nothing.
    return provideXtreamApi(clientProvider.get(), prefsProvider.get());
  }

  public static AppModule_ProvideXtreamApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new AppModule_ProvideXtreamApiFactory(clientProvider, prefsProvider);
  }

  public static XtreamApi provideXtreamApi(OkHttpClient client, PreferencesManager prefs) {
    // Throws rather than returning null if the module yields no api, so a null XtreamApi never
    // enters the graph.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideXtreamApi(client, prefs));
  }
}
