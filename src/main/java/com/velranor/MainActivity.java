package com.velranor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.DrawerMenuAdapter;
import app.data.AppHelper;
import app.fragment.CaptionListFragment;
import app.fragment.CategoryListFragment;
import app.model.IdName;

import com.bitwise.social.comments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * Hosts the three-page tab pager, the side drawer and the toolbar search, and relays the
 * popular-period filter to the page that is showing.
 */
public class MainActivity extends BaseActivity {
    public ViewPager viewPager;

    public SmartTabLayout tabLayout;

    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public DrawerMenuAdapter drawerAdapter;
    public ArrayList<IdName> drawerItems = new ArrayList<>();
    public b.b.k.a_2 drawerToggle;
    public MaterialSearchView searchView;
    public View searchOverlay;
    public AppBarLayout appBarLayout;
    public MenuItem filterItem;
    /**
     * Set by the first back press and cleared two seconds later; a second press while it is set
     * leaves the activity.
     */
    public boolean backPressedOnce = false;

    public Handler handler = new Handler();
    /**
     * Posted 300 ms after the first back press and removed if a second press comes first, so a
     * quick double press shows no toast.
     */
    public Runnable exitRunnable = new Runnable() {
        public void run() {
            AppHelper.showToast(getActivity(), "Press again to exit");
        }
    };

    public c.g.a.e.c.c_2 pagerAdapter;

    /**
     * Clears the item list before refilling it, so calling this again does not duplicate the
     * entries.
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
            // Branches on the visible label, so each label here must match its label in
            // setupDrawer exactly. Labels with no branch do nothing.
            public void onItemClick(int icon, IdName item) {
                // 8388611 is Gravity.START, so this closes the drawer on the leading edge before
                // any action runs.
                MainActivity.this.drawerLayout.d(8388611);
                Intent intent;
                if (item.label.equals("Add Comment")) {
                    intent = new Intent(getActivity(), AddCaption.class);
                } else if (item.label.equals("My Favorites")) {
                    intent = new Intent(getActivity(), CategoryAndLikedWiseCaptionList.class);
                    // from_tab tells the list screen which content to show: 4 here, 6 for search
                    // results, and 1 and 2 for the Home and Popular pages.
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
                // Only the branches that assign intent without returning reach this shared start.
                startActivity(intent);
            }
        });
    }

    public final void setupSearch() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchOverlay = findViewById(R.id.transparentSearchOverlay);
        searchView.setBackIcon(b.i.e.a_2.c(getApplicationContext(), R.drawable.back_arrow));
        searchView.setCloseIcon(b.i.e.a_2.c(getApplicationContext(), R.drawable.close));
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.p();
        searchView.setOnVoiceClick(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        searchView.setBackgroundColor(b.i.e.a_2.a(getActivity(), android.R.color.transparent));
        // The overlay is shown while the search view is open
        searchView.setOnSearchViewListener(new MaterialSearchView.k() {
            public void a() {
                searchOverlay.setVisibility(View.VISIBLE);
            }

            public void b() {
                searchOverlay.setVisibility(View.GONE);
            }
        });
        searchOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping the overlay closes the search only while it is open.
                if (searchView.u()) {
                    searchView.o();
                }
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.j() {
            public boolean a(String s) {
                return false;
            }

            public boolean b(String s) {
                // An empty query shows a toast and does not start the list screen.
                if (s.equals("")) {
                    AppHelper.showToast(getActivity(), "Please enter search text");
                    return false;
                }
                Intent intent = new Intent(MainActivity.this, CategoryAndLikedWiseCaptionList.class);
                intent.putExtra("search_string", s);
                intent.putExtra("from_tab", 6);
                startActivity(intent);
                // Closes the search and clears the query after it is handed off, so the view is
                // empty when the user comes back.
                searchView.o();
                searchView.setQuery("", false);
                return false;
            }
        });
    }

    /**
     * Both text arguments use the app name as the open and close descriptions.
     */
    public final void setupDrawerToggle() {
        drawerToggle = new b.b.k.a_2(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            public void c(View view) {
                super.c(view);
            }

            public void d(View view) {
                super.d(view);
            }
        };
        drawerToggle.i();
        drawerLayout.a(drawerToggle);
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

        // The toggle needs drawerLayout and the toolbar, so it is set up after setupToolbar and
        // findViewById.
        setupDrawerToggle();

        setupDrawer();
        setupSearch();

        AppHelper.checkRateReminder(getActivity());
        AppHelper.checkShareReminder(getActivity());

        // Page order sets the index: 0 is Categories, 1 is Home and 2 is Popular. The keyboard
        // listener below checks for index 0.
        b.m.a.g_2 fragmentManager = o();

        c.g.a.e.c.d_2 pages = c.g.a.e.c.d_2.m(this)
                .b("Categories", CategoryListFragment.class)
                .c("Home", CaptionListFragment.class, new c.g.a.e.c.a_2()
                        .b("from_tab", 1)
                        .a())
                .c("Popular", CaptionListFragment.class, new c.g.a.e.c.a_2()
                        .b("from_tab", 2)
                        .a())
                .d();

        pagerAdapter = new c.g.a.e.c.c_2(fragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.custom_tab, R.id.txtCustomTab);
        tabLayout.setViewPager(viewPager);
        // Opens on Home, not on the first tab.
        viewPager.setCurrentItem(1);
        // drawerAdapter must exist before this line, so setupDrawer has to run before it.
        viewPager.setOffscreenPageLimit(drawerAdapter.getCount());

        // Collapse the app bar when the keyboard opens for the category search field
        e.a.a.a.b_2.c(getActivity(), new e.a.a.a.c_2() {
            public void a(boolean b) {
                // Does nothing when no view has focus, so getId below is never called on null.
                if (getActivity().getCurrentFocus() == null) {
                } else if (b && viewPager.getCurrentItem() == 0 && getActivity().getCurrentFocus().getId() == R.id.edtSearchCategory) {
                    appBarLayout.setExpanded(false, true);
                }
            }
        });
        viewPager.c(new ViewPager.i() {
            public void a(int i, float v, int i1) {
            }

            public void b(int i) {
            }

            // Hides the keyboard whenever the selected page changes, so it does not carry over
            // from the category search field.
            public void c(int i) {
                AppHelper.hideKeyboard(getActivity());
            }
        });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        filterItem = menu.findItem(R.id.menuFilter);
        // The filter action starts hidden.
        filterItem.setVisible(false);
        MenuItem search = menu.findItem(R.id.menuSearch);

        // searchView is assigned in onCreate, so this runs only after setupSearch.
        searchView.setMenuItem(search);
        return super.onCreateOptionsMenu(menu);
    }


