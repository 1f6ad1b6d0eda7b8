/*
 * Runs the vendor registration screen: it gathers shop details, service, sub-service, area, weekly
 * off, opening hours and up to four photos, and hands them to VendorRegisterPresenter for checking
 * and submission. While the user types, a debounced watcher on each text field asks the presenter
 * whether the value is now valid and, if so, clears that field's error. Spinners behind read-only
 * fields turn the cached ServicesEntity into picked ids, and the service choice rebuilds the
 * sub-service list. Results come back through the VendorRegisterView callbacks, which mark fields
 * with errors, show alerts and the progress overlay, and close the screen once registration
 * succeeds.
 */
package com.alvemex.zilla.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.customViews.AppSpinner;
import com.alvemex.zilla.deps.Deps;
import com.alvemex.zilla.model.AreaEntity;
import com.alvemex.zilla.model.services.AreaName;
import com.alvemex.zilla.model.services.CityArea;
import com.alvemex.zilla.model.services.ServiceSubservice;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.model.services.SubCategory;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.presenter.VendorRegisterPresenter;
import com.alvemex.zilla.presenter.VendorRegisterView;
import com.alvemex.zilla.utils.Constants;
import com.alvemex.zilla.utils.Logger;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * This activity is used for vendor registration purpose
 */
public class VendorRegister extends BaseActivity implements VendorRegisterView, Util.AlertAction {
    Deps deps;
    private EditText edtShopName, edtOwnerName, edtAlternateContactNumber, edtShopDesc, edtMobileNumber;
    private EditText edtEmail, edtAddress, edtService, edtSubService, edtArea, edtWeeklyOff, edtOpenTiming;
    private EditText edtCloseTiming, edtWebSite;
    private TextInputLayout tilShopName, tilOwnerName, tilAlternateContact, tilShopDesc, tilMobileNumber;
    private TextInputLayout tilEmail, tilAddress, tilService, tilSubService, tilArea, tilWebsite;
    private TextInputLayout tilOpenTiming, tilCloseTime, tilWeeklyOff;
    private ImageView ivFirst, ivSecond, ivThird, ivFourth;
    private View viewLoading;
    /**
     * One Timer shared by every text watcher; each keystroke in any field cancels it, so only the
     * most recently edited field gets its delayed validity check.
     */
    private Timer timer = new Timer();
    /**
     * Debounce delay in milliseconds between the last keystroke and the validity check.
     */
    private final long DELAY = 500;
    private AppSpinner spService, spSubService, spArea, spWeeklyOff;
    /**
     * Ids of the chosen service, sub-service and area; -1 means nothing has been picked yet and is
     * passed to the presenter as it is.
     */
    private int mService = -1, mSubService = -1, mArea = -1;
    /**
     * Text of the chosen weekly off day, taken from the weekly_off string array; stays empty until
     * the weekly off spinner fires.
     */
    private String weeklyOff = "";
    /**
     * Each list runs in the same order as its spinner's adapter, so a spinner position indexes
     * straight into it to find the entity's name and id.
     */
    private ArrayList<AreaEntity> listOfServices = new ArrayList<>();
    private ArrayList<AreaEntity> listOfSubServices = new ArrayList<>();
    private ArrayList<AreaEntity> listOfAreas = new ArrayList<>();
    private SharedPreference pref;
    /**
     * Cached services and city areas used to fill all three data spinners; init reads it before
     * any spinner is filled.
     */
    private ServicesEntity servicesObj;
    /**
     * Base64 JPEG text for the four photo slots; an empty string marks a free slot, and
     * encodeImage fills the first free one.
     */
    private String mFirstImageBase64 = "", mSecondImageBase64 = "", mThirdImageBase64 = "", mFourthImageBase64 = "";
    private VendorRegisterPresenter presenter;
    /**
     * Request code that lets onActivityResult tell the gallery result apart from other results.
     */
    private static final int PICK_IMAGE = 101;
    /**
     * The longest side, in pixels, that a picked photo is decoded at; a larger one is decoded at a
     * power-of-two fraction of its size, so that a camera photo does not exhaust the memory.
     */
    private static final int MAX_IMAGE_SIDE = 2048;

