/*
 * Creates LiveTvViewModel objects for Dagger from a stored provider of IPTVRepository. The
 * provider is only resolved when get() runs, so every get() call produces a separate view model
 * wrapping whatever repository the provider supplies at that moment.
 */
package com.lorlenix.iptv.ui.livetv;

import com.lorlenix.iptv.data.repository.IPTVRepository;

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
public final class LiveTvViewModel_Factory implements Factory<LiveTvViewModel> {
  private final Provider<IPTVRepository> repositoryProvider;

  public LiveTvViewModel_Factory(Provider<IPTVRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveTvViewModel get() {
    // Resolves the repository first and then constructs the view model. If the provider throws, no
    // view model is created.
    return newInstance(repositoryProvider.get());
  }

  public static LiveTvViewModel_Factory create(Provider<IPTVRepository> repositoryProvider) {
    return new LiveTvViewModel_Factory(repositoryProvider);
  }

  public static LiveTvViewModel newInstance(IPTVRepository repository) {
    return new LiveTvViewModel(repository);
  }
}
