/*
 * Registers MoviesViewModel through two Dagger modules. BindsModule places the instance into a
 * ViewModel map under its fully qualified class name, and KeyModule contributes that identical
 * name to a String set.
 */
package com.lorlenix.iptv.ui.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MoviesViewModel_HiltModules {
  private MoviesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the MoviesViewModel argument as the map value, with no body. Its key string must stay
     * equal to the one KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorlenix.iptv.ui.movies.MoviesViewModel")
    public abstract ViewModel binds(MoviesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "com.lorlenix.iptv.ui.movies.MoviesViewModel";
    }
  }
}
