/*
 * Starts the splash from a launcher intent, idles two seconds so it starts the main screen, builds
 * that screen from the started intent and waits for Home's captions. It then prints the title,
 * each tab with the selected one marked, and up to eight rows, and saves the drawn window as a
 * PNG.
 */
package com.bitwise.social.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.fragment.CaptionListFragment;
import app.model.Caption;

import com.bitwise.social.testing.AppTest;
import com.velranor.MainActivity;
import com.velranor.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host, Robolectric, as the phone's launcher would start it (README,
 * "Start"): the content server stand-in behind the settings, the launcher activity, two seconds of
 * app time, then what the main screen shows, printed and saved as target/main-screen.png.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Names the splash class directly, where StartTest resolves it from the manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.bitwise.social.comments", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CaptionListFragment home = (CaptionListFragment) main.pagerAdapter.getPage(1);
        // Waits until the list has rows and is no longer refreshing, so the printout shows a
        // loaded list.
        waitFor(() -> !home.captions.isEmpty() && !home.swipeRefresh.isRefreshing());

        System.out.println("== " + main.getSupportActionBar().getTitle());
        for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
            TextView tab = (TextView) main.tabLayout.getTabAt(i);
            System.out.println("tab: " + tab.getText() + (main.viewPager.getCurrentItem() == i ? "  (selected)" : ""));
        }
        for (int i = 0; i < Math.min(8, home.captions.size()); i++) {
            Caption row = home.captions.get(i);
            // Rows with no text, such as ad rows, print their kind instead.
            System.out.println("row " + i + ": " + (row.text != null ? row.text : "kind " + row.kind));
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
