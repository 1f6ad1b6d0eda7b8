/*
 * Lists the subcategories of one service category in a two-column grid, taking the category index
 * and its display name from the fragment arguments and the category data from the services object
 * the application holds. A tap on a cell opens StoreListingFragment with the category index and
 * the tapped index, but only when an area id has been saved in preferences. Without one, an alert
 * asks for an area first.
 */
package com.alvemex.zilla.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.adapter.AdapterSubService;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.model.services.ServiceSubservice;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

public class SubServiceFragment extends BaseFragment implements Util.AlertAction {
    private RecyclerView rvSubService;
    private ServicesEntity serviceObj;
    private AdapterSubService mAdapter;
    /**
     * Category index from the arguments; it stays 0 when there are none.
     */
    private int mPosition;
    private TextView tvService, tvNoServices;
    private SharedPreference pref;

    @Override
    public int setFragmentLayout() {
        return R.layout.activity_sub_services;
    }

    @Override
    public void initUI(View view){
        rvSubService = (RecyclerView) view.findViewById(R.id.recycler_view_sub_service_services);
        tvService =(TextView) view.findViewById(R.id.text_view_sub_service_text);
        tvNoServices = (TextView) view.findViewById(R.id.text_view_sub_services_no_sub_services);

    }

    @Override
    public void init(){
        pref = new SharedPreference(getActivity());
        serviceObj = SmartZillaApplication.getInstance().getServicesObject(pref);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt("Service position");
            tvService.setText(bundle.getString("service name"));
            // With no subcategories the adapter is never set and only the message shows.
            if(serviceObj.getServiceSubservice().get(mPosition).getSubCategory().size() > 0) {
                setAdapter();
            } else {
                Util.changeVisibility(tvNoServices, true);
                tvNoServices.setText(getActivity().getString(R.string.no_sub_services));
            }
        }

        // The tapped position indexes the same subcategory list the adapter was built from, so
        // StoreListingFragment can look up that subcategory with it.
        rvSubService.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // StoreListingFragment reads "Area id" for its request, so it is only opened once
                // that key exists.
                if(pref.isKeyExists("Area id")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Service position", mPosition);
                    bundle.putInt("Sub service position", position);
                    ((Home) getActivity()).addFragment(new StoreListingFragment(), bundle);
                } else {
                    Util.showAlertDialog(getActivity(), getString(R.string.area_not_selected), SubServiceFragment.this);
                }
            }
        }));
    }

    @Override
    public void hideSoftKeyboard(){

    }

    private void setAdapter() {
        mAdapter = new AdapterSubService(serviceObj.getServiceSubservice().get(mPosition).getSubCategory(), getActivity());
        // Two columns, so five subcategories fill three rows, with the last row half full.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvSubService.setLayoutManager(mLayoutManager);
        rvSubService.setItemAnimator(new DefaultItemAnimator());
        rvSubService.setAdapter(mAdapter);
    }

    @Override
    public void onPositiveButtonClicked(String mStatusCode) {

    }
}
