/*
 * One-method callback; ClearIconWatcher calls it on each text change.
 */
package com.selrelio.ept.lite.utils;

/**
 * Receives the whole text of a view after each change.
 */
public interface TextChangeCallback {
	void onTextChanged(String text);
}
