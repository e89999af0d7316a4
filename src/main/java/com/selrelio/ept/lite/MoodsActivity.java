/*
 * Lists the moods recorded for the day given in the "clicked_day" extra and, on back, tells the
 * caller how many moods the day has. loadMoods queries the day's moods and resolves each one
 * through the custom mood list and moodIcons into a MoodListItem. It then restyles the new-mood
 * button and attaches a fresh adapter. It runs at setup, after an activity with request code 37
 * returns data, and through refreshMoods; only refreshMoods asks it to write a day record marking
 * the day as having no mood when none are left.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.model.TimeOfDay;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoodsActivity extends CommonActivity {

    private MoodListAdapter moodAdapter;
    private ListView moodList;
    ArrayList moodItems = new ArrayList();
    Calendar calendar = Calendar.getInstance();
    private ImageButton cancelButton;
    private ImageButton newMoodButton;

    List moods;

    private void loadMoods(boolean createDayIfMissing) {
        // Runs on every reload, not only at setup.
        AppHelper.addAdBanner(MoodsActivity.this);
        Bundle extras = getIntent().getExtras();
        calendar.setTimeInMillis(extras.getLong("clicked_day"));
        AppHelper.truncateTime(calendar);
        moods = DatabaseHolder.getMoodDb(getApplicationContext()).getMoods(calendar.getTimeInMillis());
        // Either updates the existing day record or inserts one for the current user, so the day
        // always ends up with hasMood false.
        if (createDayIfMissing && moods.size() <= 0) {
            DayRecord dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(calendar.getTimeInMillis());
            if (dayRecord != null) {
                dayRecord.hasMood = false;
                DatabaseHolder.getCalendarDb(getApplicationContext()).updateDay(dayRecord);
            } else {
                DayRecord newDayRecord = new DayRecord();
                newDayRecord.userId = PrefsUtils.getCurrentUserId(getApplicationContext());
                newDayRecord.date = AppHelper.dateToInt(calendar.getTimeInMillis());
                newDayRecord.hasMood = false;
                DatabaseHolder.getCalendarDb(getApplicationContext()).insertDay(newDayRecord);
            }
        }

        String[] moodTimes = getResources().getStringArray(R.array.mood_time_options);
        List customMoods = DatabaseHolder.getCustomMoodDb(getApplicationContext()).findAll();
        // Clearing first keeps a reload from appending a second copy of every row.
        moodItems.clear();
        if (moods.size() > 0) {
            for (Mood mood : (List<Mood>) moods) {
                MoodListItem moodItem = new MoodListItem(this);
                // moodPos is a position in the findAll() list of custom moods, not an id, so that
                // list's order must stay stable. theMood.icon is in turn an index into moodIcons.
                CustomMood theMood = (CustomMood) customMoods.get(mood.moodPos);
                // For example, theMood.icon 3 shows moodIcons[3].
                moodItem.icon = CustomMoodNewActivity.moodIcons[theMood.icon];
                moodItem.name = theMood.name;
                // Negative codes leave the time text unset. SPECIFIC_TIME joins start and end with
                // " - ", and every other code indexes mood_time_options, so that array must follow
                // the TimeOfDay code order.
                if (mood.timeType.getCode() >= 0) {
                    if (mood.timeType.getCode() == TimeOfDay.SPECIFIC_TIME.getCode()) {
                        moodItem.timeText = mood.startTime + " - " + mood.endTime;
                    } else {
                        moodItem.timeText = moodTimes[mood.timeType.getCode()];
                    }
                }
                moodItems.add(moodItem);
            }
        }
        // The new-mood button's look depends only on whether the day has any moods.
        if (moods.size() > 0) {
            newMoodButton.setBackgroundResource(R.drawable.tema_ortak_pressed_img);
            newMoodButton.setImageResource(R.drawable.tema_ortak_menu_pro);
        } else {
            newMoodButton.setBackgroundResource(R.drawable.tema_ortak);
            newMoodButton.setImageResource(R.drawable.alt_new28);
        }

        moodAdapter = new MoodListAdapter(this);
        moodList.setAdapter(moodAdapter);
    }

    /**
     * Static entry that always passes true, so a refresh from outside may record that the day has
     * no mood.
     */
    static void refreshMoods(MoodsActivity activity) {
        activity.loadMoods(true);
    }

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.moods, R.string.mood);
        moodList = (ListView) findViewById(R.id.lvMoods);
        moodList.setEmptyView(findViewById(R.id.tvEmptyList));
        newMoodButton = (ImageButton) findViewById(R.id.btnNewMood);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);

        loadMoods(false);

        moodList.setOnItemLongClickListener(new MoodLongClickListener((this)));
        newMoodButton.setOnClickListener(new NewMoodClickListener(this));
        cancelButton.setOnClickListener(new MoodsCancelClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 37:
                // A null Intent leaves the list unchanged; codes other than 37 are ignored.
                if (data != null) {
                    loadMoods(false);
                }
        }
    }

    @Override
    public void onBackPressed() {
        // check if needs to update the day mood image
        SharedPreferences prefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
        int moodIndex = prefs.getInt("had_mood_icon", -1);
        // -1 means the preference is absent, so no result is set and the caller gets the default
        // cancelled result.
        if (moodIndex == -1) {
            finish();
            return;
        }
        Bundle pack = new Bundle();
        pack.putInt("day_action", 38);
        pack.putLong("clicked_day", calendar.getTimeInMillis());
        // Under this key the result carries the number of moods loaded for the day, not the
        // preference value read above. A day with two moods sends 2, and an emptied day sends 0.
        pack.putInt("had_mood_icon", moods.size());
        Intent moodsIntent = new Intent();
        moodsIntent.putExtras(pack);
        setResult(RESULT_OK, moodsIntent);
        finish();
    }

}
