/*
 * Base for the app's screens. A subclass calls setupToolbar after setContentView, then optionally
 * showBackButton, and the up arrow then acts as the back key.
 */
package com.velranor;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bitwise.social.comments.R;

/**
 * Base of the app's screens: the layout's Toolbar as the action bar, and its up arrow.
 */
public class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;

    public BaseActivity getActivity() {
        return this;
    }

    public void setupToolbar(String title) {
        // Must run after setContentView with a layout holding this id; showBackButton relies on
        // the action bar set here.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
    }

    public void showBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow arrives as android.R.id.home and is handled as a back press.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
