/*
 * Home-screen fragment that shows an auto-scrolling banner of images fetched from the API above a
 * three-column grid of services. init injects the ApiService, reads the services object through
 * the application using saved preferences, starts the image request and sets up both adapters. The
 * reply refills listOfImages in place and notifies the banner adapter. A Handler posts runnable
 * every delay milliseconds while the fragment is resumed. page is shared by that runnable, the
 * page-change listener and the tap handler, so auto-scroll and the full-screen view both start
 * from the page the user last saw.
 */
package com.alvemex.zilla.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.activity.Home;
import com.alvemex.zilla.activity.PagerBanner;
import com.alvemex.zilla.adapter.AdapterHomeBanner;
import com.alvemex.zilla.adapter.AdapterServices;
import com.alvemex.zilla.customViews.RecyclerItemClickListener;
import com.alvemex.zilla.model.images.ImagesEntity;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.utils.SharedPreference;

import java.util.ArrayList;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ServicesFragment extends BaseFragment {

    private AdapterServices mAdapter;
    private ViewPager pagerBanner;
    private RecyclerView rvServices;
    private CircleIndicator indicatorBannerImage;

    @Inject
    public ApiService service;
    /**
     * Holds the request subscriptions so that onDestroyView can cancel all of them at once.
     */
    private CompositeSubscription mSubscription;

    private AdapterHomeBanner adapterBanner;
    private SharedPreference pref;
    private CardView cardBanner;
    /**
     * Shared with the banner adapter and with the full-screen pager intent; getImages clears and
     * refills this same list instead of replacing it.
     */
    private ArrayList<String> listOfImages = new ArrayList<>();
    private int page = 0;
    private Handler handler;
    private ServicesEntity servicesObj;
    /**
     * Milliseconds between automatic banner moves.
     */
    private int delay = 5000;
    Runnable runnable = new Runnable() {
        public void run() {
            // Steps to the next page, wraps back to 0 after the last one, then reposts itself so
            // it keeps running until removed.
            if (page >= adapterBanner.getCount() - 1) {
                page = 0;
            } else {
                page++;
            }
            pagerBanner.setCurrentItem(page, true);
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the banner scrolls only while the screen is
        // visible; the first move comes one full delay after resume.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending post, including the one the runnable queued for itself, which ends
        // the loop.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still pending would reach a screen that is gone, so it is dropped, and with it
        // the loading screen it would have hidden.
        mSubscription.unsubscribe();
        ((Home) getActivity()).hideLoadingScreen();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI(View rootView) {
        rvServices = (RecyclerView) rootView.findViewById(R.id.recycler_view_home_services);
        pagerBanner = (ViewPager) rootView.findViewById(R.id.view_pager_home_pager);
        indicatorBannerImage = (CircleIndicator) rootView.findViewById(R.id.circle_indicator_home_pager);
        cardBanner = (CardView)rootView.findViewById(R.id.card_view_home_banner);
    }

    @Override
    public void init() {
        // A new view shows its banner from the first page.
        page = 0;
        handler = new Handler();
        // Must run before getImages, which uses the injected service field.
        getDeps().inject(this);
        // Created again for each view because onDestroyView unsubscribes the old one, and an
        // unsubscribed CompositeSubscription cancels anything added to it later.
        mSubscription = new CompositeSubscription();
        pref = new SharedPreference(getActivity());
        // Must be set before setAdapter and before the click listener, since both read its service
        // list.
        servicesObj = SmartZillaApplication.getInstance().getServicesObject(pref);
        getImages();
        setAdapter();
        rvServices.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("Service position", position);
                // The position indexes the same list the grid adapter was given, so the name
                // belongs to the tapped cell.
                bundle.putString("service name", servicesObj.getServiceSubservice().get(position).getCategoryName());
                ((Home)getActivity()).addFragment(new SubServiceFragment(), bundle);
            }
        }));

        //Banner image pager listener
        pagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps page in step with manual swipes, so the next automatic move continues from
                // there.
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerBanner.setOnTouchListener(new View.OnTouchListener() {

            // oldX is where the finger went down; sens is the largest horizontal move in pixels
            // that still counts as a tap.
            float oldX=0, newX=0, sens=5;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        // A tap without a swipe opens the full-screen banner
                        newX = event.getX();
                        // Down at x=100 and up at x=103 moves 3, which is under 5, so it counts as
                        // a tap; an up at x=120 moves 20 and is left to the pager as a swipe.
                        if (Math.abs(oldX-newX) < sens) {
                            Intent i = new Intent(getActivity(), PagerBanner.class);
                            i.putExtra("Pager position", page);
                            i.putStringArrayListExtra("List of images", listOfImages);
                            startActivity(i);
                            // Only a tap consumes the event; every other case returns false, so
                            // the ViewPager still handles swipes.
                            return true;
                        }
                        oldX = 0;
                        newX = 0;
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                        oldX = event.getX();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        adapterBanner = new AdapterHomeBanner(getActivity(), listOfImages);
        pagerBanner.setAdapter(adapterBanner);
    }

    @Override
    public void hideSoftKeyboard() {

    }

    private void getImages() {
        ((Home)getActivity()).showLoadingScreen();
        // Clearing first keeps images from piling up when the view is recreated and init runs
        // again.
        listOfImages.clear();
        Subscription subscription = service.getImagesData(new ApiService.BannerImagesView() {
            @Override
            public void onSuccess(ImagesEntity imagesEntity) {
                ((Home)getActivity()).hideLoadingScreen();
                // Only the thumbnail name of each image is kept, and those names are what the
                // banner and the full-screen pager receive.
                for (int i=0; i< imagesEntity.getImages().size();i++) {
                    listOfImages.add(imagesEntity.getImages().get(i).getImgThumb());
                }
                adapterBanner.notifyDataSetChanged();
                // Attached after the data arrives, so the indicator's dots match the loaded pages.
                indicatorBannerImage.setViewPager(pagerBanner);
            }

            @Override
            public void onError(String errorMessage) {
                ((Home)getActivity()).hideLoadingScreen();
            }
        });
        // Registered so that onDestroyView can cancel the request if it is still running.
        mSubscription.add(subscription);

    }

    private void setAdapter() {
        mAdapter =  new AdapterServices(servicesObj.getServiceSubservice(), getActivity());
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvServices.setLayoutManager(mLayoutManager);
        rvServices.setItemAnimator(new DefaultItemAnimator());
        rvServices.setAdapter(mAdapter);

    }
}
