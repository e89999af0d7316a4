/*
 * Keeps a language row's view and its theme check drawable together for reuse.
 */
package com.selrelio.ept.lite.adapters;

import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

final class LanguageViewHolder
{		
	CheckedTextView label;
	Drawable checkIndicator;
}
