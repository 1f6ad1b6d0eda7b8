/*
 * Validates the vendor sign-up form, including four Base64 image strings, and submits it through
 * ApiService.registerVendor, reporting to a VendorRegisterView. Each validator returns whether its
 * input passed and, on failure, sends a localized message to the matching view callback. String
 * fields fail when empty, while the service, sub-service and area selections fail only on -1.
 * checkRegistrationCredentials combines the checks and, if they pass, converts the three
 * selections to strings and calls callRegisterBusinessAPI. That method shows the progress bar,
 * hides it in both callbacks and reports the outcome. Request subscriptions collect in a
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

public class VendorRegisterPresenter {

    private VendorRegisterView mListener;
    private final ApiService apiService;
    /**
     * After unsubscribe, this RxJava CompositeSubscription unsubscribes any later addition at
     * once, so the presenter cannot start a new request afterwards.
     */
    private CompositeSubscription mSubscription;

    public VendorRegisterPresenter(VendorRegisterView mListener, ApiService apiService){
        this.mListener = mListener;
        this.apiService = apiService;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Reports through invalidContactNumber, the vendor view's callback for mobile-number errors.
     */
    public boolean isMobileNumberValid(String mMobileNumber){
        boolean isValid = false;

        // Because || short-circuits, length() runs only on non-empty input. For example, "12345"
        // (length 5) gets the format message and an empty value gets the empty message. Ten or
        // more characters pass with no digit check.
        if (Util.isStringEmpty(mMobileNumber) || mMobileNumber.length()<10){
            if (Util.isStringEmpty(mMobileNumber)){
                mListener.invalidContactNumber(SmartZillaApplication.getContext().getString(R.string.error_mobile_number_empty));
            }else {
                mListener.invalidContactNumber(SmartZillaApplication.getContext().getString(R.string.error_mobile_number));
            }
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isEmailValid(String mEmail){
        boolean isValid = false;

        // Android's Patterns.EMAIL_ADDRESS is applied only once the value is non-empty, so an
        // empty address and a malformed address get different messages.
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

    public boolean isAddressValid(String mAddress){
        boolean isValid = false;

        if (Util.isStringEmpty(mAddress)){
            mListener.invalidAddress(SmartZillaApplication.getContext().getString(R.string.error_address_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Only emptiness is checked; no URL pattern is applied.
     */
    public boolean isWebSiteValid(String mWebsite){
        boolean isValid = false;

        if (Util.isStringEmpty(mWebsite)){
            mListener.invalidWebsite(SmartZillaApplication.getContext().getString(R.string.error_website_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Only -1 is rejected; any other value passes, including 0 or other negatives, so -2 is
     * accepted.
     */
    public boolean isServiceValid(int mService){
        boolean isValid = false;

        if (mService== -1){
            mListener.invalidService(SmartZillaApplication.getContext().getString(R.string.error_service_invalid));
        }else {
            isValid = true;
        }

        return isValid;
    }
    /**
     * Follows the same -1 rule as isServiceValid, reported through invalidSubService.
     */
    public boolean isSubServiceValid(int mSubService){
        boolean isValid = false;

        if (mSubService== -1){
            mListener.invalidSubService(SmartZillaApplication.getContext().getString(R.string.error_sub_service_invalid));
        }else {
            isValid = true;
        }

        return isValid;
    }
    /**
     * A value of -1 means no area was chosen.
     */
    public boolean isAreaValid(int mArea){
        boolean isValid = false;

        if (mArea== -1){
            mListener.invalidArea(SmartZillaApplication.getContext().getString(R.string.error_area_invalid));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isShopNameValid(String mShopName){
        boolean isValid = false;

        if (Util.isStringEmpty(mShopName)){
            mListener.invalidShopName(SmartZillaApplication.getContext().getString(R.string.error_shop_name_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isOwnerNameValid(String mOwnerName){
        boolean isValid = false;

        if (Util.isStringEmpty(mOwnerName)){
            mListener.invalidOwnerName(SmartZillaApplication.getContext().getString(R.string.error_owner_name_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Requires a non-empty alternate number with no length rule, unlike isMobileNumberValid.
     */
    public boolean isAlternatContactNumberValid(String mAlternateContactNumber){
        boolean isValid = false;

        if (Util.isStringEmpty(mAlternateContactNumber)){
            mListener.invalidAlternateContactNumber(SmartZillaApplication.getContext().getString(R.string.error_alternate_contact_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isDescriptionValid(String mDescription){
        boolean isValid = false;

        if (Util.isStringEmpty(mDescription)){
            mListener.invalidDescription(SmartZillaApplication.getContext().getString(R.string.error_description_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Only emptiness is checked; the time string's format is not parsed here.
     */
    public boolean isOpenTimeValid(String mOpenTime){
        boolean isValid = false;

        if (Util.isStringEmpty(mOpenTime)){
            mListener.invalidOpenTime(SmartZillaApplication.getContext().getString(R.string.error_open_time_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isCloseTimeValid(String mCloseTime){
        boolean isValid = false;

        if (Util.isStringEmpty(mCloseTime)){
            mListener.invalidCloseTime(SmartZillaApplication.getContext().getString(R.string.error_close_time_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }
    public boolean isWeeklyOffValid(String mWeeklyOff){
        boolean isValid = false;

        if (Util.isStringEmpty(mWeeklyOff)){
            mListener.invalidWeeklyOff(SmartZillaApplication.getContext().getString(R.string.error_weekly_off_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Returns true when the image string is present (non-empty). Otherwise it reports
     * invalidFirstImage and returns false.
     */
    public boolean isFirstImageEmpty(String mFirstImageBase64){
        boolean isValid = false;

        if (Util.isStringEmpty(mFirstImageBase64)){
            mListener.invalidFirstImage(SmartZillaApplication.getContext().getString(R.string.error_first_image_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Follows the same rule as isFirstImageEmpty, reported through invalidSecondImage.
     */
    public boolean isSecondImageEmpty(String mSecondImageBase64){
        boolean isValid = false;

        if (Util.isStringEmpty(mSecondImageBase64)){
            mListener.invalidSecondImage(SmartZillaApplication.getContext().getString(R.string.error_first_image_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isThirdImageEmpty(String mThirdImageBase64){
        boolean isValid = false;

        if (Util.isStringEmpty(mThirdImageBase64)){
            mListener.invalidThirdImage(SmartZillaApplication.getContext().getString(R.string.error_first_image_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    public boolean isFourthImageEmpty(String mFourthImageBase64){
        boolean isValid = false;

        if (Util.isStringEmpty(mFourthImageBase64)){
            mListener.invalidFourthImage(SmartZillaApplication.getContext().getString(R.string.error_first_image_empty));
        }else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * The eleven field checks are joined with the non-short-circuit &, so every failing field
     * shows its error together. Because & binds tighter than &&, that group is evaluated first,
     * and the image checks then stop at the first missing image. For example, an empty second
     * image reports only invalidSecondImage and leaves the third and fourth images unchecked.
     * Website, alternate number and email are not part of the gate.
     */
    public void checkRegistrationCredentials(String mWebsite, String mShopName, String mMobileNumber, String mAlternateMobileNumber, String mEmail, String mDescription, String mOwnersName, String mAddress, String mOpenTime, String mCloseTime, String mWeeklyOff, int mService, int mSubService, int mArea, String mFirstImageBase64, String mSecondImageBase64, String mThirdImageBase64, String mFourthImageBase64) {
        // image checks run one by one, and only once all form fields are valid
        if (isMobileNumberValid(mMobileNumber) & isShopNameValid(mShopName) & isAddressValid(mAddress) & isServiceValid(mService) & isSubServiceValid(mSubService) & isAreaValid(mArea) & isDescriptionValid(mDescription) & isOwnerNameValid(mOwnersName) & isOpenTimeValid(mOpenTime) & isCloseTimeValid(mCloseTime) & isWeeklyOffValid(mWeeklyOff)&& isFirstImageEmpty(mFirstImageBase64)&& isSecondImageEmpty(mSecondImageBase64)&& isThirdImageEmpty(mThirdImageBase64)&& isFourthImageEmpty(mFourthImageBase64)){
            // String.valueOf turns each selection into the id string the API takes; for example, a
            // service of 7 becomes "7".
            callRegisterBusinessAPI(mWebsite, mShopName, mMobileNumber, mAlternateMobileNumber, mEmail, mDescription, mOwnersName, mAddress, mOpenTime, mCloseTime, mWeeklyOff, String.valueOf(mService), String.valueOf(mSubService), String.valueOf(mArea), mFirstImageBase64, mSecondImageBase64, mThirdImageBase64, mFourthImageBase64);
        }
    }

    /**
     * This method's parameter order differs from registerVendor's: the call below starts with the
     * category, sub-category and area ids, and fixed literals fill two slots. Any reordering must
     * follow registerVendor's signature.
     */
    private void callRegisterBusinessAPI(String mWebsite, String mShopName, String mMobileNumber, String mAlternateMobileNumber, String mEmail, String mDescription, String mOwnersName, String mAddress, String mOpenTime, String mCloseTime, String mWeeklyOff, String categoryId, String subCategoryId, String areaId, String mFirstImageBase64, String mSecondImageBase64, String mThirdImageBase64, String mFourthImageBase64) {
        mListener.showProgressBar();
        Subscription subscription = apiService.registerVendor(categoryId, subCategoryId, "4", areaId, mShopName, mAddress, mDescription, mOpenTime, mCloseTime, mWeeklyOff, mOwnersName, mMobileNumber, mAlternateMobileNumber, mEmail, mWebsite, "addressMap", mFirstImageBase64, mSecondImageBase64, mThirdImageBase64, mFourthImageBase64, new ApiService.RegisterCallBack() {
            @Override
            public void onSuccess(RegisterEntity registerObj) {
                mListener.removeProgressBar();
                // Any status other than SUCCESS_CODE sends the server's message to onFailure;
                // onSuccess here takes no message.
                if (registerObj.getStatus().equals(Constants.SUCCESS_CODE)) {
                    mListener.onSuccess();
                } else {
                    mListener.onFailure(registerObj.getMessage());
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // The progress bar is cleared before the failure is reported, so the spinner does
                // not stay up after a network error.
                mListener.removeProgressBar();
                mListener.onFailure(networkError.getAppErrorMessage());
            }
        });
        // Added to the composite, so that unsubscribe can drop it.
        mSubscription.add(subscription);
    }

    /**
     * Drops a request still pending, so that its reply does not reach a screen that is gone.
     */
    public void unsubscribe() {
        mSubscription.unsubscribe();
    }

}