    public final void showFilterDialog() {
        c.c.b.b.r.a_2 dialog = new c.c.b.b.r.a_2(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bottom_sheet_popular, null);
        dialog.setContentView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupPopularFilter);
        final RadioButton oneday = (RadioButton) view.findViewById(R.id.radioOneDay);
        final RadioButton oneweek = (RadioButton) view.findViewById(R.id.radioOneWeek);
        final RadioButton onemonth = (RadioButton) view.findViewById(R.id.radioOneMonth);
        final RadioButton alltime = (RadioButton) view.findViewById(R.id.radioAllTime);


        // Preferences store the period as 1 for a day, 2 for a week, 3 for a month and 4 for all
        // time. Any other value leaves no button checked.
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

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Casts the current page to CaptionListFragment, so this path expects a caption
                // page to be selected.
                CaptionListFragment listFragment = (CaptionListFragment) pagerAdapter.j(viewPager, viewPager.getCurrentItem());
                if (listFragment == null) {
                    dialog.dismiss();
                    return;
                } else if (!listFragment.request.c()) {
                    AppHelper.showSnackbar(getActivity(), "Wait while loading");
                    dialog.dismiss();
                    return;
                } else {
                    if (i == oneday.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(1);
                    } else if (i == oneweek.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(2);
                    } else if (i == onemonth.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(3);
                    } else if (i == alltime.getId()) {
                        MyApplication.getInstance().getPrefs().setPopularBy(4);
                    }
                    dialog.dismiss();
                    // The new period is saved before the refresh, so the refresh reads the new
                    // value.
                    listFragment.refreshPopularContent();
                }
            }
        });
        dialog.show();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuFilter) {
            showFilterDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Called again after the activity state is restored so the toggle shows the drawer's
        // current open or closed state.
        drawerToggle.i();
    }

    // A second back press within two seconds leaves the app
    public void onBackPressed() {
        // An open drawer takes the back press before the exit check.
        if (drawerLayout.C(8388611)) {
            drawerLayout.d(8388611);
        } else if (backPressedOnce) {
            handler.removeCallbacks(exitRunnable);
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            handler.postDelayed(exitRunnable, 300);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Reset the helper's static state
        AppHelper.adCounter = 0;
        AppHelper.adsShown = 0;
        AppHelper.currentCaption = null;
    }
}
