/*
 * Registration screen that collects first and last name, mobile number, email, password and its
 * confirmation. It hands every check and the sign-up call to RegisterPresenter, which reports back
 * through the RegisterView methods here. While the user types, each field's watcher waits half a
 * second after the last edit and then clears that field's error if the presenter now finds the
 * value valid. Submitting trims all six values and passes them to the presenter. Error callbacks
 * put a message on the matching TextInputLayout, and a success stores a logged-in flag and shows a
 * dialog whose confirm button opens Home.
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
import com.alvemex.zilla.presenter.RegisterPresenter;
import com.alvemex.zilla.presenter.RegisterView;
import com.alvemex.zilla.utils.Constants;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class Register extends BaseActivity implements RegisterView, Util.AlertAction {

    private TextInputLayout mTilUserFirstName;
    private TextInputLayout mTilUserLastName;
    private TextInputLayout mTilMobileNumber;
    private TextInputLayout mTilEmail;
    private TextInputLayout mTilPassword;
    private TextInputLayout mTilConfirmPassword;

    private EditText mEdtUserFirstName;
    private EditText mEdtUserLastName;
    private EditText mEdtMobileNumber;
    private EditText mEdtEmail;
    private EditText mEdtPassword;
    private EditText mEdtConfirmPassword;

    private RelativeLayout mRlContainer;
    private RelativeLayout mRlLoading;

    /**
     * Filled by getDeps().inject in init and null until then; the injector assigns it directly, so
     * it has to stay visible to that class.
     */
    @Inject
    public ApiService service;
    /**
     * Built in init from this view and the injected service, and released in onDestroy.
     */
    private RegisterPresenter presenter;

    private View viewLoading;

    private SharedPreference pref;

    /**
     * Shared by all six watchers below. Any edit, in any field, cancels whatever check is pending,
     * even one for another field, and schedules a single new one.
     */
    private Timer timer = new Timer();
    /**
     * Debounce wait: with keystrokes at 0 ms and 300 ms, the first task is cancelled and a single
     * check runs at 800 ms.
     */
    private final long DELAY = 500; // milli seconds

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        setupUI(findViewById(R.id.relative_layout_register_main_container));
        // Injection fills service, which the presenter takes two lines down, so this call has to
        // come before the presenter is built.
        getDeps().inject(this);
        // Kept for onSuccess, which writes the logged-in flag through it.
        pref=new SharedPreference(this);
        presenter = new RegisterPresenter(this, service);
        // The EditText and TextInputLayout fields used from here on are assigned in initUI, so
        // that has to have run before init.
        mEdtUserFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A cancelled Timer rejects new tasks with IllegalStateException, so the old one
                // is cancelled, which also ends its thread, and a fresh one takes its place.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own background thread, so the
                                // check and the change to the view are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // s is the field's live text, read when the task runs, so
                                        // the check sees the value as it stands after the pause. A
                                        // valid value only clears the error; this watcher never
                                        // sets one.
                                        if (presenter.isUserFirstNameValid(s.toString())) {
                                            mTilUserFirstName.setErrorEnabled(false);
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });
        mEdtUserLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same debounce as the first-name watcher, checking the
                                        // last name untrimmed.
                                        if (presenter.isUserLastNameValid(s.toString())) {
                                            mTilUserLastName.setErrorEnabled(false);
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });
        mEdtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The raw text is checked here; leading or trailing spaces
                                        // are removed only on submit.
                                        if (presenter.isMobileNumberValid(s.toString())) {
                                            mTilMobileNumber.setErrorEnabled(false);
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        });
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the email watcher trims before checking, so " abc "
                                        // is checked as "abc", matching what createAccount will
                                        // send.
                                        if (presenter.isEmailValid(s.toString().trim())) {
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
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Changing the password does not re-run the confirmation
                                        // check; only edits to the confirmation field compare the
                                        // two.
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
        mEdtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The password field is read when the task runs, so the comparison
                                // uses its text at that moment.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both are trimmed, as on submit.
                                        if (presenter.isConfirmPasswordValid(mEdtPassword.getText().toString().trim(), s.toString().trim())) {
                                            mTilConfirmPassword.setErrorEnabled(false);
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
        mEdtUserFirstName=(EditText)findViewById(R.id.edit_text_register_username_first_name);
        mEdtUserLastName=(EditText)findViewById(R.id.edit_text_register_username_last_name);
        mEdtMobileNumber=(EditText)findViewById(R.id.edit_text_register_mobile);
        mEdtEmail=(EditText)findViewById(R.id.edit_text_register_email);
        mEdtPassword=(EditText)findViewById(R.id.edit_text_register_password);
        mEdtConfirmPassword=(EditText)findViewById(R.id.edit_text_register_confirm_password);
        mTilUserFirstName=(TextInputLayout) findViewById(R.id.input_layout_register_username_first_name);
        mTilUserLastName=(TextInputLayout) findViewById(R.id.input_layout_register_username_last_name);
        mTilMobileNumber=(TextInputLayout)findViewById(R.id.input_layout_register_mobile);
        mTilEmail=(TextInputLayout) findViewById(R.id.input_layout_register_email);
        mTilPassword=(TextInputLayout) findViewById(R.id.input_layout_register_password);
        mTilConfirmPassword=(TextInputLayout) findViewById(R.id.input_layout_register_confirm_password);
        // Spinner overlay toggled by showProgressBar and removeProgressBar through Util.
        viewLoading=findViewById(R.id.login_spinner_container);
        mRlContainer=(RelativeLayout)findViewById(R.id.relative_layout_register_main_container);
    }

    @Override
    public void hideSoftKeyboard() {
        Util.hideKeyboard(this);
    }

    @Override
    public void setArea(String areaName) {
    }

    /**
     * Closes this screen and returns to whatever activity sits below it.
     */
    public void alreadyHaveAccount(View v)
    {
        finish();
    }

    /*RegisterView*/
    @Override
    public void invalidUserFirstName(String errorMessage) {
        // The error slot is enabled before the text is set so the message shows under the field;
        // the first-name watcher disables it again once the value passes.
        mTilUserFirstName.setErrorEnabled(true);
        mTilUserFirstName.setError(errorMessage);
    }

    @Override
    public void invalidUserLastName(String errorMessage) {
        mTilUserLastName.setErrorEnabled(true);
        mTilUserLastName.setError(errorMessage);
    }

    @Override
    public void invalidEmailId(String errorMessage) {
        mTilEmail.setErrorEnabled(true);
        mTilEmail.setError(errorMessage);
    }

    @Override
    public void invalidPassword(String errorMessage) {
        mTilPassword.setErrorEnabled(true);
        mTilPassword.setError(errorMessage);
    }

    @Override
    public void invalidConfirmPassword(String errorMessage) {
        mTilConfirmPassword.setErrorEnabled(true);
        mTilConfirmPassword.setError(errorMessage);
    }

    @Override
    public void invalidMobileNumber(String errorMessage) {
        mTilMobileNumber.setErrorEnabled(true);
        mTilMobileNumber.setError(errorMessage);
    }

    @Override
    public void showProgressBar() {
        Util.showProgressScreen(viewLoading);
    }

    @Override
    public void removeProgressBar() {
        Util.hideProgressScreen(viewLoading);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // FAILURE_CODE is passed as the status, so tapping the dialog's button does nothing more
        // in onPositiveButtonClicked.
        Util.showAlertAPIResultDialog(this,appErrorMessage,Constants.FAILURE_CODE,this);
    }

    @Override
    public void onSuccess(String message) {
        // Written before the dialog appears, so the flag is stored even if the user never taps its
        // button.
        pref.insertBoolean("Already logged in",true);
        Util.showAlertAPIResultDialog(this,message,Constants.SUCCESS_CODE,this);
    }

    private void clearErrors() {
        mTilUserFirstName.setErrorEnabled(false);
        mTilEmail.setErrorEnabled(false);
        mTilMobileNumber.setErrorEnabled(false);
        mTilPassword.setErrorEnabled(false);
        mTilConfirmPassword.setErrorEnabled(false);
    }

    public void createAccount(View v)
    {
        // Every value is trimmed first, e.g. " abc " becomes "abc", so the presenter never sees
        // leading or trailing spaces.
        presenter.checkRegistrationCredentials(mEdtUserFirstName.getText().toString().trim(),mEdtUserLastName.getText().toString().trim(),mEdtMobileNumber.getText().toString().trim(),
                mEdtEmail.getText().toString().trim(),mEdtPassword.getText().toString().trim(),mEdtConfirmPassword.getText().toString().trim());
    }

    @Override
    public void onPositiveButtonClicked(String mStatusCode) {
        // Only the success code navigates. finishAffinity then closes this screen and the
        // activities below it in the task that share its affinity, so back from Home does not
        // return here.
        if(mStatusCode.equals(Constants.SUCCESS_CODE)) {
            Util.openActivity(this,Home.class);
            ActivityCompat.finishAffinity(this);
        }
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
