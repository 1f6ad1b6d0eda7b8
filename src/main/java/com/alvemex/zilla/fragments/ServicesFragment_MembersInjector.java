/*
 * Sets the service field of a ServicesFragment from the provider given at creation. injectMembers
 * rejects a null fragment with a NullPointerException and calls get once per injection, so the
 * fragment receives whatever instance the provider returns at that moment.
 */
package com.alvemex.zilla.fragments;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicesFragment_MembersInjector
    implements MembersInjector<ServicesFragment> {
  private final Provider<ApiService> serviceProvider;

  public ServicesFragment_MembersInjector(
      Provider<ApiService> serviceProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ServicesFragment> create(
      Provider<ApiService> serviceProvider) {  
    return new ServicesFragment_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ServicesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
