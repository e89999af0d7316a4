package com.selrelio.ept.lite.numpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.selrelio.ept.lite.R;

public class NPDoubleButton extends ImageButton {

	/**
	 * The associated Picker instance.
	 */
	private NPDouble picker;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public NPDoubleButton(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public NPDoubleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public NPDoubleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set's the associated picker instance.
	 * 
	 * @param picker
	 *          The associated picker instance.
	 */
	public final void setPicker(NPDouble picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A release or cancel clears the matching repeat flag. The repeater sees it on its next
		// run and stops without another step. setPicker must have been called before any touch.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			if (R.id.btnIncrement == getId()) {
				picker.stopIncrementing();
			} else if (R.id.btnDecrement == getId()) {
				picker.stopDecrementing();
			}
		}
		// Still passes the event on, so click and long-click detection keep working.
		return super.onTouchEvent(event);
	}

}
