/*
 * Full-screen image pager opened with extras holding "List of images" and "Pager position"; init
 * builds the adapter, links the circle indicator to the pager and then jumps to the given page.
 * Without extras the pager stays empty.
 */
package com.alvemex.zilla.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alvemex.zilla.R;
import com.alvemex.zilla.adapter.AdapterFullPageBanner;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class PagerBanner extends BaseActivity {
    private ViewPager pagerBanner;
    private CircleIndicator indicatorBannerImage;

    /**
     * This variable stores list of all images
     */
    private ArrayList<String> listOfImages = new ArrayList<>();
    private AdapterFullPageBanner adapterBanner;
    private int pagePosition = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_page_banner;
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        // The indicator is linked after the adapter is set and the page is chosen last, so both
        // show the same page. A missing "Pager position" reads as 0, the first image.
        if (bundle != null) {
            pagePosition = bundle.getInt("Pager position");
            listOfImages = bundle.getStringArrayList("List of images");
            adapterBanner = new AdapterFullPageBanner(this, listOfImages);
            pagerBanner.setAdapter(adapterBanner);
            indicatorBannerImage.setViewPager(pagerBanner);
            pagerBanner.setCurrentItem(pagePosition);
        }
    }

    @Override
    public void initUI() {
        pagerBanner = (ViewPager) findViewById(R.id.view_pager_banner);
        indicatorBannerImage = (CircleIndicator) findViewById(R.id.circle_indicator_banner_pager);
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void setArea(String areaName) {

    }
}
