/*
 * Callbacks RegisterPresenter uses to show progress, per-field errors and the outcome; unlike
 * LoginView, onSuccess receives the server's message.
 */
package com.alvemex.zilla.presenter;

public interface RegisterView {

    public void showProgressBar();

    public void removeProgressBar();

    public void invalidUserFirstName(String message);

    public void invalidUserLastName(String message);

    public void invalidMobileNumber(String message);

    public void invalidEmailId(String message);

    public void invalidPassword(String message);

    /**
     * Receives both the empty-confirmation message and the mismatch message.
     */
    public void invalidConfirmPassword(String message);

    public void onFailure(String message);

    public void onSuccess(String message);

}
