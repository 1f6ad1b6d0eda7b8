/*
 * Screen that lists the businesses for one chosen service and sub-service in the selected area.
 * init injects the API service, reads the cached catalogue and takes the two positions from the
 * launching intent. It starts the request only when extras exist. The positions index into the
 * catalogue to find the category and sub-category ids, which are sent with the stored area id. The
 * loading view shows until a reply or error arrives, and a success builds the list adapter.
 */
package com.alvemex.zilla.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.adapter.AdapterStoreListing;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.model.storeListing.StoreListingEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StoreListing extends BaseActivity {
	private TextView tvArea;
	private SharedPreference pref;
	private View viewLoading;
	private int servicePosition;
	private AdapterStoreListing mAdapter;
	private int subServicePosition;
	private ServicesEntity serviceObj;
	private RecyclerView rvStoreListing;
	private CompositeSubscription mSubscription;
	@Inject
	public ApiService service;
	@Override
	public int setLayout() {
		return R.layout.activity_store_listing;
	}

	@Override
	public void init() {
		// Injection must come before getStoreListing, which calls the service field.
		getDeps().inject(this);
		mSubscription = new CompositeSubscription();
		pref = new SharedPreference(this);
		serviceObj = SmartZillaApplication.getInstance().getServicesObject(pref);
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is requested and the list stays empty.
		if(bundle != null){
			// These keys match the extras SubServices puts on its intent; a missing key reads as
			// 0, the first entry.
			servicePosition = bundle.getInt("Service position");
			subServicePosition = bundle.getInt("Sub service position");
			getStoreListing();
		}
	}

	@Override
	public void initUI() {
		tvArea = (TextView)findViewById(R.id.text_view_toolbar_selected_area);
		rvStoreListing = (RecyclerView)findViewById(R.id.recycler_view_store_listing);
		viewLoading = findViewById(R.id.login_spinner_container);
	}

	@Override
	public void hideSoftKeyboard() {

	}

	@Override
	public void setArea(String areaName) {
		tvArea.setText(areaName);
	}
	private void getStoreListing(){
		// Example: service position 2 and sub-service position 0 take the third category's id and
		// the first sub-category id inside it; both strings are parsed by Integer.valueOf, which
		// throws on non-numeric text.
		String serviceId = serviceObj.getServiceSubservice().get(servicePosition).getCategoryId();
		String subServiceId = serviceObj.getServiceSubservice().get(servicePosition).getSubCategory().get(subServicePosition).getSubId();
		Util.changeVisibility(viewLoading, true);
		Subscription subscription = service.getStoreListing(pref.getString("Area id"), Integer.valueOf(serviceId), Integer.valueOf(subServiceId), new ApiService.StoreListingView() {
			@Override
			public void onSuccess(StoreListingEntity storeListingEntity) {
				Util.changeVisibility(viewLoading, false);
				setStoreListingAdapter(storeListingEntity.getBussiness());
			}

			@Override
			public void onError(String errorMessage) {
				Util.changeVisibility(viewLoading, false);
			}
		});
		mSubscription.add(subscription);
	}
	/**
	 * Each call sets a new adapter and layout manager, replacing any list already shown.
	 */
	private void setStoreListingAdapter(List<Bussiness> listOfBusiness ){
		mAdapter = new AdapterStoreListing(this, listOfBusiness);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		rvStoreListing.setLayoutManager(mLayoutManager);
		rvStoreListing.setItemAnimator(new DefaultItemAnimator());
		rvStoreListing.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A reply still pending would reach a screen that is gone, so it is dropped.
		mSubscription.unsubscribe();
	}
}
