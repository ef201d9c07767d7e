/*
 * Screen for writing a comment and posting it to the server under a category picked from a
 * spinner. The spinner shows the static category list of the Categories tab. When that list is
 * empty at creation, fetchCategories loads it, refills it in place and notifies the adapter.
 * sendCaption checks the text and category, posts them, and keeps the send button disabled until
 * the request ends; a success reply closes the screen.
 */
package com.velranor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.adapter.LanguageSpinnerAdapter;
import app.data.ApiHelper;
import app.data.AppHelper;
import app.data.JsonParser;
import app.fragment.CategoryListFragment;
import app.model.Category;

import com.bitwise.social.comments.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Sends a new comment in a chosen category to the server.
 */
public class AddCaption extends BaseActivity {
    public Spinner categorySpinner;
    public EditText captionEdit;
    public Button sendButton;
    public LanguageSpinnerAdapter spinnerAdapter;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_caption);
        setupToolbar("Add Comment");
        showBackButton();

        categorySpinner = (Spinner) findViewById(R.id.spinnerCategory);
        captionEdit = (EditText) findViewById(R.id.edtCaption);
        sendButton = (Button) findViewById(R.id.btnSendCaption);

        // The categories that the Categories tab loaded; fetched here when it has none.
        spinnerAdapter = new LanguageSpinnerAdapter(this, CategoryListFragment.categories);
        categorySpinner.setAdapter(spinnerAdapter);
        // Only an empty list triggers a fetch, so categories the tab has already loaded are reused
        // without a request.
        if (CategoryListFragment.categories.isEmpty()) {
            fetchCategories();
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sendCaption();
            }
        });
    }

    public final void fetchCategories() {
        ApiHelper.post("category_list", new RequestParams(), new TextHttpResponseHandler() {
            // getActivity() stands for this screen inside the anonymous handler, where this is the
            // handler.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppHelper.showToast(getActivity(), "Could not load the categories");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject mainObject = new JSONObject(responseString);
                    // A false status leaves the list untouched and shows nothing.
                    if (mainObject.getBoolean("status")) {
                        // Cleared and refilled in place rather than replaced, then the adapter is
                        // notified of the change.
                        CategoryListFragment.categories.clear();
                        JsonParser.parseCategories(mainObject.getJSONArray("data"), CategoryListFragment.categories);
                        spinnerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void sendCaption() {
        // Trimmed, so text of only spaces counts as empty.
        String text = captionEdit.getText().toString().trim();
        Category category = (Category) categorySpinner.getSelectedItem();
        // Text is checked before category, so with both missing only the comment prompt shows.
        if (text.isEmpty()) {
            AppHelper.showToast(this, "Please write a comment");
            return;
        }
        if (category == null) {
            AppHelper.showToast(this, "Please choose a category");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("cat_id", category.categoryId);
        params.put("cap_text", text);
        // Disabled for the length of the request so repeated taps cannot post the same comment
        // twice; onFinish turns it back on whatever the outcome.
        sendButton.setEnabled(false);
        ApiHelper.post("add_content", params, new TextHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppHelper.showToast(getActivity(), "Could not send the comment, please try again");
            }

            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (new JSONObject(responseString).getBoolean("status")) {
                        AppHelper.showToast(getActivity(), "Your comment was added");
                        finish();
                        // Skips the failure toast below, which a false status or a reply that does
                        // not parse falls through to.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppHelper.showToast(getActivity(), "Could not send the comment, please try again");
            }

            public void onFinish() {
                sendButton.setEnabled(true);
            }
        });
    }
}
