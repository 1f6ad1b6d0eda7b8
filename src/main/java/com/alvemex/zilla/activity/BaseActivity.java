/*
 * Gives every screen one start-up order: onCreate builds the dependency graph and preferences,
 * sets the layout from setLayout, calls initUI and then init, and finally replays any saved area
 * name through setArea. It also offers helpers for a toolbar back arrow, for hiding the keyboard
 * when touching outside text fields, and an area-picker dialog that writes the chosen area name
 * and id to preferences and reports the name through setArea. Subclasses supply the layout, the
 * view lookup, the set-up, keyboard hiding and the area display.
 */
package com.alvemex.zilla.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.adapter.AdapterSelectArea;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.deps.DaggerDeps;
import com.alvemex.zilla.deps.Deps;
import com.alvemex.zilla.model.services.AreaName;
import com.alvemex.zilla.model.services.CityArea;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.networking.NetworkModule;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class responsible for handle all basic functionality of any activity
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This object is responsible for all presenter initialization
     */
    private Deps deps;
    // SHARED PREFERENCE OBJECT
    private SharedPreference pref;
    /**
     * Show alert dialog for select area
     */
    private Dialog dialog;

    /**
     * @return will get deps object
     */
    public Deps getDeps() {
        return deps;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cache folder handed to the network module; every onCreate builds a new Deps graph around
        // it, so each activity has its own.
        File mPath = new File(getCacheDir(), "responses");
        //initialize deps
        pref = new SharedPreference(this);
        deps = DaggerDeps.builder().networkModule(new NetworkModule(mPath)).build();

        // set layout for current activity
        setContentView(setLayout());

        // initUI must run before init, because subclasses such as Launcher use the views found in
        // initUI inside init.
        initUI();
        init();

        // Restores the last area choice, so a screen opened later shows the area picked on an
        // earlier one.
        if (pref.isKeyExists("area name")) {
            setArea(pref.getString("area name"));
        }
    }

    /**
     * init all view
     */
    public abstract void initUI();

    /**
     * @return this will return layout id of current activity
     */
    public abstract int setLayout();

    /**
     * This will initialize all instance here
     */
    public abstract void init();

    /**
     * this will hide keyboard even when touch outside the editText
     */
    public abstract void hideSoftKeyboard();

    public void initToolBar(Toolbar mToolBar, String mTitle) {
        mToolBar.setTitle(mTitle);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes only this activity.
                finish();
            }
        });
    }

    /**
     * Walks the view tree depth first: every view that is not an EditText gets a touch listener
     * that hides the keyboard and returns false, so the touch still reaches the view's own
     * handling. Containers are recursed into, so a text field inside a layout is left alone while
     * its siblings are covered.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * this will set location
     *
     * @param areaName
     */
    public abstract void setArea(String areaName);

    /**
     * Show area alert selection
     */
    public void showSelectAreaDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_select_area);
        final List<String> listOfArea = new ArrayList<>();
        final List<String> listOfAreaID = new ArrayList<>();
        // Areas come from the services object saved as JSON in preferences; only the first city's
        // areas are listed, and names and ids are added in the same order so one position indexes
        // both lists.
        ServicesEntity servicesEntity = SmartZillaApplication.getInstance().getServicesObject(pref);
        for (int i = 0; i < servicesEntity.getCityArea().get(0).getAreaName().size(); i++) {
            listOfArea.add(servicesEntity.getCityArea().get(0).getAreaName().get(i).getAreaName());
            listOfAreaID.add(servicesEntity.getCityArea().get(0).getAreaName().get(i).getAreaId());
        }
        final RecyclerView rvSelectArea = (RecyclerView) dialog.findViewById(R.id.recycler_view_select_area);
        final CheckBox cbAllArea = (CheckBox) dialog.findViewById(R.id.checkbox_select_area_select_All);
        AdapterSelectArea mAdapter = new AdapterSelectArea(this, listOfArea);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvSelectArea.setLayoutManager(mLayoutManager);
        rvSelectArea.setItemAnimator(new DefaultItemAnimator());
        rvSelectArea.setAdapter(mAdapter);

        // If "All area" is the saved choice, the checkbox starts ticked and the screen is told
        // about it again.
        if ("All area".equals(pref.getString("area name"))) {
            cbAllArea.setChecked(true);
            setArea("All area");
        }
        cbAllArea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking does nothing; ticking saves "All area" with an empty area id. Unlike a
                // row tap, this leaves the dialog open.
                if (isChecked) {
                    pref.insertString("area name", "All area");
                    pref.insertString("Area id", "");
                    setArea("All area");
                }
            }
        });
        rvSelectArea.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a row saves the name and id at that position, e.g. position 2 stores
                // the third area's name and id, then closes the dialog.
                dialog.dismiss();
                pref.insertString("area name", listOfArea.get(position));
                pref.insertString("Area id", listOfAreaID.get(position));
                setArea(listOfArea.get(position));

            }
        }));

        // A colour value of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        dialog.setCancelable(true);

    }

    public void makeCall(String phoneNumber) {
        Util.makeCall(this, phoneNumber);
    }

    public void shareApp(String mTitle, String mBody) {
        Util.shareApp(this, mTitle, mBody);
    }

    public void openLocation(String address) {
        Util.openLocation(this, address);
    }
}
