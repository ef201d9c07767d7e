package com.bitwise.social.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import app.adapter.CaptionListAdapter;
import app.data.AppHelper;
import app.data.AppPrefs;
import app.data.CaptionDbHelper;
import app.fragment.CaptionListFragment;
import app.fragment.CategoryListFragment;
import app.model.Caption;

import com.bitwise.social.server.ContentServer;
import com.velranor.CategoryAndLikedWiseCaptionList;
import com.velranor.MainActivity;
import com.velranor.MyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Base of the tests: the content server stand-in behind the app's settings, waiting for its
 * replies on the main looper, and the app's static state cleared after each test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests of a class; it starts once before them and stops after them.
     */
    public static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
        // Points the app's settings at this server.
        server.useAsAppSettings();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearAppState() {
        // These fields are static and outlive a test. Each is reset so that no test sees another's
        // database, prefs, categories, ad counters or app instance.
        if (CaptionDbHelper.database != null) CaptionDbHelper.database.close();
        CaptionDbHelper.database = null;
        AppPrefs.prefs = null;
        CategoryListFragment.categories.clear();
        AppHelper.adCounter = 0;
        AppHelper.adsShown = 0;
        AppHelper.currentCaption = null;
        MyApplication.instance = null;
    }

    /** The main screen, started as the splash starts it, with its Home and Categories loaded. */
    public static MainActivity startMain() {
        // Waits only for Home, page 1, to stop refreshing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !list(main, 1).swipeRefresh.isRefreshing());
        return main;
    }

    public static CaptionListFragment list(MainActivity main, int page) {
        return (CaptionListFragment) main.pagerAdapter.getPage(page);
    }

    /** A list screen started by the intent that the app started last, with its list loaded. */
    public static CaptionListFragment openStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        CategoryAndLikedWiseCaptionList screen = Robolectric.buildActivity(CategoryAndLikedWiseCaptionList.class, intent).setup().get();
        waitFor(() -> !screen.listFragment.swipeRefresh.isRefreshing());
        return screen.listFragment;
    }

    /** The texts of a list's caption rows. */
    public static List<String> texts(CaptionListFragment list) {
        List<String> texts = new ArrayList<>();
        // Ad rows are left out; only caption rows count.
        for (Caption c : list.captions) if (c.kind == AppHelper.CAPTION_TYPE) texts.add(c.text);
        return texts;
    }

    public static CaptionListAdapter.CaptionHolder row(CaptionListFragment list, int position) {
        // A holder exists only for a row that is laid out, so the row is scrolled into view first.
        list.recyclerView.scrollToPosition(position);
        waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (CaptionListAdapter.CaptionHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * The centre pixel of the image that Picasso loaded into the view. Its dispatcher hands results
     * to the main thread about 200 ms of app time later, so app time moves on while it waits.
     */
    public static int loadedImageCentre(ImageView view) {
        // The deadline is 10 s of real time. Each pass moves app time on by 250 ms, which is more
        // than the dispatcher's delay.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no image loaded");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        android.graphics.Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre of a 100 × 60 image is pixel (50, 30).
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** Runs the main looper, as the app's replies arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of real time, not app time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // idle runs only tasks due now. The sleep gives background threads time to post their
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The looper is idled once more even when the condition already holds, so waitFor(() ->
        // true) is a single idle after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
