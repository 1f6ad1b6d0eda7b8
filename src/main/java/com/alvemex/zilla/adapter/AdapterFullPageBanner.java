/*
 * Pager adapter that shows one page per image file name. Each page inflates the page-banner layout
 * and loads its image from a fixed remote folder joined with that name. Pages are added to the
 * container when created and removed when destroyed. isViewFromObject matches by identity, since
 * the page view itself is the key object.
 */
package com.alvemex.zilla.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdapterFullPageBanner extends PagerAdapter {
	private List<String> listOfImages = new ArrayList<>();
	/**
	 * The activity is held weakly so the adapter does not keep a finished screen in memory.
	 */
	private WeakReference<Activity> activityWeakReference;

	public AdapterFullPageBanner(Activity activity,List<String> listOfImages) {
		this.listOfImages = listOfImages;
		activityWeakReference = new WeakReference<Activity>(activity);
	}

	private Activity getActivity() {
		return activityWeakReference.get();
	}

	@Override
	public int getCount() {
		return listOfImages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the container applies its own layout params when addView
		// runs below.
		View viewBanner = inflater.inflate(R.layout.adapter_pager_banner, null);
		ImageView ivHomeBackground = (ImageView)viewBanner.findViewById(R.id.image_view_adapter_page_banner);
		Util.showImage(getActivity(), ivHomeBackground, "http://listings.example/admin/images/slider/".concat(listOfImages.get(position)));
		container.addView(viewBanner);
		return viewBanner;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
