/*
 * Hosts the home screen: a three-page tab pager (categories, home list, popular list), a side
 * drawer of actions, a toolbar search box and a bottom-sheet filter for the popular period.
 * onCreate binds the views, then builds the drawer toggle, the drawer and the search before the
 * pager. onCreateOptionsMenu later hands the search menu item to the search view and captures the
 * filter item, whose visibility the page listener switches. Searches and the favorites entry open
 * the same list activity, told apart by the from_tab extra (6 for search, 4 for favorites).
 */
package com.velranor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.DrawerMenuAdapter;
import app.data.AppHelper;
import app.fragment.CaptionListFragment;
import app.fragment.CategoryListFragment;
import app.model.IdName;

import com.bitwise.social.comments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public ViewPager viewPager;

    public SmartTabLayout tabLayout;

    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public DrawerMenuAdapter drawerAdapter;
    public ArrayList<IdName> drawerItems = new ArrayList<>();
    public ActionBarDrawerToggle drawerToggle;
    public MaterialSearchView searchView;
    public View searchOverlay;
    public AppBarLayout appBarLayout;
    public MenuItem filterItem;
    /**
     * Set by the first back press and cleared two seconds later by a posted runnable; while it is
     * true, the next back press leaves the screen.
     */
    public boolean backPressedOnce = false;

    /**
     * Created with the activity, so it posts to the main thread; it is the handler whose pending
     * exitRunnable is removed when the screen leaves.
     */
    public Handler handler = new Handler();
    /**
     * Posted 300 ms after the first back press, so a quick double press removes it before the hint
     * toast appears.
     */
    public Runnable exitRunnable = new Runnable() {
        public void run() {
            AppHelper.showToast(getActivity(), "Press again to exit");
        }
    };

    /**
     * Kept so the filter dialog can reach the fragment for the current page through
     * instantiateItem.
     */
    public FragmentPagerItemAdapter pagerAdapter;

    /**
     * Clears and refills the entries on each call, so calling it again does not duplicate them;
     * each IdName here pairs an icon resource with the label that the click listener matches on.
     * drawerList must already be bound.
     */
    public final void setupDrawer() {
        drawerItems.clear();
        drawerItems.add(new IdName(R.drawable.ic_drawer_submit_caption, "Add Comment"));
        drawerItems.add(new IdName(R.drawable.ic_drawer_my_fav, "My Favorites"));
        drawerItems.add(new IdName(R.drawable.ic_drawer_share_app, "Share App"));
        drawerItems.add(new IdName(R.drawable.ic_drawer_rate_app, "Rate App"));
        drawerItems.add(new IdName(R.drawable.ic_drawer_privacy, "Privacy Policy"));

        drawerAdapter = new DrawerMenuAdapter(this, drawerItems);
        drawerList.setAdapter(drawerAdapter);
        drawerAdapter.setListener(new DrawerMenuAdapter.DrawerItemListener() {
            // Dispatches on the label text, not the position, so a label changed above must be
            // changed in its branch too. Branches that finish their own work return early; Add
            // Comment and Privacy Policy fall through to the shared startActivity at the end.
            public void onItemClick(int position, IdName item) {
                // Closes the drawer on the leading edge before any action runs.
                MainActivity.this.drawerLayout.closeDrawer(Gravity.START);
                Intent intent;
                if (item.label.equals("Add Comment")) {
                    intent = new Intent(getActivity(), AddCaption.class);
                } else if (item.label.equals("My Favorites")) {
                    intent = new Intent(getActivity(), CategoryAndLikedWiseCaptionList.class);
                    // The list activity reads from_tab to decide what to show; 4 is the value used
                    // for favorites, as 6 is for search below.
                    intent.putExtra("from_tab", 4);
                    startActivity(intent);
                    return;
                } else if (item.label.equals("Share App")) {
                    AppHelper.shareApp(getActivity(), false);
                    return;
                } else if (item.label.equals("Rate App")) {
                    AppHelper.rateApp(getActivity());
                    return;
                } else if (item.label.equals("Follow Us")) {
                    Uri uri = Uri.parse("http://instagram.com/_u/example_account");
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    // Prefer the Instagram app, fall back to the browser
                    likeIng.setPackage("com.instagram.android");

                    // With a package set, startActivity throws ActivityNotFoundException when no
                    // matching app is installed, and the catch then opens a web address with no
                    // package restriction.
                    try {
                        startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/xxx")));
                    }
                    return;
                } else if (item.label.equals("More Apps")) {
                    AppHelper.openPublisherPage(getActivity());
                    return;
                } else if (!item.label.equals("Privacy Policy")) {
                    return;
                } else {
                    intent = new Intent(getActivity(), PrivacyPolicy.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Must run after setContentView and before onCreateOptionsMenu, which calls setMenuItem on the
     * searchView bound here.
     */
    public final void setupSearch() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchOverlay = findViewById(R.id.transparentSearchOverlay);
        searchView.setBackIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.back_arrow));
        searchView.setCloseIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.close));
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.p();
        searchView.setOnVoiceClick(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // The overlay is shown while the search view is open
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            public void onSearchViewShown() {
                searchOverlay.setVisibility(View.VISIBLE);
            }

            public void onSearchViewClosed() {
                searchOverlay.setVisibility(View.GONE);
            }
        });
        // Tapping the overlay closes an open search, which in turn hides the overlay through
        // onSearchViewClosed.
        searchOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (searchView.isSearchOpen()) {
                    searchView.closeSearch();
                }
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            // Typing does nothing here; only a submitted query starts a search.
            public boolean onQueryTextChange(String s) {
                return false;
            }

            public boolean onQueryTextSubmit(String s) {
                // Only the exact empty string is rejected; a query of spaces goes on to the list
                // activity.
                if (s.equals("")) {
                    AppHelper.showToast(getActivity(), "Please enter search text");
                    return false;
                }
                Intent intent = new Intent(MainActivity.this, CategoryAndLikedWiseCaptionList.class);
                intent.putExtra("search_string", s);
                intent.putExtra("from_tab", 6);
                startActivity(intent);
                // The search is closed and its text cleared after launching, so coming back to
                // this screen shows the tabs rather than the old query.
                searchView.closeSearch();
                searchView.setQuery("", false);
                return false;
            }
        });
    }

    /**
     * Ties the toolbar's navigation icon to the drawer. toolbar is set by setupToolbar, so this
     * must run after it. Both description strings are the app name, and syncState sets the icon to
     * match the drawer's current state.
     */
    public final void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setupToolbar(getString(R.string.app_name));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);

        setupDrawerToggle();

        setupDrawer();
        setupSearch();

        // The reminder checks run each time this screen is created.
        AppHelper.checkRateReminder(getActivity());
        AppHelper.checkShareReminder(getActivity());

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Page order fixes the indexes used elsewhere: 0 is Categories (checked by the keyboard
        // listener), 1 is Home (selected at start) and 2 is Popular (the page that shows the
        // filter item). Home and Popular share one fragment class and differ only by the from_tab
        // argument, 1 or 2.
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add("Categories", CategoryListFragment.class)
                .add("Home", CaptionListFragment.class, new Bundler()
                        .putInt("from_tab", 1)
                        .get())
                .add("Popular", CaptionListFragment.class, new Bundler()
                        .putInt("from_tab", 2)
                        .get())
                .create();

        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.custom_tab, R.id.txtCustomTab);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(1);
        // Uses the drawer's entry count, which is five after setupDrawer, so all three pages stay
        // in memory; this relies on setupDrawer having run above.
        viewPager.setOffscreenPageLimit(drawerAdapter.getCount());

        // Collapse the app bar when the keyboard opens for the category search field
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            // Nothing happens when no view has focus, which also keeps the getId call from running
            // on null. The bar collapses only when the keyboard opens on page 0 with the category
            // search field focused; closing the keyboard does not expand it again.
            public void onVisibilityChanged(boolean isOpen) {
                if (getActivity().getCurrentFocus() == null) {
                } else if (isOpen && viewPager.getCurrentItem() == 0 && getActivity().getCurrentFocus().getId() == R.id.edtSearchCategory) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Runs on each page change and hides any open keyboard. filterItem stays null until
            // onCreateOptionsMenu runs, which the null check allows for.
            public void onPageSelected(int position) {
                AppHelper.hideKeyboard(getActivity());
                // The period filter belongs to the Popular page alone.
                if (filterItem != null) filterItem.setVisible(position == 2);
            }
        });
    }


    /**
     * The filter starts hidden even though the pager opens on Home; in this code it becomes
     * visible only when a page change selects index 2. Attaching the search menu item lets the
     * toolbar icon open searchView.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        filterItem = menu.findItem(R.id.menuFilter);
        filterItem.setVisible(false);
        MenuItem search = menu.findItem(R.id.menuSearch);

        searchView.setMenuItem(search);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Shows four period choices, stored in prefs as 1 (day), 2 (week), 3 (month) and 4 (all time).
     * The saved value is checked in advance, and any other stored value leaves no choice checked.
     * Picking a choice saves it and reloads the current list.
     */
    public final void showFilterDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_sheet_popular, null);
        dialog.setContentView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupPopularFilter);
        final RadioButton oneday = (RadioButton) view.findViewById(R.id.radioOneDay);
        final RadioButton oneweek = (RadioButton) view.findViewById(R.id.radioOneWeek);
        final RadioButton onemonth = (RadioButton) view.findViewById(R.id.radioOneMonth);
        final RadioButton alltime = (RadioButton) view.findViewById(R.id.radioAllTime);


        int by = MyApplication.getInstance().getPrefs().getPopularBy();
        if (by == 1) {
            radioGroup.check(oneday.getId());
        } else if (by == 2) {
            radioGroup.check(oneweek.getId());
        } else if (by == 3) {
            radioGroup.check(onemonth.getId());
        } else if (by == 4) {
            radioGroup.check(alltime.getId());
        }

        // Set after the saved choice is checked above, so restoring that choice does not itself
        // trigger a save and reload.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // instantiateItem returns the fragment the manager already holds for this page, or
                // creates one. The cast assumes the current page is a CaptionListFragment, which
                // holds because the filter item is shown only on Popular.
                CaptionListFragment listFragment = (CaptionListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (listFragment == null) {
                    dialog.dismiss();
                    return;
                } else if (!listFragment.request.isFinished()) {
                    AppHelper.showSnackbar(getActivity(), "Wait while loading");
                    dialog.dismiss();
                    return;
                } else {
                    if (checkedId == oneday.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(1);
                    } else if (checkedId == oneweek.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(2);
                    } else if (checkedId == onemonth.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(3);
                    } else if (checkedId == alltime.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(4);
                    }
                    // The new period is written to prefs before the list is asked to refresh.
                    dialog.dismiss();
                    listFragment.refreshPopularContent();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the filter item is handled here; the search item works through searchView via
     * setMenuItem, and every item still goes on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuFilter) {
            showFilterDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Syncs the drawer icon again after the activity's saved state has been restored, so a drawer
     * restored open shows the matching icon.
     */
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        drawerToggle.syncState();
    }

    // A second back press within two seconds leaves the app
    public void onBackPressed() {
        // An open drawer takes the back press for itself, which neither arms nor triggers the
        // exit.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (backPressedOnce) {
            // Drops the hint toast if it is still pending, so it does not appear while the
            // activity is leaving.
            handler.removeCallbacks(exitRunnable);
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            handler.postDelayed(exitRunnable, 300);
            // The reset runs on a separate new Handler, so removeCallbacks on handler does not
            // cancel it; the flag clears two seconds after the first press either way.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * The AppHelper fields are static and outlive this activity, so the next creation of the
     * screen starts with adCounter and adsShown at zero and no currentCaption.
     */
    public void onDestroy() {
        super.onDestroy();
        // Reset the helper's static state
        AppHelper.adCounter = 0;
        AppHelper.adsShown = 0;
        AppHelper.currentCaption = null;
    }
}
