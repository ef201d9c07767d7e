package com.miguelcatalan.materialsearchview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reports the back key's release to the listener, with the current text, before the input method
 * handles it.
 */
public class EditTextBackEvent extends AppCompatEditText {

  public interface a_2 {
    public void a(EditTextBackEvent ctrlEditText, String text);
  }
  public a_2 e;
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
      if (e != null) {
        e.a(this, this.getText().toString());
      }
    }
    // The event is always passed on to super.dispatchKeyEvent, so the listener cannot consume the
    // back press.
    return super.dispatchKeyEvent(event);
  }

  public void setOnEditTextImeBackListener(a_2 listener) {
    e = listener;
  }
}
