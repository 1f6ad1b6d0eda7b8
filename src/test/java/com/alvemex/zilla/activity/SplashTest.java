package com.alvemex.zilla.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.stubs.ZillaApiStandIn;
import com.alvemex.zilla.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void loadsAndStoresTheCatalogueThenOpensLogInOrHome() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The screen finishes itself only after the catalogue reply arrives, so the test waits for
        // that before checking what it started.
        waitFor(splash::isFinishing);
        next(splash, Launcher.class);
        // The stored catalogue is read back; Doctors is the first service in the seeded catalogue.
        assertEquals("Doctors", SmartZillaApplication.getInstance()
                .getServicesObject(new SharedPreference(splash)).getServiceSubservice().get(0).getCategoryName());

        // With this flag set, the next run must go to Home instead of Launcher.
        new SharedPreference(splash).insertBoolean("Already logged in", true);
        final SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(again::isFinishing);
        next(again, Home.class);
    }

    @Test
    public void leftBeforeTheCatalogueComesItOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash;
        synchronized (server) {     // the stand-in answers once this block is left
            splash = Robolectric.buildActivity(SplashActivity.class).setup();
            splash.pause().stop().destroy();
        }
        replies();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void offlineOrFailedLoadAlertsAndItsButtonRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network reads as offline, so the alert shows at once, before any request
        // is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.no_internet), alertMessage());
        shadowOf(cm).setActiveNetworkInfo(network);
        press(alert());
        waitFor(splash::isFinishing);
        next(splash, Launcher.class);

        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        final SplashActivity down = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(down.getString(R.string.something_went_wrong), alertMessage());
        // A failed load keeps the splash open so its alert can retry.
        assertFalse(down.isFinishing());
        server = ZillaApiStandIn.start(port);
        press(alert());
        waitFor(down::isFinishing);
        next(down, Launcher.class);
    }
}
