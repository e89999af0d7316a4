/*
 * Builds a screen for adding or editing one custom mood. It fills the icon spinner with one row
 * per moodIcons entry and, when the "mood_id" extra names an existing mood, loads that mood and
 * preselects its name and icon. Row i of the spinner holds moodIcons[i], so a spinner position and
 * a stored icon index are the same number. Saving and cancelling go to listener objects given this
 * activity, and moodName, iconSpinner and moodId are package-visible, so classes in this package
 * can reach them.
 */
package com.selrelio.ept.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomMoodNewActivity extends CommonActivity {
   
    /**
     * Order matters: a saved CustomMood.icon is an index here, and MoodsActivity draws it as
     * moodIcons[icon], so inserting or removing an entry shifts the icon of every saved mood after
     * it.
     */
    public static int[] moodIcons = {R.drawable.custom_afraid, R.drawable.custom_angry, R.drawable.custom_anxious, R.drawable.custom_evil, R.drawable.custom_grateful,
        R.drawable.custom_happy, R.drawable.custom_inlove, R.drawable.custom_sad, R.drawable.custom_satisfied, R.drawable.custom_shocked,
        R.drawable.custom_shy, R.drawable.custom_sick, R.drawable.custom_sleepy, R.drawable.custom_tearful, R.drawable.custom_terrified,
        R.drawable.custom_very_happy, R.drawable.custom_face7, R.drawable.custom_face8, R.drawable.custom_face10, R.drawable.custom_face11,
        R.drawable.custom_face12, R.drawable.custom_face13, R.drawable.custom_face14, R.drawable.custom_face15, R.drawable.custom_face16,
        R.drawable.custom_face17, R.drawable.custom_face19, R.drawable.custom_face21, R.drawable.custom_face23, R.drawable.custom_face24,
        R.drawable.custom_face26, R.drawable.custom_face29, R.drawable.custom_face32, R.drawable.custom_face34, R.drawable.custom_face35,
        R.drawable.custom_face36, R.drawable.custom_face37, R.drawable.custom_face38};
    
    private ImageButton saveButton;
    private ImageButton cancelButton;
    ClearableEditText moodName;
    Spinner iconSpinner;
    /**
     * -1 marks a new mood; otherwise it holds the id passed in "mood_id".
     */
    int moodId = -1;
    private View.OnClickListener saveClickListener;

    @Override
    public final void setupViews() {
        super.setLayout(R.layout.custom_mood_new, R.string.custom_mood);

        saveButton = (ImageButton) findViewById(R.id.btnSave);
        cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        moodName = (ClearableEditText) findViewById(R.id.etMoodName);
        iconSpinner = (Spinner) findViewById(R.id.sMoodIcons);

        ArrayList<HashMap<String, Object>> iconList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> iconData = new HashMap<String, Object>();
        for (int i = 0; i < CustomMoodNewActivity.moodIcons.length; i++) {
            // A new map for each row is needed, because reusing one map would leave every list
            // entry pointing at the same object with the last icon.
            iconData = new HashMap<String, Object>();
            iconData.put("Name", String.valueOf(i));
            iconData.put("Icon", CustomMoodNewActivity.moodIcons[i]);
            iconList.add(iconData);
        }
        MoodIconAdapter adapter = new MoodIconAdapter(this, this, iconList,
                new String[]{"Name", "Icon"},
                new int[]{R.id.tvCustomMoodIcon, R.id.ivCustomMoodIcon});
        iconSpinner.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moodId = extras.getInt("mood_id", -1);
            if (moodId != -1) {
                CustomMood customMood = DatabaseHolder.getCustomMoodDb(getApplicationContext()).findMood(moodId);
                moodName.setText(customMood.name);
                moodName.setSelection(moodName.getText().length());
                // This works as a spinner position because rows were added in array order, so icon
                // 5 selects the row showing moodIcons[5].
                iconSpinner.setSelection(customMood.icon);
            }
        }

        saveClickListener = new CustomMoodSaveClickListener(this);
        saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(new CustomMoodCancelClickListener(this));

    }
}
