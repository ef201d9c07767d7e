/*
 * Shows the category list in a one-column grid and filters it as the user types in the search box.
 * The categories list is static, so every instance and its adapter share one list. fetchCategories
 * clears that list and posts category_list. On success it parses the rows into the list, and
 * onFinish reapplies the current search text and shows the error view if nothing loaded. Both view
 * creation and the retry button go through fetchCategories.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bitwise.social.comments.R;

import app.adapter.CategoryAdapter;
import app.data.ApiHelper;
import app.data.DebugLog;
import app.data.JsonParser;
import app.model.Category;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import com.velranor.views.ErrorLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListFragment extends ScrollTopFragment {
    /**
     * Because the list is static, it outlives a single view: a new view starts with the old
     * contents until fetchCategories clears them.
     */
    public static ArrayList<Category> categories = new ArrayList<>();
    public ProgressBar progressBar;
    public ErrorLayout errorLayout;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public EditText searchEdit;
    public View clearSearchButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewCategories);
        progressBar = view.findViewById(R.id.progressBarCategories);
        errorLayout = view.findViewById(R.id.errorLayout);
        searchEdit = view.findViewById(R.id.edtSearchCategory);
        clearSearchButton = view.findViewById(R.id.imgClearSearchCategory);

        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        // A span count of 1 lays the categories out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        errorLayout.setOnRetryButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button clears the list and redraws it before refetching, so stale rows
                // disappear while the request runs.
                categories.clear();
                adapter.notifyDataSetChanged();
                fetchCategories();
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box has text. Clearing the text sets it
                // back to empty, which fires this method again and re-filters with an empty query.
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Filtering is skipped until data has arrived. Text typed before then is applied
                // by onFinish.
                if (!categories.isEmpty())
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fetchCategories();
        return view;
    }

    public final void fetchCategories() {
        // Clearing at the start leaves the list empty during the request, so a failed request ends
        // with the error view.
        categories.clear();
        errorLayout.hideError();
        progressBar.setVisibility(View.VISIBLE);

        ApiHelper.post("category_list", new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged here; onFinish shows the error view because the list is
                // still empty.
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    DebugLog.log("MyResCat", responseString);
                    JSONObject mainObject = new JSONObject(responseString);
                    if (mainObject.getBoolean("status")) {
                        JSONArray jsonArray = mainObject.getJSONArray("data");
                        // Cleared again, so a reply to an earlier view's request is not added twice.
                        categories.clear();
                        JsonParser.parseCategories(jsonArray, categories);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // The current search text is reapplied so a query typed while loading, or kept
                // from before a retry, filters the fresh data.
                adapter.getFilter().filter(searchEdit.getText());
                if (categories.isEmpty())
                    errorLayout.setError();
            }
        });
    }

}
