package com.bitwise.social.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.AppHelper;
import app.data.AppPrefs;
import app.data.CaptionDbHelper;
import app.fragment.CategoryListFragment;

import com.bitwise.social.server.ContentServer;
import com.velranor.MyApplication;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

/**
 * Base of the tests: the content server stand-in behind the app's settings, waiting for its
 * replies on the main looper, and the app's static state cleared after each test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    public static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
        server.useAsAppSettings();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearAppState() {
        if (CaptionDbHelper.database != null) CaptionDbHelper.database.close();
        CaptionDbHelper.database = null;
        AppPrefs.prefs = null;
        CategoryListFragment.categories.clear();
        AppHelper.adCounter = 0;
        AppHelper.adsShown = 0;
        AppHelper.currentCaption = null;
        MyApplication.instance = null;
    }

    /** Runs the main looper, as the app's replies arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
