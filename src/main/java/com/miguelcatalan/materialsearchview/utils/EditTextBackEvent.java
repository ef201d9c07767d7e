/*
 * Edit text that reports the Back key to a listener before the input method consumes it. On Back
 * release, onKeyPreIme passes this view and its current text to the listener. It then hands the
 * event to dispatchKeyEvent and returns that result.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {

  public interface EditTextImeBackListener {
    public void onImeBack(EditTextBackEvent ctrlEditText, String text);
  }
  public EditTextImeBackListener imeBackListener;
  public EditTextBackEvent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EditTextBackEvent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public EditTextBackEvent(Context context) {
    super(context);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_UP) {
      // The listener is optional; with none set, Back is only forwarded. Setting a new one
      // replaces the previous one.
      if (imeBackListener != null) {
        imeBackListener.onImeBack(this, this.getText().toString());
      }
    }
    return super.dispatchKeyEvent(event);
  }

  public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
    imeBackListener = listener;
  }
}
