/*
 * Lists the user's custom moods from the custom mood database. It reloads that list when a result
 * under request code 28 comes back with data. Adding, long-press and closing are handled by
 * listener objects built with this activity.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;

import java.util.List;

public class CustomMoodActivity extends CommonActivity {

	private ListView listView;
	private ImageButton newButton;
	private ImageButton cancelButton;
	private CustomMoodAdapter adapter;

	List moods;

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.custom_mood, R.string.custom_mood);
		listView = (ListView) findViewById(R.id.lvCustomMood);
		newButton = (ImageButton) findViewById(R.id.btnNewMood);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		loadMoods();
		listView.setOnItemLongClickListener(new CustomMoodLongClickListener(this));
		newButton.setOnClickListener(new CustomMoodAddListener(this));
		cancelButton.setOnClickListener(new CustomMoodCloseListener(this));
	}

	private void loadMoods() {
		// Each load fetches a fresh list and sets a new adapter, replacing the old one.
		moods = DatabaseHolder.getCustomMoodDb(getApplicationContext()).findAll();
		adapter = new CustomMoodAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent means nothing is reloaded, whatever the request code.
		if (data != null) {
			switch (requestCode) {
				case 28: {
					loadMoods();
					break;
				}
			}
		}
	}
}
