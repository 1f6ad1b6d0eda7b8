/*
 * Wraps each backend endpoint in a method that builds the request, runs the Retrofit call on the
 * RxJava io scheduler and delivers the outcome on the Android main thread to a caller-supplied
 * callback. The register, vendor register and login calls build a JsonObject body and report
 * failures as a NetworkError that wraps the original throwable. The listing, search, services and
 * banner lookups report failures only as the localized something_went_wrong string. Every method
 * except updateViewCount returns the Subscription, so the caller can unsubscribe and stop further
 * callbacks. The only state is the injected Service, shared by all calls.
 */
package com.alvemex.zilla.networking;

import com.google.gson.JsonObject;
import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.model.RegisterEntity;
import com.alvemex.zilla.model.images.ImagesEntity;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.model.storeListing.SearchListingEntity;
import com.alvemex.zilla.model.storeListing.StoreListingEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiService {

    /**
     * Retrofit endpoint interface injected once; all requests go through it, and this class adds
     * threading and callback routing on top.
     */
    private final Service networkService;

    /**
     * The constructor only stores the Service; nothing is sent until one of the request methods
     * subscribes.
     */
    public ApiService(Service networkService) {
        this.networkService = networkService;
    }

    /**
     * Sends the five sign-up fields as a JSON body under the server's key names. The result
     * arrives through callback.onSuccess with the parsed RegisterEntity, or through
     * callback.onError on any network, HTTP or parse failure.
     */
    public Subscription registerUser(String mEmail, String mUserFirstName, String mUserLastName, String mPassword, String mContactNumber,
                                     final RegisterCallBack callback) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("email", mEmail);
        jsonObj.addProperty("customer_fname", mUserFirstName);
        jsonObj.addProperty("customer_lname", mUserLastName);
        jsonObj.addProperty("password", mPassword);
        jsonObj.addProperty("contact_no", mContactNumber);

        // subscribeOn(io) moves the blocking HTTP call off the calling thread and
        // observeOn(mainThread) switches delivery back, so both callback methods run on the
        // Android main thread and may touch views directly.
        return networkService.registerUser(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RegisterEntity>>() {
                    // Re-emits the same throwable unchanged, so the subscriber below still sees
                    // the original failure in onError.
                    @Override
                    public Observable<? extends RegisterEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<RegisterEntity>() {
                    // Left empty because a Retrofit body Observable emits one item and then
                    // completes, and the result is already handed over in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    // Non-2xx responses also reach here as errors from the Retrofit RxJava
                    // adapter, wrapped together with I/O and parse errors in one NetworkError.
                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(RegisterEntity registerEntity) {
                        callback.onSuccess(registerEntity);
                    }
                });

    }

    /**
     * Submits a shop listing with twenty string fields in one JSON body; routing to the callback
     * matches registerUser, including NetworkError on failure. Argument order matters because many
     * parameters share the String type, and a swap would silently send values under the wrong key.
     */
    public Subscription registerVendor(String mCategoryId, String mSubCategoryId, String mCityId, String mAreaId, String mShopName,
                                       String mShopAddress, String mShopDescription, String mShopOpenTime,
                                       String mShopCloseTime, String mWeeklyOff, String mOwnerName, String mContactNumber,
                                       String mAlternateContactNumber, String mEmailId, String mWebSite, String addressMap,
                                       String mFirstImage, String mSecondImage, String mThirdImage, String mFourthImage,
                                       final RegisterCallBack callback) {

        JsonObject jsonObj = new JsonObject();
        // Each key string must match the name the endpoint reads; the Java parameter names do not
        // need to.
        jsonObj.addProperty("category_id", mCategoryId);
        jsonObj.addProperty("sub_id", mSubCategoryId);
        jsonObj.addProperty("city_id", mCityId);
        jsonObj.addProperty("area_id", mAreaId);
        jsonObj.addProperty("shop_name", mShopName);
        jsonObj.addProperty("shop_address", mShopAddress);
        jsonObj.addProperty("shop_description", mShopDescription);
        jsonObj.addProperty("shop_open_time", mShopOpenTime);
        jsonObj.addProperty("shop_close_time", mShopCloseTime);
        jsonObj.addProperty("weekly_of", mWeeklyOff);
        jsonObj.addProperty("shop_owner_name", mOwnerName);
        jsonObj.addProperty("shop_contactno", mContactNumber);
        jsonObj.addProperty("option_contactno", mAlternateContactNumber);
        jsonObj.addProperty("email_id", mEmailId);
        jsonObj.addProperty("website_url", mWebSite);
        jsonObj.addProperty("address_map_url", addressMap);
        // The four image arguments are passed through as plain JSON strings under img_file to
        // img_file3; this method does not read or encode them.
        jsonObj.addProperty("img_file", mFirstImage);
        jsonObj.addProperty("img_file1", mSecondImage);
        jsonObj.addProperty("img_file2", mThirdImage);
        jsonObj.addProperty("img_file3", mFourthImage);

        return networkService.registerVendor(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RegisterEntity>>() {
                    @Override
                    public Observable<? extends RegisterEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<RegisterEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(RegisterEntity registerEntity) {
                        callback.onSuccess(registerEntity);
                    }
                });
    }

    /**
     * The login key is the contact number, sent under "contact_no".
     */
    public Subscription loginUser(String mContactNumber, String mPassword, final RegisterCallBack callback) {

        // The password goes under "user_password" here while registerUser sends "password", so
        // each key follows its own endpoint. Success returns a RegisterEntity to the same
        // RegisterCallBack type used for registration.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("contact_no", mContactNumber);
        jsonObj.addProperty("user_password", mPassword);

        return networkService.loginUser(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RegisterEntity>>() {
                    @Override
                    public Observable<? extends RegisterEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<RegisterEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(RegisterEntity loginEntity) {
                        callback.onSuccess(loginEntity);
                    }
                });
    }

    /**
     * Fetches a ServicesEntity with a GET that has no body or parameters. On success the whole
     * entity goes to the view, and its two lists may be null.
     */
    public Subscription getServiceData(final ServiceView callback) {
        return networkService.getServicesData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ServicesEntity>>() {
                    @Override
                    public Observable<? extends ServicesEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<ServicesEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The throwable is dropped and only a localized generic message is passed
                        // on, so the view cannot tell a timeout from a server error.
                        callback.onError(SmartZillaApplication.getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(ServicesEntity servicesEntity) {
                        callback.onSuccess(servicesEntity);
                    }
                });
    }

    /**
     * Same flow as getServiceData for the images endpoint, returning an ImagesEntity to a
     * BannerImagesView.
     */
    public Subscription getImagesData(final BannerImagesView callback) {
        return networkService.getImagesData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ImagesEntity>>() {
                    @Override
                    public Observable<? extends ImagesEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<ImagesEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(SmartZillaApplication.getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(ImagesEntity imagesEntity) {
                        callback.onSuccess(imagesEntity);
                    }
                });
    }

    /**
     * Records a view for one business by posting its id under "view_id". No callback and no
     * Subscription are returned, and both onNext and onError are empty, so the caller learns
     * nothing of success or failure.
     */
    public void updateViewCount(String businessId) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("view_id", businessId);

        // Subscribing immediately is what sends the request; the Subscription it returns is
        // discarded.
        networkService.updateViewCount(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends RegisterEntity>>() {
                    @Override
                    public Observable<? extends RegisterEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<RegisterEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                    }

                    @Override
                    public void onNext(RegisterEntity registerEntity) {

                    }
                });
    }

    /**
     * Posts the raw query string under "search"; an empty string is sent as is, since no check is
     * made here. Results arrive as a SearchListingEntity whose list may be null.
     */
    public Subscription getSearchResponse(String mSearchQuery, final SearchListView callback) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("search", mSearchQuery);

        return networkService.getSearchResult(jsonObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends SearchListingEntity>>() {
                    @Override
                    public Observable<? extends SearchListingEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<SearchListingEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(SmartZillaApplication.getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(SearchListingEntity searchListingEntity) {
                        callback.onSuccess(searchListingEntity);
                    }
                });

    }

    /**
     * Unlike the POST methods, the filters travel as URL query parameters: the area id as text and
     * the service and sub-service ids as ints. For example, area "12" with 3 and 0 gives
     * areaid=12&servicesid=3&subservicesid=0.
     */
    public Subscription getStoreListing(String areaID, int serviceId, int subServiceId, final StoreListingView callback) {
        return networkService.getStoreListing(areaID, serviceId, subServiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends StoreListingEntity>>() {
                    @Override
                    public Observable<? extends StoreListingEntity> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(new Subscriber<StoreListingEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        callback.onError(SmartZillaApplication.getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(StoreListingEntity storeListingEntity) {
                        callback.onSuccess(storeListingEntity);
                    }
                });
    }


    /**
     * Receives the search outcome on the main thread; failures arrive only as a display string,
     * not as an exception.
     */
    public interface SearchListView {
        void onError(String message);

        void onSuccess(SearchListingEntity searchListingEntity);
    }

    /**
     * Same contract as SearchListView, for store listings.
     */
    public interface StoreListingView {
        void onError(String message);

        void onSuccess(StoreListingEntity storeListingEntity);
    }


    /**
     * Banner images callback, with the same main-thread, string-error contract.
     */
    public interface BannerImagesView {
        void onError(String message);

        void onSuccess(ImagesEntity imagesEntity);
    }

    public interface ServiceView {
        void onError(String message);

        void onSuccess(ServicesEntity servicesEntity);
    }

    /**
     * Shared by registerUser, registerVendor and loginUser. Unlike the view interfaces, its
     * onError receives a NetworkError carrying the original throwable.
     */
    public interface RegisterCallBack {
        void onError(NetworkError networkError);

        void onSuccess(RegisterEntity registerEntity);
    }

}
