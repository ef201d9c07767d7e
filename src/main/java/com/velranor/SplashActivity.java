/*
 * Waits two seconds, then opens MainActivity and finishes itself. goToMain also cancels any splash
 * ad request held in splashAd. Pressing back removes the pending timer, so MainActivity does not
 * open after the user has left.
 */
package com.velranor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.loopj.android.http.RequestHandle;

import com.bitwise.social.comments.R;

public class SplashActivity extends BaseActivity {
    public Handler handler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        public void run() {
            goToMain();
        }
    };
    public RequestHandle splashAd;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(timeoutTask, 2000);
    }

    public final void goToMain() {
        // Once finish has run, isFinishing is true, so a late timer or a second call does not open
        // MainActivity twice.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (splashAd != null) {
                splashAd.cancel(true);
            }
            handler.removeCallbacks(timeoutTask);
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(timeoutTask);
        if (splashAd != null && !splashAd.isFinished()) {
            splashAd.cancel(true);
        }
    }
}
