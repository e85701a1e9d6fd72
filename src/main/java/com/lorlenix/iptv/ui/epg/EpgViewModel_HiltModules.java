/*
 * Registers EpgViewModel through two Dagger modules. BindsModule adds the instance to a map of
 * ViewModel keyed by the class-name string, and KeyModule adds that same string to a set of
 * strings.
 */
package com.lorlenix.iptv.ui.epg;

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
public final class EpgViewModel_HiltModules {
  // Private constructor, because the outer class only groups the two nested modules.
  private EpgViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorlenix.iptv.ui.epg.EpgViewModel")
    public abstract ViewModel binds(EpgViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a String set multibinding. The literal matches the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {

      return "com.lorlenix.iptv.ui.epg.EpgViewModel";
    }
  }
}
