/*
 * Lists the pills and vaccines stored for one day, taken from the clicked_day extra truncated to
 * midnight. loadPills reads them into the pills field for PillsListAdapter and switches the new
 * button's look by whether the list is empty. When called with dayCreate, it also clears the day's
 * hasPill flag once no entries remain, creating the day row if needed. Listeners reload through
 * reloadPills, and a result for request 48 reloads without that flag. On back, a day_action 49
 * result is returned only if had_pill_or_vaccine_icon has been set.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.PillVaccine;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

public class PillsActivity extends CommonActivity{

	private ListView pillList;

	private PillsListAdapter adapter;

	private ImageButton newButton, cancelButton;


	List<PillVaccine> pills;
	/**
	 * Shared by loadPills and onBackPressed; after each load it holds the day at midnight.
	 */
	Calendar calendar= Calendar.getInstance();
	@Override
	public final void setupViews() {
		super.setLayout(R.layout.pills, R.string.pills_vaccines);
		pillList = (ListView)findViewById(R.id.lvPills);

		pillList.setEmptyView(findViewById(R.id.tvEmptyList));

		newButton = (ImageButton)findViewById(R.id.btnNew);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);

		this.loadPills(false);
	
		pillList.setOnItemLongClickListener(new PillLongClickListener(this));
		newButton.setOnClickListener(new PillsAddClickListener(this));
		cancelButton.setOnClickListener(new PillsDoneClickListener(this));

	}

	/**
	 * Reloads with dayCreate true, so a day left without entries loses its hasPill flag.
	 */
	static void reloadPills(PillsActivity activity)
	{
		activity.loadPills(true);
	}

	private void loadPills(boolean dayCreate)
	{
		AppHelper.addAdBanner(this);		
		Bundle bundle = getIntent().getExtras();
		// The clicked_day extra is required; it is read again on each load.
		calendar.setTimeInMillis(bundle.getLong("clicked_day"));
		
		// Truncating to the start of the day gives the same lookup key for any time on that day.
		AppHelper.truncateTime(calendar);

		pills = DatabaseHolder.getPillVaccineDb(getApplicationContext()).getPillVaccines(calendar.getTimeInMillis());
		
		// This only clears hasPill; nothing here sets it to true.
		if (dayCreate && pills.size()<=0)
		{
			DayRecord record = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());
			if (record!=null)
			{
				record.hasPill= false;
				DatabaseHolder.getCalendarDb(getApplicationContext()).updateDay(record);
			}				
			else
			{
				record= new DayRecord();
				record.userId = PrefsUtils.getCurrentUserId(getApplicationContext());
				record.date = AppHelper.dateToInt(calendar.getTimeInMillis());
				record.hasPill= false;
				DatabaseHolder.getCalendarDb(getApplicationContext()).insertDay(record);
			}
		}
		
		// A non-empty list shows the pressed background and the menu icon; an empty one shows the
		// plain new icon.
		if (pills.size()>0)
		{
			newButton.setBackgroundResource(R.drawable.tema_ortak_pressed_img);
			newButton.setImageResource(R.drawable.tema_ortak_menu_pro);
		}
		else
		{
			newButton.setBackgroundResource(R.drawable.tema_ortak);
			newButton.setImageResource(R.drawable.alt_new28);

		}
		
		adapter = new PillsListAdapter(this);
		pillList.setAdapter(adapter);


	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 48:
			// Without returned data the list is not reloaded.
			if (data!=null)
				loadPills(false);
		break;
		}

	}
	@Override
	public void onBackPressed() {

		SharedPreferences prefs= getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		// -1 means the key was never written, so no change is reported.
		int had= prefs.getInt("had_pill_or_vaccine_icon", -1);
		
		//no changes occurred
		if (had==-1)
			this.finish();
		else
		{
			
			Bundle datas= new Bundle();
			datas.putInt("day_action", 49);
			datas.putLong("clicked_day", calendar.getTimeInMillis());
			// Sends the current count, not a flag; 0 means no entries remain.
			datas.putInt("had_pill_or_vaccine_icon", pills.size());
			Intent mIntent = new Intent();
			mIntent.putExtras(datas);
			setResult(RESULT_OK, mIntent);
			this.finish();
		
		}
		super.onBackPressed();
	}
	

}
