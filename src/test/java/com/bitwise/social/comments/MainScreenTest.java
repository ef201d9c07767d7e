/*
 * Exercises the main screen's drawer and what it starts: back-button handling, the share and rate
 * intents, the privacy web page, adding a comment, and the rate and share reminder dialogs. The
 * drawer helper taps rows by label. Started intents are read back from Robolectric's shadows, and
 * where a test must go on inside one, it builds that activity with Robolectric.buildActivity.
 * Timed behaviour is driven by idling the main looper for set amounts of app time. Reminder counts
 * are written to AppPrefs before startMain, and each startMain makes a fresh main activity.
 */
package com.bitwise.social.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.AppPrefs;
import app.fragment.CaptionListFragment;
import app.fragment.CategoryListFragment;

import com.bitwise.social.testing.AppTest;
import com.velranor.AddCaption;
import com.velranor.MainActivity;
import com.velranor.MyApplication;
import com.velranor.PrivacyPolicy;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MainScreenTest extends AppTest {
    /** Taps the drawer's row with this label. */
    static void drawer(MainActivity main, String label) {
        ListAdapter rows = main.drawerList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (((app.model.IdName) rows.getItem(i)).label.equals(label)) {
                // Builds a fresh row view for the first row whose IdName label matches, with no
                // recycled view, and clicks it; the search stops there.
                rows.getView(i, null, main.drawerList).performClick();
                return;
            }
        }
        // A label with no row fails the test and names the label.
        throw new AssertionError("no drawer row " + label);
    }

    @Test
    public void drawerListsItsItemsAndBackClosesItThenLeavesOnASecondPress() {
        MainActivity main = startMain();
        ListAdapter rows = main.drawerList.getAdapter();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++)
            labels.append(((TextView) rows.getView(i, null, main.drawerList).findViewById(R.id.textViewName)).getText()).append(';');
        assertEquals("Add Comment;My Favorites;Share App;Rate App;Privacy Policy;", labels.toString());

        // Passing false opens the drawer without animation, so it is fully open before back is
        // pressed.
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // One second of looper time, then computeScroll and an idle, let the close animation
        // finish so isDrawerOpen turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        waitFor(() -> true);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        // The first back press only closed the drawer; the activity stays.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // With the drawer closed, one press shows the exit toast, and a second press within the
        // window finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsDoesNotLeave() {
        MainActivity main = startMain();
        main.onBackPressed();
        // 2100 ms of app time between presses is outside the two-second window, so the second
        // press does not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareAppAndRateApp() {
        MainActivity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        String web = "https://play.google.com/store/apps/details?id=com.bitwise.social.comments";
        drawer(main, "Share App");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share App starts a chooser; the real share intent is its EXTRA_INTENT, whose text must
        // contain the store web address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(web));

        drawer(main, "Rate App");
        // While nothing resolves the market: intent, Rate App opens the web address.
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bitwise.social.comments"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        // Once a resolver is registered for the market: intent, Rate App opens that address
        // instead of the web one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        drawer(main, "Rate App");
        assertEquals(store.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPageHandsPhoneAndMailLinksOnAndBackStepsThroughItsHistory() {
        MainActivity main = startMain();
        drawer(main, "Privacy Policy");
        Intent intent = shadowOf(main).getNextStartedActivity();
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        ShadowWebView web = shadowOf(privacy.webView);
        assertEquals(System.getProperty("app.privacyUrl"), web.getLastLoadedUrl());

        // A tel: link is passed on as an activity with the same data, and true is returned so the
        // WebView does not load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(privacy.webView, "tel:+15550100"));
        Intent call = shadowOf(privacy).getNextStartedActivity();
        assertEquals("tel:+15550100", call.getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(privacy.webView, "mailto:privacy@example.com");
        assertEquals("mailto:privacy@example.com", shadowOf(privacy).getNextStartedActivity().getDataString());
        // With no app for a message link, the page stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, a start that nothing resolves throws, so the client must catch
        // it and still report the link as handled.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(privacy.webView, "sms:+15550100"));

        String contact = System.getProperty("app.privacyUrl") + "/contact";
        // A link under the privacy address is loaded in the WebView itself.
        web.getWebViewClient().shouldOverrideUrlLoading(privacy.webView, contact);
        assertEquals(contact, web.getLastLoadedUrl());
        // The host renders no page: it keeps the history of the two pages loaded.
        web.pushEntryToHistory(System.getProperty("app.privacyUrl"));
        web.pushEntryToHistory(contact);
        // With two history entries, back calls goBack once and keeps the screen open; the second
        // press has nothing to go back to and finishes.
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void addCommentRefusesAnEmptyOneAndSendsItToItsCategory() {
        MainActivity main = startMain();
        // CategoryListFragment.categories is static and cleared by AppTest after each test, so
        // this waits until all six are loaded before the add screen opens.
        waitFor(() -> CategoryListFragment.categories.size() == 6);
        drawer(main, "Add Comment");
        AddCaption add = Robolectric.buildActivity(AddCaption.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Add Comment", add.getSupportActionBar().getTitle());
        // Index 2 matches position 2 in the categories tab, which is tapped later to find the new
        // comment in that category's list.
        add.categorySpinner.setSelection(2);
        add.sendButton.performClick();
        // Sending with no text shows a toast and keeps the screen open.
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.captionEdit.setText("Maps are only suggestions.");
        add.sendButton.performClick();
        // A comment with text is sent; the screen finishes after the server replies, then shows
        // the success toast.
        waitFor(add::isFinishing);
        assertEquals("Your comment was added", ShadowToast.getTextOfLatestToast());

        CategoryListFragment categories = (CategoryListFragment) main.pagerAdapter.getPage(0);
        categories.recyclerView.scrollToPosition(2);
        waitFor(() -> categories.recyclerView.findViewHolderForAdapterPosition(2) != null);
        categories.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        CaptionListFragment travel = openStarted(main);
        assertTrue(texts(travel).contains("Maps are only suggestions."));
    }

    @Test
    public void rateReminderAsksOnceADayFromTheThresholdAndShareReminderNowAndThen() {
        AppPrefs prefs = MyApplication.getInstance().getPrefs();
        // With the rate count at 3, the first start shows no dialog and the next start shows the
        // rate dialog.
        prefs.setAppRateCount(3);
        startMain();
        assertEquals(null, ShadowDialog.getLatestDialog());
        startMain();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enjoying the app?", ((TextView) rate.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Declining the dialog sets the threshold to 10.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(10, prefs.getAppRateThreshold());
        prefs.setAppRateCount(9);
        startMain();
        // Even with the count at 9, the latest dialog is still the old rate dialog, so this start
        // makes no new one.
        assertSame(rate, ShadowDialog.getLatestDialog());

        prefs.setShareAppDialogCount(7);
        startMain();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(rate, share);
        // At a share count of 7, a separate share dialog appears, and its positive button starts a
        // chooser.
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
