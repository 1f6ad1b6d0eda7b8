/*
 * Validates the sign-up form and submits it through ApiService.registerUser, reporting to a
 * RegisterView. Each validator returns whether its field passed and, on failure, sends a localized
 * message to the matching view callback. checkRegistrationCredentials decides which validators
 * gate the request. callRegisterApi shows the progress bar, hides it in both callbacks and on
 * success passes the server's message to onSuccess. Subscriptions collect in a
 * CompositeSubscription that unsubscribe clears.
 */
package com.alvemex.zilla.presenter;

import android.util.Patterns;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.model.RegisterEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.networking.NetworkError;
import com.alvemex.zilla.utils.Constants;
import com.alvemex.zilla.utils.Util;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter {

    private RegisterView mListener;
    private final ApiService apiService;
    /**
     * After unsubscribe, an RxJava CompositeSubscription unsubscribes any subscription added to it
     * immediately, so new requests from this instance would be dropped.
     */
    private CompositeSubscription mSubscription;

    public RegisterPresenter(RegisterView registerView, ApiService apiService){
        this.mListener = registerView;
        this.apiService = apiService;
        mSubscription = new CompositeSubscription();
    }

    public boolean isUserFirstNameValid(String mUserFirstName){
        boolean isValid = false;

        if (Util.isStringEmpty(mUserFirstName)){
            mListener.invalidUserFirstName(SmartZillaApplication.getContext().getString(R.string.error_user_first_name_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isUserLastNameValid(String mUserLastName){
        boolean isValid = false;

        if (Util.isStringEmpty(mUserLastName)){
            mListener.invalidUserLastName(SmartZillaApplication.getContext().getString(R.string.error_user_last_name_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isMobileNumberValid(String mMobileNumber){
        boolean isValid = false;

        // The short-circuit || means length() is only reached for non-empty input. For example,
        // "12345" has length 5 and fails with the format message, while "" fails with the empty
        // message.
        if (Util.isStringEmpty(mMobileNumber) || mMobileNumber.length()<10){
            if (Util.isStringEmpty(mMobileNumber)){
                mListener.invalidMobileNumber(SmartZillaApplication.getContext().getString(R.string.error_mobile_number_empty));
            }else {
                mListener.invalidMobileNumber(SmartZillaApplication.getContext().getString(R.string.error_mobile_number));
            }
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isEmailValid(String mEmail){
        boolean isValid = false;

        // Android's Patterns.EMAIL_ADDRESS is only applied to non-empty input, so an empty value
        // gets the empty message and a malformed one gets the format message.
        if (Util.isStringEmpty(mEmail) || !Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()){
            if (Util.isStringEmpty(mEmail)){
                mListener.invalidEmailId(SmartZillaApplication.getContext().getString(R.string.error_email_empty));
            }else {
                mListener.invalidEmailId(SmartZillaApplication.getContext().getString(R.string.error_email));
            }
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isPasswordValid(String mPassword){
        boolean isValid = false;

        if (Util.isStringEmpty(mPassword)){
            mListener.invalidPassword(SmartZillaApplication.getContext().getString(R.string.error_password_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Precondition: mPassword must be non-null whenever the confirmation is non-empty, since
     * equals is called on it. An empty confirmation gets the empty-password message, and a
     * different one, such as "abc1" against "abc2", gets the not-same message.
     */
    public boolean isConfirmPasswordValid(String mPassword, String mConfirmPassword){
        boolean isValid = false;

        if (Util.isStringEmpty(mConfirmPassword)){
            mListener.invalidConfirmPassword(SmartZillaApplication.getContext().getString(R.string.error_password_empty));
        }else if (!Util.isStringEmpty(mConfirmPassword) && mPassword.equals(mConfirmPassword)){
            isValid = true;
        }else if (!mPassword.equals(mConfirmPassword)){
            mListener.invalidConfirmPassword(SmartZillaApplication.getContext().getString(R.string.error_password_not_same));
        }else {
            mListener.invalidConfirmPassword(SmartZillaApplication.getContext().getString(R.string.error_password));
        }

        return isValid;
    }

    public void checkRegistrationCredentials(String mUserFirstName, String mUserLastName, String mMobileNumber, String mEmail, String mPassword, String mConfirmPassword) {
        // The non-short-circuit & runs all four checks, so every failing field shows its error at
        // once. First name, mobile number, password and its confirmation gate the request, while
        // last name and email are passed on as given.
        if (isUserFirstNameValid(mUserFirstName) & isMobileNumberValid(mMobileNumber) & isPasswordValid(mPassword) & isConfirmPasswordValid(mPassword, mConfirmPassword)){
            callRegisterApi(mUserFirstName, mUserLastName, mMobileNumber, mEmail, mPassword);
        }
    }

    private void callRegisterApi(String mUserFirstName, String mUserLastName, String mMobileNumber, String mEmail, String mPassword) {
        mListener.showProgressBar();
        // Arguments follow registerUser's order, which starts with the email and puts the mobile
        // number after the password, unlike this method's parameter order.
        Subscription subscription = apiService.registerUser(mEmail, mUserFirstName, mUserLastName, mPassword, mMobileNumber, new ApiService.RegisterCallBack() {
            @Override
            public void onSuccess(RegisterEntity registerObj) {
                mListener.removeProgressBar();
                if (registerObj.getStatus().equals(Constants.SUCCESS_CODE)) {
                    mListener.onSuccess(registerObj.getMessage());
                } else {
                    mListener.onFailure(registerObj.getMessage());
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                mListener.removeProgressBar();
                mListener.onFailure(networkError.getAppErrorMessage());
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * Drops a request still pending, so that its reply does not reach a screen that is gone.
     */
    public void unsubscribe() {
        mSubscription.unsubscribe();
    }

}
