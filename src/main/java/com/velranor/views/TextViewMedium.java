/*
 * AppCompat text view that loads the poppins_medium font through ResourcesCompat and sets it as
 * the typeface. Each of the three constructors calls applyFont after super, so it replaces any
 * typeface given by XML attributes, whether the view is inflated or created in code.
 */
package com.velranor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.res.ResourcesCompat;

import com.bitwise.social.comments.R;

public class TextViewMedium extends AppCompatTextView {
  public TextViewMedium(Context context) {
    super(context);
    applyFont();
  }

  public TextViewMedium(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFont();
  }

  public TextViewMedium(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyFont();
  }

  public final void applyFont() {
    Typeface customFont = ResourcesCompat.getFont(getContext(), R.font.poppins_medium);
    setTypeface(customFont);
  }
}
