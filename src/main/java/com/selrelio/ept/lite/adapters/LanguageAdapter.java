/*
 * Builds the rows of a language picker. Each string from the languages resource array is paired by
 * index with a flag drawable and shown with the theme's single-choice check indicator. The holder
 * caches the indicator, so only newly inflated rows read it from the theme.
 */
package com.selrelio.ept.lite.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrelio.ept.lite.R;

public final class LanguageAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private String[] languages;
	/**
	 * The order must match R.array.languages. If that array has more than three entries, getView
	 * throws ArrayIndexOutOfBoundsException for position 3 onward.
	 */
	private int[] flagIcons = {R.drawable.lang_turkish, R.drawable.lang_english, R.drawable.lang_indonesian};
	
	public LanguageAdapter(Context context)
	{
		this.context = context;
		languages = context.getResources().getStringArray(R.array.languages);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() 
	{
		return languages.length;
	}
	
	@Override
	public final Object getItem(int position) 
	{	
		return languages[position];
	}
	
	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		LanguageViewHolder holder;
		
		if(view == null)
		{
			holder = new LanguageViewHolder();
			
			// The layout root itself must be a CheckedTextView, because the inflated view is cast
			// directly with no findViewById.
			view = inflater.inflate(R.layout.language_item, null);
			holder.label = (CheckedTextView)view;
			
			int[] attrs = new int[] { android.R.attr.listChoiceIndicatorSingle };
			// The theme's radio-button drawable is resolved once for each new row. Recycled rows
			// reuse the copy stored in the holder.
			TypedArray array = context.getTheme().obtainStyledAttributes(attrs);
		    holder.checkIndicator = array.getDrawable(0);
			view.setTag(holder);
		}
		else
			holder = (LanguageViewHolder)view.getTag();
		
		holder.label.setText(languages[position]);
		Drawable flagIcon = context.getResources().getDrawable(flagIcons[position]);
		// The flag goes on the left and the check indicator on the right. Both are reapplied on
		// every bind, because a recycled row may hold another language's flag.
		holder.label.setCompoundDrawablesWithIntrinsicBounds(flagIcon, null, holder.checkIndicator, null);
		
		return view;
	}
}
