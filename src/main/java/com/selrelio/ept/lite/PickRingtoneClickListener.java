/*
 * Opens the platform ringtone picker limited to notification sounds and waits for the pick under
 * request code 0. When the activity already has a stored sound, the picker opens with that sound
 * preselected.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Listens to the clicks of the upload button of Notification Sound Activity
 * <p/>
 * Open the system ringtone picker; the activity reads the picked uri
 *
 */
final class PickRingtoneClickListener implements View.OnClickListener {

    final NotificationSoundActivity activity;

    /**
     * Constructor
     *
     * @param activity
     */
    PickRingtoneClickListener(NotificationSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // The stored uri is kept as a string. When it is null, no existing uri is passed and the
        // picker opens with nothing preselected.
        if (activity.ringtoneUri != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(activity.ringtoneUri));
        }
        // Request code 0 is the value the activity's result handler receives for this picker.
        activity.startActivityForResult(intent, 0);
    }
}
