/*
 * Registers SeriesDetailViewModel with Dagger. BindsModule adds the instance to a ViewModel map
 * under its fully qualified class name, and KeyModule contributes that same name to a string set.
 */
package com.lorlenix.iptv.ui.series;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SeriesDetailViewModel_HiltModules {
  private SeriesDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorlenix.iptv.ui.series.SeriesDetailViewModel")
    public abstract ViewModel binds(SeriesDetailViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("ClassNameShadowing")
    public static String provide() {
      return "com.lorlenix.iptv.ui.series.SeriesDetailViewModel";
    }
  }
}
