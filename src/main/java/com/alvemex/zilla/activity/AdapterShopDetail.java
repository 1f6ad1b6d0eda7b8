/*
 * Feeds a ViewPager with one page per image file name: each page inflates the banner layout, loads
 * the image from a fixed base address joined with that file name, and is added to the pager's
 * container, which removes it again in destroyItem. The hosting activity is held only weakly, so
 * the adapter does not keep a closed screen alive.
 */
package com.alvemex.zilla.activity;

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

/**
 * This class responsible for show all images of shop
 */
public class AdapterShopDetail extends PagerAdapter {
    /**
     * This variable stores list of all images
     */
    private List<String> listOfImages = new ArrayList<>();
    /**
     * Weak reference to the hosting activity
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * The list passed in is kept as the same object, not copied, and getCount reads its size each
     * time.
     */
    public AdapterShopDetail(Activity activity, List<String> listOfImages) {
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
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached to the pager's container below, and the
        // pager shows it only after that.
        View viewBanner = inflater.inflate(R.layout.adapter_home_banner, null);

        ImageView ivHomeBackground = (ImageView) viewBanner.findViewById(
                R.id.image_view_adapter_sub_service_banner);

        Util.showImage(getActivity(), ivHomeBackground,
                "http://city-portal.example/adminpanel/images/shopimg/"
                        .concat(listOfImages.get(position)));

        container.addView(viewBanner);

        return viewBanner;
    }
}
