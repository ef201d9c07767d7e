/*
 * Shows a paged, pull-to-refresh list of captions whose source depends on the from_tab argument:
 * the local favorites database for tab 4, and otherwise a server function chosen by tab with page
 * and filter parameters. resetAndFetch clears the list and the counters, then loads page 1. The
 * scroll listener appends a loading placeholder, advances page and fetches again when the user
 * nears the end. The response handlers remove the placeholder, update the counts and parse rows
 * into the captions list that the adapter displays. The loading, page, loadedCount and totalCount
 * fields are shared between the scroll listener and the response handlers and must stay
 * consistent.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bitwise.social.comments.R;

import app.adapter.CaptionListAdapter;
import app.data.ApiHelper;
import app.data.AppHelper;
import app.data.CaptionDbHelper;
import app.data.DebugLog;
import app.data.JsonParser;
import app.data.TrackerHelper;
import app.model.Caption;
import app.model.Category;
import app.model.Notice;
import app.model.Tag;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import com.velranor.MyApplication;
import com.velranor.views.ErrorLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptionListFragment extends ScrollTopFragment {
    /**
     * The adapter is given this same list object, so it is only ever changed in place (cleared,
     * added to or removed from) and never replaced.
     */
    public ArrayList<Caption> captions = new ArrayList<>();
    public RecyclerView recyclerView;
    public CaptionListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ErrorLayout errorLayout;
    /**
     * Pages are 1-based. totalCount comes from the server's total_count. loadedCount sums only the
     * rows the server returned, not the current or promo captions added locally.
     */
    public int page = 1;
    public int totalCount = 0;
    public int loadedCount = 0;

    public RequestHandle request;
    public Category category;
    public Tag tag;
    public String searchString;
    public int tabType; // 2=Popular,3=Category,4=Favorites,5=Tag,6=Search
    public CaptionDbHelper favoritesStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caption_list, container, false);
        TrackerHelper.register(this);

        // With no from_tab the tab is 1. It uses get_random_content and is the only tab that puts
        // the current caption first and shows the copy tooltip.
        tabType = getArguments().getInt("from_tab", 1);
        // These three may be null; each is read only by the matching tab branch in fetchCaptions
        // (3, 5 or 6).
        category = (Category) getArguments().getSerializable("category_model");
        tag = (Tag) getArguments().getSerializable("tags_model");
        searchString = getArguments().getString("search_string");
        favoritesStore = new CaptionDbHelper(getActivity());

        recyclerView = view.findViewById(R.id.recyclerViewCaption);
        swipeRefresh = view.findViewById(R.id.swipeToRefresh);
        errorLayout = view.findViewById(R.id.errorLayout);

        adapter = new CaptionListAdapter(getActivity(), captions);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This must come after the adapter and swipeRefresh are set up, because resetAndFetch
        // notifies the adapter and starts the spinner.
        resetAndFetch(); // Fetch first page of caption
        initFab(view);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndFetch();
            }
        });

        errorLayout.setOnRetryButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndFetch();
            }
        });

        adapter.setListener(new CaptionListAdapter.LikeClickListener() {
            @Override
            public void onLikeClick(ImageView btnLike, int position) {
                // position is the adapter position of the tapped row. The like button toggles: a
                // favorite is removed locally and disliked on the server, and anything else is
                // saved and liked.
                Caption clickedCaption = captions.get(position);
                if (favoritesStore.isFavorite(clickedCaption.captionId)) {
                    favoritesStore.deleteCaption(clickedCaption.captionId);
                    ApiHelper.dislike(clickedCaption.captionId);
                    if (tabType == 4) { // Remove caption from favorite list
                        // Only the favorites tab drops the row, because that list mirrors the
                        // favorites store. Other tabs keep the row and just redraw its like state.
                        captions.remove(position);
                        if (captions.isEmpty())
                            errorLayout.setErrorOnlyTitle("You have no favorites");
                    }
                } else {
                    favoritesStore.saveCaption(clickedCaption);
                    ApiHelper.like(clickedCaption.captionId);
                }

                TrackerHelper.track(new Notice());
                // A full refresh covers both the removed row and the changed like icon.
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (mLayoutManager == null)
                    return;
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                mLayoutManager.findFirstVisibleItemPosition();

                /// FAB auto hide
                DebugLog.log("mylastvisible", String.valueOf(lastVisibleItem));
                // The go-to-top button appears once the last visible position reaches 25 and hides
                // again below that. -1 means nothing is laid out, so the button is left as it is.
                if (lastVisibleItem != -1 && lastVisibleItem >= 25)
                    showFab();
                else if (lastVisibleItem != -1)
                    hideFab();


                // Favorites are loaded all at once, so there is no paging. Paging is also skipped
                // offline.
                if (tabType == 4)
                    return;
                if (!AppHelper.isNetworkConnected(getActivity()))
                    return;

                DebugLog.log("SCROLL", "BEFORE CONDITION");
                // Example: loadThreshold 5 with 20 items loads more once lastVisibleItem reaches
                // 15 (20 <= 15 + 5). The loading flag stops repeated scroll events from sending
                // duplicate requests.
                if (!loading && (totalItemCount <= lastVisibleItem + loadThreshold)) {
                    DebugLog.log("SCROLL", "AFTER CONDITION");
                    // Paging stops when the rows received reach the server total. For example,
                    // with total_count 45 and 45 loaded, nothing more is requested.
                    if (loadedCount >= totalCount) {
                        loading = false;
                        return;
                    }

                    loading = true;

                    // The placeholder goes at the end, and both onFailure and onSuccess remove it
                    // before anything else changes the list.
                    captions.add(AppHelper.loadingCaption);
                    adapter.notifyItemInserted(captions.size() - 1);

                    // page is advanced before the fetch because fetchCaptions reads it. onFailure
                    // rolls it back.
                    page++;
                    fetchCaptions();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onCreateView.
        TrackerHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * The list is cleared and the adapter notified before fetching so stale rows vanish at once.
     * The counters are reset so paging restarts from page 1.
     */
    public final void resetAndFetch() {
        swipeRefresh.setRefreshing(true);
        captions.clear();
        adapter.notifyDataSetChanged();
        totalCount = 0;
        loadedCount = 0;
        page = 1;

        fetchCaptions();
    }

    public final void fetchCaptions() {
        errorLayout.hideError();
        // The favorites tab never touches the network. It reads the local store and skips the
        // loading flag.
        if (tabType == 4) { // Fetch all captions from database if Favorite Tab
            loadFavorites();
            return;
        }

        // When offline, the refresh spinner stops and the no-internet error offers a retry.
        if (!AppHelper.isNetworkConnected(getActivity())) {
            swipeRefresh.setRefreshing(false);
            errorLayout.setError();
            return;
        }

        // The flag is also set for page 1, so scrolling cannot trigger a second page while the
        // first is still in flight.
        loading = true;

        // This default covers tab 1 and any other value. Tab 6 shares get_tag_wise_content with
        // tab 5 but sends keyword instead of tag_id.
        String functionName = "get_random_content";
        RequestParams params = new RequestParams();
        params.put("page", page);
        // Add param on Popular tab
        if (tabType == 2) {
            params.put("days", MyApplication.getInstance().getPrefs().getPopularBy());
            functionName = "get_popular_content";
        } else if (tabType == 3) { // Add param to get captions with category
            // Tab 3 needs the category_model argument, just as tab 5 needs tags_model.
            params.put("cat_id", category.categoryId);
            functionName = "get_category_content";
        } else if (tabType == 5) {
            params.put("tag_id", tag.tagId);
            functionName = "get_tag_wise_content";
        } else if (tabType == 6) {
            params.put("keyword", searchString);
            functionName = "get_tag_wise_content";
        }

        request = ApiHelper.post(functionName, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                // Rolling page back means the next scroll near the end asks for the same page
                // again. loading itself is cleared in onFinish.
                page--; // Reduce page number when failure

                if (captions.contains(AppHelper.loadingCaption)) {
                    captions.remove(AppHelper.loadingCaption);
                    // The placeholder was the last item, so after removing it the new size equals
                    // its old index. For example, 11 items with the placeholder at 10 leave size
                    // 10, so item 10 is reported removed.
                    adapter.notifyItemRemoved(captions.size());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    DebugLog.log("MyRes", responseString);

                    if (captions.contains(AppHelper.loadingCaption)) {
                        captions.remove(AppHelper.loadingCaption);
                        adapter.notifyItemRemoved(captions.size());
                    }

                    JSONObject mainObject = new JSONObject(responseString);
                    // total_count overwrites the previous total only when the response includes
                    // it.
                    if (mainObject.has("total_count"))
                        totalCount = mainObject.getInt("total_count");
                    if (mainObject.getBoolean("status")) {
                        JSONArray jsonArray = mainObject.getJSONArray("data");
                        // Only the raw server rows are counted, so locally added items do not stop
                        // paging early.
                        loadedCount += jsonArray.length();

                        // On tab 1 the current caption is put at index 0. The contains check stops
                        // later pages from adding it again; after a reset the cleared list gets it
                        // again.
                        if (tabType == 1 && AppHelper.currentCaption != null)
                            if (!captions.contains(AppHelper.currentCaption)) // Add at first if current caption is present
                                captions.add(0, AppHelper.currentCaption);

                        // This runs on every successful page, before that page's server rows are
                        // appended.
                        AppHelper.addPromoCaption(captions); // Add promo caption
                        JsonParser.parseCaptions(jsonArray, captions);
                    }
                } catch (Exception e) {
                    // A parse failure leaves the list as it was; onFinish still shows the error
                    // view if the list is empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after both success and failure, so the loading flag and the spinner
                // are always released here.
                loading = false;
                swipeRefresh.setRefreshing(false);

                adapter.notifyDataSetChanged();
                if (captions.isEmpty()) {
                    // An empty search shows a "No Result Found" image. Other tabs show the generic
                    // error, whose retry button calls resetAndFetch.
                    if (tabType == 6)
                        errorLayout.setImgWithTitile(R.drawable.ic_search_not_found, "No Result Found");
                    else
                        errorLayout.setError();
                } else showEditTooltip();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadFavorites() {
        // The favorites are read in doInBackground off the main thread, and onPostExecute updates
        // the views on the main thread. A JSONException gives null, which shows as "no favorites".
        new AsyncTask<Void, Void, ArrayList<Caption>>() {
            @Override
            public ArrayList<Caption> doInBackground(Void... params) {
                try {
                    return favoritesStore.getFavorites();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(ArrayList<Caption> captionFavorites) {
                super.onPostExecute(captionFavorites);
                swipeRefresh.setRefreshing(false);
                if (captionFavorites == null || captionFavorites.isEmpty())
                    errorLayout.setImgWithTitile(R.drawable.ic_no_favorites, "You have no favorites");
                else {
                    // The list was cleared by resetAndFetch before this call, so the favorites are
                    // not added twice.
                    captions.addAll(captionFavorites);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Outside callers use this to reload; it has an effect only on a category tab.
     * refreshPopularContent below does the same for the popular tab.
     */
    public void refreshCategoryContent() {
        if (tabType == 3)
            resetAndFetch();
    }

    public void refreshPopularContent() {
        if (tabType == 2)
            resetAndFetch();
    }

    public void showEditTooltip() {
        // The tooltip is shown only on tab 1, and only until the preference flag has been set.
        if (tabType != 1 || MyApplication.getInstance().getPrefs().isTooltipCopyDouble())
            return;

        // Posting waits for the pending layout, so view holders for the new rows exist when the
        // tooltip looks for them.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DebugLog.log("MyTooltip", "Edit showTooltipOnEditBio()");
                    if (recyclerView.getChildCount() == 0)
                        return;
                    // A visible promo caption takes position 0, which moves the first real caption
                    // to position 1.
                    int captionPosition = AppHelper.isPromoVisible() ? 1 : 0;
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(captionPosition);
                    if (viewHolder == null)
                        return;

                    // The flag is set only after a holder is found. If the row was not laid out,
                    // the tooltip is tried again after the next fetch finishes.
                    MyApplication.getInstance().getPrefs().setTooltipCopyDouble(); // Prevent tooltip to show anymore
                    DebugLog.log("MyTooltip", "Edit view holder not null");

                    // The cast relies on the row being a CaptionHolder; any exception here is
                    // caught and only logged.
                    final View copyView = ((CaptionListAdapter.CaptionHolder) viewHolder).copyCaptionView;
                    DebugLog.log("MyTooltip", "Edit in condition");
                    final FragmentActivity activity = getActivity();

                    TapTarget builder = TapTarget.forView(copyView, "Copy", "- tap to copy Caption");
                    builder.outerCircleColor(R.color.colorPrimary);
                    builder.outerCircleAlpha(0.96f);
                    builder.targetCircleColor(R.color.white);
                    builder.titleTextSize(22);
                    builder.titleTextColor(R.color.white);
                    builder.descriptionTextSize(16);
                    builder.descriptionTextColor(R.color.white);
                    builder.textColor(R.color.white);
                    builder.textTypeface(Typeface.SANS_SERIF);
                    builder.dimColor(R.color.black);
                    builder.drawShadow(true);
                    builder.cancelable(true);
                    builder.tintTarget(false);
                    builder.transparentTarget(true);
                    builder.targetRadius(30);

                    TapTargetView.showFor(activity, builder, new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // Tapping the highlighted target performs the copy view's own click,
                            // so the caption is copied just as with a normal tap.
                            copyView.performClick();
                        }

                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                            super.onTargetDismissed(view, userInitiated);
                            DebugLog.log("MyTooltip", "onTargetDismissed()");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The scroll listener writes these two fields on every scroll. They are read only inside that
     * same listener.
     */
    public int totalItemCount;
    public int lastVisibleItem;

    /**
     * loading is true while a page request is in flight. loadThreshold is how many items may
     * remain below the last visible one before the next page is requested.
     */
    public boolean loading = false;
    public int loadThreshold = 5;

}
