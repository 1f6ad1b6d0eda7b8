/*
 * Shows one store's details from a Bussiness object passed in the fragment arguments: name, owner,
 * contact numbers, address, email, hours, weekly off day, website and a pager of four images. init
 * reads the arguments and fills the views through setValues. It then wires the call, share and
 * location rows to Home methods, and each of those reads businessObj when tapped. A Handler
 * reposts runnable every delay milliseconds while the fragment is resumed, and page is shared with
 * the page-change listener, so auto-scroll continues from the page the user reached.
 */
package com.alvemex.zilla.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.activity.AdapterShopDetail;
import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.activity.Web;
import com.alvemex.zilla.model.storeListing.Bussiness;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class StoreDetails extends BaseFragment {

    private ViewPager pagerShopImages;
    private Bussiness businessObj;
    private AdapterShopDetail mAdapter;
    private TextView tvShopName, tvOwnerName, tvContactNumber, tvAddress, tvEmail, tvTiming, tvOff, tvWebsite;
    private RelativeLayout rlCall, rlShare, rlLocation;
    private CircleIndicator indicatorPager;
    /**
     * Current image page; the runnable advances it and onPageSelected sets it.
     */
    private int page = 0;
    private Handler handler;
    /**
     * Milliseconds between automatic page moves.
     */
    private int delay = 5000;
    Runnable runnable = new Runnable() {
        public void run() {
            // Wraps to 0 after the last page; mAdapter is only created in setValues.
            if (page >= mAdapter.getCount() - 1) {
                // If the adapter reports four pages, page runs 0, 1, 2, 3 and then back to 0.
                page = 0;
            } else {
                page++;
            }
            pagerShopImages.setCurrentItem(page, true);
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first move comes one delay after resume; removing runnable in onPause also stops its
        // self-reposting loop.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initUI(View view) {

        pagerShopImages = (ViewPager) view.findViewById(R.id.view_pager_shop_detail_images);
        indicatorPager = (CircleIndicator) view.findViewById(R.id.circle_indicator_shop_detail_images);
        tvShopName = (TextView) view.findViewById(R.id.text_view_shop_detail_shop_name);
        tvOwnerName = (TextView) view.findViewById(R.id.text_view_shop_detail_owner_name);
        tvContactNumber = (TextView) view.findViewById(R.id.text_view_shop_detail_contact_number);
        tvAddress = (TextView) view.findViewById(R.id.text_view_shop_detail_address);

        tvTiming = (TextView) view.findViewById(R.id.text_view_shop_detail_timing);
        tvOff = (TextView) view.findViewById(R.id.text_view_shop_detail_weekly_off);

        tvWebsite = (TextView) view.findViewById(R.id.text_view_shop_detail_web_site);
        tvEmail = (TextView) view.findViewById(R.id.text_view_shop_detail_email_address);

        rlCall = (RelativeLayout) view.findViewById(R.id.relative_layout_shop_call_container);
        rlShare = (RelativeLayout) view.findViewById(R.id.relative_layout_shop_share_container);
        rlLocation = (RelativeLayout) view.findViewById(R.id.relative_layout_shop_location_container);
    }

    @Override
    public void init() {
        handler = new Handler();
        Bundle bundle = this.getArguments();
        // With no arguments the views keep their layout defaults and businessObj stays null.
        if (bundle!=null) {
            businessObj = bundle.getParcelable("store object");
            setValues();
        }

        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home)getActivity()).makeCall(businessObj.getShopContactno());
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home)getActivity()).shareApp(getActivity().getString(R.string.app_name), String.format(getActivity().getString(R.string.share_message), businessObj.getShopName(),
                        businessObj.getShopAddress(), businessObj.getWebsiteUrl()));

            }
        });
        rlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home)getActivity()).openLocation(businessObj.getShopAddress());
            }
        });
        pagerShopImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void hideSoftKeyboard() {

    }

    private void setValues() {
        tvShopName.setText(businessObj.getShopName());
        tvOwnerName.setText(businessObj.getShopOwnerName());
        // Both numbers are joined with a slash, e.g. 12345 and 67890 become 12345 / 67890.
        tvContactNumber.setText(businessObj.getShopContactno().concat(" / ").concat(businessObj.getOptionContactno()));
        tvAddress.setText(businessObj.getShopAddress());
        tvEmail.setText(businessObj.getEmailId());

        // Opening time and closing time are joined by a hyphen, e.g. 09:00 and 18:00 give
        // 09:00-18:00.
        tvTiming.setText(businessObj.getShopOpenTime().concat("-").concat(businessObj.getShopCloseTime()));
        tvOff.setText(businessObj.getWeeklyOf());

        tvWebsite.setText(businessObj.getWebsiteUrl());
        // The pager adapter is created only here, once the store is known, with the images from
        // getListOfImages.
        mAdapter = new AdapterShopDetail(getActivity(), getListOfImages());
        pagerShopImages.setAdapter(mAdapter);
        // Attached after setAdapter, so the indicator picks up the adapter's page count.
        indicatorPager.setViewPager(pagerShopImages);

        // Tapping the website text opens the in-app web screen with the store's website passed as
        // an extra.
        tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Web.class);
                i.putExtra("Web url", businessObj.getWebsiteUrl());
                startActivity(i);
            }
        });
    }

    private ArrayList<String> getListOfImages() {
        // Always holds four entries in a fixed order, the main image first and then the three
        // extra ones; each getter's result is added as is, so an image that is absent still takes
        // its slot.
        ArrayList<String> listOfImages = new ArrayList<>();
        listOfImages.add(businessObj.getImgFile());
        listOfImages.add(businessObj.getImgFile1());
        listOfImages.add(businessObj.getImgFile2());
        listOfImages.add(businessObj.getImgFile3());
        return listOfImages;
    }
}
