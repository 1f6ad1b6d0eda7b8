package com.alvemex.zilla;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvemex.zilla.activity.SplashActivity;
import com.alvemex.zilla.networking.NetworkModule;
import com.alvemex.zilla.stubs.ZillaApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API stand-in runs in-process and the app is pointed at it; helpers
 * run the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ZillaApiStandIn server;

    /** What a callback threw on the main thread: rx hands it to the thread's handler, which on a device ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void startServer() throws Exception {
        server = ZillaApiStandIn.start(0);
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl());
        handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void stopServer() {
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY);
        server.stop();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals("crashes", Collections.emptyList(), crashes);
    }

    /** Runs what the main looper has been handed. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the server's replies arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the replies that the stand-in held back come, and runs what they bring. */
    protected static void replies() throws Exception {
        Thread.sleep(500);
        idle();
    }

    /** Starts the app at its launcher activity and returns the screen that the splash opens. */
    protected static <T extends Activity> T launch(Class<T> expected) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        return next(splash, expected);
    }

    /** The activity that the given one started last, started for real. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The alert shown last, once it is shown. */
    protected static Dialog alert() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    protected static String alertMessage() throws Exception {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the alert's button; its click is handled through the main looper. */
    protected static void press(Dialog alert) {
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row at the position, as a finger would. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Presses the toolbar's back arrow. */
    protected static void pressBackArrow(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Bright Smile Dental's fields, as StoreDetails and SearchDetail show them. */
    protected static void assertShopFields(View shop) {
        int[] ids = {R.id.text_view_shop_detail_shop_name, R.id.text_view_shop_detail_owner_name, R.id.text_view_shop_detail_contact_number,
                R.id.text_view_shop_detail_address, R.id.text_view_shop_detail_timing, R.id.text_view_shop_detail_weekly_off,
                R.id.text_view_shop_detail_web_site, R.id.text_view_shop_detail_email_address};
        String[] shown = {"Bright Smile Dental", "Dr. Anna Reyes", "9876543210 / 9876500001", "12 Elm Street, North Side", "9:00-18:00",
                "Sunday", "http://bright-smile-dental.example/", "contact@bright-smile-dental.example"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(shop, ids[i]));
        }
    }

    /** Bright Smile Dental's call, share and location buttons, inside the view, as started by the activity. */
    protected static void assertShopActions(Activity activity, View shop) {
        shop.findViewById(R.id.relative_layout_shop_call_container).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
        shop.findViewById(R.id.relative_layout_shop_share_container).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_message, "Bright Smile Dental", "12 Elm Street, North Side",
                "http://bright-smile-dental.example/"), share.getStringExtra(Intent.EXTRA_TEXT));
        shop.findViewById(R.id.relative_layout_shop_location_container).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Encoded, so that a "&" or "#" in an address stays part of the query.
        assertEquals("geo:0,0?q=12%20Elm%20Street%2C%20North%20Side", map.getDataString());
    }
}
