/*
 * Robolectric tests that walk a logged-in user through Home: the services grid, the auto-advancing
 * banner and its full-screen PagerBanner, the area dialog, the sub-service and store-listing
 * fragments, store details and the Web screen. Every test reaches Home through startHome, directly
 * or through openDetails. startHome sets the home and loading fields that the other helpers read.
 * find and shown look inside whatever fragment the home container holds, and idleFor advances the
 * main looper clock so that timed steps run. View counts are checked in two places: in the row the
 * adapter now binds, and in what the server returns over plain HTTP.
 */
package com.alvemex.zilla.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;
import com.alvemex.zilla.fragments.ServicesFragment;
import com.alvemex.zilla.fragments.StoreDetails;
import com.alvemex.zilla.fragments.StoreListingFragment;
import com.alvemex.zilla.fragments.SubServiceFragment;
import com.alvemex.zilla.model.storeListing.Bussiness;
import com.alvemex.zilla.model.storeListing.StoreListingEntity;
import com.alvemex.zilla.utils.SharedPreference;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 9 and 12: from Home, as a logged-in user reaches it, to a shop's details and its web page. */
public class HomeTest extends AppTest {

    /**
     * The Home activity that startHome launched. A second startHome in the same test replaces it,
     * so any views taken from the old one are stale.
     */
    private Home home;
    /**
     * The loading overlay from Home's own layout. Tests treat its return to GONE as the sign that
     * a load has finished.
     */
    private View loading;

