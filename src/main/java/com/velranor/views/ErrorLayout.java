/*
 * Error panel that inflates its own layout and switches among three presentations: a
 * connectivity-aware error with a retry button, a title alone, or an image with a title. init
 * wires the child views and marks the words mobile data and Wi-Fi in the hint as blue links to the
 * system network and Wi-Fi settings. It also installs one fixed click listener on the retry
 * button, which forwards to whatever retryListener holds when tapped, so callers may set or
 * replace it at any time.
 */
package com.velranor.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppHelper;

import com.bitwise.social.comments.R;

public class ErrorLayout extends FrameLayout {
    public TextView titleText;
    public TextView messageText;
    public Button retryButton;
    public ImageView errorImage;
    public String noInternetText = "No internet connection";
    public String somethingWrongText = "Something went wrong";
    public String mobileDataText = "mobile data";
    public String wifiText = "Wi-Fi";
    public Spannable mobileDataHint = Spannable.Factory.getInstance().newSpannable("Make sure your mobile data or Wi-Fi is turned on");
    public Spannable retryHint = Spannable.Factory.getInstance().newSpannable("Please try after some time, or you can retry");
    /**
     * Start offsets of the two link words inside mobileDataHint, found in init; with the current
     * text they are 15 and 30.
     */
    public int mobileDataIndex;
    public int wifiIndex;

    /**
     * Read at click time through getRetryListener; null means taps on retry do nothing.
     */
    public OnClickListener retryListener;

    public ErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorLayout(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.error_layout, this);
        titleText = (TextView) findViewById(R.id.txtTitleError);
        messageText = (TextView) findViewById(R.id.txtMessageError);
        retryButton = (Button) findViewById(R.id.btnRetryError);
        errorImage = (ImageView) findViewById(R.id.imgError);
        // indexOf finds each word in the hint, so mobile data at 15 gives the span 15 to 26. If a
        // word were removed from the text, indexOf would give -1, which is not a valid span start.
        mobileDataIndex = mobileDataHint.toString().indexOf(mobileDataText);
        wifiIndex = mobileDataHint.toString().indexOf(wifiText);
        // Each word carries a clickable span and a blue color span over the same range;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges outside the spans.
        mobileDataHint.setSpan(new NetworkSettingsSpan(), mobileDataIndex, mobileDataIndex + mobileDataText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileDataHint.setSpan(new WifiSettingsSpan(), wifiIndex, wifiIndex + wifiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileDataHint.setSpan(new ForegroundColorSpan(Color.BLUE), mobileDataIndex, mobileDataIndex + mobileDataText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileDataHint.setSpan(new ForegroundColorSpan(Color.BLUE), wifiIndex, wifiIndex + wifiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public void hideError() {
        setVisibility(GONE);
    }

    public void setError() {
        setVisibility(VISIBLE);
        titleText.setVisibility(VISIBLE);
        messageText.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        // The image is hidden here, while setImgWithTitile shows it; each presentation sets all
        // four child visibilities itself.
        errorImage.setVisibility(GONE);
        // The message follows connectivity at the moment of the call, and a later network change
        // leaves it as is until setError runs again.
        if (!AppHelper.isNetworkConnected(getContext())) {
            titleText.setText(noInternetText);
            messageText.setText(mobileDataHint);
            // The link movement method is what lets the clickable spans respond to taps; retryHint
            // has no spans, so the other branch does not set it.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            titleText.setText(somethingWrongText);
            messageText.setText(retryHint);
        }
    }

    public void setErrorOnlyTitle(String title) {
        setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        errorImage.setVisibility(GONE);
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
    }

    public void setImgWithTitile(int resId, String title) {
        setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        errorImage.setVisibility(VISIBLE);
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        errorImage.setImageResource(resId);
    }

    public void setOnRetryButtonClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * Static, so it holds only the layout it was given and reaches the listener through the static
     * getter.
     */
    public static class RetryClickListener implements OnClickListener {
        public final ErrorLayout layout;

        public RetryClickListener(ErrorLayout layout) {
            super();
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            if (ErrorLayout.getRetryListener(layout) != null) {
                ErrorLayout.getRetryListener(layout).onClick(v);
            }
        }
    }

    public static OnClickListener getRetryListener(ErrorLayout receiver) {
        return receiver.retryListener;
    }

    public class NetworkSettingsSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            widget.getContext().startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
        }

    }

    public class WifiSettingsSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            widget.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
