/*
 * AppCompat SearchView subclass that only forwards the three standard view constructors to the
 * superclass, adding no behavior of its own.
 */
package com.velranor.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class SearchViewToolBar extends SearchView {

  public SearchViewToolBar(Context context) {
    super(context);
  }

  public SearchViewToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
