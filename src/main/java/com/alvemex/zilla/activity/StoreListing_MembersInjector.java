/*
 * Fills the service field of a StoreListing screen. create wraps the constructor, and each
 * injectMembers call takes a value from the provider and stores it, refusing a null target.
 */
package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListing_MembersInjector implements MembersInjector<StoreListing> {
  private final Provider<ApiService> serviceProvider;

  public StoreListing_MembersInjector(Provider<ApiService> serviceProvider) {  
    // Asserts run only when enabled, so otherwise a null provider is accepted here and fails on
    // the first injectMembers call.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  
  }
  
  public static MembersInjector<StoreListing> create(Provider<ApiService> serviceProvider) {
      return new StoreListing_MembersInjector(serviceProvider);
  }


  @Override
  public void injectMembers(StoreListing instance) {  
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }   instance.service = serviceProvider.get();
  
  }

}
