/*
 * TextWatcher that forwards only onTextChanged, turning the changed text into a String for its
 * TextChangeCallback; the before and after hooks are left empty.
 */
package com.selrelio.ept.lite.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each text change of a ClearableEditText on to its callback, which shows or hides the clear
 * icon.
 */
final class ClearIconWatcher implements TextWatcher {
	final ClearableEditText view;
	private final TextChangeCallback callback;

	ClearIconWatcher(ClearableEditText view, TextChangeCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the full text after the change, so the callback receives all of it and not just the
		// start..count range.
		callback.onTextChanged(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
