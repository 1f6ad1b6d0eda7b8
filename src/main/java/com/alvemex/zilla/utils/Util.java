package com.alvemex.zilla.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alvemex.zilla.R;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Util {

    /**
     * @return true for null, empty or blank text
     */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static void changeVisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the full screen loading view, which takes every touch until it is hidden.
     */
    public static void showProgressScreen(View viewLoading) {
        changeVisibility(viewLoading, true);
    }

    public static void hideProgressScreen(View viewLoading) {
        changeVisibility(viewLoading, false);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It does not place the call, so
     * no call permission is needed.
     */
    public static void makeCall(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    public static void shareApp(Context context, String mTitle, String mBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * geo:0,0?q= asks the maps app to search for the address text instead of fixed coordinates;
     * the text is encoded, so that a "&" or "#" in it stays part of the query.
     */
    public static void openLocation(Context context, String address) {
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=%s", Uri.encode(address));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void showImage(Context context, ImageView imageView, String url) {
        Picasso.with(context).load(url).into(imageView);
    }

    /**
     * An alert of a failure: its button hands the failure code to the action.
     */
    public static void showAlertDialog(Context context, String message, AlertAction action) {
        showAlertAPIResultDialog(context, message, Constants.FAILURE_CODE, action);
    }

    /**
     * An alert that the user must answer; its button hands statusCode to the action.
     */
    public static void showAlertAPIResultDialog(Context context, String message, final String statusCode,
                                                final AlertAction action) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        action.onPositiveButtonClicked(statusCode);
                    }
                })
                .show();
    }

    /**
     * What a screen does when the user answers its alert.
     */
    public interface AlertAction {
        void onPositiveButtonClicked(String mStatusCode);
    }
}
