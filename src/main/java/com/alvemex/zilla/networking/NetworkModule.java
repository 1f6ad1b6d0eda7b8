/*
 * Builds a chain of singletons. provideCall makes the OkHttp client with its disk cache and header
 * rewrite, then wraps it in Retrofit. providesNetworkService turns that Retrofit into the Service
 * interface, and providesService wraps that Service in ApiService. Each provider is @Singleton, so
 * within one component every caller shares the same client, cache and ApiService.
 */
package com.alvemex.zilla.networking;

import com.alvemex.zilla.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the Retrofit client of the server, its Service and the ApiService around it.
 */
@Module
public class NetworkModule {

    /**
     * The server's address; a run points the app at another server through this system property.
     */
    public static final String BASE_URL_PROPERTY = "zilla.baseurl";

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. Past this size OkHttp evicts the least recently used
     * entries.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * The directory comes from whoever builds the module. Two caches should not use the same
     * directory at once.
     */
    private final File cacheFile;

    public NetworkModule(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Provides
    @Singleton
    Retrofit provideCall() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Cached replies are taken for at most CACHETIME seconds.
                        Request request = chain.request().newBuilder()
                                .header("Cache-Control", String.format(Locale.ENGLISH, "max-age=%d", BuildConfig.CACHETIME))
                                .build();
                        // This is an application interceptor, so it runs once per call, before the
                        // cache is checked. Its header replaces any Cache-Control a Service method
                        // set rather than adding a second one.
                        return chain.proceed(request);
                    }
                })
                .cache(new Cache(cacheFile, CACHE_SIZE))
                .build();

        // The property is read only when the client is built. A later change has no effect on a
        // client that already exists, and with no property set BuildConfig.BASEURL is used.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASEURL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    Service providesNetworkService(Retrofit retrofit) {
        // Retrofit builds the Service implementation from the interface's annotations.
        return retrofit.create(Service.class);
    }

    @Provides
    @Singleton
    ApiService providesService(Service networkService) {
        return new ApiService(networkService);
    }
}
