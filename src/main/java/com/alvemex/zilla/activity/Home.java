/*
 * Runs the main screen. init wires the three toolbar controls to onClick and fills the container
 * through showServices. addFragment then puts each further screen in the same container and
 * records it on the back stack. Refresh goes through the same showServices as the first start,
 * which empties that stack before it replaces the container, so no earlier page stays for Back to
 * return to.
 */
package com.alvemex.zilla.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.fragments.ServicesFragment;
import com.alvemex.zilla.utils.Util;

/**
 * Main screen: shows the services, then the sub services, listings and details as fragments, under
 * a toolbar with the area, search and refresh.
 */
public class Home extends BaseActivity implements View.OnClickListener {

    private View viewLoading;
    private TextView tvArea;
    private LinearLayout llSelectArea;
    private ImageView ivSearch;
    private ImageView ivRefresh;

    @Override
    public int setLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initUI() {
        viewLoading = findViewById(R.id.login_spinner_container);
        tvArea = (TextView) findViewById(R.id.text_view_toolbar_selected_area);
        llSelectArea = (LinearLayout) findViewById(R.id.linear_layout_toolbar_select_area);
        ivSearch = (ImageView) findViewById(R.id.image_view_tool_bar_search);
        ivRefresh = (ImageView) findViewById(R.id.image_view_tool_bar_refresh);
    }

    @Override
    public void init() {
        // Injection runs first, ahead of the listeners and the first fragment that could rely on
        // what it sets.
        getDeps().inject(this);
        llSelectArea.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        showServices();
    }

    /**
     * Shows ServicesFragment afresh, with nothing on the back stack.
     */
    private void showServices() {
        // This pops every entry. The pop is queued and runs before the replace below, because the
        // manager runs its queued operations in order. For example, services then sub services
        // then a listing leaves two entries, and both go before the new ServicesFragment arrives.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_home_container, new ServicesFragment())
                .commit();
    }

    /**
     * Shows the fragment with the bundle as its arguments in place of the shown one; Back returns.
     */
    public void addFragment(Fragment fragment, Bundle bundle) {
        // The arguments are set before the transaction adds the fragment. Pass a new instance each
        // time, because a fragment that is already active can't take new arguments.
        fragment.setArguments(bundle);
        // The back stack entry has no name, so only the pop-all in showServices clears it in one
        // step.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_home_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * There is one shared view and no count, so a single hide clears it even while a second
     * request is still waiting.
     */
    public void showLoadingScreen() {
        Util.showProgressScreen(viewLoading);
    }

    public void hideLoadingScreen() {
        Util.hideProgressScreen(viewLoading);
    }

    @Override
    public void hideSoftKeyboard() {
        Util.hideKeyboard(this);
    }

    @Override
    public void setArea(String areaName) {
        tvArea.setText(areaName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_layout_toolbar_select_area:
                showSelectAreaDialog();
                break;
            case R.id.image_view_tool_bar_search:
                Util.openActivity(this, Search.class);
                break;
            case R.id.image_view_tool_bar_refresh:
                // This builds a new ServicesFragment rather than keeping the one shown.
                showServices();
                break;
        }
    }
}
