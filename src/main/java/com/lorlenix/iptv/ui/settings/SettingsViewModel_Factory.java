/*
 * Builds SettingsViewModel for Dagger from two providers, one for the repository and one for
 * PreferencesManager. get fetches both and passes them to the static newInstance. create builds a
 * factory around given providers, and newInstance builds the view model from ready objects.
 */
package com.lorlenix.iptv.ui.settings;

import com.lorlenix.iptv.data.repository.IPTVRepository;
import com.lorlenix.iptv.util.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<IPTVRepository> repositoryProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public SettingsViewModel_Factory(Provider<IPTVRepository> repositoryProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are queried on each call, so every get yields a fresh SettingsViewModel. The
    // order repository then prefs follows the constructor's parameters.
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<IPTVRepository> repositoryProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static SettingsViewModel newInstance(IPTVRepository repository, PreferencesManager prefs) {
    return new SettingsViewModel(repository, prefs);
  }
}
