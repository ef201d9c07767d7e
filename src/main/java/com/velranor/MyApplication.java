/*
 * Sets up the app once per process: it publishes itself as a static singleton, creates the
 * preferences store and loads endpoint strings from a native library into static fields. It then
 * starts an install report, a fetch of the update reply, ad SDK setup, an app-open manager and a
 * batch of native ads. Loaded ads are kept in a list that nextNativeAd cycles through, and
 * registered AdsReadyListener objects are told when loading has stopped. Activities read prefs and
 * the static URLs, so they rely on onCreate having already run.
 */
package com.velranor;

import androidx.multidex.MultiDexApplication;

import app.data.ApiHelper;
import app.data.AppHelper;
import app.data.AppPrefs;
import app.data.DebugLog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import com.bitwise.social.comments.R;
import com.velranor.utils.AppOpenManager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public AppPrefs prefs;
    public static String doUrl;
    public static String updateUrl;
    public static String privacyUrl;

    public AdLoader nativeAdLoader;
    public List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Advanced on each nextNativeAd call; the modulo maps it back into the list.
     */
    public int adIndex = 0;
    static {
        // Loads the native library when the class is initialised, before any of the native getters
        // below can be called.
        System.loadLibrary("native-lib");
    }

    public native static String getPri();

    public native static String get();

    public native static String getDo();

    public native static String getUpd();

    public native static String getCount();

    public native static String getForCount();

    public ArrayList<AdsReadyListener> adListeners;


    /**
     * Creates the list on first use. A listener added after loading has stopped gets no call from
     * this class.
     */
    public void addAdListener(AdsReadyListener listener) {
        if (adListeners == null) {
            adListeners = new ArrayList<>();
        }
        adListeners.add(listener);
    }

    public interface AdsReadyListener {
        void onAdsReady();
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new AppPrefs(this);

        // Endpoints are read once here. PrivacyPolicy loads privacyUrl, and fetchUpdate and
        // reportCount below need updateUrl and prefs already set, so this order matters.
        doUrl = getDo();
        updateUrl = getUpd();
        privacyUrl = getPri();
        reportCount();
        fetchUpdate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new AppOpenManager(this);
        loadNativeAds();
    }

    public AppPrefs getPrefs() {
        return prefs;
    }

    public final void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_list));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                nativeAds.add(nativeAd);
                // Listeners are called only once the loader has stopped loading, so with a batch
                // of five they hear about the end of the batch rather than about every ad.
                if (!nativeAdLoader.isLoading() && adListeners != null && !adListeners.isEmpty()) {
                    for (AdsReadyListener l : adListeners) {
                        l.onAdsReady();
                    }
                }
            }
        });

        // Listeners are also notified when loading fails
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (!nativeAdLoader.isLoading() && adListeners != null && !adListeners.isEmpty()) {
                    for (AdsReadyListener l : adListeners) {
                        l.onAdsReady();
                    }
                }
            }
        });


        nativeAdLoader = builder.build();
        // Requests up to five ads in one batch.
        nativeAdLoader.loadAds(AppHelper.buildAdRequest(), 5);
    }

    // Hands out the loaded ads in turn
    public UnifiedNativeAd nextNativeAd() {
        // Returns null while no ad has loaded; with three ads, successive calls return indexes 0,
        // 1, 2, 0 and so on.
        if (nativeAds.size() == 0) return null;
        return nativeAds.get(adIndex++ % nativeAds.size());
    }

    // Keeps the server's update reply, which holds the promoted app that the lists show
    public final void fetchUpdate() {
        ApiHelper.createClient().get(updateUrl, new TextHttpResponseHandler() {
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed fetch only prints the error and does not write to prefs.
                throwable.printStackTrace();
            }

            public void onSuccess(int i, Header[] headers, String s) {
                prefs.setUpdateRes(s);
            }
        });
    }

    // Reports the install to the server until it has succeeded once
    public final void reportCount() {
        // isInstallApi becomes true once an earlier report succeeded, so the request is sent on
        // each start until then.
        if (prefs.isInstallApi()) {
            DebugLog.log("MyCount", "All ready called:");
            return;
        } else {
            RequestParams params = new RequestParams();
            params.put("oklol", getForCount());
            ApiHelper.createClient().get(getCount(), params, new TextHttpResponseHandler() {
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    throwable.printStackTrace();
                }

                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        String log;
                        // Only a JSON reply whose status is true marks the report done; a false
                        // status, a network failure or unparsable text leaves it unmarked, so the
                        // next start tries again.
                        if (new JSONObject(s).getBoolean("status")) {
                            prefs.setInstallApi();
                            log = "Res Success: " + s;
                        } else {
                            log = "Res Failed : " + s;
                        }
                        DebugLog.log("MyCount", log);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
