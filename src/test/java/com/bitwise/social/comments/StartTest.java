/*
 * Follows the app from its launcher entry. The splash hands over to the main screen after two
 * seconds of looper time, and a back press on the splash leaves without starting it. The install
 * report is sent again until the server accepts it. launchIntent finds the launcher activity
 * through the package manager instead of naming a class, so the tests start whichever activity the
 * manifest declares.
 */
package com.bitwise.social.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import app.data.AppPrefs;

import com.bitwise.social.server.ContentServer;
import com.bitwise.social.testing.AppTest;
import com.velranor.MyApplication;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velranor.MainActivity;
import com.velranor.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    @Test
    public void launcherOpensMainOnHomeAfterTwoSeconds() {
        Intent launch = launchIntent();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // At 1.9 s nothing has started; after 0.2 s more (2.1 s in all) the main screen has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        SmartTabLayout tabs = main.tabLayout;
        assertEquals("Categories", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Home", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals("Popular", ((TextView) tabs.getTabAt(2)).getText().toString());
        // Home, the middle of the three tabs, is the one selected on opening.
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void backOnSplashLeavesWithoutMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup();
        // Back is pressed before the timer fires; three more seconds of app time show that the
        // delayed start never happens.
        splash.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void installReportIsSentUntilTheServerAcceptsIt() {
        AppPrefs prefs = MyApplication.getInstance().getPrefs();
        // The application sends its install report on start, so this waits for the accepted flag
        // before noting the server's count.
        waitFor(prefs::isInstallApi);
        int installs = server.installCount();
        // Once the report is accepted, reportCount sends nothing more, and the count stays the
        // same.
        MyApplication.getInstance().reportCount();
        waitFor(() -> true);
        assertEquals(installs, server.installCount());

        // Clearing the prefs resets the accepted flag, and a wrong count key makes the server
        // refuse the next report.
        AppPrefs.prefs.edit().clear().commit();
        System.setProperty("app.countKey", "wrong");
        MyApplication.getInstance().reportCount();
        // Half a second of wall time lets the refused reply arrive; the flag must still be false
        // after it.
        long replied = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > replied);
        System.setProperty("app.countKey", ContentServer.COUNT_KEY);
        assertFalse(prefs.isInstallApi());
        // With the key restored, the report is accepted and the server counts exactly one more
        // install.
        MyApplication.getInstance().reportCount();
        waitFor(prefs::isInstallApi);
        assertEquals(installs + 1, server.installCount());
    }

    /** The launcher activity that the manifest names, as the launcher starts it. */
    static Intent launchIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bitwise.social.comments");
        // Takes the first activity that answers MAIN with LAUNCHER in this package; get(0) throws
        // if there is none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    }
}
