/*
 * Robolectric tests that drive the main screen and the caption lists against the server object of
 * AppTest. They check paging, refresh, the promo and ad rows, the popular filter, likes and
 * favorites, the category, tag and search lists, sharing and copying, and the ad counters. Each
 * test starts the main screen through the base class helpers and waits on visible state, such as
 * loading flags or the server's like count. Several tests reach private fields of library classes
 * through ReflectionHelpers where no public hook exists.
 */
package com.bitwise.social.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CaptionListAdapter;
import app.data.AppHelper;
import app.fragment.CaptionListFragment;
import app.model.Caption;

import com.bitwise.social.testing.AppTest;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.velranor.MainActivity;
import com.velranor.MyApplication;
import com.velranor.utils.AppOpenManager;

import java.util.HashSet;
import java.util.List;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CaptionListTest extends AppTest {
    @Test
    public void homePagesToTheServerTotalRefreshesAndScrollsToTop() throws Exception {
        // Row 0 is the promo row and row 4 the first ad row, matching firstAdPosition; a page
        // holds 10 captions.
        CaptionListFragment home = list(startMain(), 1);
        assertEquals(AppHelper.PROMO_TYPE, home.captions.get(0).kind);
        assertEquals(AppHelper.NATIVE_AD_TYPE, home.captions.get(4).kind);
        assertEquals(10, texts(home).size());
        // Scrolling to the last row asks for the next page. Each round waits until more captions
        // have arrived and loading has cleared, and the rounds stop once all of totalCount are in.
        while (home.loadedCount < home.totalCount) {
            int loaded = home.loadedCount;
            home.recyclerView.scrollToPosition(home.captions.size() - 1);
            waitFor(() -> home.loadedCount > loaded && !home.loading);
        }
        // Thirty distinct texts show that no page was loaded twice.
        assertEquals(30, new HashSet<>(texts(home)).size());
        assertEquals(30, home.totalCount);
        assertTrue(home.fabShown);

        // The button returns the list to its first row and hides itself once there.
        home.fabGoToTop.performClick();
        LinearLayoutManager layout = (LinearLayoutManager) home.recyclerView.getLayoutManager();
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        assertFalse(home.fabShown);

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.swipeRefresh, "mListener")).onRefresh();
        // SwipeRefreshLayout keeps its refresh listener in a private field, so the line above
        // calls that listener directly instead of faking a pull; this line waits for the refresh
        // to end.
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        // A refresh starts over at page 1 and replaces the list, so only one page of 10 remains.
        assertEquals(1, home.page);
        assertEquals(10, texts(home).size());
    }

    @Test
    public void copyTooltipShowsOnce() {
        MainActivity first = startMain();
        // The first start records that the copy tooltip was shown, so the second start finds none.
        assertTrue(MyApplication.getInstance().getPrefs().isTooltipCopyDouble());
        assertNotNull(tooltip(first));
        assertNull(tooltip(startMain()));
    }

    static TapTargetView tooltip(MainActivity main) {
        waitFor(() -> true);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Only direct children of the decor view are searched; null means no tooltip is attached
        // there.
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void promoRowShowsTheServersAppAndOpensItsLink() {
        CaptionListFragment home = list(startMain(), 1);
        home.recyclerView.scrollToPosition(0);
        waitFor(() -> home.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the promo row, so its holder is of the promo kind.
        CaptionListAdapter.PromoBannerHolder promo = (CaptionListAdapter.PromoBannerHolder) home.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Daily Quotes Pad", promo.titleView.getText().toString());
        assertEquals("Short quotes for every mood, fresh every day.", promo.descView.getText().toString());
        assertEquals(0xFFFF5722, loadedImageCentre(promo.thumbnail));
        promo.playBackground.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The click must start an intent whose data is the store page of the promoted package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo", open.getDataString());
    }

    @Test
    public void popularFollowsTheChosenPeriodAndTheFilterShowsOnItsTabOnly() {
        MainActivity main = startMain();
        CaptionListFragment popular = list(main, 2);
        waitFor(() -> !popular.swipeRefresh.isRefreshing());
        assertEquals("New day, fresh start, same great playlist.", texts(popular).get(0));
        // The filter item stays hidden until the pager shows index 2, the popular page, and hides
        // again when the pager leaves it.
        assertFalse(main.filterItem.isVisible());
        main.viewPager.setCurrentItem(2);
        assertTrue(main.filterItem.isVisible());

        shadowOf(main).clickMenuItem(R.id.menuFilter);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioAllTime)).performClick();
        // Choosing All Time saves 4 as the popular period and reloads the list, which then has a
        // different first caption.
        waitFor(() -> !popular.swipeRefresh.isRefreshing());
        assertEquals(4, MyApplication.getInstance().getPrefs().getPopularBy());
        assertEquals("Good friends make the long roads feel short.", texts(popular).get(0));
        // Skips marker rows such as the promo and ad rows to reach the first real caption.
        int at = 0;
        while (popular.captions.get(at).kind != AppHelper.CAPTION_TYPE) at++;
        CaptionListAdapter.CaptionHolder first = row(popular, at);
        assertEquals(View.VISIBLE, first.captionImageHolder.getVisibility());
        assertEquals(0xFF546E7A, loadedImageCentre(first.captionImage));
        main.viewPager.setCurrentItem(1);
        assertFalse(main.filterItem.isVisible());
    }

    @Test
    public void likeStoresAFavoriteAndReportsItAndUnlikeUndoesBoth() {
        CaptionListFragment home = list(startMain(), 1);
        CaptionListAdapter.CaptionHolder row = row(home, 1);
        Caption caption = home.captions.get(1);
        // Read before the click so the wait can look for exactly one more like on the server.
        int likes = server.likeCount(caption.captionId);
        row.likeButton.performClick();
        waitFor(() -> server.likeCount(caption.captionId) == likes + 1);
        assertTrue(home.favoritesStore.isFavorite(caption.captionId));
        // The holder is fetched anew after each click; a tint on the like button marks a liked
        // caption, and no tint marks an unliked one.
        assertNotNull(row(home, 1).likeButton.getColorFilter());

        row(home, 1).likeButton.performClick();
        waitFor(() -> server.likeCount(caption.captionId) == likes);
        assertFalse(home.favoritesStore.isFavorite(caption.captionId));
        assertNull(row(home, 1).likeButton.getColorFilter());
    }

    @Test
    public void favoritesListNewestFirstAndUnlikingEmptiesIt() {
        MainActivity main = startMain();
        CaptionListFragment home = list(main, 1);
        // Liking row 1 and then row 2 makes row 2 the newer favorite.
        row(home, 1).likeButton.performClick();
        row(home, 2).likeButton.performClick();
        MainScreenTest.drawer(main, "My Favorites");
        CaptionListFragment favorites = openStarted(main);
        // Newest first: the later like heads the list.
        assertEquals(List.of(home.captions.get(2).text, home.captions.get(1).text), texts(favorites));

        row(favorites, 0).likeButton.performClick();
        // Unliking from the favorites list removes the row at once, with no wait on the server.
        assertEquals(List.of(home.captions.get(1).text), texts(favorites));
        row(favorites, 0).likeButton.performClick();
        // Once the last favorite is gone, the empty-state layout shows its message.
        assertEquals(View.VISIBLE, favorites.errorLayout.getVisibility());
        assertEquals("You have no favorites", favorites.errorLayout.titleText.getText().toString());
    }

    @Test
    public void categoryLabelAndTagOpenTheirLists() {
        MainActivity main = startMain();
        CaptionListFragment home = list(main, 1);
        Caption caption = home.captions.get(1);
        // Tapping the category label opens a list titled with that category's name.
        row(home, 1).categoryView.performClick();
        CaptionListFragment category = openStarted(main);
        assertEquals(caption.categories.get(0).name, ((androidx.appcompat.app.AppCompatActivity) category.getActivity()).getSupportActionBar().getTitle());
        // Five captions on the server belong to that category, and every caption row must carry
        // its id as its first category.
        assertEquals(5, texts(category).size());
        for (Caption c : category.captions)
            if (c.kind == AppHelper.CAPTION_TYPE) assertEquals(caption.categories.get(0).categoryId, c.categories.get(0).categoryId);

        CaptionListFragment outdoors = list(main, 1);
        // Advances to the first row whose tag list is non-null and non-empty.
        int position = 0;
        while (outdoors.captions.get(position).tags == null || outdoors.captions.get(position).tags.isEmpty()) position++;
        int tagId = outdoors.captions.get(position).tags.get(0).tagId;
        // The first child of the row's tag list is its first tag; tapping it opens the list for
        // that tag.
        row(outdoors, position).tagRecycler.getChildAt(0).performClick();
        CaptionListFragment tagged = openStarted(main);
        assertFalse(tagged.captions.isEmpty());
        for (Caption c : tagged.captions)
            if (c.kind == AppHelper.CAPTION_TYPE) assertTrue(c.tags.stream().anyMatch(t -> t.tagId == tagId));
    }

    @Test
    public void searchListsTheCaptionsThatHoldTheWord() {
        MainActivity main = startMain();
        main.toolbar.getMenu().performIdentifierAction(R.id.menuSearch, 0);
        assertTrue(main.searchView.isSearchOpen());
        assertEquals(View.VISIBLE, main.searchOverlay.getVisibility());
        main.searchView.searchText.setText("");
        // An empty query must show a toast and leave the search open.
        main.searchView.searchText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter search text", ShadowToast.getTextOfLatestToast());

        main.searchView.searchText.setText("Sunset");
        main.searchView.searchText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A real query closes the search before the result list opens.
        assertFalse(main.searchView.isSearchOpen());
        CaptionListFragment found = openStarted(main);
        assertEquals(3, texts(found).size());
        // Three matches, each holding the word in any letter case.
        for (String text : texts(found)) assertTrue(text.toLowerCase().contains("sunset"));

        // setQuery with submit takes the same path as the keyboard's search action.
        main.searchView.setQuery("no-such-word", true);
        CaptionListFragment none = openStarted(main);
        assertEquals("No Result Found", none.errorLayout.titleText.getText().toString());
    }

    @Test
    public void shareShareToInstagramCopyAndCopyTags() {
        MainActivity main = startMain();
        CaptionListFragment home = list(main, 1);
        // Looks for a caption row with at least two tags, so the copied tag line has a separator
        // to check.
        int position = 1;
        while (home.captions.get(position).kind != AppHelper.CAPTION_TYPE || home.captions.get(position).tags.size() < 2) position++;
        Caption caption = home.captions.get(position);
        CaptionListAdapter.CaptionHolder row = row(home, position);
        Application app = RuntimeEnvironment.getApplication();

        row.shareView.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the share intent, which carries the caption text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(caption.text, share.getStringExtra(Intent.EXTRA_TEXT));

        row.shareInstaView.performClick();
        // With no app for the package, shareCaption shows the toast instead of starting anything.
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        Intent insta = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.instagram.android");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.instagram.android";
        info.activityInfo.name = "Share";
        // Registers a handler for an intent equal to the one shareCaption builds, so
        // resolveActivity finds it and the second tap starts the share.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(insta, info);
        row.shareInstaView.performClick();
        assertEquals("com.instagram.android", shadowOf(app).getNextStartedActivity().getPackage());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        row.copyCaptionView.performClick();
        assertEquals(caption.text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Caption copied", ShadowToast.getTextOfLatestToast());
        row.copyTagsView.performClick();
        // Matches the format of copyTags: a hash before each name and a space between names.
        assertEquals("#" + caption.tags.get(0).tagName + " #" + caption.tags.get(1).tagName,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appOpenAdIsAskedForOnStartAndAdRowsStayHidden() {
        Object process = ProcessLifecycleOwner.get();
        // Resets the process lifecycle's private counters so the next activity start is seen as
        // the app coming to the foreground, which is when the app-open ad is asked for.
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mStopSent", true);
        // Finds the AppOpenManager among the activity callbacks registered on the application.
        AppOpenManager manager = null;
        for (Object callback : (List<?>) ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks"))
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        assertNull(manager.loadCallback);

        CaptionListFragment home = list(startMain(), 1);
        // A load has been asked for but no ad has arrived, so none is available.
        assertNotNull(manager.loadCallback);
        assertFalse(manager.isAdAvailable());
        home.recyclerView.scrollToPosition(4);
        waitFor(() -> home.recyclerView.findViewHolderForAdapterPosition(4) != null);
        CaptionListAdapter.NativeAdHolder ad = (CaptionListAdapter.NativeAdHolder) home.recyclerView.findViewHolderForAdapterPosition(4);
        // The ad row stays invisible while no native ad is loaded.
        assertEquals(View.INVISIBLE, ad.adView.getVisibility());
        assertFalse(MyApplication.getInstance().nativeAdLoader.isLoading());

        CaptionListAdapter.CaptionHolder row = row(home, 1);
        for (int i = 0; i < AppHelper.tapsPerAd; i++) row.copyCaptionView.performClick();
        // Each copy tap is expected to count once, so this equality holds only if the counter
        // starts the test at zero; no interstitial loads, so none is shown.
        assertEquals(AppHelper.tapsPerAd, AppHelper.adCounter);
        assertEquals(0, AppHelper.adsShown);
    }
}
