package com.alvemex.zilla.deps;

import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.activity.Launcher;
import com.alvemex.zilla.activity.Register;
import com.alvemex.zilla.activity.Search;
import com.alvemex.zilla.activity.SplashActivity;
import com.alvemex.zilla.activity.StoreListing;
import com.alvemex.zilla.activity.VendorRegister;
import com.alvemex.zilla.fragments.ServicesFragment;
import com.alvemex.zilla.fragments.StoreListingFragment;
import com.alvemex.zilla.networking.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The interface Deps.
 */
@Singleton
@Component(modules=NetworkModule.class)
public interface Deps {

    /**
     * Inject.
     *
     * @param launcherActivity the launcher activity
     */
    void inject(Launcher launcherActivity);

    /**
     * Inject.
     *
     * @param registerActivity the register activity
     */
    void inject(Register registerActivity);

    /**
     * Inject.
     *
     * @param vendorRegister the vendor register
     */
    void inject(VendorRegister vendorRegister);

    /**
     * Inject.
     *
     * @param searchActivity the search activity
     */
    void inject(Search searchActivity);

    /**
     * Inject.
     *
     * @param homeActivity the home activity
     */
    void inject (Home homeActivity);

    /**
     * Inject.
     *
     * @param splashActivity the splash activity
     */
    void inject (SplashActivity splashActivity);

    /**
     * Inject.
     *
     * @param storeListingActivity the store listing activity
     */
    void inject(StoreListing storeListingActivity);

    /**
     * Inject.
     *
     * @param servicesFragment the services fragment
     */
    void inject(ServicesFragment servicesFragment);

    /**
     * Inject.
     *
     * @param storeListingFragment the store listing fragment
     */
    void inject(StoreListingFragment storeListingFragment);
}