    @Test
    public void servicesGridAndBannerThatAdvancesAndOpensFullScreenOnATap() throws Exception {
        startHome();
        RecyclerView services = find(R.id.recycler_view_home_services);
        // The four services the server returns are laid out three to a row, and row 0 is
        // "Doctors".
        assertEquals(3, ((GridLayoutManager) services.getLayoutManager()).getSpanCount());
        assertEquals(4, services.getAdapter().getItemCount());
        assertEquals("Doctors", text(services.getLayoutManager().findViewByPosition(0), R.id.text_view_adapter_service_name));

        ViewPager banner = find(R.id.view_pager_home_pager);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) find(R.id.circle_indicator_home_pager)).getChildCount());
        // Each idleFor(5) moves the clock five seconds. With three pages the banner goes 1, 2,
        // wraps to 0 and moves on to 1, which shows that it loops instead of stopping at the last
        // page.
        for (int page : new int[] {1, 2, 0, 1}) {
            idleFor(5);
            assertEquals(page, banner.getCurrentItem());
        }
        assertEquals("the pages that left were removed", 3, banner.getChildCount());
        // The press at x 200 and the lift at x 20 make a 180-pixel drag. That drag is read as a
        // swipe, so no screen starts.
        touch(banner, 200, 20);
        assertNull("a swipe opens nothing", shadowOf(home).getNextStartedActivity());
        // Pressing and lifting at the same x is a tap. It opens PagerBanner on the page the banner
        // shows, which is 1 after the loop above.
        touch(banner, 100, 100);
        PagerBanner full = next(home, PagerBanner.class);
        ViewPager fullPager = (ViewPager) full.findViewById(R.id.view_pager_banner);
        assertEquals(1, fullPager.getCurrentItem());
        assertEquals(3, fullPager.getAdapter().getCount());
        // The "List of images" extra carries the three image names in banner order.
        assertEquals(Arrays.asList("banner1.jpg", "banner2.jpg", "banner3.jpg"),
                full.getIntent().getStringArrayListExtra("List of images"));
        // The jumps are made without animation. Once the pager sits on page 2 of 3, only page 2
        // and its neighbour page 1 stay attached.
        fullPager.setCurrentItem(0, false);
        fullPager.setCurrentItem(2, false);
        assertEquals("the pages that left were removed", 2, fullPager.getChildCount());

        // Back on Home from a service, the banner shows its first page again: a tap opens that
        // page, and it moves on from there.
        tapRow(find(R.id.recycler_view_home_services), 0);
        // Back pops the SubServiceFragment that the tap pushed. The services fragment then loads
        // again, hence the wait for the overlay.
        home.onBackPressed();
        waitFor(() -> loading.getVisibility() == View.GONE);
        ViewPager again = find(R.id.view_pager_home_pager);
        assertEquals(0, again.getCurrentItem());
        touch(again, 100, 100);
        // The "Pager position" extra is 0 here. The -1 default would show up only if the extra
        // were missing.
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("Pager position", -1));
        // Five seconds later the banner is on page 1, so its timer started again from page 0.
        idleFor(5);
        assertEquals(1, again.getCurrentItem());
    }

    @Test
    public void aPickedAreaIsShownStoredAndKeptAndAllAreaStoresTheEmptyId() throws Exception {
        startHome();
        Dialog dialog = openAreaDialog();
        RecyclerView areas = (RecyclerView) dialog.findViewById(R.id.recycler_view_select_area);
        // The dialog lists the three areas from the server, with "Riverside" in row 2.
        assertEquals(3, areas.getAdapter().getItemCount());
        assertEquals("Riverside", text(areas.getLayoutManager().findViewByPosition(2), R.id.text_view_select_area_name));
        // Tapping row 1 closes the dialog, shows the area's name in the toolbar and stores both
        // the name and its id "2".
        tapRow(areas, 1);
        assertFalse(dialog.isShowing());
        assertEquals("Old Town", area());
        assertEquals("Old Town", pref().getString("area name"));
        assertEquals("2", pref().getString("Area id"));

        // A fresh Home reads the stored name back into the toolbar.
        startHome();
        assertEquals("Old Town", area());
        CheckBox all = (CheckBox) openAreaDialog().findViewById(R.id.checkbox_select_area_select_All);
        // Only opening the dialog leaves the shown area as it was.
        assertEquals("Old Town", area());
        all.performClick();
        assertEquals("All area", area());
        assertEquals("All area", pref().getString("area name"));
        assertEquals("", pref().getString("Area id"));
    }

    @Test
    public void aServiceOpensItsSubServicesOrTheirAbsenceAndBackReturns() throws Exception {
        startHome();
        tapRow(find(R.id.recycler_view_home_services), 0);
        // Tapping service 0 puts SubServiceFragment in the home container and hides Home's toolbar
        // layout.
        assertTrue(shown() instanceof SubServiceFragment);
        assertEquals(View.GONE, find(R.id.layout_tool_bar).getVisibility());
        assertEquals("Doctors", ((TextView) find(R.id.text_view_sub_service_text)).getText().toString());
        RecyclerView subs = find(R.id.recycler_view_sub_service_services);
        // Doctors has three sub-services, laid out two to a row, with "Pediatrician" in row 1.
        assertEquals(2, ((GridLayoutManager) subs.getLayoutManager()).getSpanCount());
        assertEquals(3, subs.getAdapter().getItemCount());
        assertEquals("Pediatrician", text(subs.getLayoutManager().findViewByPosition(1), R.id.text_view_adapter_sub_service_name));

        // No area has been picked in this test, so tapping a sub-service only shows the
        // area_not_selected alert and stays on this screen.
        tapRow(subs, 0);
        assertEquals(home.getString(R.string.area_not_selected), alertMessage());
        assertTrue(shown() instanceof SubServiceFragment);

        home.onBackPressed();
        assertTrue(shown() instanceof ServicesFragment);
        // Service 2 has no sub-services, so the fragment shows the no_sub_services text in place
        // of a grid.
        tapRow(find(R.id.recycler_view_home_services), 2);
        assertEquals(View.VISIBLE, find(R.id.text_view_sub_services_no_sub_services).getVisibility());
        assertEquals(home.getString(R.string.no_sub_services),
                ((TextView) find(R.id.text_view_sub_services_no_sub_services)).getText().toString());
    }

    @Test
    public void storeListingOfTheAreaWithRowActionsAndATapThatCountsAViewAndOpensDetails() throws Exception {
        startHome();
        // Area row 0 is picked first, because without an area a sub-service tap only alerts.
        pickArea(0);
        openListing(0, 0);
        assertEquals(View.GONE, find(R.id.layout_tool_bar).getVisibility());
        // The header joins the service and sub-service names with " - ".
        assertEquals("Doctors - Dentist", ((TextView) find(R.id.text_view_store_listing_service_name)).getText().toString());
        RecyclerView list = find(R.id.recycler_view_store_listing);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Bright Smile Dental", text(row, R.id.text_view_store_name));
        // The row builds "Timing - open To close" and "Weekly off - day" from the shop's fields.
        assertEquals("Timing - 9:00 To 18:00", text(row, R.id.text_view_timing));
        assertEquals("Weekly off - Sunday", text(row, R.id.text_view_weekly_off));
        assertEquals("9876543210", text(row, R.id.text_view_store_phone_number));
        assertEquals("4", text(row, R.id.text_view_store_listing_view_count));
        assertShopActions(home, row);

        // The tap pushes StoreDetails and raises the row's count from 4 to 5. boundText reads the
        // row through a fresh bind because the list is now covered.
        tapRow(list, 0);
        assertTrue(shown() instanceof StoreDetails);
        assertEquals("5", boundText(list, 0, R.id.text_view_store_listing_view_count));
        // The server's count for business 1 also reaches 5.
        waitFor(() -> "5".equals(serverViewCount("1")));
        // Back on the listing, it loads again and shows the count the stand-in now has.
        home.onBackPressed();
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals("5", text(((RecyclerView) find(R.id.recycler_view_store_listing)).getLayoutManager().findViewByPosition(0),
                R.id.text_view_store_listing_view_count));
    }

    @Test
    public void repliesThatComeAfterTheirScreenIsGoneAreDropped() throws Exception {
        startHome();
        pickArea(0);
        // Picking a service first gives the listing call an area, a service and a sub-service.
        tapRow(find(R.id.recycler_view_home_services), 0);
        synchronized (server) {     // the stand-in answers once this block is left
            tapRow(find(R.id.recycler_view_sub_service_services), 0);
            assertTrue(shown() instanceof StoreListingFragment);
            // Refresh, twice, before the listing or the banner has come.
            home.findViewById(R.id.image_view_tool_bar_refresh).performClick();
            idle();
            home.findViewById(R.id.image_view_tool_bar_refresh).performClick();
            idle();
        }
        waitFor(() -> loading.getVisibility() == View.GONE);
        replies();
        // The refreshes leave Home on ServicesFragment, and the late listing reply does not
        // replace it. The banner still holds its three pages.
        assertTrue(shown() instanceof ServicesFragment);
        assertEquals(3, ((ViewPager) find(R.id.view_pager_home_pager)).getAdapter().getCount());
    }

    @Test
    public void allAreasListEveryShopAndASubServiceWithoutShopsSaysSo() throws Exception {
        startHome();
        pickAllAreas();
        openListing(0, 0);
        // With all areas picked, Doctors and Dentist list two shops, one more than area 0 alone.
        assertEquals(2, ((RecyclerView) find(R.id.recycler_view_store_listing)).getAdapter().getItemCount());

        // Area 0 is picked while the listing is shown. Back then returns to the sub-services, and
        // sub-service 1 has no shops in that area.
        pickArea(0);
        home.onBackPressed();
        tapRow(find(R.id.recycler_view_sub_service_services), 1);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, find(R.id.text_view_store_listing_error).getVisibility());
        assertEquals(home.getString(R.string.no_stores_available),
                ((TextView) find(R.id.text_view_store_listing_error)).getText().toString());
    }

    @Test
    public void pullToRefreshAsksAgainAndThenATapCountsOneViewAndOpensTheDetailsOnce() throws Exception {
        startHome();
        pickArea(0);
        openListing(0, 0);
        // Posting to viewcount.php directly raises business 1's count on the server from 4 to 5
        // without the app, so only a reload can show 5.
        post("viewcount.php", "{\"view_id\":\"1\"}");
        // The listener is private, so it is read from the mListener field and called as a
        // pull-down would call it.
        SwipeRefreshLayout swipe = find(R.id.swipe_refresh_layout_store_listing);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> loading.getVisibility() == View.GONE);
        RecyclerView list = find(R.id.recycler_view_store_listing);
        assertEquals("5", text(list.getLayoutManager().findViewByPosition(0), R.id.text_view_store_listing_view_count));

        // The back-stack size is recorded first, so the check below can prove that one tap pushes
        // exactly one details screen.
        int entries = home.getSupportFragmentManager().getBackStackEntryCount();
        tapRow(list, 0);
        assertEquals(entries + 1, home.getSupportFragmentManager().getBackStackEntryCount());
        // The row's count goes from 5 to 6.
        assertEquals("6", boundText(list, 0, R.id.text_view_store_listing_view_count));
        waitFor(() -> "6".equals(serverViewCount("1")));
        // Half a second after the server reaches 6 the count is still 6, so no second view was
        // posted.
        Thread.sleep(500);
        assertEquals("6", serverViewCount("1"));
    }

    @Test
    public void storeDetailsShowTheShopWithAdvancingImagesActionsAndItsWebsite() throws Exception {
        StoreDetails details = openDetails();
        View view = details.getView();
        assertShopFields(view);

        ViewPager images = (ViewPager) view.findViewById(R.id.view_pager_shop_detail_images);
        // The details pager holds four images. Each five-second step moves it to 1, 2, 3 and then
        // wraps to 0.
        assertEquals(4, images.getAdapter().getCount());
        for (int page : new int[] {1, 2, 3, 0}) {
            idleFor(5);
            assertEquals(page, images.getCurrentItem());
        }
        // On page 0 only page 0 and its neighbour page 1 remain attached.
        assertEquals("the pages that left were removed", 2, images.getChildCount());
        assertShopActions(home, view);
        view.findViewById(R.id.text_view_shop_detail_web_site).performClick();
        assertEquals("http://bright-smile-dental.example/", next(home, Web.class).getIntent().getStringExtra("Web url"));
    }

    @Test
    public void webShowsTheShopsPageAndItsBackArrowClosesIt() throws Exception {
        openDetails().getView().findViewById(R.id.text_view_shop_detail_web_site).performClick();
        Web web = next(home, Web.class);
        WebView page = (WebView) web.findViewById(R.id.web_view_web);
        // Robolectric's WebView shadow records the last URL it was asked to load.
        assertEquals("http://bright-smile-dental.example/", shadowOf(page).getLastLoadedUrl());
        // The toolbar's navigation arrow finishes Web.
        pressBackArrow((Toolbar) web.findViewById(R.id.toolbar));
        assertTrue(web.isFinishing());
    }

    @Test
    public void olderSubServicesAndStoreListingScreensWorkWithTheSameExtras() throws Exception {
        startHome();
        pickArea(0);
        // The SubServices activity is built directly with the extras the fragment flow uses:
        // "Service position" 0 and "service name".
        SubServices subs = Robolectric.buildActivity(SubServices.class, new Intent(home, SubServices.class)
                .putExtra("Service position", 0).putExtra("service name", "Doctors")).setup().get();
        RecyclerView grid = (RecyclerView) subs.findViewById(R.id.recycler_view_sub_service_services);
        assertEquals(3, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        StoreListing listing = next(subs, StoreListing.class);
        RecyclerView list = (RecyclerView) listing.findViewById(R.id.recycler_view_store_listing);
        // The listing loads after the screen opens, and its adapter stays null until the reply has
        // been handled.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Bright Smile Dental", text(list.getLayoutManager().findViewByPosition(0), R.id.text_view_store_name));
    }

    // ---- the user's steps ----

    /** Starts the app at its launcher as a logged-in user: the splash loads the catalogue and opens Home. */
    private void startHome() throws Exception {
        // With this flag set, the launcher goes on to Home and does not show the login form.
        pref().insertBoolean("Already logged in", true);
        home = launch(Home.class);
        // Found before any fragment with an overlay of the same id is shown.
        loading = home.findViewById(R.id.login_spinner_container);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    private Dialog openAreaDialog() {
        // The click is followed by idling the main looper, so the dialog is actually shown before
        // Robolectric's latest dialog is read.
        home.findViewById(R.id.linear_layout_toolbar_select_area).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void pickArea(int row) {
        // A tapped row closes the dialog and stores the area, as the area test shows.
        tapRow((RecyclerView) openAreaDialog().findViewById(R.id.recycler_view_select_area), row);
    }

    private void pickAllAreas() {
        Dialog dialog = openAreaDialog();
        // The checkbox stores "All area" at once, and the dialog is then dismissed here after the
        // click.
        dialog.findViewById(R.id.checkbox_select_area_select_All).performClick();
        dialog.dismiss();
    }

    /**
     * Taps the service row and then the sub-service row, and waits for the listing's load. An area
     * must already be picked, or the alert keeps the sub-service screen up and the assertion
     * fails.
     */
    private void openListing(int service, int subService) throws Exception {
        tapRow(find(R.id.recycler_view_home_services), service);
        tapRow(find(R.id.recycler_view_sub_service_services), subService);
        assertTrue(shown() instanceof StoreListingFragment);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    private StoreDetails openDetails() throws Exception {
        // Follows the full path to the details of the first shop listed for area 0, Doctors and
        // Dentist.
        startHome();
        pickArea(0);
        openListing(0, 0);
        tapRow(find(R.id.recycler_view_store_listing), 0);
        return (StoreDetails) shown();
    }

    // ---- looking ----

    private Fragment shown() {
        // Idling first lets pending fragment transactions commit before the container is read.
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_home_container);
    }

    /** A view of the shown fragment: the fragments' layouts repeat ids of Home's own. */
    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (V) shown().getView().findViewById(id);
    }

    private String area() {
        return ((TextView) home.findViewById(R.id.text_view_toolbar_selected_area)).getText().toString();
    }

    private static SharedPreference pref() {
        // A new SharedPreference over the application reads what the app itself stored.
        return new SharedPreference(RuntimeEnvironment.getApplication());
    }

    /** The business's view count as the stand-in now has it. */
    private String serverViewCount(String businessId) throws Exception {
        // Fetches the all-areas listing for service 1 and sub-service 1. Returns the view count of
        // the business whose id matches, or null if none does.
        URL url = new URL(server.baseUrl() + "getallListing.php?areaid=&servicesid=1&subservicesid=1");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (Bussiness b : new Gson().fromJson(in, StoreListingEntity.class).getBussiness()) {
                if (b.getBuisinessId().equals(businessId)) {
                    return b.getViewCount();
                }
            }
        }
        return null;
    }

    /** The text of the row as the list's adapter now binds it, shown or not. */
    private static String boundText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a new holder and binds the position to it. The result reflects the adapter's
        // current data even when the row's own view is off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    private void post(String call, String json) throws Exception {
        // getResponseCode sends the request and waits for the reply. Anything other than 200 fails
        // the test.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + call).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
    }

    /** A finger's press and lift on the view, moved by the distance in between. */
    private static void touch(View view, float downX, float upX) {
        // All three events share one down time, the move goes halfway and y stays at 50. For
        // example, touch(v, 200, 20) moves 180 pixels left and acts as a swipe, while touch(v,
        // 100, 100) acts as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (downX + upX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, upX, 50, 0));
        idle();
    }

    private static void idleFor(int seconds) {
        // Runs main-looper tasks that fall due in the next given seconds, such as the pagers'
        // advance timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
