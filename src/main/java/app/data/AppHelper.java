/*
 * Static helpers and shared state for the caption screens. The kind codes and the three marker
 * captions let one list hold captions, ad rows, a loading row and a promo row. The promo row
 * appears only while the stored update reply carries a promo object. The reminder and ad methods
 * keep their counts and last-shown day in different places: the reminders use AppPrefs, reached
 * through MyApplication, and the ads use static counters that last only as long as the process.
 * The sharing, copying and store helpers each build an intent or clipboard entry from a context,
 * and some of them answer a missing handler with a short toast.
 */
package app.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.AppInfo;
import app.model.Caption;
import app.model.Tag;

import com.bitwise.social.comments.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.velranor.MyApplication;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Row kinds, the shared marker rows of the caption lists, and the app's small actions: sharing,
 * copying, store links, reminders and interstitial ads.
 */
public class AppHelper {

    // Caption.kind values, one view type each in CaptionListAdapter
    public static final int CAPTION_TYPE = 1;     // a caption
    public static final int NATIVE_AD_TYPE = 2;   // a native ad row
    public static final int LOADING_TYPE = 3;     // the loading row at the foot of the list
    public static final int PROMO_TYPE = 4;       // the promo row
    // Category.kind value
    public static final int CATEGORY_TYPE = 5;
    /**
     * The first ad row comes after this many rows, then one every five.
     */
    public static final int firstAdPosition = 4;

    /**
     * One instance per marker kind, built from the kind alone and shared by every list that holds
     * such a row, so a list can test for it with contains, as addPromoCaption does.
     */
    public static final Caption adCaption = new Caption(NATIVE_AD_TYPE);
    public static final Caption loadingCaption = new Caption(LOADING_TYPE);
    public static final Caption promoCaption = new Caption(PROMO_TYPE);

    public static Caption currentCaption;
    /**
     * Taps counted by maybeShowAd since the process started; being static, the count is shared by
     * every screen and resets only with the process.
     */
    public static int adCounter = 0;
    /**
     * Interstitials shown so far in this process, counted when one has loaded and been shown.
     */
    public static int adsShown = 0;

    /** Taps between two interstitial requests. */
    public static final int tapsPerAd = 6;
    /** Starts of the main screen before the first rate reminder, and between two of them. */
    public static final int rateStarts = 5;
    /** Starts of the main screen between two share reminders. */
    public static final int shareStarts = 8;
    /**
     * Milliseconds in a day; today() divides the clock by it to get a day number.
     */
    public static final long dayMillis = 24L * 60 * 60 * 1000;

    /**
     * Store page prefix; the package id is appended to it, as in shareApp and in the fallback of
     * rateApp.
     */
    public static final String storeWebUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Puts the promo row first, and only once: a call while the row is already there, or any call
     * when no promo is stored, leaves the list unchanged.
     */
    public static void addPromoCaption(ArrayList<Caption> list) {
        if (isPromoVisible() && !list.contains(promoCaption)) {
            list.add(0, promoCaption);
        }
    }

    /**
     * Parses the stored reply on every call rather than caching it, so the answer follows the
     * latest saved reply.
     */
    public static boolean isPromoVisible() {
        return getPromoBanner() != null;
    }

    /**
     * The promoted app of the stored update reply, with its colour as hex. Null when the reply
     * holds none.
     */
    public static AppInfo getPromoBanner() {
        // Any failure lands in the catch and yields null, the same as no promo, for example a
        // reply that is not JSON or a promo without app_link or app_name.
        try {
            JSONObject reply = new JSONObject(MyApplication.getInstance().getPrefs().getUpdateRes());
            JSONObject promo = reply.optJSONObject("promo");
            if (promo == null) {
                return null;
            }
            AppInfo info = new AppInfo();
            info.link = promo.getString("app_link");
            // optString gives an empty string for a missing key, so icon, description and colour
            // may be empty, while link and name, read with getString, are required.
            info.icon = promo.optString("app_icon");
            info.name = promo.getString("app_name");
            info.description = promo.optString("app_desc");
            info.color = promo.optString("app_color");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(Activity activity, String message) {
        // Anchored to the activity's content root, so the caller needs no view of its own.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard closes whichever view in the window holds
        // focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds rather than truncates: 8 dp at density 2.625 is 21 px, and 3 dp at density 1.5 is
        // 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getSelectableBackgroundResId(Context context) {
        TypedValue value = new TypedValue();
        // Resolving references gives the drawable's resource id; if the theme lacks the attribute,
        // the fresh TypedValue keeps resourceId 0.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }

    public static void bounceView(final View view) {
        // Grows to 110 % in 100 ms, then the end action shrinks the view back to full size in
        // another 100 ms.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction(new Runnable() {
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }).start();
    }

    public static void openUrl(Context context, String url) {
        // Without this catch, a link that no installed app can handle would crash the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app can open this link");
        }
    }

    public static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static void copyText(Context context, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; only the text matters to a paste.
        clipboard.setPrimaryClip(ClipData.newPlainText("caption", text));
        showToast(context, message);
    }

