/*
 * Builds SeriesViewModel for Dagger from one repository provider. get fetches the repository and
 * delegates to the static newInstance, which calls the constructor directly. create wraps a
 * provider in a new factory.
 */
package com.lorlenix.iptv.ui.series;

import com.lorlenix.iptv.data.repository.IPTVRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeriesViewModel_Factory implements Factory<SeriesViewModel> {
  private final Provider<IPTVRepository> repositoryProvider;

  public SeriesViewModel_Factory(Provider<IPTVRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesViewModel get() {
    // The provider is queried on every get, so each call constructs a separate SeriesViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static SeriesViewModel_Factory create(Provider<IPTVRepository> repositoryProvider) {
    return new SeriesViewModel_Factory(repositoryProvider);
  }

  public static SeriesViewModel newInstance(IPTVRepository repository) {
    return new SeriesViewModel(repository);
  }
}
