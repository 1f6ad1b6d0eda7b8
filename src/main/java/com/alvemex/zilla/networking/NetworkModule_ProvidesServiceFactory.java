/*
 * Dagger factory that supplies ApiService by pulling a Service from its provider and passing it to
 * NetworkModule.providesService on every get() call; it holds no ApiService instance itself.
 */
package com.alvemex.zilla.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Service> networkServiceProvider;

  public NetworkModule_ProvidesServiceFactory(
      NetworkModule module, Provider<Service> networkServiceProvider) {
    // These asserts run only when JVM assertions are enabled, so otherwise null arguments are not
    // rejected at construction.
    assert module != null;
    this.module = module;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.providesService(networkServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      NetworkModule module, Provider<Service> networkServiceProvider) {
    return new NetworkModule_ProvidesServiceFactory(module, networkServiceProvider);
  }
}
