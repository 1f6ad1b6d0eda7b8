package com.alvemex.zilla;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.utils.SharedPreference;

/**
 * This class is entry point of application
 * here make all kind of initialization
 */
public class SmartZillaApplication extends Application {

    private static SmartZillaApplication mInstance;

    public static synchronized SmartZillaApplication getInstance() {

        return mInstance;
    }

    /**
     * this method return application object at any point of time
     *
     * @return Application Object
     */
    public static Context getContext() {

        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

    }

    public void setServicesObject(SharedPreference pref, ServicesEntity servicesObj) {
        Gson gson = new Gson();
        String json = gson.toJson(servicesObj);
        pref.insertString("service object", json);
    }

    public ServicesEntity getServicesObject(SharedPreference pref) {
        Gson gson = new Gson();
        String json = pref.getString("service object");
        return gson.fromJson(json, ServicesEntity.class);
    }
}