    /**
     * Filled by getDeps().inject(this) in init; it is null until then.
     */
    @Inject
    public ApiService service;

    @Override
    public int setLayout() {
        // The layout must hold every view id that initUI looks up, or those fields stay null.
        return R.layout.activity_vendor_register;
    }

    /**
     * This method is for initialization
     */
    @Override
    public void init() {

        // Applies the base screen's UI setup to the root container of this layout.
        setupUI(findViewById(R.id.relative_layout_vendor_register_container));
        pref = new SharedPreference(VendorRegister.this);
        // Loads the services object through the shared preferences; the spinner setup at the end
        // of init depends on it.
        servicesObj = SmartZillaApplication.getInstance().getServicesObject(pref);
        // Injection has to happen before the presenter is built, since the presenter receives the
        // service field as it stands at that moment.
        getDeps().inject(this);
        presenter = new VendorRegisterPresenter(this, service);
        // The same debounced watcher pattern is repeated for each validated text field below, each
        // one calling its own presenter check and clearing its own layout's error.
        edtShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Cancelling drops any check still pending, including one queued by a different
                // field, and a cancelled Timer cannot schedule again, so a new one is made.
                timer.cancel();
                timer = new Timer();
                // The task fires once, DELAY milliseconds after the last edit, on the Timer's own
                // background thread.
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // Views may only be touched on the main thread, so the
                                       // check and the error change are posted back to it.
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // A valid value turns off the error shown under the
                                               // field; an invalid one changes nothing here, as
                                               // errors are only set by the invalid callbacks
                                               // below.
                                               if (presenter.isShopNameValid(s.toString())) {
                                                   tilShopName.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtOwnerName.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (presenter.isOwnerNameValid(s.toString())) {
                                                   tilOwnerName.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtShopDesc.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (presenter.isDescriptionValid(s.toString())) {
                                                   tilShopDesc.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtAlternateContactNumber.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // Checks the optional second number; the error is
                                               // cleared only when the presenter accepts the text.
                                               if (presenter.isAlternatContactNumberValid(s.toString())) {
                                                   tilAlternateContact.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtMobileNumber.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (presenter.isMobileNumberValid(s.toString())) {
                                                   tilMobileNumber.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtEmail.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // The s captured here is the live Editable, so the
                                               // check reads the field's text as it is when the
                                               // task runs, not as it was at the keystroke.
                                               if (presenter.isEmailValid(s.toString())) {
                                                   tilEmail.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtAddress.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (presenter.isAddressValid(s.toString())) {
                                                   tilAddress.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        edtWebSite.addTextChangedListener(new TextWatcher() {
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
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (presenter.isWebSiteValid(s.toString())) {
                                                   tilWebsite.setErrorEnabled(false);
                                               }
                                           }
                                       });
                                   }
                               }
                        , DELAY);
            }
        });

        // Picking a service records its name and id and replaces the sub-service choices with that
        // service's children.
        spService.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                edtService.setText(listOfServices.get(position).getName());
                // Throws NumberFormatException if the stored id is not a plain integer.
                mService = Integer.parseInt(listOfServices.get(position).getId());
                // Works only because setServicesList built listOfServices in the same order as
                // getServiceSubservice, so one position indexes both.
                setSubServicesList(servicesObj.getServiceSubservice().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spSubService.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The sub-service list is rebuilt whenever a service is picked, so this position
                // always refers to the current service's children.
                edtSubService.setText(listOfSubServices.get(position).getName());
                // mSubService is written only here, so it keeps whatever sub-service was last
                // picked until the user picks another.
                mSubService = Integer.parseInt(listOfSubServices.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spArea.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                edtArea.setText(listOfAreas.get(position).getName());
                // The area id comes from the first city's area list, which setAreaList copied into
                // listOfAreas.
                mArea = Integer.parseInt(listOfAreas.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spWeeklyOff.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The weekly off spinner has no list of its own; its position indexes the
                // weekly_off string array, which the spinner adapter is expected to match.
                edtWeeklyOff.setText(getResources().getStringArray(R.array.weekly_off)[position]);
                weeklyOff = getResources().getStringArray(R.array.weekly_off)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinners are filled only after their listeners are attached, so any selection made
        // while an adapter is being set still reaches the listeners.
        setServicesList();
        setAreaList();
    }

    /**
     * This method is for initializing views
     */
    @Override
    public void initUI() {
        // Binds every view field used by this screen; init attaches listeners to these fields, so
        // they must be bound before init runs.
        edtShopName = (EditText) findViewById(R.id.edit_text_vendor_register_shop_name);
        edtOwnerName = (EditText) findViewById(R.id.edit_text_vendor_register_owner_name);
        edtAlternateContactNumber = (EditText) findViewById(R.id.edit_text_vendor_register_optional_mobile);
        edtShopDesc = (EditText) findViewById(R.id.edit_text_vendor_register_shop_description);
        edtMobileNumber = (EditText) findViewById(R.id.edit_text_vendor_register_mobile);
        edtEmail = (EditText) findViewById(R.id.edit_text_vendor_register_email);
        edtAddress = (EditText) findViewById(R.id.edit_text_vendor_register_address);
        edtService = (EditText) findViewById(R.id.edit_text_vendor_register_service);
        edtSubService = (EditText) findViewById(R.id.edit_text_vendor_register_sub_service);
        edtArea = (EditText) findViewById(R.id.edit_text_vendor_register_area);
        edtWeeklyOff = (EditText) findViewById(R.id.edit_text_vendor_register_shop_weekly_off);
        edtOpenTiming = (EditText) findViewById(R.id.edit_text_vendor_register_shop_open_time);
        edtCloseTiming = (EditText) findViewById(R.id.edit_text_vendor_register_shop_close_time);
        edtWebSite = (EditText) findViewById(R.id.edit_text_vendor_register_shop_website);
        tilShopName = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_name);
        tilOwnerName = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_owner_name);
        tilAlternateContact = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_optional_mobile);
        tilShopDesc = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_description);
        tilMobileNumber = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_mobile);
        tilEmail = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_email);
        tilAddress = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_address);
        tilService = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_service);
        tilSubService = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_sub_service);
        tilArea = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_area);
        tilWebsite = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_website);
        tilOpenTiming = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_open_time);
        tilCloseTime = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_close_time);
        tilWeeklyOff = (TextInputLayout) findViewById(R.id.input_layout_vendor_register_shop_weekly_off);
        spService = (AppSpinner) findViewById(R.id.spinner_vendor_register_service);
        spSubService = (AppSpinner) findViewById(R.id.spinner_vendor_register_sub_service);
        spArea = (AppSpinner) findViewById(R.id.spinner_vendor_register_area);
        spWeeklyOff = (AppSpinner) findViewById(R.id.spinner_vendor_register_weekly_off);
        ivFirst = (ImageView) findViewById(R.id.image_view_vendor_register_first_image);
        ivSecond = (ImageView) findViewById(R.id.image_view_vendor_register_second_image);
        ivThird = (ImageView) findViewById(R.id.image_view_vendor_register_third_image);
        ivFourth = (ImageView) findViewById(R.id.image_view_vendor_register_fourth_image);
        // Overlay shown and hidden by showProgressBar and removeProgressBar.
        viewLoading = findViewById(R.id.login_spinner_container);
    }

    /**
     * This method will hide the keyboard
     */
    @Override
    public void hideSoftKeyboard() {
        Util.hideKeyboard(this);
    }

    /**
     * Part of VendorRegisterView; this screen does nothing when it is called.
     */
    @Override
    public void setArea(String areaName) {

    }

    /**
     * This method will perform click spinner of Service
     *
     * @param v - View
     */
    public void selectService(View v) {
        spService.performClick();
    }

    /**
     * This method will perform click and show sub services list
     *
     * @param v - View
     */
    public void selectSubService(View v) {
        // With no service picked the sub-service list is empty, so a toast asks for a service
        // first instead of opening an empty spinner.
        if (listOfSubServices.size() > 0) {
            spSubService.performClick();
        } else
            Logger.doToast(VendorRegister.this, getString(R.string.error_select_service));
    }

    /**
     * This method will perform click and show list of area
     *
     * @param v - View
     */
    public void selectArea(View v) {
        spArea.performClick();
    }

    /**
     * This method will open a time picker for selecting time
     *
     * @param v - view
     */
    public void openTime(View v) {
        // Opening and closing times share one picker; the target EditText decides which field
        // receives the chosen time.
        openTimePicker(edtOpenTiming);
    }

    /**
     * This method will open a time picker for selecting time
     *
     * @param v - view
     */
    public void closeTime(View v) {
        openTimePicker(edtCloseTiming);
    }

    /**
     * This method will open a spinner for selecting weekly off
     *
     * @param v - view
     */
    public void weeklyOff(View v) {
        spWeeklyOff.performClick();
    }

    /**
     * This method will select image from gallery
     *
     * @param v - view
     */
    public void uploadFirstImage(View v) {
        // All four upload buttons do the same thing: which slot gets the photo is decided later by
        // encodeImage, not by the button that was tapped.
        selectImageFromGallery();
    }

    /**
     * This method will select image from gallery
     *
     * @param v - view
     */
    public void uploadSecondImage(View v) {
        selectImageFromGallery();
    }

    /**
     * This method will select image from gallery
     *
     * @param v - view
     */
    public void uploadThirdImage(View v) {
        selectImageFromGallery();
    }

    /**
     * This method will select image from gallery
     *
     * @param v - view
     */
    public void uploadFourthImage(View v) {
        selectImageFromGallery();
    }

    /**
     * This method will check all registration credentials of the user
     *
     * @param v - view
     */
    public void registerVendor(View v) {
        // Passes the trimmed text of each field, the picked ids (-1 if none) and the four Base64
        // photos (empty if none); the website is the first argument, so the argument order must
        // match the presenter's signature and not the order on screen.
        presenter.checkRegistrationCredentials(edtWebSite.getText().toString().trim(),
                edtShopName.getText().toString().trim(), edtMobileNumber.getText().toString().trim(),
                edtAlternateContactNumber.getText().toString().trim(), edtEmail.getText().toString().trim(),
                edtShopDesc.getText().toString().trim(), edtOwnerName.getText().toString().trim(),
                edtAddress.getText().toString().trim(), edtOpenTiming.getText().toString().trim(),
                edtCloseTiming.getText().toString().trim(), edtWeeklyOff.getText().toString().trim(),
                mService, mSubService, mArea, mFirstImageBase64, mSecondImageBase64,
                mThirdImageBase64, mFourthImageBase64);
    }

    @Override
    public void invalidEmailId(String errorMessage) {
        // The error is enabled before its text is set, so the layout has room for the message; the
        // valid branch in the watchers turns it off again.
        tilEmail.setErrorEnabled(true);
        tilEmail.setError(errorMessage);
    }

    @Override
    public void invalidShopName(String errorMessage) {
        tilShopName.setErrorEnabled(true);
        tilShopName.setError(errorMessage);
    }

    @Override
    public void invalidOwnerName(String errorMessage) {
        tilOwnerName.setErrorEnabled(true);
        tilOwnerName.setError(errorMessage);
    }

    @Override
    public void invalidAlternateContactNumber(String errorMessage) {
        tilAlternateContact.setErrorEnabled(true);
        tilAlternateContact.setError(errorMessage);
    }

    @Override
    public void invalidOpenTime(String errorMessage) {
        tilOpenTiming.setErrorEnabled(true);
        tilOpenTiming.setError(errorMessage);
    }

    @Override
    public void invalidCloseTime(String errorMessage) {
        tilCloseTime.setErrorEnabled(true);
        tilCloseTime.setError(errorMessage);
    }

    @Override
    public void invalidWeeklyOff(String errorMessage) {
        tilWeeklyOff.setErrorEnabled(true);
        tilWeeklyOff.setError(errorMessage);
    }

    @Override
    public void invalidContactNumber(String errorMessage) {
        tilMobileNumber.setErrorEnabled(true);
        tilMobileNumber.setError(errorMessage);
    }

    @Override
    public void invalidDescription(String errorMessage) {
        tilShopDesc.setErrorEnabled(true);
        tilShopDesc.setError(errorMessage);
    }

    @Override
    public void invalidAddress(String errorMessage) {
        tilAddress.setErrorEnabled(true);
        tilAddress.setError(errorMessage);
    }

    @Override
    public void invalidWebsite(String errorMessage) {
        tilWebsite.setErrorEnabled(true);
        tilWebsite.setError(errorMessage);
    }

    @Override
    public void invalidArea(String errorMessage) {
        tilArea.setErrorEnabled(true);
        tilArea.setError(errorMessage);
    }

    @Override
    public void invalidService(String errorMessage) {
        tilService.setErrorEnabled(true);
        tilService.setError(errorMessage);
    }

    @Override
    public void invalidSubService(String errorMessage) {
        tilSubService.setErrorEnabled(true);
        tilSubService.setError(errorMessage);
    }

    @Override
    public void invalidFirstImage(String errorMessage) {
        // The presenter's message is not used; each image slot shows its own fixed string resource
        // in an alert instead.
        Util.showAlertDialog(this, getString(R.string.error_image_one), this);
    }

    @Override
    public void invalidSecondImage(String errorMessage) {
        Util.showAlertDialog(this, getString(R.string.error_image_second), this);
    }

    @Override
    public void invalidThirdImage(String errorMessage) {
        Util.showAlertDialog(this, getString(R.string.error_image_third), this);
    }

    @Override
    public void invalidFourthImage(String errorMessage) {
        Util.showAlertDialog(this, getString(R.string.error_image_fourth), this);
    }

    @Override
    public void showProgressBar() {
        // Shows the loading overlay while the presenter is working.
        Util.showProgressScreen(viewLoading);
    }

    @Override
    public void removeProgressBar() {
        Util.hideProgressScreen(viewLoading);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Any server or network failure text from the presenter is shown as-is in an alert.
        Util.showAlertDialog(this, appErrorMessage, this);
    }

    @Override
    public void onSuccess() {
        // The status "1" given here is what onPositiveButtonClicked checks, so only this success
        // dialog closes the screen when confirmed.
        Util.showAlertAPIResultDialog(this, getString(R.string.business_registered), Constants.SUCCESS_CODE, this);
    }

    /**
     * This method will set services to spinner
     */
    private void setServicesList() {
        // Clearing first makes a repeat call replace the list instead of adding duplicates.
        listOfServices.clear();
        ArrayList<String> listOfStringServices = new ArrayList<>();
        // Each category becomes an AreaEntity that holds its name and id, plus a plain name string
        // for the adapter; both lists grow in step, so positions line up.
        for (int i = 0; i < servicesObj.getServiceSubservice().size(); i++) {
            AreaEntity areaObj = new AreaEntity();
            areaObj.setName(servicesObj.getServiceSubservice().get(i).getCategoryName());
            areaObj.setId(servicesObj.getServiceSubservice().get(i).getCategoryId());
            listOfServices.add(areaObj);
            listOfStringServices.add(servicesObj.getServiceSubservice().get(i).getCategoryName());
        }

        // The application context is given to the adapter, and Android's built-in spinner item and
        // dropdown layouts are used.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, listOfStringServices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spService.setAdapter(adapter);
    }

    /**
     * This method will set sub services to spinner according to the object of the service selected by user
     *
     * @param objSubService - Object of service selected by the user
     */
    private void setSubServicesList(ServiceSubservice objSubService) {
        // Called on every service pick; the old children are dropped so only the newly picked
        // service's sub-categories remain.
        listOfSubServices.clear();
        ArrayList<String> listOfStringSubServices = new ArrayList<>();
        for (int i = 0; i < objSubService.getSubCategory().size(); i++) {
            AreaEntity areaObj = new AreaEntity();
            areaObj.setName(objSubService.getSubCategory().get(i).getSubCategoryName());
            // Sub-categories carry their id in getSubId, which is stored as the entity id and
            // later parsed to an int on selection.
            areaObj.setId(objSubService.getSubCategory().get(i).getSubId());
            listOfSubServices.add(areaObj);
            listOfStringSubServices.add(objSubService.getSubCategory().get(i).getSubCategoryName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, listOfStringSubServices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSubService.setAdapter(adapter);
    }

    /**
     * This method will set areas to spinner
     */
    private void setAreaList() {
        listOfAreas.clear();
        ArrayList<String> listOfStringArea = new ArrayList<>();
        // Only the first entry of getCityArea is read, so the area choices always come from one
        // city; an empty city list would throw here.
        for (int i = 0; i < servicesObj.getCityArea().get(0).getAreaName().size(); i++) {
            AreaEntity areaObj = new AreaEntity();
            areaObj.setName(servicesObj.getCityArea().get(0).getAreaName().get(i).getAreaName());
            areaObj.setId(servicesObj.getCityArea().get(0).getAreaName().get(i).getAreaId());
            listOfAreas.add(areaObj);
            listOfStringArea.add(servicesObj.getCityArea().get(0).getAreaName().get(i).getAreaName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, listOfStringArea);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spArea.setAdapter(adapter);
    }

    /**
     * This method is for opening the Time picker dialog
     */
    private void openTimePicker(final EditText edtTemp) {
        // The picker opens at the current time of day.
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        // The false argument shows the picker in 12-hour mode, but the callback still gets
        // hourOfDay as 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // The minute has two digits: 9:05 in the morning becomes "9:05" and quarter
                        // past two in the afternoon becomes "14:15".
                        edtTemp.setText(String.format(Locale.ENGLISH, "%d:%02d", hourOfDay, minute));
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    public void selectImageFromGallery() {
        // An ACTION_GET_CONTENT intent limited to image types, wrapped in a chooser so the user
        // picks the app that provides the photo.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PICK_IMAGE carrying data is handled; a cancelled pick
        // leaves every slot as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            InputStream imageStream = null;
            try {
                // Opens the picked content through the content resolver; a URI that cannot be
                // opened throws FileNotFoundException, caught below.
                imageStream = getContentResolver().openInputStream(imageUri);
                // The size is read first, then the content is opened again and decoded at the
                // sample size that fits MAX_IMAGE_SIDE.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                    options.inSampleSize *= 2;
                }
                imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                // A file that the decoder cannot read, such as a broken photo, gives null and fills
                // no slot.
                if (selectedImage != null) {
                    encodeImage(selectedImage);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The failure is shown to the user as a toast with the exception message, and no
                // slot is filled.
                Logger.doToast(VendorRegister.this, e.getMessage());
            }
        }
    }

    /**
     * This method is for converting image to text
     *
     * @param bm - Bitmap
     */
    private void encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 20 on the 0 to 100 scale keeps the Base64 text small at the cost of picture
        // quality.
        bm.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so the string contains line breaks.
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        // Slots are filled in order: with the first two set, the next photo goes to the third slot
        // whichever button was tapped; with all four set, the new photo is dropped.
        if (mFirstImageBase64.isEmpty()) {
            // The placeholder is cleared before the decoded bitmap is shown in the same slot.
            ivFirst.setImageResource(android.R.color.transparent);
            mFirstImageBase64 = encImage;
            ivFirst.setImageBitmap(bm);
        } else if (mSecondImageBase64.isEmpty()) {
            ivSecond.setImageResource(android.R.color.transparent);
            mSecondImageBase64 = encImage;
            ivSecond.setImageBitmap(bm);
        } else if (mThirdImageBase64.isEmpty()) {
            ivThird.setImageResource(android.R.color.transparent);
            mThirdImageBase64 = encImage;
            ivThird.setImageBitmap(bm);
        } else if (mFourthImageBase64.isEmpty()) {
            ivFourth.setImageResource(android.R.color.transparent);
            mFourthImageBase64 = encImage;
            ivFourth.setImageBitmap(bm);
        }
    }

    @Override
    public void onPositiveButtonClicked(String mStatusCode) {
        // Only the status code given by onSuccess ends the activity; other alerts just close when
        // confirmed.
        if (mStatusCode.equals(Constants.SUCCESS_CODE)) {
            finish();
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
