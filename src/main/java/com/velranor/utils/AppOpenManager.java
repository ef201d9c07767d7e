/*
 * Shows an app open ad each time the whole app comes to the foreground. The constructor registers
 * the manager for per-activity callbacks, which keep currentActivity on the latest started or
 * resumed activity. It also registers for process lifecycle events, whose ON_START calls
 * showAdIfAvailable. That method shows a held ad over currentActivity or, with none held, starts a
 * load. Dismissal clears the ad and loads the next one, and appOpenAd is the single slot shared by
 * loading and showing.
 */
package com.velranor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.data.AppHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.bitwise.social.comments.R;
import com.velranor.SplashActivity;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every construction rewrites it; it is read from a string resource.
     */
    public static String adUnitId;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Application application;
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so the guard against a second show covers all instances.
     */
    public static boolean showingAd = false;
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adUnitId = application.getString(R.string.admob_app_open);
    }

    public void loadAd() {
        // An ad already held is never replaced, so repeated calls while one waits do nothing.
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    // Failure leaves appOpenAd null, so the next foreground start takes the else
                    // branch and loads again.
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.application, adUnitId, request,
                1, this.loadCallback);
    }

    public final AdRequest createAdRequest() {
        return AppHelper.buildAdRequest();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!showingAd && isAdAvailable()) {
            // Dismissal clears the ad and resets showingAd; showing sets showingAd, which blocks a
            // second show while it is true.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            showingAd = false;
                            // Loading right after dismissal has the next ad ready for the
                            // following foreground start.
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            showingAd = true;
                        }
                    };
            // On the splash screen nothing is shown and nothing is loaded; the held ad stays for a
            // later foreground start.
            if (currentActivity != null && currentActivity instanceof SplashActivity) {
                return;
            }
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        } else {
            loadAd();
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so the most recent one on screen is the show
        // target.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, not only the one currently stored.
        currentActivity = null;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}
