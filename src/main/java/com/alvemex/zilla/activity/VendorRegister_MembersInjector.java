package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the service field of a VendorRegister screen. create wraps the constructor, and each
 * injectMembers call asks the provider for a value and assigns it, throwing when the target is
 * null.
 */
public final class VendorRegister_MembersInjector implements MembersInjector<VendorRegister> {
  private final Provider<ApiService> serviceProvider;

  public VendorRegister_MembersInjector(Provider<ApiService> serviceProvider) {  
    // Java asserts are off unless enabled, so a null provider usually passes here and only fails
    // when injectMembers calls it.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  
  }
  
  public static MembersInjector<VendorRegister> create(Provider<ApiService> serviceProvider) {
      return new VendorRegister_MembersInjector(serviceProvider);
  }


  @Override
  public void injectMembers(VendorRegister instance) {  
     if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }   instance.service = serviceProvider.get();
  
  }

}
