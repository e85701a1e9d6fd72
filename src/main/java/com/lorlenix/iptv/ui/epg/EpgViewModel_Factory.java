/*
 * Creates EpgViewModel objects for Dagger from a provider of IPTVRepository. The provider is kept
 * and only resolved inside get(), so each get() builds a new view model around whatever repository
 * the provider returns at that moment.
 */
package com.lorlenix.iptv.ui.epg;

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
public final class EpgViewModel_Factory implements Factory<EpgViewModel> {
  private final Provider<IPTVRepository> repositoryProvider;

  public EpgViewModel_Factory(Provider<IPTVRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EpgViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static EpgViewModel_Factory create(Provider<IPTVRepository> repositoryProvider) {
    return new EpgViewModel_Factory(repositoryProvider);
  }

  // Plain constructor call for callers that already hold a repository, with no provider involved.
  public static EpgViewModel newInstance(IPTVRepository repository) {
    return new EpgViewModel(repository);
  }
}
