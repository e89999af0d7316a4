package com.selrelio.ept.lite.numpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selrelio.ept.lite.R;
import com.selrelio.ept.lite.model.RecordType;
import com.selrelio.ept.lite.utils.AppHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Decimal picker. In raw mode it clamps to rawMin..rawMax, otherwise to the converted limits set
 * by configure.
 */
public class NPDouble extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {

	double value;

	double step = 0.1;

	/**
	 * The maximum value in the picker range.
	 */
	private double rawMax;

	/**
	 * The minimum value in the picker range.
	 */
	private double rawMin;

	/**
	 * The converted maximum value in the picker range.
	 */
	private double convertedMax;

	/**
	 * The converted minimum value in the picker range.
	 */
	private double convertedMin;

	/**
	 * The type of measure this number picker is operating on.
	 */
	private RecordType unit;

	/**
	 * Indicates if this number picker operates on raw measures or not!
	 */
	private boolean rawMode;

	/**
	 * The {@link DecimalFormatSymbols} instance.
	 */
	private DecimalFormatSymbols symbols = new DecimalFormatSymbols();

	/**
	 * The {@link DecimalFormat} instance.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.00");

	/**
	 * The {@link EditText} instance used.
	 */
	private final EditText editor;

	/**
	 * The {@link Handler} used to manipulate the repeater task.
	 */
	final Handler handler;

	/**
	 * The {@link NPDoubleRepeater} instance.
	 */
	private final Runnable repeatTask = new NPDoubleRepeater(this);

	/**
	 * The button to increment the picker by {@link NPDouble#step} on each
	 * click.
	 */
	private NPDoubleButton incrementButton;

	/**
	 * The button to decrement the picker by {@link NPDouble#step} on each
	 * click.
	 */
	private NPDoubleButton decrementButton;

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
	public NPDouble(Context context) {
		this(context, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public NPDouble(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public NPDouble(Context context, AttributeSet attrs, int defStyle) {
		// The no-argument Handler binds to the looper of the calling thread, so the picker must be
		// built on a thread that has one.
		super(context, attrs);

		setOrientation(VERTICAL);

		// Forces '.' as the separator whatever the locale, so getValue can parse the text setValue
		// writes.
		symbols.setDecimalSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);

		// Insert the ui component into this control
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.np_double, this, true);

		// Initialize other internal members
		handler = new Handler();

		// Wire up the increment and decrement buttons
		incrementButton = (NPDoubleButton) findViewById(R.id.btnIncrement);
		incrementButton.setOnClickListener(this);
		incrementButton.setOnLongClickListener(this);
		// Let the button stop the repeat task when it is released.
		incrementButton.setPicker(this);

		decrementButton = (NPDoubleButton) findViewById(R.id.btnDecrement);
		decrementButton.setOnClickListener(this);
		decrementButton.setOnLongClickListener(this);
		// Let the button stop the repeat task when it is released.
		decrementButton.setPicker(this);

		editor = (EditText) findViewById(R.id.etNumberPicker);
	}

	/**
	 * Returns the number picker value in the picker range.
	 * 
	 * @return The number picker value in the picker range.
	 */
	public final double getValue() {
		try {
			// Reads the editor text, not the value field, so typed input counts, and keeps it within
			// the limits through setValue. DecimalFormat.parse takes a leading number: "12abc" gives
			// 12. Text with no leading number, such as empty text, yields 0.
			setValue(formatter.parse(editor.getText().toString()).doubleValue());
			return value;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Sets the number picker value in the picker range.
	 * 
	 * @param value
	 *          The number picker value.
	 */
	public final void setValue(double value) {
		// Ensure we're within the limits
		if (rawMode) {
			// Before configure all limits are 0, so every value becomes 0.
			if (value > rawMax) {
				value = rawMax;
			} else if (value < rawMin) {
				value = rawMin;
			}
		} else {
			if (value > convertedMax) {
				value = convertedMax;
			} else if (value < convertedMin) {
				value = convertedMin;
			}
		}
		this.value = value;
		// The field keeps the unrounded value while the editor shows two decimals. For example,
		// 0.1 + 0.2 is stored as 0.30000000000000004 and shown as "0.30".
		editor.setText(formatter.format(this.value));
		editor.setSelection(editor.getText().length());
	}

	/**
	 * Configures the number picker for the given unit type, mode, value, and
	 * limits.
	 * 
	 * @param unit
	 *          The {@link RecordType} to use.
	 * @param rawMode
	 *          The picker mode.
	 * @param value
	 *          The picker value.
	 * @param rawMax
	 *          The picker raw max.
	 * @param rawMin
	 *          The picker raw min.
	 */
	public final void configure(RecordType unit, boolean rawMode, double value,
			double rawMax, double rawMin) {
		this.unit = unit;
		this.rawMode = rawMode;

		// unit must not be null. For units other than WEIGHT and WAIST no limit is changed, so
		// setValue clamps against the earlier limits.
		if (this.unit.equals(RecordType.WEIGHT)) {
			this.rawMax = rawMax;
			this.rawMin = rawMin;
			convertedMax = AppHelper.kgToLb(rawMax);
			convertedMin = AppHelper.kgToLb(rawMin);
			if (!this.rawMode) {
				// Outside raw mode the incoming value is converted like the limits.
				value = AppHelper.kgToLb(value);
			}
		} else if (this.unit.equals(RecordType.WAIST)) {
			this.rawMax = rawMax;
			this.rawMin = rawMin;
			convertedMax = AppHelper.cmToInch(rawMax);
			convertedMin = AppHelper.cmToInch(rawMin);
			if (!this.rawMode) {
				value = AppHelper.cmToInch(value);
			}
		}

		setValue(value);
	}

	/**
	 * Sets the increment/decrement step value.
	 * 
	 * @param step
	 *          The increment/decrement step value.
	 */
	public final void setStep(double step) {
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// Give focus to the editor if it doesn't have it.
		if (!editor.hasFocus()) {
			editor.requestFocus();
		}

		if (R.id.btnIncrement == v.getId()) {
			// Steps from the editor text, so a typed number counts.
			setValue(getValue() + step);
		} else if (R.id.btnDecrement == v.getId()) {
			setValue(getValue() - step);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Clear focus from the editor, and let the repeat task step from a typed number.
		editor.clearFocus();
		getValue();

		if (R.id.btnIncrement == v.getId()) {
			incrementing = true;
			// The repeat task keeps re-posting itself until the button's release clears the flag.
			handler.post(repeatTask);
		} else if (R.id.btnDecrement == v.getId()) {
			decrementing = true;
			handler.post(repeatTask);
		}
		// Returning true consumes the long press, so no click step is added when the finger lifts.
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
		// LinearLayout does not pass the enabled state to its children, so each is set here.
		super.setEnabled(enabled);
		incrementButton.setEnabled(enabled);
		decrementButton.setEnabled(enabled);
		editor.setEnabled(enabled);
	}

}
