package com.selrelio.ept.lite.numpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrelio.ept.lite.R;

/**
 * Integer picker that clamps to min..max with no unit conversion.
 */
public class NPInteger extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {

	int value;

	int step = 1;

	/**
	 * The maximum value in the picker range.
	 */
	private int max;

	/**
	 * The minimum value in the picker range.
	 */
	private int min;

	/**
	 * The {@link EditText} instance used.
	 */
	private final EditText editor;

	/**
	 * The {@link Handler} used to manipulate the repeater task.
	 */
	final Handler handler;

	/**
	 * The {@link NPIntegerRepeater} instance.
	 */
	private final Runnable repeatTask = new NPIntegerRepeater(this);

	/**
	 * The button to increment the picker by {@link NPInteger#step} on each
	 * click.
	 */
	private NPIntegerButton incrementButton;

	/**
	 * The button to decrement the picker by {@link NPInteger#step} on each
	 * click.
	 */
	private NPIntegerButton decrementButton;

	/**
	 * Indicates if the increment button is pressed.
	 */
	boolean incrementing;

	/**
	 * Indicates if the decrement button is pressed.
	 */
	boolean decrementing;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public NPInteger(Context context) {
		this(context, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public NPInteger(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public NPInteger(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		setOrientation(VERTICAL);

		// Insert the ui component into this control
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.np_integer, this, true);

		// Initialize other internal members
		handler = new Handler();

		// Wire up the increment and decrement buttons
		incrementButton = (NPIntegerButton) findViewById(R.id.btnIncrement);
		incrementButton.setOnClickListener(this);
		incrementButton.setOnLongClickListener(this);
		// Let the button stop the repeat task when it is released.
		incrementButton.setPicker(this);

		decrementButton = (NPIntegerButton) findViewById(R.id.btnDecrement);
		decrementButton.setOnClickListener(this);
		decrementButton.setOnLongClickListener(this);
		// Let the button stop the repeat task when it is released.
		decrementButton.setPicker(this);

		editor = (EditText) findViewById(R.id.etNumberPicker);
		// Shows 0 until configure or setValue is called.
		editor.setText(value + "");
	}

	/**
	 * Returns the number picker value in the picker range.
	 * 
	 * @return The number picker value in the picker range.
	 */
	public final int getValue() {
		// Parses the editor text and keeps it within the limits through setValue. Empty or
		// non-numeric text leaves the last value.
		try {
			setValue(Integer.parseInt(editor.getText().toString()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Sets the number picker value in the picker range.
	 * 
	 * @param value
	 *          The number picker value.
	 */
	public final void setValue(int value) {
		// Ensure we're within the limits
		if (value > max) {
			// Before configure max and min are both 0, so every value becomes 0.
			value = max;
		} else if (value < min) {
			value = min;
		}
		this.value = value;
		editor.setText(this.value + "");
		editor.setSelection(editor.getText().length());
	}

	/**
	 * Configures the number picker for the given value, and limits.
	 * 
	 * @param value
	 *          The picker value.
	 * @param max
	 *          The picker max.
	 * @param min
	 *          The picker min.
	 */
	public final void configure(int value, int max, int min) {
		// Limits must be stored before setValue, which clamps against them. Note the order: max
		// comes before min.
		this.max = max;
		this.min = min;
		setValue(value);
	}

	@Override
	public void onClick(View v) {
		// Give focus to the editor if it doesn't have it.
		if (!editor.hasFocus()) {
			editor.requestFocus();
		}

		if (incrementButton.getId() == v.getId()) {
			// Steps from the editor text, so a typed number counts. value + step can overflow. With
			// max at Integer.MAX_VALUE, MAX_VALUE + 1 wraps to Integer.MIN_VALUE and is then clamped
			// to min.
			setValue(getValue() + step);
		} else if (decrementButton.getId() == v.getId()) {
			setValue(getValue() - step);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Clear focus from the editor, and let the repeat task step from a typed number.
		editor.clearFocus();
		getValue();

		if (incrementButton.getId() == v.getId()) {
			incrementing = true;
			handler.post(repeatTask);
		} else if (decrementButton.getId() == v.getId()) {
			decrementing = true;
			handler.post(repeatTask);
		}
		// Consuming the long press keeps a click step from being added on release.
		return true;
	}

	/**
	 * Stops the repeat increment task
	 */
	public final void stopIncrementing() {
		incrementing = false;
	}

	/**
	 * Stops the repeat decrement task
	 */
	public final void stopDecrementing() {
		decrementing = false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Child views do not follow the layout's enabled state, so each is set here.
		incrementButton.setEnabled(enabled);
		decrementButton.setEnabled(enabled);
		editor.setEnabled(enabled);
	}

}
