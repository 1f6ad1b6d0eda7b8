/*
 * Shows the businesses of one subcategory in a vertical list, loaded through the injected
 * ApiService for the area saved under "Area id" in SharedPreference. The two indices in the
 * arguments select a category and a subcategory in the services object the application holds, and
 * both the header text and the request ids come from that pair. Each load, first or by
 * pull-to-refresh, shows the Home loading screen and stores its subscription in the composite so
 * that onDestroyView can cancel it. On success it rebuilds the adapter and the tap listener, and a
 * tap raises the shown view count, reports it, and opens StoreDetails with the chosen business.
 */
package com.alvemex.zilla.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.adapter.AdapterStoreListing;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.model.services.ServiceSubservice;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.model.services.SubCategory;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.model.storeListing.StoreListingEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StoreListingFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshShopListing;
    private RecyclerView rvStoreListing;
    /**
     * Rebuilt on each successful non-empty load; the tap handler calls notifyDataSetChanged on it
     * after changing a count.
     */
    private AdapterStoreListing mAdapter;
    private ServicesEntity serviceObj;
    /**
     * Index into the category list of serviceObj; with subServicePosition it must stay in range
     * for the header and for every request.
     */
    private int servicePosition;
    private int subServicePosition;
    private TextView tvNoStores;
    private TextView tvPullToRefresh;
    private TextView tvServiceName;
    /**
     * Collects every load's subscription so that they can all be cancelled at once.
     */
    private CompositeSubscription mSubscription;
    private SharedPreference pref;
    /**
     * Kept so that the next load can remove it before adding its own.
     */
    private RecyclerItemClickListener itemClickListener;

    @Inject
    public ApiService service;

    @Override
    public int setFragmentLayout() {
        return R.layout.activity_store_listing;
    }

    @Override
    public void initUI(View view){
        rvStoreListing = (RecyclerView) view.findViewById(R.id.recycler_view_store_listing);
        tvNoStores = (TextView) view.findViewById(R.id.text_view_store_listing_error);
        tvPullToRefresh = (TextView) view.findViewById(R.id.text_view_store_listing_pull_to_refresh);
        tvServiceName = (TextView) view.findViewById(R.id.text_view_store_listing_service_name);
        swipeRefreshShopListing = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_store_listing);
    }

    @Override
    public void init(){

        // Injection runs first because getStoreListing below calls the injected service.
        getDeps().inject(this);
        mSubscription = new CompositeSubscription();
        pref = new SharedPreference(getActivity());
        serviceObj = SmartZillaApplication.getInstance().getServicesObject(pref);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys match the ones SubServiceFragment writes; a missing key reads as 0, the
            // first entry.
            servicePosition = bundle.getInt("Service position");
            subServicePosition = bundle.getInt("Sub service position");
            // The first load starts only when arguments exist; without them a pull-to-refresh
            // still loads, using the default 0 positions.
            getStoreListing();
            // Joins the category and subcategory names, so "Food" and "Bakery" give "Food -
            // Bakery".
            tvServiceName.setText(serviceObj.getServiceSubservice().get(servicePosition).getCategoryName().concat(" - ")
                    .concat(serviceObj.getServiceSubservice().get(servicePosition).getSubCategory().get(subServicePosition).getSubCategoryName()));
        }

        swipeRefreshShopListing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStoreListing();
            }
        });

    }

    @Override
    public void hideSoftKeyboard(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still pending would reach a screen that is gone, so it is dropped, and with it
        // the loading screen it would have hidden.
        mSubscription.unsubscribe();
        ((Home) getActivity()).hideLoadingScreen();
    }

    private void incrementViewCount(String businessId){
        service.updateViewCount(businessId);
    }

    private void getStoreListing(){

        // Both ids are numeric strings parsed with Integer.valueOf below, and a non-numeric id
        // throws before any request is made.
        final String serviceId = serviceObj.getServiceSubservice().get(servicePosition).getCategoryId();
        String subServiceId = serviceObj.getServiceSubservice().get(servicePosition).getSubCategory().get(subServicePosition).getSubId();
        ((Home)getActivity()).showLoadingScreen();

        // The area id is read from preferences on each call, so a refresh uses whichever area is
        // saved at that moment.
        Subscription subscription = service.getStoreListing(pref.getString("Area id"), Integer.valueOf(serviceId), Integer.valueOf(subServiceId), new ApiService.StoreListingView() {
            @Override
            public void onSuccess(StoreListingEntity storeListingEntity) {
                // Both callbacks clear the refresh spinner and the loading screen, so a failed
                // load ends in the same idle state as a successful one, with no error text shown.
                swipeRefreshShopListing.setRefreshing(false);
                ((Home)getActivity()).hideLoadingScreen();
                // An empty list shows the no-stores message and leaves the adapter as it is.
                if(storeListingEntity.getBussiness().size() > 0) {
                    Util.changeVisibility(tvNoStores, false);
                    setStoreListingAdapter(storeListingEntity.getBussiness());
                } else {
                    Util.changeVisibility(tvNoStores, true);
                    tvNoStores.setText(getActivity().getString(R.string.no_stores_available));
                }
            }

            @Override
            public void onError(String errorMessage) {
                swipeRefreshShopListing.setRefreshing(false);
                ((Home)getActivity()).hideLoadingScreen();
            }
        });

        mSubscription.add(subscription);
    }

    private void setStoreListingAdapter(final List<Bussiness> listOfBusiness) {
        // The pull-to-refresh hint appears once there is a list to refresh.
        Util.changeVisibility(tvPullToRefresh, true);
        mAdapter = new AdapterStoreListing(getActivity(), listOfBusiness);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvStoreListing.setLayoutManager(mLayoutManager);
        rvStoreListing.setItemAnimator(new DefaultItemAnimator());
        rvStoreListing.setAdapter(mAdapter);
        // The listener of the earlier load goes, so that one tap counts and opens once.
        if (itemClickListener != null) {
            rvStoreListing.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The server count is updated first, then the local copy, so the row shows the new
                // value without a reload: "7" is parsed, becomes 8 and is stored back as "8".
                incrementViewCount(listOfBusiness.get(position).getBuisinessId());
                int viewCount = Integer.parseInt(listOfBusiness.get(position).getViewCount());
                viewCount++;
                listOfBusiness.get(position).setViewCount(viewCount + "");
                mAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The same business object, with its count already raised, goes to StoreDetails.
                bundle.putParcelable("store object", listOfBusiness.get(position));
                ((Home)getActivity()).addFragment(new StoreDetails(), bundle);
            }
        });
        rvStoreListing.addOnItemTouchListener(itemClickListener);
    }
}
