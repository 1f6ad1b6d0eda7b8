/*
 * Retrofit interface declaring the backend endpoints. Each method maps to a relative PHP path
 * resolved against the client's base URL and returns an RxJava Observable that performs the HTTP
 * call when subscribed. POST methods send their JsonObject as the request body, serialized by the
 * Retrofit converter. GET methods send no body, only URL query parameters where declared.
 */
package com.alvemex.zilla.networking;

import com.google.gson.JsonObject;
import com.alvemex.zilla.model.RegisterEntity;
import com.alvemex.zilla.model.images.ImagesEntity;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.model.storeListing.SearchListingEntity;
import com.alvemex.zilla.model.storeListing.StoreListingEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface Service {

    @POST("RegisterUser.php")
    // Used for Post Params
    Observable<RegisterEntity> registerUser(@Body final JsonObject jsonObject);

    @POST("Register.php")
        // Used for Post Params
    Observable<RegisterEntity> registerVendor(@Body final JsonObject jsonObject);

    @POST("Login.php")
        // Used for Post Params
    Observable<RegisterEntity> loginUser(@Body final JsonObject jsonObject);

    @GET("GetAllGeneral.php")
    Observable<ServicesEntity> getServicesData();

    @GET("getallListing.php")
    Observable<StoreListingEntity> getStoreListing(@Query("areaid") String areaID,
                                                   @Query("servicesid") int serviceId,
                                                   @Query("subservicesid") int subServiceId);

    @GET("getAllData.php")
    Observable<ImagesEntity> getImagesData();

    @POST("viewcount.php")
    Observable<RegisterEntity> updateViewCount(@Body final JsonObject jsonObject);

    @POST("search.php")
    Observable<SearchListingEntity> getSearchResult(@Body final JsonObject jsonObject);

}
