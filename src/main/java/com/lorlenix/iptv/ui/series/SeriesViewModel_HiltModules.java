/*
 * Registers SeriesViewModel with Dagger. BindsModule adds the instance to a ViewModel map keyed by
 * its class name, and KeyModule puts that identical name into a string set.
 */
package com.lorlenix.iptv.ui.series;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SeriesViewModel_HiltModules {
  private SeriesViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorlenix.iptv.ui.series.SeriesViewModel")
    public abstract ViewModel binds(SeriesViewModel vm);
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
      return "com.lorlenix.iptv.ui.series.SeriesViewModel";
    }
  }
}
