/*
 * Robolectric tests of Search and SearchDetail, reached from Home's search icon by a logged-in
 * user. A query is submitted through the SearchView, and results waits for the loading overlay to
 * hide before returning the result list. Tapping a row raises its view count in place, records the
 * view on the server and opens SearchDetail. storedViews reads the server's count back through
 * search.php to confirm it. The tests also cover no match, a failed call, the detail's fields and
 * actions, and the Web page opened from the detail.
 */
package com.alvemex.zilla.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvemex.zilla.AppTest;
import com.alvemex.zilla.R;
import com.alvemex.zilla.utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    @Test
    public void searchListsMatchesAndATapCountsAViewAndOpensTheResult() throws Exception {
        Search search = openSearch();
        // Home's toolbar icons for search, refresh and area are hidden on Search.
        for (int id : new int[]{R.id.image_view_tool_bar_search, R.id.image_view_tool_bar_refresh, R.id.linear_layout_toolbar_select_area}) {
            assertEquals(View.GONE, search.findViewById(id).getVisibility());
        }
        ((SearchView) search.findViewById(R.id.search_view_search_action)).setQuery("pizza", true);
        // Back pressed while the search call is running leaves the screen open.
        search.onBackPressed();
        assertFalse("Back closed the screen while loading", search.isFinishing());
        RecyclerView list = results(search);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Napoli Pizza House", text(row(list), R.id.text_view_store_name));
        assertEquals("12", text(row(list), R.id.text_view_store_listing_view_count));

        tapRow(list, 0);
        // The row's count goes from 12 to 13, and the server's count catches up.
        assertEquals("13", text(row(list), R.id.text_view_store_listing_view_count));
        waitFor(() -> "13".equals(storedViews("pizza")));
        assertEquals("Napoli Pizza House", text(next(search, SearchDetail.class), R.id.text_view_shop_detail_shop_name));

        // The toolbar icon closes Search.
        search.findViewById(R.id.image_view_tool_bar_icon).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchDetailShowsTheBusinessAndItsActions() throws Exception {
        Search search = openSearch();
        tapRow(submit(search, "dental"), 0);
        SearchDetail detail = next(search, SearchDetail.class);
        assertShopFields(detail.getWindow().getDecorView());
        assertEquals(4, ((ViewPager) detail.findViewById(R.id.view_pager_shop_detail_images)).getAdapter().getCount());
        assertShopActions(detail, detail.getWindow().getDecorView());

        detail.findViewById(R.id.text_view_shop_detail_web_site).performClick();
        Web web = next(detail, Web.class);
        assertEquals("http://bright-smile-dental.example/", shadowOf((WebView) web.findViewById(R.id.web_view_web)).getLastLoadedUrl());

        // The arrow finishes SearchDetail.
        pressBackArrow((Toolbar) detail.findViewById(R.id.toolbar));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void noMatchAndAFailedCallShowNoStores() throws Exception {
        Search search = openSearch();
        TextView noStores = search.findViewById(R.id.text_view_store_listing_error);
        // "zzz" matches nothing, so the no_stores_available text is shown. The next search with a
        // hit hides it, and a failed call after the server stops shows it again.
        submit(search, "zzz");
        assertEquals(View.VISIBLE, noStores.getVisibility());
        assertEquals(search.getString(R.string.no_stores_available), noStores.getText().toString());
        submit(search, "pizza");
        assertEquals(View.GONE, noStores.getVisibility());
        server.stop();
        submit(search, "pizza");
        assertEquals(View.VISIBLE, noStores.getVisibility());
    }

    @Test
    public void afterASecondSearchTheRowButtonsWorkAndATapCountsOnce() throws Exception {
        Search search = openSearch();
        submit(search, "dental");
        // The second search replaces the rows, and the new rows' buttons must work.
        RecyclerView list = submit(search, "bright");
        assertShopActions(search, row(list));

        tapRow(list, 0);
        next(search, SearchDetail.class);
        // Exactly one SearchDetail was started.
        assertNull("one tap opened two details", shadowOf(search).getNextStartedActivity());
        // The shop found by "bright" goes from 4 to 5, and it is also the first match for
        // "dental".
        assertEquals("5", text(row(list), R.id.text_view_store_listing_view_count));
        waitFor(() -> "5".equals(storedViews("dental")));
    }

    /** Home's search icon, reached from the launcher as a logged-in user. */
    private static Search openSearch() throws Exception {
        // The flag makes launch go on to Home.
        new SharedPreference(RuntimeEnvironment.getApplication()).insertBoolean("Already logged in", true);
        Home home = launch(Home.class);
        home.findViewById(R.id.image_view_tool_bar_search).performClick();
        return next(home, Search.class);
    }

    private static RecyclerView submit(Search search, String text) throws Exception {
        ((SearchView) search.findViewById(R.id.search_view_search_action)).setQuery(text, true);
        return results(search);
    }

    private static RecyclerView results(Search search) throws Exception {
        View loading = search.findViewById(R.id.login_spinner_container);
        waitFor(() -> loading.getVisibility() == View.GONE);
        return search.findViewById(R.id.recycler_view_search_result);
    }

    private static View row(RecyclerView list) {
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** The view count the stand-in holds for the first business matching the text. */
    private String storedViews(String text) throws Exception {
        // Posts the search text as JSON to search.php and returns view_count from element 0 of the
        // "Search" array. An empty result throws.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "search.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"search\":\"" + text + "\"}").getBytes("UTF-8"));
        JsonObject reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
        return reply.getAsJsonArray("Search").get(0).getAsJsonObject().get("view_count").getAsString();
    }
}
