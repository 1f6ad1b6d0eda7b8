/*
 * Builds the app's object graph from a NetworkModule given to the builder. initialize chains three
 * providers so that Retrofit feeds Service and Service feeds ApiService. Each provider is wrapped
 * in ScopedProvider, which creates its instance on the first get and reuses it for the life of
 * this object. One MembersInjector per screen shares the ApiService provider, and each inject
 * method passes the activity or fragment to its injector. Home has nothing to inject, so its call
 * does nothing.
 */
package com.alvemex.zilla.deps;

import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.activity.Launcher;
import com.alvemex.zilla.activity.Launcher_MembersInjector;
import com.alvemex.zilla.activity.Register;
import com.alvemex.zilla.activity.Register_MembersInjector;
import com.alvemex.zilla.activity.Search;
import com.alvemex.zilla.activity.Search_MembersInjector;
import com.alvemex.zilla.activity.SplashActivity;
import com.alvemex.zilla.activity.SplashActivity_MembersInjector;
import com.alvemex.zilla.activity.StoreListing;
import com.alvemex.zilla.activity.StoreListing_MembersInjector;
import com.alvemex.zilla.activity.VendorRegister;
import com.alvemex.zilla.activity.VendorRegister_MembersInjector;
import com.alvemex.zilla.fragments.ServicesFragment;
import com.alvemex.zilla.fragments.ServicesFragment_MembersInjector;
import com.alvemex.zilla.fragments.StoreListingFragment;
import com.alvemex.zilla.fragments.StoreListingFragment_MembersInjector;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.networking.NetworkModule;
import com.alvemex.zilla.networking.NetworkModule_ProvideCallFactory;
import com.alvemex.zilla.networking.NetworkModule_ProvidesNetworkServiceFactory;
import com.alvemex.zilla.networking.NetworkModule_ProvidesServiceFactory;
import com.alvemex.zilla.networking.Service;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerDeps implements Deps {
  private Provider<Retrofit> provideCallProvider;

  private Provider<Service> providesNetworkServiceProvider;

  private Provider<ApiService> providesServiceProvider;

  private MembersInjector<Launcher> launcherMembersInjector;

  private MembersInjector<Register> registerMembersInjector;

  private MembersInjector<VendorRegister> vendorRegisterMembersInjector;

  private MembersInjector<Search> searchMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<StoreListing> storeListingMembersInjector;

  private MembersInjector<ServicesFragment> servicesFragmentMembersInjector;

  private MembersInjector<StoreListingFragment> storeListingFragmentMembersInjector;

  private DaggerDeps(Builder builder) {  
    // Only reached from Builder.build, which has already checked that networkModule is set.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Order matters: each provider is built from the one created just before it, so Retrofit must
    // exist before Service, and Service before ApiService.
    this.provideCallProvider = ScopedProvider.create(NetworkModule_ProvideCallFactory.create(builder.networkModule));

    this.providesNetworkServiceProvider = ScopedProvider.create(NetworkModule_ProvidesNetworkServiceFactory.create(builder.networkModule, provideCallProvider));

    this.providesServiceProvider = ScopedProvider.create(NetworkModule_ProvidesServiceFactory.create(builder.networkModule, providesNetworkServiceProvider));

    // All eight injectors share the one scoped ApiService provider, so get hands each of them the
    // same instance.
    this.launcherMembersInjector = Launcher_MembersInjector.create(providesServiceProvider);
    this.registerMembersInjector = Register_MembersInjector.create(providesServiceProvider);
    this.vendorRegisterMembersInjector = VendorRegister_MembersInjector.create(providesServiceProvider);
    this.searchMembersInjector = Search_MembersInjector.create(providesServiceProvider);
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(providesServiceProvider);
    this.storeListingMembersInjector = StoreListing_MembersInjector.create(providesServiceProvider);
    this.servicesFragmentMembersInjector = ServicesFragment_MembersInjector.create(providesServiceProvider);
    this.storeListingFragmentMembersInjector = StoreListingFragment_MembersInjector.create(providesServiceProvider);
  }

  @Override
  public void inject(Launcher launcherActivity) {  
    launcherMembersInjector.injectMembers(launcherActivity);
  }

  @Override
  public void inject(Register registerActivity) {  
    registerMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(VendorRegister vendorRegister) {  
    vendorRegisterMembersInjector.injectMembers(vendorRegister);
  }

  @Override
  public void inject(Search searchActivity) {  
    searchMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(Home homeActivity) {  
    // Uses a do-nothing injector, so calling this for Home leaves the activity unchanged.
    MembersInjectors.<Home>noOp().injectMembers(homeActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {  
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(StoreListing storeListingActivity) {  
    storeListingMembersInjector.injectMembers(storeListingActivity);
  }

  @Override
  public void inject(ServicesFragment servicesFragment) {  
    servicesFragmentMembersInjector.injectMembers(servicesFragment);
  }

  @Override
  public void inject(StoreListingFragment storeListingFragment) {  
    storeListingFragmentMembersInjector.injectMembers(storeListingFragment);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {  
    }

    public Deps build() {  
      // There is no default module, so networkModule must be set before build; otherwise this
      // throws IllegalStateException instead of building providers that have no module.
      if (networkModule == null) {
      throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeps(this);
    }

    public Builder networkModule(NetworkModule networkModule) {  
      // Rejects a null module here with an exception, so the failure shows up at the call that
      // passed it rather than later in build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
