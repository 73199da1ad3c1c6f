/*
 * An EditText that catches the Back key before the input method sees it, reports it to an optional
 * listener and consumes it. As a result, Back neither closes the keyboard nor reaches the activity
 * while this field has focus.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyBackEditText extends EditText {

	public KeyBackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyBackEditText(Context context) {
		super(context);
	}

	public KeyBackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	private OnKeyBackListener keyBackListener;

	public interface OnKeyBackListener {

		public void onKeyDown(int keyCode, KeyEvent event);
	}

	public void setKeyBack(OnKeyBackListener keyBack) {
		this.keyBackListener = keyBack;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Only the key code is checked, so the listener is called for both the press and the
		// release events; event.getAction() tells them apart.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(keyBackListener != null){
				keyBackListener.onKeyDown(KeyEvent.KEYCODE_BACK, event);
			}
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
}
