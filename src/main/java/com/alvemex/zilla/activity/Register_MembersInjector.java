/*
 * Dagger members injector for Register: it keeps a provider of ApiService and, on each
 * injectMembers call, writes a provider.get() result into the activity's service field.
 */
package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Register_MembersInjector implements MembersInjector<Register> {
  private final Provider<ApiService> serviceProvider;

  public Register_MembersInjector(Provider<ApiService> serviceProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<Register> create(Provider<ApiService> serviceProvider) {  
      return new Register_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(Register instance) {  
    // A null target fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
