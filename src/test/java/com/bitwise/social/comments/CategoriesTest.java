/*
 * Drives the categories tab and the Home list through loads that fail and then recover, against
 * the server that AppTest starts. A load fails when the "app.token" system property holds a value
 * the server refuses. It succeeds again once ContentServer.TOKEN is put back and a retry button is
 * pressed. restoreToken puts the token back after each test, so a refused token cannot carry into
 * the next one. categories(main) is the shared way in: it takes pager page 0 and runs the main
 * looper until the progress bar is gone, so later checks see a finished load, whether it failed or
 * worked.
 */
package com.bitwise.social.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import app.fragment.CaptionListFragment;
import app.fragment.CategoryListFragment;

import com.bitwise.social.server.ContentServer;
import com.bitwise.social.testing.AppTest;
import com.velranor.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class CategoriesTest extends AppTest {
    @After
    public void restoreToken() {
        // This runs together with AppTest's clearAppState; without it, the wrong token set early
        // in a test would stay set for the rest of the class.
        System.setProperty("app.token", ContentServer.TOKEN);
    }

    static CategoryListFragment categories(MainActivity main) {
        CategoryListFragment tab = (CategoryListFragment) main.pagerAdapter.getPage(0);
        // Returns only once loading has ended; waitFor throws "timed out" if the bar is still
        // visible after ten seconds of wall time.
        waitFor(() -> tab.progressBar.getVisibility() == View.GONE);
        return tab;
    }

    @Test
    public void failedLoadRetriesThenFiltersByNameClearsAndOpensACategory() {
        // A refused token gives the generic "Something went wrong" title, not the no-network one
        // that the third test gets by removing the active network.
        System.setProperty("app.token", "wrong");
        MainActivity main = startMain();
        CategoryListFragment tab = categories(main);
        assertEquals(View.VISIBLE, tab.errorLayout.getVisibility());
        assertEquals("Something went wrong", tab.errorLayout.titleText.getText().toString());

        System.setProperty("app.token", ContentServer.TOKEN);
        // The token is restored before the click, so the retried request is accepted.
        tab.errorLayout.retryButton.performClick();
        // Typed while the categories load: the filter applies once they are in.
        tab.searchEdit.setText("tRa");
        waitFor(() -> tab.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, tab.errorLayout.getVisibility());
        // "tRa" in mixed case still yields "Travel", so the filter ignores case, and exactly one
        // of the six categories matches.
        waitFor(() -> tab.adapter.getItemCount() == 1);
        assertEquals("Travel", tab.adapter.categories.get(0).name);
        assertEquals(View.VISIBLE, tab.clearSearchButton.getVisibility());
        // Clearing brings back all six rows and leaves the search field empty.
        tab.clearSearchButton.performClick();
        waitFor(() -> tab.adapter.getItemCount() == 6);
        assertEquals("", tab.searchEdit.getText().toString());

        // RecyclerView only has holders for rows that are laid out, so
        // findViewHolderForAdapterPosition returns null until waitFor idles the looper through a
        // layout pass.
        tab.recyclerView.scrollToPosition(2);
        waitFor(() -> tab.recyclerView.findViewHolderForAdapterPosition(2) != null);
        tab.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // openStarted builds the activity from the intent the tap started and waits until its list
        // stops refreshing.
        CaptionListFragment travel = openStarted(main);
        assertEquals("Travel", ((com.velranor.BaseActivity) travel.getActivity()).getSupportActionBar().getTitle());
        // texts counts only caption rows and skips ad rows, so five is the number of captions in
        // the category.
        assertEquals(5, texts(travel).size());
        // Position 2 is the Travel category; every caption that carries categories must list
        // category id 3 first.
        for (app.model.Caption c : travel.captions)
            if (c.categories != null) assertEquals(3, c.categories.get(0).categoryId);
    }

    @Test
    public void aViewMadeAgainWhileTheCategoriesLoadListsEachOnce() throws Exception {
        System.setProperty("app.token", "wrong");
        MainActivity main = startMain();
        CategoryListFragment tab = categories(main);
        System.setProperty("app.token", ContentServer.TOKEN);
        tab.errorLayout.retryButton.performClick();
        // The view is made again, as a rotation makes it, while the retry's request is out.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor(() -> tab.progressBar.getVisibility() == View.GONE);
        // The sleep gives the reply, and any second request made by the rebuilt view, time to
        // arrive; the idle after it delivers them. Six rows then shows that no category was added
        // twice.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(6, tab.adapter.getItemCount());
    }

    @Test
    public void withoutANetworkTheErrorLinksToMobileDataAndWifiSettings() {
        System.setProperty("app.token", "wrong");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the error reads "No internet
        // connection" instead of the server error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryListFragment tab = categories(main);
        assertEquals("No internet connection", tab.errorLayout.titleText.getText().toString());
        Spanned hint = (Spanned) tab.errorLayout.messageText.getText();
        // The first clickable span covers the words "mobile data" and opens network operator
        // settings; the second opens Wi-Fi settings.
        ClickableSpan[] links = hint.getSpans(0, hint.length(), ClickableSpan.class);
        assertEquals("mobile data", hint.subSequence(hint.getSpanStart(links[0]), hint.getSpanEnd(links[0])).toString());
        links[0].onClick(tab.errorLayout.messageText);
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        links[1].onClick(tab.errorLayout.messageText);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Page 1 is Home; with no network it shows the same title and does not leave its refresh
        // indicator spinning.
        CaptionListFragment home = list(main, 1);
        assertFalse(home.swipeRefresh.isRefreshing());
        assertEquals("No internet connection", home.errorLayout.titleText.getText().toString());
        // A connected Wi-Fi network and the right token let the retry load ten caption rows.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.setProperty("app.token", ContentServer.TOKEN);
        home.errorLayout.retryButton.performClick();
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        assertEquals(10, texts(home).size());
    }

    @Test
    public void homeAfterAServerFailureShowsTheErrorAndAReloadHidesIt() {
        System.setProperty("app.token", "wrong");
        MainActivity main = startMain();
        CaptionListFragment home = list(main, 1);
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
        assertEquals("Something went wrong", home.errorLayout.titleText.getText().toString());
        System.setProperty("app.token", ContentServer.TOKEN);
        home.errorLayout.retryButton.performClick();
        // The check runs before any looper idle, so the error layout is hidden by the click
        // itself, before the reply arrives.
        assertEquals(View.GONE, home.errorLayout.getVisibility());
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        assertEquals(10, texts(home).size());
        // It stays hidden once the successful reply has been shown.
        assertTrue(home.errorLayout.getVisibility() == View.GONE);
    }
}
