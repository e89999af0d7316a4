package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter that lists the mood options with their icons.
 * 
 */
final class MoodGridAdapter extends BaseAdapter {

	/**
	 * Reference to the hosting activity.
	 */
	final NewMoodActivity activity;

	/**
	 * List of mood labels and icons for Mood states
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Inflates the mood item views.
	 */
	private LayoutInflater inflater;

	/**
	 * Creates a reference to the host activity, loads the list of icons and
	 * labels, and establishes a reference for the LayoutInflater.
	 * 
	 * @param act the host activity
	 */
	public MoodGridAdapter(final NewMoodActivity act) {
		activity = act;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Load the specific labels and icons for the mood options
		for (int xx = 0; xx < activity.moodItems.length; xx++) {
			// Each entry is a fresh MoodItem, so swapping elements of activity.moodItems later
			// does not change the list.
			MoodItem cr = new MoodItem(activity);
			cr.label = activity.moodItems[xx].label;
			cr.iconRes = activity.moodItems[xx].iconRes;
			items.add(cr);
		}
	}

	/**
	 * Return the count of the mood items.
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Return the object at the indexed position.
	 */
	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	/**
	 * The row Id of the indexed position.
	 */
	@Override
	public final long getItemId(final int position) {
		// The row id is the position itself, matching the position stored as the mood value.
		return position;
	}

	/**
	 * Load the specific mood items in the corresponding views.
	 */
	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup cGroup) {
		MoodItemViewHolder holder;
		// A row is inflated and its views looked up only once; recycled rows reuse the holder kept
		// in the tag.
		if (convertView == null) {
			holder = new MoodItemViewHolder(activity);
			View vi = inflater.inflate(R.layout.new_mood_item, null);

			// Include the text and chosen radio view
			holder.label = (CheckedTextView) vi.findViewById(R.id.ctvMood);
			holder.icon = (ImageView) vi.findViewById(R.id.ivIcon);
			vi.setTag(holder);
			convertView = vi;
		} else {
			holder = (MoodItemViewHolder) convertView.getTag();
		}
		MoodItem data = (MoodItem) items.get(position);
		holder.icon.setImageResource(data.iconRes);
		// The checked state is set on every bind because a recycled row still carries the previous
		// row's check.
		if (position != activity.moodValue)
			holder.label.setChecked(false);
		else
			holder.label.setChecked(true);

		holder.label.setText(data.label);
		// The label's id is replaced by the position, so later lookups go through the holder
		// rather than R.id.ctvMood.
		holder.label.setId(position);

		return convertView;
	}

}
