/*
 * Screen that titles itself from its extras and hosts one CaptionListFragment, which receives the
 * same extras as its arguments and decides what to load. The title is the category name, a fixed
 * favorites label, the lowercased tag with its hash sign, or the search text.
 */
package com.velranor;

import android.os.Bundle;

import app.fragment.CaptionListFragment;
import app.model.Category;
import app.model.Tag;

import com.bitwise.social.comments.R;

/**
 * One caption list, picked by the "from_tab" extra: 3 a category, 4 the favorites, 5 a tag,
 * 6 a search. The extras are handed on to the list as its arguments.
 */
public class CategoryAndLikedWiseCaptionList extends BaseActivity {
    public CaptionListFragment listFragment;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caption_list);
        Bundle extras = getIntent().getExtras();
        int fromTab = extras.getInt("from_tab");
        String title;
        if (fromTab == 3) {
            title = ((Category) extras.getSerializable("category_model")).name;
        } else if (fromTab == 4) {
            title = "My Favorites";
        } else if (fromTab == 5) {
            // Lowercases the whole title, so a tag named "Sunset" shows as "#sunset".
            title = ("#" + ((Tag) extras.getSerializable("tags_model")).tagName).toLowerCase();
        } else {
            // Every other from_tab value, not only 6, takes the search text as its title.
            title = extras.getString("search_string");
        }
        setupToolbar(title);
        showBackButton();

        // Only a first creation adds the fragment. After recreation the fragment manager has
        // already restored it, and adding it again would stack a second list.
        if (bundle == null) {
            listFragment = new CaptionListFragment();
            listFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
        } else {
            listFragment = (CaptionListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
