/*
 * Lets the user view and change the notification sound settings. setupViews reads the stored
 * ringtone uri and the sound-enabled flag from preferences. It shows the ringtone's title, and an
 * off icon when sound is disabled. The save, cancel, pick and toggle buttons are handed to
 * listener classes that receive this activity. When the ringtone picker returns, onActivityResult
 * updates ringtoneUri and the shown title, so ringtoneUri and soundEnabled hold the pending
 * choice; nothing in this class writes them back to preferences.
 */
package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelio.ept.lite.utils.PrefsUtils;

public class NotificationSoundActivity extends CommonActivity{

	private ImageButton saveButton, cancelButton, uploadButton;	
	private TextView ringtoneText;
	/**
	 * Pending ringtone as a uri string; null when none is stored or after a pick that returned no
	 * uri.
	 */
	String ringtoneUri;
	/**
	 * Starts false, so a missing preference means sound is off.
	 */
	boolean soundEnabled=false;
	ImageButton soundButton;
	
	@Override
	public final void setupViews()
	{
		super.setLayout(R.layout.notification_sound, R.string.notification_sound);
		saveButton = (ImageButton)findViewById(R.id.btnSave);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		uploadButton = (ImageButton)findViewById(R.id.btnUpload);
		soundButton = (ImageButton)findViewById(R.id.btnSound);

		ringtoneText = (TextView)findViewById(R.id.tvRingtone);
		cancelButton = (ImageButton)findViewById(R.id.btnCancel);
		// The preferences file name comes from PrefsUtils, so which settings are read depends on
		// the name it returns.
		SharedPreferences profileSettings=getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), MODE_PRIVATE);
		ringtoneUri= profileSettings.getString("notification_uri", null);
		soundEnabled = profileSettings.getBoolean("notification_sound_enabled", false);

		// Without a stored uri the layout's own text for tvRingtone stays.
		if (ringtoneUri!=null)
			ringtoneText.setText(getRingtoneTitle(Uri.parse(ringtoneUri)));
		
		// Only the off state changes the icon; the enabled icon is the layout's default.
		if (!soundEnabled)
			soundButton.setImageResource(R.drawable.sound_no32);
		

		cancelButton.setOnClickListener(new FinishSoundClickListener(this));
		saveButton.setOnClickListener(new SaveSoundClickListener(this));
		uploadButton.setOnClickListener(new PickRingtoneClickListener(this));
    	soundButton.setOnClickListener(new ToggleSoundClickListener(this));
		

	}
	
	private String getRingtoneTitle(Uri uri)
	{
		Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
		// No ringtone (a Silent pick gives no uri) shows the default sound's text.
		return ringtone == null ? getString(R.string.reminders_default_ringtone) : ringtone.getTitle(this);
		
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
    	// A cancelled pick leaves ringtoneUri and the shown text unchanged.
    	if (resultCode== Activity.RESULT_OK)
    	{
    		// Read by its literal key, which is the value of
    		// RingtoneManager.EXTRA_RINGTONE_PICKED_URI.
    		Uri uri = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
    		if (uri!=null)
    		{    		
    			ringtoneUri = uri.toString();
    		}    		
    		else
    		{
    			ringtoneUri = null;
    		}
    		// Any RESULT_OK refreshes the title, even when no uri was picked.
    		ringtoneText.setText(getRingtoneTitle(uri));
    			
    	}
	}


	

}
