/*
 * Holds a text row's TextView so recycled rows can skip findViewById.
 */
package com.selrelio.ept.lite.adapters;

import android.widget.TextView;

final class TextViewHolder
{		
	TextView text;
}
