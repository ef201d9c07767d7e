package com.velranor;

import androidx.multidex.MultiDexApplication;

import app.data.ApiHelper;
import app.data.AppHelper;
import app.data.AppPrefs;
import app.data.DebugLog;

import c.c.b.a.a.c_2;
import c.c.b.a.a.d_2;
import c.c.b.a.a.n;
import c.c.b.a.a.w.g_2;
import c.c.b.a.a.z.b_2;
import c.d.a.a.s;
import c.d.a.a.w;

import com.bitwise.social.comments.R;
import com.velranor.utils.AppOpenManager;

import d.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the process-wide instance, preferences, server addresses and the shared pool of loaded
 * native ads.
 */
public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public AppPrefs prefs;
    public static String doUrl;
    public static String updateUrl;
    public static String privacyUrl;

    public d_2 nativeAdLoader;
    public List<g_2> nativeAds = new ArrayList<>();
    public int adIndex = 0;
    static {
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
     * The list is created on the first add. Listeners are never removed here.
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
        // Assigned first, so later steps and other classes can reach the instance through
        // getInstance.
        instance = this;
        prefs = new AppPrefs(this);

        // Filled once at startup from the native library. PrivacyPolicy reads privacyUrl.
        doUrl = getDo();
        updateUrl = getUpd();
        privacyUrl = getPri();
        reportCount();
        n.a(this, new c.c.b.a.a.z.c_2() {
            @Override
            public void a(b_2 b_2) {
            }
        });
        new AppOpenManager(this);
        loadNativeAds();
    }

    public AppPrefs getPrefs() {
        return prefs;
    }

    public final void loadNativeAds() {
        d_2.a_2 builder = new d_2.a_2(this, getString(R.string.admob_native_list));

        builder.e(new g_2.a_2() {
            @Override
            public void y(g_2 nativeAd) {

                nativeAds.add(nativeAd);
                String.valueOf(nativeAds.size());
                // Listeners are called only after the loader has finished the whole batch, not
                // after each ad.
                if (!nativeAdLoader.a() && adListeners != null && !adListeners.isEmpty()) {
                    for (AdsReadyListener l : adListeners) {
                        l.onAdsReady();
                    }
                }
            }
        });

        // Listeners are also notified when loading fails
        builder.f(new c_2() {
            @Override
            public void F(int errorCode) {
                if (!nativeAdLoader.a() && adListeners != null && !adListeners.isEmpty()) {
                    for (AdsReadyListener l : adListeners) {
                        l.onAdsReady();
                    }
                }
            }
        });


        nativeAdLoader = builder.a();
        // Requests a batch of five ads.
        nativeAdLoader.c(AppHelper.buildAdRequest(), 5);
    }

    // Hands out the loaded ads in turn
    public g_2 nextNativeAd() {
        if (nativeAds.size() == 0) return null;
        // Cycles with wraparound. With 3 ads, calls return indexes 0, 1, 2, 0 and so on.
        return nativeAds.get(adIndex++ % nativeAds.size());
    }

    // Reports the install to the server until it has succeeded once
    public final void reportCount() {
        // The flag is set only when the server replies with status true, so failed or rejected
        // calls are tried again at the next start.
        if (prefs.isInstallApi()) {
            DebugLog.log("MyCount", "All ready called:");
            return;
        } else {
            s params = new s();
            params.i("oklol", getForCount());
            ApiHelper.createClient().f(getCount(), params, new w() {
                public void G(int i, e_2[] headers, String s, Throwable throwable) {
                    throwable.printStackTrace();
                }

                public void H(int i, e_2[] headers, String s) {
                    try {
                        String log;
                        // A reply that is not JSON, or has no status field, goes to the catch and
                        // leaves the flag unset.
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
