/*
 * Registers LiveTvViewModel through two Dagger modules. BindsModule maps the instance as a
 * ViewModel under its fully qualified class name, and KeyModule contributes the identical name to
 * a set of strings.
 */
package com.lorlenix.iptv.ui.livetv;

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
public final class LiveTvViewModel_HiltModules {
  private LiveTvViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry's key is this string literal. It has to stay identical to the string KeyModule
     * returns, since both name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorlenix.iptv.ui.livetv.LiveTvViewModel")
    public abstract ViewModel binds(LiveTvViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "com.lorlenix.iptv.ui.livetv.LiveTvViewModel";
    }
  }
}
