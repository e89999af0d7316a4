/*
 * EditText that shows a clear icon at its right edge only while it is focused and holds non-blank
 * text, and empties itself when that icon is tapped. The view registers itself as its own touch
 * and focus listener and as the callback of a ClearIconWatcher. The overridden setters only store
 * outside listeners, which receive events after the view's own handling.
 */
package com.selrelio.ept.lite.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;

import com.selrelio.ept.lite.R;

/**
 * Represents a class for clearing text view easily
 */
public class ClearableEditText extends EditText 
		implements OnFocusChangeListener, OnTouchListener, TextChangeCallback {

	private Drawable clearIcon;
	private OnClearListener clearListener;
	private OnFocusChangeListener focusListener;
	private OnTouchListener touchListener;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Uses a right-hand drawable from the layout if one is set, otherwise the default icon;
		// bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(
					R.drawable.alt_cleartext24);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		// Goes through super because this class's setters only store outside listeners and would
		// not attach the view itself.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(new ClearIconWatcher(this,this));
	}

	private void setClearIconVisible(boolean visible) {
		Drawable x = visible ? clearIcon : null;
		// Keeps the left, top and bottom drawables and swaps only the right one, whose presence
		// onTouch uses to tell whether the icon is showing.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
	}

	@Override
	public final void onTextChanged(String text) {
		setClearIconVisible(AppHelper.isNotBlank(text));
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(AppHelper.isNotBlank(getText()
					.toString()));
		} else {
			setClearIconVisible(false);
		}
		if (focusListener != null) {
			focusListener.onFocusChange(view, hasFocus);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean hasEventHandled;
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// the clear icon sits at the right edge, inside the padding
				boolean isClearButtonPressed = (event.getX() > getWidth() - getPaddingRight() - clearIcon
						.getIntrinsicWidth());
				if (isClearButtonPressed) {
					setText("");
					if (clearListener != null) {

					}
					// Returning true consumes the release, so an outside touch listener never sees
					// it.
					return true;
				}
			}
		}
		if (touchListener != null) {
			hasEventHandled = touchListener.onTouch(view, event);
		} else {
			hasEventHandled = false;
		}
		return hasEventHandled;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

}
