/*
 * Login screen that passes the trimmed email and password from signIn to LoginPresenter and acts
 * on its callbacks: field errors appear on the text input layouts, a failure opens an alert, and
 * success stores a logged-in flag, opens Home and closes every activity below it in the task.
 * While the user types, each field waits 500 ms after the last change and then clears its own
 * error if the presenter now finds the value valid. The ApiService is injected in init before the
 * presenter is built from it.
 */
package com.alvemex.zilla.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alvemex.zilla.R;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.presenter.LoginPresenter;
import com.alvemex.zilla.presenter.LoginView;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Login screen
 */

public class Launcher extends BaseActivity implements LoginView, Util.AlertAction {

    /**
     * this attribute posses PRESENTER class of current
     */
    private LoginPresenter presenter;

    // SHARED PREFERENCE OBJECT
    private SharedPreference pref;
    // IOC FOR REDIRECT TO API CALL
    @Inject
    public ApiService service;
    // MAIN CONTAINER OF LAYOUT USED ONLY FOR ADD KEYBOARD HIDE ON TOUCH
    private RelativeLayout mRlContainer;
    // USER NAME EDITTEXT CONTAINER USED FOR SHOW ERROR MESSAGE
    private TextInputLayout mTilEmail;
    // PASSWORD EDITTEXT CONTAINER USED FOR SHOW ERROR MESSAGE
    private TextInputLayout mTilPassword;
    // USER NAME EDITTEXT
    private EditText mEdtUserName;
    // PASSWORD EDITTEXT
    private EditText mEdtPassword;
    // CONTAINER FOR PROGRESSBAR
    private View viewLoading;

    /**
     * One timer serves both fields, so a keystroke in either field cancels a check still pending
     * for the other.
     */
    private Timer timer = new Timer();
    private final long DELAY = 500; // milliseconds

    @Override
    public int setLayout() {
        return R.layout.activity_launcher;
    }

    @Override
    public void init() {
        setupUI(findViewById(R.id.relative_layout_launcher_main_container));
        pref = new SharedPreference(this);
        // Injection must come before the presenter is built, otherwise service would still be null
        // when handed to it.
        getDeps().inject(this);
        presenter = new LoginPresenter(this, service);

        mEdtUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A cancelled Timer cannot take new tasks, so a fresh one is made on each change;
                // only the last change within DELAY is checked. For example, three letters typed
                // 100 ms apart give one check 500 ms after the third.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread, so the view change
                                // is posted to the UI thread.
                                Launcher.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This check only clears an error; it never sets one.
                                        if (presenter.isEmailValid(s.toString())) {
                                            mTilEmail.setErrorEnabled(false);
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });

        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Same debounce as the email field, using the shared timer.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                Launcher.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (presenter.isPasswordValid(s.toString())) {
                                            mTilPassword.setErrorEnabled(false);
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });

    }

    @Override
    public void initUI() {
        mEdtUserName = (EditText) findViewById(R.id.edit_text_launcher_email);
        mEdtPassword = (EditText) findViewById(R.id.edit_text_launcher_password);
        mRlContainer = (RelativeLayout) findViewById(R.id.relative_layout_launcher_main_container);
        mTilEmail = (TextInputLayout) findViewById(R.id.input_layout_launcher_email);
        mTilPassword = (TextInputLayout) findViewById(R.id.input_layout_launcher_password);
        viewLoading = findViewById(R.id.login_spinner_container);
    }

    @Override
    public void hideSoftKeyboard() {
        Util.hideKeyboard(this);
    }

    /**
     * The login screen shows no area, so the area restored by BaseActivity is ignored.
     */
    @Override
    public void setArea(String areaName) {

    }

    @Override
    public void invalidEmailId(String errorMessage) {
        // The error stays shown until a later debounced check finds a valid email.
        mTilEmail.setErrorEnabled(true);
        mTilEmail.setError(errorMessage);
    }

    @Override
    public void invalidPassword(String errorMessage) {
        mTilPassword.setErrorEnabled(true);
        mTilPassword.setError(errorMessage);
    }

    /**
     * Show progress bar on full screen
     */
    @Override
    public void showProgressBar() {
        Util.showProgressScreen(viewLoading);
    }

    /**
     * Remove progress bar on full screen
     */
    @Override
    public void removeProgressBar() {
        Util.hideProgressScreen(viewLoading);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Util.showAlertDialog(Launcher.this, appErrorMessage, this);
    }

    @Override
    public void onSuccess() {
        // The flag is stored before leaving, so later launches can see that a login succeeded.
        pref.insertBoolean("Already logged in", true);
        Util.openActivity(Launcher.this, Home.class);
        // Closes this activity and all below it in the task, so pressing back on Home does not
        // return to login.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void onPositiveButtonClicked(String mStatusCode) {

    }

    /**
     * this method called when user try to sign-in
     *
     * @param v
     */
    public void signIn(View v) {
        // Both values are trimmed, so leading or trailing spaces never reach the presenter.
        presenter.checkLoginCredentials(mEdtUserName.getText().toString().trim(),
                mEdtPassword.getText().toString().trim());
    }

    /**
     * this method called when user click on vendor register button
     *
     * @param v
     */
    public void registerVendor(View v) {
        Util.openActivity(Launcher.this, VendorRegister.class);
    }

    public void createNewAccount(View v) {
        Util.openActivity(Launcher.this, Register.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still pending would reach a screen that is gone, so it is dropped,
        // and the timer's thread, which holds this screen, ends.
        presenter.unsubscribe();
        timer.cancel();
    }
}
