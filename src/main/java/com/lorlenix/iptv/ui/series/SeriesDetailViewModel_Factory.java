/*
 * Builds SeriesDetailViewModel for Dagger. The instance method get pulls an IPTVRepository and a
 * SavedStateHandle from the two stored providers and hands them to newInstance. The static create
 * and newInstance let callers build the factory or the view model directly.
 */
package com.lorlenix.iptv.ui.series;

import androidx.lifecycle.SavedStateHandle;

import com.lorlenix.iptv.data.repository.IPTVRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeriesDetailViewModel_Factory implements Factory<SeriesDetailViewModel> {
  private final Provider<IPTVRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SeriesDetailViewModel_Factory(Provider<IPTVRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SeriesDetailViewModel get() {
    // Both providers are asked again on every call, so each get returns a newly constructed view
    // model. The arguments go in the constructor's order, repository first.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SeriesDetailViewModel_Factory create(Provider<IPTVRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SeriesDetailViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static SeriesDetailViewModel newInstance(IPTVRepository repository,
      SavedStateHandle savedStateHandle) {
    return new SeriesDetailViewModel(repository, savedStateHandle);
  }
}
