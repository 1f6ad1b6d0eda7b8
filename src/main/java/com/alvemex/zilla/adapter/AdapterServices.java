/*
 * RecyclerView adapter for the top-level service categories. Each row shows a category name and a
 * thumbnail loaded from a fixed remote folder joined with the item's image file name. The list is
 * used as passed in, and rows are bound by position, so a row's index is also the category's index
 * in the catalogue.
 */
package com.alvemex.zilla.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.model.services.ServiceSubservice;
import com.alvemex.zilla.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdapterServices extends RecyclerView.Adapter<AdapterServices.AdapterServiceHolder> {
	private List<ServiceSubservice> listOfServices = new ArrayList<>();
	/**
	 * Held weakly so the adapter does not keep the hosting screen alive.
	 */
	private WeakReference<Activity> activityWeakReference;

	public AdapterServices(List<ServiceSubservice> listOfServices,Activity activity) {
		this.listOfServices = listOfServices;
		activityWeakReference = new WeakReference<Activity>(activity);
	}

	private Activity getActivity() {
		return activityWeakReference.get();
	}

	@Override
	public AdapterServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_services, parent, false);
		return new AdapterServiceHolder(itemView);
	}

	@Override
	public void onBindViewHolder(AdapterServiceHolder holder, int position) {
		ServiceSubservice objService = listOfServices.get(position);
		holder.tvService.setText(objService.getCategoryName());
		// Example: a thumbnail name a.png is appended to the folder path to form the full image
		// address; a null name makes concat throw.
		Util.showImage(getActivity(), holder.ivService, "http://listings.example/admin/images/services/".concat(objService.getImgThumb()));
	}

	@Override
	public int getItemCount() {
		return listOfServices.size();
	}

	public class AdapterServiceHolder extends RecyclerView.ViewHolder {
		public TextView tvService;
		public ImageView ivService;

		/**
		 * Finds the row views once so binding can reuse them.
		 */
		public AdapterServiceHolder(View view) {
			super(view);
			tvService = (TextView) view.findViewById(R.id.text_view_adapter_service_name);
			ivService = (ImageView)view.findViewById(R.id.image_view_adapter_service_icon);
		}
	}
}
