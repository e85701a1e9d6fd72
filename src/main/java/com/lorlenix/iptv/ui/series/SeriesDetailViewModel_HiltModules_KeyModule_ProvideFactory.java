/*
 * Exposes the SeriesDetailViewModel key string as a Dagger Factory. get and the static provide
 * both return KeyModule.provide() after a null check, and create always hands back one shared
 * instance.
 */
package com.lorlenix.iptv.ui.series;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method yields null, so null never enters
    // the string set.
    return Preconditions.checkNotNullFromProvides(SeriesDetailViewModel_HiltModules.KeyModule.provide());
  }

  // The factory holds no state, so a single instance serves every caller. It is created only when
  // create first reads INSTANCE.
  private static final class InstanceHolder {
    private static final SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
