/*
 * Reads and writes a fixed set of app settings, counters and long values in one private
 * SharedPreferences file named app_pref. Each getter supplies its own default when the key is
 * missing. Each setter writes one key with apply, which saves to disk in the background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * Static, so all instances share the first file opened; once it is set, Contexts passed to
     * later constructors are ignored.
     */
    public static SharedPreferences prefs;
    /**
     * Replaced by a fresh editor on each setter call; it holds no pending changes between calls.
     */
    public SharedPreferences.Editor editor;

    // constructor
    public AppPrefs(Context cc) {
        if (prefs == null) {
            // Mode 0 makes the file private to this app.
            prefs = cc.getSharedPreferences("app_pref", 0);
        }
    }

    public int getAppRateCount() {
        return prefs.getInt("app_rate_count", 0);
    }

    public int getAppRateThreshold() {
        return prefs.getInt("app_rate_threshold", 0);
    }

    public int getCategoryWise() {
        // Defaults to 1, not 0, as does getPopularBy.
        return prefs.getInt("category_wise", 1);
    }

    public long getDateCountRater() {
        return prefs.getLong("date_count_rater", 0);
    }
    public long getShareDialogDate() {
        // Reads the key share_dialog_date_count, the same key setShareDialogDate writes.
        return prefs.getLong("share_dialog_date_count", 0);
    }

    public int getPopularBy() {
        return prefs.getInt("popular_by", 1);
    }

    public int getShareAppDialogCount() {
        return prefs.getInt("share_app_dialog_count", 0);
    }

    public String getUpdateRes() {
        // Empty string when nothing has been stored.
        return prefs.getString("update_res", "");
    }

    public boolean isRateButtonClicked() {
        return prefs.getBoolean("rate_button_click", false);
    }

    public boolean isInstallApi() {
        return prefs.getBoolean("install_api", false);
    }

    public boolean isTooltipCopyDouble() {
        return prefs.getBoolean("tooltip_copy_double", false);
    }

    public void setAppRateCount(int p) {
        editor = prefs.edit();
        editor.putInt("app_rate_count", p);
        editor.apply();
    }

    public void setAppRateThreshold(int p) {
        editor = prefs.edit();
        editor.putInt("app_rate_threshold", p);
        editor.apply();
    }

    public void setCategoryWise(int p) {
        editor = prefs.edit();
        editor.putInt("category_wise", p);
        editor.apply();
    }

    public void setDateCountRater(long l) {
        editor = prefs.edit();
        editor.putLong("date_count_rater", l);
        editor.apply();
    }

    public void setShareDialogDate(long l) {
        editor = prefs.edit();
        editor.putLong("share_dialog_date_count", l);
        editor.apply();
    }

    /**
     * Only ever stores true; no method here clears this flag, nor the rate-button or tooltip
     * flags.
     */
    public void setInstallApi() {
        editor = prefs.edit();
        editor.putBoolean("install_api", true);
        editor.apply();
    }

    public void setRateButtonClicked() {
        editor = prefs.edit();
        editor.putBoolean("rate_button_click", true);
        editor.apply();
    }

    public void setPopularBy(int p) {
        editor = prefs.edit();
        editor.putInt("popular_by", p);
        editor.apply();
    }

    public void setShareAppDialogCount(int c) {
        editor = prefs.edit();
        editor.putInt("share_app_dialog_count", c);
        editor.apply();
    }

    public void setTooltipCopyDouble() {
        editor = prefs.edit();
        editor.putBoolean("tooltip_copy_double", true);
        editor.apply();
    }

    public void setUpdateRes(String version) {
        editor = prefs.edit();
        editor.putString("update_res", version);
        editor.apply();
    }
}
