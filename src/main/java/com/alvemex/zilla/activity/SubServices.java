/*
 * Screen that shows the sub-categories of one service in a two-column grid and opens the business
 * listing for the one tapped. init reads the cached catalogue. When the launching intent has
 * extras, it takes the service position and name and builds the adapter. The touch listener then
 * passes that position and the tapped index on to StoreListing, which uses them to find the ids.
 */
package com.alvemex.zilla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.adapter.AdapterSubService;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.utils.SharedPreference;

public class SubServices extends BaseActivity {
	private TextView tvArea, tvService;
	private SharedPreference pref;
	private int mPosition;
	private AdapterSubService mAdapter;
	private RecyclerView rvSubService;
	private ServicesEntity serviceObj;
	@Override
	public int setLayout() {
		return R.layout.activity_sub_services;
	}

	@Override
	public void init() {
		pref = new SharedPreference(this);
		serviceObj = SmartZillaApplication.getInstance().getServicesObject(pref);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mPosition = bundle.getInt("Service position");
			// Uses tvService, which only initUI assigns, so initUI must already have run.
			tvService.setText(bundle.getString("service name"));
			setAdapter();
		}
		// The tapped position indexes the same sub-category list the adapter shows, so
		// StoreListing can look up the matching sub-service by that index.
		rvSubService.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent openActivity = new Intent(SubServices.this, StoreListing.class);
				openActivity.putExtra("Service position", mPosition);
				openActivity.putExtra("Sub service position", position);
				startActivity(openActivity);
			}
		}));
	}

	@Override
	public void initUI() {
		tvService = (TextView)findViewById(R.id.text_view_sub_service_text);
		tvArea = (TextView)findViewById(R.id.text_view_toolbar_selected_area);
		rvSubService = (RecyclerView)findViewById(R.id.recycler_view_sub_service_services);
	}

	@Override
	public void hideSoftKeyboard() {

	}

	@Override
	public void setArea(String areaName) {
		tvArea.setText(areaName);
	}
	private void setAdapter(){
		mAdapter = new AdapterSubService(serviceObj.getServiceSubservice().get(mPosition).getSubCategory(), this);
		// Two columns: items 0 and 1 share the first row, and items 2 and 3 the second.
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
		rvSubService.setLayoutManager(mLayoutManager);
		rvSubService.setItemAnimator(new DefaultItemAnimator());
		rvSubService.setAdapter(mAdapter);
	}
}
