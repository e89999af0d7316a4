/*
 * Shows one day's photos full screen. onCreate reads photo_sira_no and clicked_day from the
 * intent. When that day's DayRecord has photos, it loads the siraNo of each ImageRecord for the
 * day. It then binds FullScreenPhotosAdapter and selects the requested position. It extends
 * Activity directly and needs both extras to be present.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.ImageRecord;
import com.selrelio.ept.lite.utils.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhotosFullScreenActivity extends Activity {


	private Gallery gallery;
	
	List<Integer> photoIds = new ArrayList<Integer>();
	
	private Calendar calendar = Calendar.getInstance();

	String dayText;

	private DayRecord dayRecord;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_full_screen);
		
		gallery = (Gallery)findViewById(R.id.gFull);
		gallery.setOnItemClickListener(new FullScreenItemClickListener(this));
		
		Bundle b= this.getIntent().getExtras();
		// Used as a gallery position in setSelection, not looked up as a siraNo.
		int photoNo= b.getInt("photo_sira_no");

		// The calendar keeps the exact time passed in; those millis are used unchanged for both
		// database lookups.
		calendar.setTimeInMillis(b.getLong("clicked_day"));



		
		dayText = DateFormats.DAY_FORMAT.format(calendar.getTime());
		
		dayRecord= DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());

		
		if (dayRecord!=null && dayRecord.hasPhotos)
		{
			List ids= DatabaseHolder.getImageDb(getApplicationContext()).findAllByDate(calendar.getTimeInMillis());
			for (Object i1: ids)
			{
				photoIds.add(((ImageRecord)i1).siraNo);
			}
		
		}
		
		gallery.setAdapter(new FullScreenPhotosAdapter(this, this));
		gallery.setSelection(photoNo);
	}
	
	

}
