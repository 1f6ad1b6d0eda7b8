/*
 * Callbacks through which LoginPresenter shows progress, field errors and the login outcome on
 * screen.
 */
package com.alvemex.zilla.presenter;

public interface LoginView {

    public void showProgressBar();

    public void removeProgressBar();

    public void invalidEmailId(String message);

    public void invalidPassword(String message);

    public void onFailure(String message);

    public void onSuccess();

}
