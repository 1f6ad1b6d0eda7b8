/*
 * Store search screen. A submitted query shows a spinner, calls ApiService and, when the reply
 * comes, lists the matching stores or shows a no-stores message. Tapping a listed store sends a
 * view-count update, raises the count shown in the list by one and opens SearchDetail with that
 * store. Every call's Subscription is collected in one CompositeSubscription that is dropped when
 * the screen is destroyed. Back is ignored while the spinner is showing.
 */
package com.alvemex.zilla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.adapter.AdapterStoreListing;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.model.storeListing.SearchListingEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class Search extends BaseActivity implements View.OnClickListener, Util.AlertAction {

    private ImageView ivSearch;
    private ImageView ivRefresh;
    private ImageView ivToolBarIcon;

    @Inject
    public ApiService service;

    private SearchView svSearchEvents;
    private RecyclerView rvSearch;
    private SharedPreference pref;

    private TextView tvArea;
    private LinearLayout llSelectArea;
    private CompositeSubscription mSubscription;

    private View viewLoading;

    private TextView tvNoStores;

    private String mQuery;

    private RecyclerItemClickListener itemClickListener;

    @Override
    public int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        pref = new SharedPreference(Search.this);
        // Injection fills service, which getSearchResult needs before any query can be sent.
        getDeps().inject(this);
        // Collects the subscription of every search so onDestroy can release them all at once.
        mSubscription = new CompositeSubscription();
        // The shared toolbar's search, refresh and area controls are hidden here; the toolbar icon
        // becomes a back arrow that onClick turns into finish().
        ivSearch.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        llSelectArea.setVisibility(View.GONE);
        ivToolBarIcon.setBackgroundResource(R.mipmap.ic_back_black);
        llSelectArea.setOnClickListener(this);
        ivToolBarIcon.setOnClickListener(this);
        svSearchEvents.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getSearchResult(query);
                // Returning false leaves the SearchView's own submit handling to run as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void checkIfAreaSelected(String query) {
        // Searches only once an area id has been saved in preferences; otherwise it shows an
        // alert.
        if (pref.isKeyExists("Area id")) {
            getSearchResult(query);
        } else {
            Util.showAlertDialog(this, getString(R.string.area_not_selected), this);
        }
    }

    @Override
    public void initUI() {
        ivSearch = (ImageView) findViewById(R.id.image_view_tool_bar_search);
        ivRefresh = (ImageView) findViewById(R.id.image_view_tool_bar_refresh);
        ivToolBarIcon = (ImageView) findViewById(R.id.image_view_tool_bar_icon);
        svSearchEvents = (SearchView) findViewById(R.id.search_view_search_action);
        tvArea = (TextView) findViewById(R.id.text_view_toolbar_selected_area);
        llSelectArea = (LinearLayout) findViewById(R.id.linear_layout_toolbar_select_area);
        rvSearch = (RecyclerView) findViewById(R.id.recycler_view_search_result);
        viewLoading = findViewById(R.id.login_spinner_container);
        tvNoStores = (TextView) findViewById(R.id.text_view_store_listing_error);
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void setArea(String areaName) {
        // Shows the name in the toolbar's area label.
        tvArea.setText(areaName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_layout_toolbar_select_area:
                // showSelectAreaDialog is inherited, not defined in this class.
                showSelectAreaDialog();
                break;
            case R.id.image_view_tool_bar_icon:
                finish();
                break;
        }

    }

    private void getSearchResult(final String query) {
        // Shown before the call. Both callbacks hide it before anything else, and onBackPressed
        // reads its visibility, so back works again once either one has run.
        Util.showProgressScreen(viewLoading);
        Subscription subscription = service.getSearchResponse(query, new ApiService.SearchListView() {
            @Override
            public void onSuccess(SearchListingEntity searchListingEntity) {
                Util.hideProgressScreen(viewLoading);
                // An empty list shows the no-stores text in place of a list; a non-empty one hides
                // that text and rebuilds the adapter.
                if (searchListingEntity.getBussiness().size() > 0) {
                    Util.changeVisibility(tvNoStores, false);
                    setStoreListingAdapter(searchListingEntity.getBussiness());
                } else {
                    Util.changeVisibility(tvNoStores, true);
                    tvNoStores.setText(getString(R.string.no_stores_available));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed call gets the same no-stores message as an empty result; the error text
                // itself is not shown.
                Util.hideProgressScreen(viewLoading);
                Util.changeVisibility(tvNoStores, true);
                tvNoStores.setText(getString(R.string.no_stores_available));
            }
        });
        mSubscription.add(subscription);
    }

    private void setStoreListingAdapter(final List<Bussiness> listOfBusiness) {
        // Each search builds a new adapter and layout manager over the returned list, replacing
        // the previous results entirely.
        final AdapterStoreListing mAdapter = new AdapterStoreListing(Search.this, listOfBusiness);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvSearch.setLayoutManager(mLayoutManager);
        rvSearch.setItemAnimator(new DefaultItemAnimator());
        rvSearch.setAdapter(mAdapter);
        // The listener of the earlier search goes, so that one tap counts and opens once.
        if (itemClickListener != null) {
            rvSearch.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(Search.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The server update and the local change are separate: the list shows the new
                // count at once, without waiting for or reloading from the server.
                incrementViewCount(listOfBusiness.get(position).getBuisinessId());
                // The count is stored as a string and must hold a decimal integer, or parseInt
                // throws; "5" becomes 6 and is stored back as "6".
                int viewCount = Integer.parseInt(listOfBusiness.get(position).getViewCount());
                viewCount += 1;
                listOfBusiness.get(position).setViewCount(viewCount + "");
                mAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The key "store object" is the one SearchDetail reads the store from.
                bundle.putParcelable("store object", listOfBusiness.get(position));
                Intent i = new Intent(Search.this, SearchDetail.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        rvSearch.addOnItemTouchListener(itemClickListener);
    }

    private void incrementViewCount(String businessId) {
        // Sends the update for one store; no reply is handled here.
        service.updateViewCount(businessId);
    }

    @Override
    public void onPositiveButtonClicked(String mStatusCode) {

    }

    @Override
    public void onBackPressed() {
        // While the loading view is visible, back is swallowed; only GONE lets the default
        // behaviour close the screen.
        if (viewLoading.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still pending would reach a screen that is gone, so it is dropped.
        mSubscription.unsubscribe();
    }

}
