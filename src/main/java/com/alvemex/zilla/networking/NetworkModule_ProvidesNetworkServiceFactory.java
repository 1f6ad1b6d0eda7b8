/*
 * Each get() asks retrofitProvider for a Retrofit and hands it to providesNetworkService, keeping
 * no result. The Service therefore follows whatever that provider returns. The constructor's
 * asserts on both arguments run only when assertions are enabled.
 */
package com.alvemex.zilla.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds the Service through NetworkModule.providesNetworkService using the
 * provided Retrofit.
 */
public final class NetworkModule_ProvidesNetworkServiceFactory implements Factory<Service> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesNetworkServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Service get() {
    // The provider is called here and not in the constructor, so no Retrofit is built until a
    // Service is first asked for. A null Service throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesNetworkService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesNetworkServiceFactory(module, retrofitProvider);
  }
}
