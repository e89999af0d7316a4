/*
 * Caches a row's CheckedTextView so recycled rows skip looking it up again.
 */
package com.selrelio.ept.lite.adapters;

import android.widget.CheckedTextView;

final class CheckedViewHolder
{		
	CheckedTextView label;
}
