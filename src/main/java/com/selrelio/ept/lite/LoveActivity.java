/*
 * Edits the love value for one day. It reads the "clicked_day" extra and looks up that day's
 * record. If the record holds a value, that value is shown along with a delete button; otherwise
 * the picker is prefilled from the "last_love" preference and the last_value_set message is shown.
 * Saving, closing and deleting go to listener objects given this activity.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.numpicker.NPInteger;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;

public class LoveActivity extends CommonActivity {
	
    Calendar calendar = Calendar.getInstance();

	NPInteger lovePicker;
	private ImageButton saveButton;
	private ImageButton cancelButton;
	private ImageButton deleteButton;
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener saveClickListener;
	private View.OnClickListener deleteClickListener;

	@Override
    public final void setupViews() {
        super.setLayout(R.layout.love, R.string.love);

		saveButton = (ImageButton) findViewById(R.id.btnSave);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		deleteButton = (ImageButton) findViewById(R.id.btnDelete);
		lovePicker = (NPInteger) findViewById(R.id.npLove);
		AppHelper.addAdBanner(LoveActivity.this);
		lovePicker.configure(0, 10, 0);
		Bundle extras = getIntent().getExtras();
		// Callers must start this screen with a "clicked_day" extra.
		calendar.setTimeInMillis(extras.getLong("clicked_day"));
		// Truncated the same way MoodsActivity truncates before its lookups, so both screens query
		// the calendar by the same day value.
		AppHelper.truncateTime(calendar);
		DayRecord records = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());
		// A stored value of 0 counts as no entry: the delete button stays hidden and the
		// remembered value is offered instead.
		if(records != null && records.love > 0){
            deleteButton.setVisibility(ImageButton.VISIBLE);
			lovePicker.setValue(records.love);
		} else {
			SharedPreferences prefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
			// 0 when no value has been remembered yet.
			int lastLove = prefs.getInt("last_love", 0);
			lovePicker.setValue(lastLove);
			showMessage(R.string.last_value_set, false);
		}
		cancelClickListener = new LoveCloseListener(this);
		saveClickListener = new LoveSaveClickListener(this);
		deleteClickListener = new LoveScreenDeleteClickListener(this);
		saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        deleteButton.setOnClickListener(deleteClickListener);        		
	}
}
