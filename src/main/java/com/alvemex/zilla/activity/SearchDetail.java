/*
 * Detail screen for one store. It reads the Bussiness object that Search put into the intent under
 * "store object" and fills the text fields and an image pager from it. Its call, share, location
 * and website taps go to Util helpers or the Web activity. onCreate fixes the order of setup:
 * layout, toolbar, view lookups, then values, since each step uses what the one before set up. The
 * click handlers read businessObj when tapped, not when they are wired.
 */
package com.alvemex.zilla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvemex.zilla.R;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.utils.Util;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SearchDetail extends AppCompatActivity {

    private ViewPager pagerShopImages;
    private CircleIndicator indicatorPager;
    private TextView tvShopName;
    private TextView tvOwnerName;
    private TextView tvContactNumber;
    private TextView tvAddress;
    private TextView tvTiming;
    private TextView tvOff;
    private TextView tvWebsite;
    private TextView tvEmail;
    private RelativeLayout rlCall;
    private RelativeLayout rlShare;
    private RelativeLayout rlLocation;

    private Bussiness businessObj;
    private AdapterShopDetail mAdapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // Looked up before initToolBar, which uses this field.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar();
        // The views have to be found before setValues writes into them.
        initUI();
        // Without extras businessObj stays null and no values are filled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            businessObj = bundle.getParcelable("store object");
            setValues();
        }
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The primary contact number is the one dialled; the optional one is only
                // displayed.
                makeCall(businessObj.getShopContactno());
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share_message format string takes three arguments in this order: shop name,
                // address and website.
                shareApp(getString(R.string.app_name), String.format(getString(R.string.share_message), businessObj.getShopName(),
                        businessObj.getShopAddress(), businessObj.getWebsiteUrl()));
            }
        });
        rlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop address text itself is handed to the helper, not coordinates.
                openLocation(businessObj.getShopAddress());
            }
        });
    }

    private void initUI() {
        pagerShopImages = (ViewPager) findViewById(R.id.view_pager_shop_detail_images);
        indicatorPager = (CircleIndicator) findViewById(R.id.circle_indicator_shop_detail_images);
        tvShopName = (TextView) findViewById(R.id.text_view_shop_detail_shop_name);
        tvOwnerName = (TextView) findViewById(R.id.text_view_shop_detail_owner_name);
        tvContactNumber = (TextView) findViewById(R.id.text_view_shop_detail_contact_number);
        tvAddress = (TextView) findViewById(R.id.text_view_shop_detail_address);
        tvTiming = (TextView) findViewById(R.id.text_view_shop_detail_timing);
        tvOff = (TextView) findViewById(R.id.text_view_shop_detail_weekly_off);
        tvWebsite = (TextView) findViewById(R.id.text_view_shop_detail_web_site);
        tvEmail = (TextView) findViewById(R.id.text_view_shop_detail_email_address);
        rlCall = (RelativeLayout) findViewById(R.id.relative_layout_shop_call_container);
        rlShare = (RelativeLayout) findViewById(R.id.relative_layout_shop_share_container);
        rlLocation = (RelativeLayout) findViewById(R.id.relative_layout_shop_location_container);
    }

    public void initToolBar() {
        setSupportActionBar(toolbar);
        // The title is set on the toolbar after it becomes the support action bar.
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The navigation arrow closes this screen, returning to the search results.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setValues() {
        tvShopName.setText(businessObj.getShopName());
        tvOwnerName.setText(businessObj.getShopOwnerName());
        // Both numbers appear in one line, e.g. "111" and "222" give "111 / 222".
        tvContactNumber.setText(businessObj.getShopContactno().concat(" / ").concat(businessObj.getOptionContactno()));
        tvAddress.setText(businessObj.getShopAddress());
        tvEmail.setText(businessObj.getEmailId());
        // Opening and closing times are joined with a hyphen, e.g. "09:00" and "21:00" give
        // "09:00-21:00".
        tvTiming.setText(businessObj.getShopOpenTime().concat("-").concat(businessObj.getShopCloseTime()));
        tvOff.setText(businessObj.getWeeklyOf());
        tvWebsite.setText(businessObj.getWebsiteUrl());
        // The adapter is set on the pager before the indicator is bound, so the indicator can read
        // the page count from it.
        mAdapter=new AdapterShopDetail(SearchDetail.this,getListOfImages());
        pagerShopImages.setAdapter(mAdapter);
        indicatorPager.setViewPager(pagerShopImages);
        tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchDetail.this,Web.class);
                // The Web activity gets the site under the key "Web url".
                i.putExtra("Web url", businessObj.getWebsiteUrl());
                startActivity(i);
            }
        });
    }

    private ArrayList<String> getListOfImages() {
        // Always four entries, in the fixed order main image then images 1 to 3, taken as the
        // object holds them without filtering.
        ArrayList<String> listOfImages = new ArrayList<>();
        listOfImages.add(businessObj.getImgFile());
        listOfImages.add(businessObj.getImgFile1());
        listOfImages.add(businessObj.getImgFile2());
        listOfImages.add(businessObj.getImgFile3());
        return listOfImages;
    }

    public void makeCall(String phoneNumber) {
        Util.makeCall(this, phoneNumber);
    }

    public void shareApp(String mTitle, String mBody) {
        Util.shareApp(this, mTitle, mBody);
    }

    public void openLocation(String address) {
        Util.openLocation(this, address);
    }

}
