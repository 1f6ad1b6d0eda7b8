/*
 * Sets SplashActivity's service field from the provider each time injectMembers runs, so whether
 * the same ApiService comes back depends on that provider. A null activity throws
 * NullPointerException. A null provider is caught only by the constructor's assert, which runs
 * only when assertions are enabled.
 */
package com.alvemex.zilla.activity;

import com.alvemex.zilla.networking.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ApiService> serviceProvider;

  public SplashActivity_MembersInjector(Provider<ApiService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<ApiService> serviceProvider) {
    return new SplashActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
