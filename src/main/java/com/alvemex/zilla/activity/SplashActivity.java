/*
 * Startup screen that loads the service catalogue before sending the user on. init injects the API
 * service and checks connectivity. With a connection it requests the service data; otherwise it
 * shows a retry dialog whose positive button repeats the check. On success the data is stored in
 * the application object, a saved login flag picks the next screen, and this one finishes.
 * Requests are held in a composite subscription.
 */
package com.alvemex.zilla.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.alvemex.zilla.R;
import com.alvemex.zilla.SmartZillaApplication;
import com.alvemex.zilla.model.services.ServicesEntity;
import com.alvemex.zilla.networking.ApiService;
import com.alvemex.zilla.utils.ConnectivityReceiver;
import com.alvemex.zilla.utils.SharedPreference;
import com.alvemex.zilla.utils.Util;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends BaseActivity implements Util.AlertAction {
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	private SharedPreference pref;
	private RelativeLayout rlContainer;
	private CompositeSubscription mSubscription;
	@Inject
	public ApiService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	public int setLayout() {
		return R.layout.activity_splash;
	}

	@Override
	public void init() {
		// Injection must come first, because getServiceData uses the service field.
		getDeps().inject(this);
		mSubscription = new CompositeSubscription();
		pref = new SharedPreference(this);
		getServicesIfConnectedToInternet();
	}
	private void getServicesIfConnectedToInternet(){
		if (ConnectivityReceiver.isConnected()) {
			getServiceData();
		} else {
			Util.showAlertAPIResultDialog(this, getString(R.string.no_internet), "1", this);
		}
	}
	@Override
	public void initUI() {

	}

	@Override
	public void hideSoftKeyboard() {

	}

	@Override
	public void setArea(String areaName) {
		
	}
	private void getServiceData(){
		Subscription subscription = service.getServiceData(new ApiService.ServiceView() {

			@Override
			public void onSuccess(ServicesEntity servicesEntity) {
				// Stored before the next screen opens, since later screens read the catalogue back
				// from the application object with the same preference store.
				SmartZillaApplication.getInstance().setServicesObject(pref, servicesEntity);
				if(pref.getBoolean("Already logged in")){
					Util.openActivity(SplashActivity.this, Home.class);
				}
				else{
					Util.openActivity(SplashActivity.this, Launcher.class);
				}
				// Finishing removes the splash screen, so back from the next screen does not
				// return here.
				finish();
			}

			@Override
			public void onError(String errorMessage) {
				// Uses the same retry dialog as the offline case, so a positive click runs the
				// connectivity check and the request again.
				Util.showAlertAPIResultDialog(SplashActivity.this, getString(R.string.something_went_wrong), "1", SplashActivity.this);
			}
		});
		mSubscription.add(subscription);
	}

	@Override
	public void onPositiveButtonClicked(String mStatusCode) {
		getServicesIfConnectedToInternet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A reply still pending would reach a screen that is gone, so it is dropped.
		mSubscription.unsubscribe();
	}
}
