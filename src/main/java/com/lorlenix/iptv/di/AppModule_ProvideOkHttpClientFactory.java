/*
 * Supplies the OkHttpClient binding by calling AppModule.INSTANCE.provideOkHttpClient() and
 * refusing a null result. The factory has no fields, so one shared instance from InstanceHolder
 * serves every create() call.
 */
package com.lorlenix.iptv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static AppModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    // checkNotNullFromProvides throws if the module returns null, so a missing client fails here
    // and not later inside a dependent.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient());
  }

  // JVM class initialisation creates the shared factory lazily and thread-safely on the first
  // create() call.
  private static final class InstanceHolder {
    private static final AppModule_ProvideOkHttpClientFactory INSTANCE = new AppModule_ProvideOkHttpClientFactory();
  }
}
