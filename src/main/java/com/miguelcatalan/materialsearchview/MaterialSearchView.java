/*
 * A toolbar search box built from an inflated layout: a menu item opens it, and the back icon, the
 * keyboard's back action or closeSearch hide it again. The open flag is the only record of its
 * state. closeSearch checks that flag, so only the first of several close paths tells the
 * SearchViewListener. Every edit of the text goes to the OnQueryTextListener and toggles the clear
 * icon. The keyboard's search action, or setQuery with submit, hands the text on as a submission.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bitwise.social.comments.R;
import com.miguelcatalan.materialsearchview.utils.EditTextBackEvent;

/**
 * A search field that opens over the toolbar from a menu item: a back icon that closes it, the
 * text field, and a close icon that clears the text.
 */
public class MaterialSearchView extends FrameLayout {

  /** Told when the view opens and closes. */
  public interface SearchViewListener {
    public void onSearchViewShown();

    public void onSearchViewClosed();
  }

  /** Told of each change of the text and of the keyboard's search action. */
  public interface OnQueryTextListener {
    public boolean onQueryTextChange(String text);

    public boolean onQueryTextSubmit(String text);
  }

  public EditTextBackEvent searchText;
  public ImageButton backButton;
  public ImageButton emptyButton;
  public View.OnClickListener voiceListener;
  public SearchViewListener searchViewListener;
  public OnQueryTextListener queryListener;
  public boolean open = false;

  public MaterialSearchView(Context context) {
    this(context, null);
  }

  public MaterialSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflated with this view as parent, so the three children found below sit inside it; the
    // layout must hold those ids for the listener calls below to work.
    LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
    searchText = (EditTextBackEvent) findViewById(R.id.searchTextView);
    backButton = (ImageButton) findViewById(R.id.action_up_btn);
    emptyButton = (ImageButton) findViewById(R.id.action_empty_btn);

    backButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        closeSearch();
      }
    });
    emptyButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing goes through the text watcher, which hides this button again and reports an
        // empty query.
        searchText.setText("");
      }
    });
    // The field's back callback closes the whole view rather than only hiding the keyboard.
    searchText.setOnEditTextImeBackListener(new EditTextBackEvent.EditTextImeBackListener() {
      @Override
      public void onImeBack(EditTextBackEvent ctrlEditText, String text) {
        closeSearch();
      }
    });
    searchText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while there is text.
        emptyButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        if (queryListener != null) {
          queryListener.onQueryTextChange(s.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true, consuming the action, only for the search action with a listener set; any
        // other action, or no listener, falls through to the field's default handling. The
        // listener's own return value is not used.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && queryListener != null) {
          queryListener.onQueryTextSubmit(searchText.getText().toString());
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Puts the view in its closed state, before any menu item opens it.
   */
  public void p() {
    open = false;
    setVisibility(GONE);
  }

  /** Whether the view is open. */
  public boolean isSearchOpen() {
    return open;
  }

  /** Closes the view: hides it and the keyboard, and tells the listener. */
  public void closeSearch() {
    // Keeps the listener from hearing a second close when the back icon and the keyboard back both
    // fire, or when the view is closed while already closed.
    if (!open) {
      return;
    }
    open = false;
    // Focus is dropped and the keyboard hidden before the view goes, so neither lingers over the
    // screen below.
    searchText.clearFocus();
    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    setVisibility(GONE);
    if (searchViewListener != null) {
      searchViewListener.onSearchViewClosed();
    }
  }

  public void showSearch() {
    // Unlike closeSearch there is no guard, so each call tells the listener again; focus is
    // requested, but the keyboard is not opened here.
    open = true;
    setVisibility(VISIBLE);
    searchText.requestFocus();
    if (searchViewListener != null) {
      searchViewListener.onSearchViewShown();
    }
  }

  public void setMenuItem(MenuItem menuItem) {
    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        showSearch();
        // True marks the click as handled, so it is not passed on to the activity's own menu
        // handling.
        return true;
      }
    });
  }

  public void setQuery(CharSequence query, boolean submit) {
    // Setting the text fires the watcher, so the change listener hears the query before any
    // submit.
    searchText.setText(query);
    // Puts the cursor after the last character.
    searchText.setSelection(searchText.getText().length());
    if (submit && queryListener != null) {
      queryListener.onQueryTextSubmit(query.toString());
    }
  }

  public void setBackIcon(Drawable drawable) {
    backButton.setImageDrawable(drawable);
  }

  public void setCloseIcon(Drawable drawable) {
    emptyButton.setImageDrawable(drawable);
  }

  public void setHintTextColor(int color) {
    searchText.setHintTextColor(color);
  }

  public void setOnVoiceClick(View.OnClickListener listener) {
    voiceListener = listener;
  }

  public void setOnSearchViewListener(SearchViewListener listener) {
    searchViewListener = listener;
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    queryListener = listener;
  }
}