    /**
     * Mode 1 shares the caption's text, 2 shares it to Instagram, 3 copies it.
     */
    public static void shareCaption(Context context, Caption caption, int mode) {
        // Any mode other than 1, 2 or 3 does nothing.
        if (mode == 1) {
            context.startActivity(Intent.createChooser(textIntent(caption.text), "Share via"));
        } else if (mode == 2) {
            Intent intent = textIntent(caption.text);
            // Limiting the intent to one package makes resolveActivity return null when that app
            // is absent. That is checked before starting, so startActivity is never reached for a
            // missing app.
            intent.setPackage("com.instagram.android");
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                showToast(context, "Instagram is not installed");
            } else {
                context.startActivity(intent);
            }
        } else if (mode == 3) {
            copyText(context, caption.text, "Caption copied");
        }
    }

    public static void copyTags(Context context, ArrayList<Tag> tags) {
        StringBuilder text = new StringBuilder();
        for (Tag tag : tags) {
            // A space goes before every tag but the first, so two tags give "#a #b"; an empty list
            // copies an empty string and still shows the toast.
            text.append(text.length() > 0 ? " #" : "#").append(tag.tagName);
        }
        copyText(context, text.toString(), "Tags copied");
    }

    /**
     * newTask is for a context that is not an activity.
     */
    public static void shareApp(Context context, boolean newTask) {
        Intent chooser = Intent.createChooser(textIntent(context.getString(R.string.app_name) + "\n"
                + storeWebUrl + context.getPackageName()), "Share App");
        if (newTask) {
            // Starting an activity from a non-activity context needs a new task, which this flag
            // gives.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void rateApp(Context context) {
        // The market scheme opens the store app; when nothing handles it, the web page for the
        // same package is opened instead.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (store.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(store);
        } else {
            openUrl(context, storeWebUrl + context.getPackageName());
        }
    }

    public static void openPublisherPage(Context context) {
        // The app name is URL-encoded so that spaces and symbols survive in the query.
        openUrl(context, "https://play.google.com/store/search?q=pub:" + Uri.encode(context.getString(R.string.app_name)));
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }

    /**
     * Counts the tap, and every tapsPerAd taps asks for an interstitial, shown once it loads.
     */
    public static void maybeShowAd(Context context) {
        // Counted before the check, so taps 6, 12, 18 and so on each start a request, and all
        // other taps return here.
        adCounter++;
        if (adCounter % tapsPerAd != 0) {
            return;
        }
        // A new ad object is made per request, and the listener reaches it through the final local
        // so it can show itself once loaded. A load that fails never reaches onAdLoaded, so
        // nothing is shown or counted.
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.admob_interstitial));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
                adsShown++;
            }
        });
        ad.loadAd(buildAdRequest());
    }

    public static long today() {
        // Whole days since the epoch by the UTC clock, so the day number changes at UTC midnight,
        // not at local midnight.
        return System.currentTimeMillis() / dayMillis;
    }

    /**
     * Counts the start; from rateStarts starts on, at most once a day, asks to rate the app until
     * the user does. Later moves the threshold on by rateStarts.
     */
    public static void checkRateReminder(final Activity activity) {
        final AppPrefs prefs = MyApplication.getInstance().getPrefs();
        // Once the user has chosen Rate, starts are no longer counted and the dialog never
        // returns.
        if (prefs.isRateButtonClicked()) {
            return;
        }
        final int count = prefs.getAppRateCount() + 1;
        prefs.setAppRateCount(count);
        // A stored threshold of 0 or less means none was set yet, so the default of rateStarts
        // applies: starts 1 to 4 return here, and the fifth may ask.
        int threshold = prefs.getAppRateThreshold() > 0 ? prefs.getAppRateThreshold() : rateStarts;
        if (count < threshold || prefs.getDateCountRater() == today()) {
            return;
        }
        // Saved before the dialog shows, so a second start on the same day returns early even if
        // the dialog was dismissed without a button.
        prefs.setDateCountRater(today());
        new AlertDialog.Builder(activity)
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.setRateButtonClicked();
                        rateApp(activity);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pushes the next ask rateStarts starts past this one: dismissed at count
                        // 5, the next ask comes at 10. Closing the dialog any other way leaves the
                        // threshold as it was, so it may ask again on the next day.
                        prefs.setAppRateThreshold(count + rateStarts);
                    }
                })
                .show();
    }

    /**
     * Counts the start; every shareStarts starts, at most once a day, asks to share the app.
     */
    public static void checkShareReminder(final Activity activity) {
        AppPrefs prefs = MyApplication.getInstance().getPrefs();
        int count = prefs.getShareAppDialogCount() + 1;
        prefs.setShareAppDialogCount(count);
        // The count rises on every start, and the dialog needs both a multiple of shareStarts and
        // a day it has not yet shown on. If the sixteenth start falls on the same day as the
        // eighth, the next chance is the twenty-fourth.
        if (count % shareStarts != 0 || prefs.getShareDialogDate() == today()) {
            return;
        }
        prefs.setShareDialogDate(today());
        new AlertDialog.Builder(activity)
                .setTitle("Share the app")
                .setMessage("Like it? Share it with your friends.")
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareApp(activity, false);
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
