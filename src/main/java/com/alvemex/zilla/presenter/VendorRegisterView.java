/*
 * Callbacks VendorRegisterPresenter uses to show progress, one error per form field and image, and
 * the outcome of the vendor registration request.
 */
package com.alvemex.zilla.presenter;

public interface VendorRegisterView {

    public void showProgressBar();

    public void removeProgressBar();

    public void invalidWebsite(String message);

    public void invalidShopName(String message);

    public void invalidOwnerName(String message);

    public void invalidAlternateContactNumber(String message);

    public void invalidService(String message);

    public void invalidSubService(String message);

    public void invalidArea(String message);

    /**
     * Receives the mobile-number errors from isMobileNumberValid, both for an empty value and for
     * one shorter than ten characters.
     */
    public void invalidContactNumber(String message);

    public void invalidEmailId(String message);

    public void invalidAddress(String message);

    public void invalidDescription(String message);

    public void invalidOpenTime(String message);

    public void invalidCloseTime(String message);

    public void invalidWeeklyOff(String message);

    public void invalidFirstImage(String message);

    public void invalidSecondImage(String message);

    public void invalidThirdImage(String message);

    public void invalidFourthImage(String message);

    public void onFailure(String message);

    /**
     * Takes no message, unlike onFailure, which receives either the server's message or the
     * network error text.
     */
    public void onSuccess();

}
