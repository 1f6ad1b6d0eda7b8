/*
 * RecyclerView adapter for business rows in a store listing. Each row shows the shop image, phone,
 * name, timing, weekly off day and view count, and has call, share and location buttons. Optional
 * text fields go through checkIfDataIsEmpty, which hides a field whose text is empty. The buttons
 * pass the business's number, share text or address to methods on the hosting activity, which must
 * be a BaseActivity for the cast to succeed.
 */
package com.alvemex.zilla.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.activity.BaseActivity;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdapterStoreListing extends RecyclerView.Adapter<AdapterStoreListing.AdapterStoreListingHolder> {
	private List<Bussiness> listOfBusiness = new ArrayList<>();
	private WeakReference<Activity> activityWeakReference;

	public AdapterStoreListing(Activity activity,List<Bussiness> listOfBusiness) {
		activityWeakReference = new WeakReference<Activity>(activity);
		this.listOfBusiness = listOfBusiness;
	}

	private Activity getActivity() {
		return activityWeakReference.get();
	}

	@Override
	public AdapterStoreListingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_store_listing, parent, false);
		return new AdapterStoreListingHolder(itemView);
	}

	@Override
	public void onBindViewHolder(AdapterStoreListingHolder holder, int position) {
		// Final so the click listeners below can capture it; listeners are set again on each bind,
		// so a recycled row acts on its current business.
		final Bussiness businessObj = listOfBusiness.get(position);
		Util.showImage(getActivity(), holder.ivStoreImage, "http://listings.example/admin/images/shopimg/".concat(businessObj.getImgFile()));
		holder.tvPhoneNumber.setText(businessObj.getShopContactno());
		checkIfDataIsEmpty(holder.tvName, businessObj.getShopName());
		// The label is joined before the check, so for example open 9 and close 6 give "Timing - 9
		// To 6", and a null part appears as the text null.
		checkIfDataIsEmpty(holder.tvTiming, "Timing - " + businessObj.getShopOpenTime() + " To " + businessObj.getShopCloseTime());
		checkIfDataIsEmpty(holder.tvWeeklyOff, "Weekly off - " + businessObj.getWeeklyOf());
		checkIfDataIsEmpty(holder.tvCount, businessObj.getViewCount());
		holder.rlCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)getActivity()).makeCall(businessObj.getShopContactno());
			}
		});
		// The share text fills the share_message resource with the shop name, address and website
		// in that order, so its placeholders must follow the same order.
		holder.rlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)getActivity()).shareApp(getActivity().getString(R.string.app_name), String.format(getActivity().getString(R.string.share_message),businessObj.getShopName(), businessObj.getShopAddress(), businessObj.getWebsiteUrl()));
			}
		});
		holder.rlLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity)getActivity()).openLocation(businessObj.getShopAddress());
			}
		});
	}

	@Override
	public int getItemCount() {
		return listOfBusiness.size();
	}

	/**
	 * Shows the view and sets the text when Util.isStringEmpty reports the message as non-empty,
	 * otherwise hides it; a recycled row keeps its old text, but that text is not visible.
	 */
	private void checkIfDataIsEmpty(TextView tvTemp, String message){
		if(!Util.isStringEmpty(message)){
			Util.changeVisibility(tvTemp, true);
			tvTemp.setText(message);
		}
		else{
			Util.changeVisibility(tvTemp, false);
		}
	}
	public class AdapterStoreListingHolder extends RecyclerView.ViewHolder {
		public TextView tvName, tvTiming, tvWeeklyOff, tvPhoneNumber, tvCount;
		public ImageView ivStoreImage;
		public RelativeLayout rlCall, rlShare, rlLocation;

		/**
		 * Finds each row view once; the three containers serve as the call, share and location
		 * buttons.
		 */
		public AdapterStoreListingHolder(View view) {
			super(view);
			tvName = (TextView) view.findViewById(R.id.text_view_store_name);
			tvWeeklyOff = (TextView) view.findViewById(R.id.text_view_weekly_off);
			tvTiming = (TextView) view.findViewById(R.id.text_view_timing);
			tvPhoneNumber = (TextView)view.findViewById(R.id.text_view_store_phone_number);
			tvCount = (TextView)view.findViewById(R.id.text_view_store_listing_view_count);
			ivStoreImage = (ImageView)view.findViewById(R.id.image_view_store_listing_image);
			rlCall = (RelativeLayout)view.findViewById(R.id.relative_layout_shop_call_container);
			rlShare = (RelativeLayout)view.findViewById(R.id.relative_layout_shop_share_container);
			rlLocation = (RelativeLayout)view.findViewById(R.id.relative_layout_shop_location_container);
		}
	}
}
