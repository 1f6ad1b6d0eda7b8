/*
 * Sets the public service field of a StoreListingFragment from a provider, asking the provider for
 * a value on every injectMembers call.
 */
package com.alvemex.zilla.fragments;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListingFragment_MembersInjector implements MembersInjector<StoreListingFragment> {
  private final Provider<ApiService> serviceProvider;

  public StoreListingFragment_MembersInjector(Provider<ApiService> serviceProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<StoreListingFragment> create(Provider<ApiService> serviceProvider) {  
      return new StoreListingFragment_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(StoreListingFragment instance) {  
    // A null fragment is refused with an exception before the field write is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
