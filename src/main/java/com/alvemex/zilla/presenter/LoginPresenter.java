/*
 * Validates the login form and, when both fields pass, sends the login request and reports
 * progress and the outcome to a LoginView. checkLoginCredentials runs both field checks, and each
 * check sends its own error message to the view. callLoginAPI then shows the progress bar and
 * calls ApiService.loginUser. It hides the bar in either callback before reporting the result.
 * Each request's Subscription is kept in a shared CompositeSubscription that unsubscribe clears.
 */
package com.alvemex.zilla.presenter;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.model.RegisterEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.networking.NetworkError;
import com.alvemex.zilla.utils.Constants;
import com.alvemex.zilla.utils.Util;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter {

    private final ApiService apiService;
    private LoginView listener;
    /**
     * Holds every request subscription. Once unsubscribed, an RxJava CompositeSubscription
     * unsubscribes anything added to it later at once, so this presenter cannot start new requests
     * after unsubscribe.
     */
    private CompositeSubscription mSubscription;

    public LoginPresenter(LoginView listener, ApiService apiService){
        this.listener = listener;
        this.apiService = apiService;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Only emptiness is checked here, with no format test.
     */
    public boolean isEmailValid(String mEmail){
        boolean isValid = false;

        if (Util.isStringEmpty(mEmail)){
            listener.invalidEmailId(SmartZillaApplication.getContext().getString(R.string.error_mobile_number));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isPasswordValid(String mPassword){
        boolean isValid = false;

        if (Util.isStringEmpty(mPassword)){
            listener.invalidPassword(SmartZillaApplication.getContext().getString(R.string.error_password_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public void checkLoginCredentials(String mEmail, String mPassword){
        // The non-short-circuit & makes both checks run, so an empty email and an empty password
        // each show their own error rather than only the first.
        if (isEmailValid(mEmail) & isPasswordValid(mPassword)){
            callLoginAPI(mEmail, mPassword);
        }
    }

    private void callLoginAPI(String mEmail, String mPassword) {
        listener.showProgressBar();
        Subscription subscription = apiService.loginUser(mEmail, mPassword, new ApiService.RegisterCallBack() {
            @Override
            public void onSuccess(RegisterEntity registerObj) {
                listener.removeProgressBar();
                // Only a status equal to SUCCESS_CODE counts as success; any other status sends
                // the server's message to onFailure.
                if (registerObj.getStatus().equals(Constants.SUCCESS_CODE)) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(registerObj.getMessage());
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                listener.removeProgressBar();
                listener.onFailure(networkError.getAppErrorMessage());
            }
        });
        // Collected here, so that unsubscribe can drop it.
        mSubscription.add(subscription);
    }

    /**
     * Drops a request still pending, so that its reply does not reach a screen that is gone.
     */
    public void unsubscribe() {
        mSubscription.unsubscribe();
    }

}
