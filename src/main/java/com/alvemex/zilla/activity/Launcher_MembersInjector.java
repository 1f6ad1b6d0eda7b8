/*
 * Fills Launcher's public service field with a value from the provider on each injectMembers call;
 * a null Launcher throws NullPointerException instead of being skipped.
 */
package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Launcher_MembersInjector implements MembersInjector<Launcher> {
  private final Provider<ApiService> serviceProvider;

  public Launcher_MembersInjector(Provider<ApiService> serviceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<Launcher> create(Provider<ApiService> serviceProvider) {
    return new Launcher_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(Launcher instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
