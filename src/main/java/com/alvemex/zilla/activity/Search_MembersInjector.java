/*
 * Fills the service field of a Search screen. create wraps the constructor, and each injectMembers
 * call takes a value from the provider and assigns it, rejecting a null target.
 */
package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Search_MembersInjector implements MembersInjector<Search> {
  private final Provider<ApiService> serviceProvider;

  public Search_MembersInjector(Provider<ApiService> serviceProvider) {  
    // Java asserts run only when enabled, so otherwise a null provider is kept and fails later in
    // injectMembers.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  
  }
  
  public static MembersInjector<Search> create(Provider<ApiService> serviceProvider) {
      return new Search_MembersInjector(serviceProvider);
  }


  @Override
  public void injectMembers(Search instance) {  
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }   instance.service = serviceProvider.get();
  
  }

}
