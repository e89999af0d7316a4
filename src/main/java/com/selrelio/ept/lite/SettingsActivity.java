/*
 * Builds the settings screen: setupViews finds every row layout and its description text, fills
 * the descriptions through refreshLabels, prepares the language, week-start and date-format
 * spinners, then gives each row a click listener and each spinner a selection listener. The
 * descriptions come from the shared preferences named by PrefsUtils.getPrefsName, under keys such
 * as thema_option, week_starting_date, calendar_dateformat, waist and weight. Package-level static
 * helpers let other classes set the three change flags, redraw every label with the current
 * resources, and reset the custom symptom and mood names. Results from launched screens update the
 * measure and user rows in place. Back returns to the calendar screen.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrelio.ept.lite.adapters.LanguageAdapter;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.model.DateFormatType;
import com.selrelio.ept.lite.model.Language;
import com.selrelio.ept.lite.model.LengthUnit;
import com.selrelio.ept.lite.model.WeightUnit;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends CommonActivity {

    /**
     * Change flags that start false for each new activity instance and are set through
     * markUserChanged, markSymptomsChanged and markMoodsChanged.
     */
    boolean userChanged = false;
    boolean symptomsChanged = false;
    boolean moodsChanged = false;
    private RelativeLayout languagesLayout;

    private RelativeLayout themesLayout;

    private RelativeLayout measureLayout;

    private RelativeLayout shareFeedbackLayout;

    private RelativeLayout calendarFormatLayout;

    private RelativeLayout userPasswordLayout;

    private RelativeLayout backupLayout;

    private RelativeLayout moodsLayout;

    private RelativeLayout symptomsLayout;

    private RelativeLayout notificationSoundLayout;

    private RelativeLayout pregnancyPeriodLayout;

    private RelativeLayout usersLayout;

    private RelativeLayout weekStartLayout;

    private RelativeLayout doctorLayout;

    private RelativeLayout helpLayout;

    private RelativeLayout aboutUsLayout;

    private TextView languageDesc;

    private TextView themeDesc;

    private TextView userPasswordDesc;

    private TextView doctorDesc;

    private TextView helpDesc;

    private TextView aboutUsDesc;

    Spinner languageSpinner;

    /**
     * Spinner listeners are kept in fields and attached at the end of setupViews, after each
     * spinner has been given its initial selection.
     */
    private AdapterView.OnItemSelectedListener languageListener;

    TextView calendarFormatDesc;

    Spinner dateFormatSpinner;

    private AdapterView.OnItemSelectedListener dateFormatListener;

    TextView weekStartDesc;


    Spinner weekStartSpinner;

    private AdapterView.OnItemSelectedListener weekStartListener;
    private TextView usersDesc;
    private TextView backupDesc;
    private TextView symptomsDesc;
    private TextView moodsDesc;
    private TextView measureDesc;
    private TextView notificationSoundDesc;
    private TextView shareFeedbackDesc;
    private TextView pregnancyPeriodDesc;


    /**
     * Fills every row description from the current preferences and locale. With screen true it
     * also reloads the title bar and row titles, which is needed after the language changes;
     * setupViews passes false because the layout has just supplied the titles.
     */
    private void refreshLabels(boolean screen) {

        // Each row layout's child 1 must be a LinearLayout whose first child is the title
        // TextView, and child 1 of each menu item must be a TextView; any other view structure
        // makes these casts throw ClassCastException.
        if (screen) {
            titleView.setText(R.string.settings);
            ((TextView) ((LinearLayout) languagesLayout.getChildAt(1)).getChildAt(0)).setText(R.string.languages);
            ((TextView) ((LinearLayout) themesLayout.getChildAt(1)).getChildAt(0)).setText(R.string.themes);
            ((TextView) ((LinearLayout) weekStartLayout.getChildAt(1)).getChildAt(0)).setText(R.string.week_starting_date);
            ((TextView) ((LinearLayout) pregnancyPeriodLayout.getChildAt(1)).getChildAt(0)).setText(R.string.pregnancy_period);
            ((TextView) ((LinearLayout) userPasswordLayout.getChildAt(1)).getChildAt(0)).setText(R.string.user_and_password);
            ((TextView) ((LinearLayout) usersLayout.getChildAt(1)).getChildAt(0)).setText(R.string.users);

            ((TextView) ((LinearLayout) backupLayout.getChildAt(1)).getChildAt(0)).setText(R.string.backup);

            ((TextView) ((LinearLayout) symptomsLayout.getChildAt(1)).getChildAt(0)).setText(R.string.custom_symptoms);
            ((TextView) ((LinearLayout) moodsLayout.getChildAt(1)).getChildAt(0)).setText(R.string.custom_moods);
            ((TextView) ((LinearLayout) calendarFormatLayout.getChildAt(1)).getChildAt(0)).setText(R.string.calendar_date_format);
            ((TextView) ((LinearLayout) measureLayout.getChildAt(1)).getChildAt(0)).setText(R.string.units_of_measure);

            ((TextView) ((LinearLayout) doctorLayout.getChildAt(1)).getChildAt(0)).setText(R.string.going_to_doctor);
            ((TextView) ((LinearLayout) notificationSoundLayout.getChildAt(1)).getChildAt(0)).setText(R.string.notification_sound);
            ((TextView) ((LinearLayout) shareFeedbackLayout.getChildAt(1)).getChildAt(0)).setText(R.string.share_feedback);
            ((TextView) ((LinearLayout) helpLayout.getChildAt(1)).getChildAt(0)).setText(R.string.help);
            ((TextView) ((LinearLayout) aboutUsLayout.getChildAt(1)).getChildAt(0)).setText(R.string.about_us);
            ((TextView) menuItemCalendar.getChildAt(1)).setText(R.string.app_name);
            ((TextView) menuItemWeight.getChildAt(1)).setText(R.string.weight);
            ((TextView) menuItemWaist.getChildAt(1)).setText(R.string.waist);
            ((TextView) menuItemUsers.getChildAt(1)).setText(R.string.users);
            ((TextView) menuItemOtherApps.getChildAt(1)).setText(R.string.other_apps);
        }


        // One preferences lookup serves the theme, week-start, date-format and unit descriptions
        // below.
        SharedPreferences settings = this.getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);

        // Only the language part of the current locale is used, e.g. "de" for a German locale;
        // when Language.fromTag returns null the language description keeps whatever text it
        // already had.
        String localeKey = this.getResources().getConfiguration().locale.getLanguage();

        if (localeKey != null) {
            Language lang = Language.fromTag(localeKey);

            if (lang != null) {
                String[] languagesArray = this.getResources().getStringArray(R.array.languages);

                // The enum code is used directly as an index into the languages array, so the
                // array order must follow the codes.
                languageDesc.setText(languagesArray[lang.getCode()]);
            }
        }

        // The stored theme value is used directly as an index into themes_options.
        int themeValue = settings.getInt("thema_option", -1);

        String[] themeNames = this.getResources().getStringArray(R.array.themes_options);

        // With no stored theme (-1) the entry at index 1 is shown; otherwise the stored value
        // picks the entry, e.g. a stored 0 shows the first name.
        String theme = themeNames[1];

        if (themeValue != -1) {
            theme = themeNames[themeValue];
        }


        themeDesc.setText(theme);

        // Only a stored 1 shows Sunday; a stored 0, any other value and the unset default -1 all
        // show Monday.
        int dateStartValue = settings.getInt("week_starting_date", -1);

        String weekStartValue = getString(R.string.monday);

        if (dateStartValue != -1) {
            if (dateStartValue == 1)
                weekStartValue = getString(R.string.sunday);
        }

        weekStartDesc.setText(weekStartValue);

        pregnancyPeriodDesc.setText(R.string.pregnancy_period_info);

        // The row shows the saved username, then active when a non-blank password is saved and
        // passive otherwise, giving for example "name & active".
        userPasswordDesc.setText(PrefsUtils.getUsername(getApplicationContext()) + " & " + (AppHelper.isNotBlank(PrefsUtils.getPassword(getApplicationContext())) ? getString(R.string.active) : getString(R.string.passive)));

        usersDesc.setText(R.string.users_setting_info);

        backupDesc.setText(R.string.backup_setting_info);

        symptomsDesc.setText(R.string.cs_setting_info);

        moodsDesc.setText(R.string.cm_setting_info);


        // An unset format (-1) falls back to code 0, the same default that setUpDateFormatSpinner
        // selects.
        int dateFormat = settings.getInt("calendar_dateformat", -1);

        if (dateFormat == -1)
            dateFormat = 0;

        DateFormatType dateType = DateFormatType.fromCode(dateFormat);
        Date date = new Date();

        // The description is today's date rendered with the chosen pattern in the current locale,
        // so the user sees a sample date instead of the pattern text.
        SimpleDateFormat format = new SimpleDateFormat(dateType.getPattern(), this.getResources().getConfiguration().locale);

        calendarFormatDesc.setText(format.format(date));

        // Units default to centimeter and kilogram when unset, and any other stored code shows
        // inch or pound. onActivityResult uses the same mapping for request 42.
        int waistMeasure = settings.getInt("waist", LengthUnit.CENTIMETER.getCode());
        int weightMeasure = settings.getInt("weight", WeightUnit.KILOGRAM.getCode());

        String waistText = (waistMeasure == LengthUnit.CENTIMETER.getCode() ? getString(R.string.centimeter) : getString(R.string.inch));
        String weightText = (weightMeasure == WeightUnit.KILOGRAM.getCode() ? getString(R.string.kilogram) : getString(R.string.pound));

        measureDesc.setText(waistText + ", " + weightText);

        doctorDesc.setText(R.string.gtd_setting_info);

        notificationSoundDesc.setText(R.string.notification_sound_info);

        shareFeedbackDesc.setText(R.string.sf_setting_info);

        helpDesc.setText(R.string.help_setting_info);

        aboutUsDesc.setText(R.string.about_us_setting_info);
    }

    /**
     * Fills the date-format spinner with today's date rendered in every DateFormatType pattern, in
     * values() order, then selects the stored format. The stored code is used directly as the list
     * position, so it picks the matching sample only while codes equal enum positions; unset (-1)
     * selects position 0.
     */
    final void setUpDateFormatSpinner() {

        DateFormatType[] types = DateFormatType.values();

        Date date = new Date();

        List<String> dates = new ArrayList<String>();

        Locale locale = this.getResources().getConfiguration().locale;

        for (DateFormatType type : types) {
            SimpleDateFormat format = new SimpleDateFormat(type.getPattern(), locale);

            dates.add(format.format(date));
        }

        ArrayAdapter<String> dateFormatAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, dates);
        // The closed spinner uses the platform item layout, while the open list uses the app's own
        // drop-down row layout.
        dateFormatAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

        dateFormatSpinner.setAdapter(dateFormatAdapter);
        dateFormatSpinner.setPrompt(getString(R.string.calendar_date_format));

        SharedPreferences settings = this.getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);

        int dateFormat = settings.getInt("calendar_dateformat", -1);

        if (dateFormat == -1)
            dateFormat = 0;

        dateFormatSpinner.setSelection(dateFormat);
    }

    /**
     * Loads week_starting_dates into the week-start spinner and selects the entry for the stored
     * value. A stored 1 selects position 0, and a stored 0 or unset -1 selects position 1. This
     * pairs with refreshLabels, where a stored 1 is shown as Sunday.
     */
    final void setUpWeekStartSpinner() {

        String[] types = getResources().getStringArray(R.array.week_starting_dates);

        ArrayAdapter<String> weekStartAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, types);
        weekStartAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

        weekStartSpinner.setAdapter(weekStartAdapter);

        SharedPreferences settings = this.getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);

        weekStartSpinner.setPrompt(getString(R.string.week_starting_date));

        int dateStartValue = settings.getInt("week_starting_date", -1);

        // Position 1 is set first as the default and is replaced by 0 only when the stored value
        // is 1.
        weekStartSpinner.setSelection(1);

        if (dateStartValue != -1 && dateStartValue == 1) {
            weekStartSpinner.setSelection(0);
        }

    }

    /**
     * These static hooks take the activity as a parameter, so code that holds only a reference to
     * it, such as the listeners built in setupViews, can change its state.
     */
    static void markUserChanged(SettingsActivity activity) {
        activity.userChanged = true;
    }

    /**
     * Reloads all visible text with refreshLabels(true), which also resets the title bar, the row
     * titles and the menu item labels from the current resources.
     */
    static void refreshAllLabels(SettingsActivity activity) {
        activity.refreshLabels(true);
    }

    // Restores the default symptom and mood lists.
    static void resetCustomItems(SettingsActivity activity) {
        // Both tables get their names replaced by the string arrays of the current resources, so
        // the restored names are in whichever language is active when this runs.
        DatabaseHolder.getCustomSymptomDb(activity.getApplicationContext())
                .updateNames(activity.getResources().getStringArray(R.array.symptoms_items));
        DatabaseHolder.getCustomMoodDb(activity.getApplicationContext())
                .updateNames(activity.getResources().getStringArray(R.array.mood_faces));
    }

    static void markSymptomsChanged(SettingsActivity activity) {
        activity.symptomsChanged = true;
    }

    static void markMoodsChanged(SettingsActivity activity) {
        activity.moodsChanged = true;
    }


    @Override
    public final void setupViews() {

        // The findViewById lookups below need the settings layout that setLayout installs, so this
        // call has to come first.
        super.setLayout(R.layout.settings, R.string.settings);

        AppHelper.showInterstitialAd(this);

        languageSpinner = (Spinner) findViewById(R.id.sLanguage);

        weekStartSpinner = (Spinner) findViewById(R.id.sWeekStartingDate);

        dateFormatSpinner = (Spinner) findViewById(R.id.sDateformat);

        languagesLayout = (RelativeLayout) findViewById(R.id.lyLanguages);
        languageDesc = (TextView) findViewById(R.id.tvLanguageDesc);
        themesLayout = (RelativeLayout) findViewById(R.id.lyThemes);
        themeDesc = (TextView) findViewById(R.id.tvThemeDesc);
        weekStartLayout = (RelativeLayout) findViewById(R.id.lyWeekStart);
        weekStartDesc = (TextView) findViewById(R.id.tvWeekStartDesc);
        pregnancyPeriodLayout = (RelativeLayout) findViewById(R.id.lyPregnancyPeriod);
        pregnancyPeriodDesc = (TextView) findViewById(R.id.tvPregnancyPeriodDesc);
        userPasswordLayout = (RelativeLayout) findViewById(R.id.lyUserPassword);
        userPasswordDesc = (TextView) findViewById(R.id.tvUserPasswordDesc);
        usersLayout = (RelativeLayout) findViewById(R.id.lyUsers);
        usersDesc = (TextView) findViewById(R.id.tvUsersDesc);
        backupLayout = (RelativeLayout) findViewById(R.id.lyBackup);
        backupDesc = (TextView) findViewById(R.id.tvBackupDesc);
        symptomsLayout = (RelativeLayout) findViewById(R.id.lySymptoms);
        symptomsDesc = (TextView) findViewById(R.id.tvSymptomsDesc);
        moodsLayout = (RelativeLayout) findViewById(R.id.lyMoods);
        moodsDesc = (TextView) findViewById(R.id.tvMoodsDesc);
        calendarFormatLayout = (RelativeLayout) findViewById(R.id.lyCalendarFormat);
        calendarFormatDesc = (TextView) findViewById(R.id.tvCalendarFormatDesc);
        measureLayout = (RelativeLayout) findViewById(R.id.lyMeasure);
        measureDesc = (TextView) findViewById(R.id.tvMeasureDesc);
        doctorLayout = (RelativeLayout) findViewById(R.id.lyDoctor);
        doctorDesc = (TextView) findViewById(R.id.tvDoctorDesc);
        notificationSoundLayout = (RelativeLayout) findViewById(R.id.lyNotificationSound);
        notificationSoundDesc = (TextView) findViewById(R.id.tvNotificationSoundDesc);
        shareFeedbackLayout = (RelativeLayout) findViewById(R.id.lyShareFeedback);
        shareFeedbackDesc = (TextView) findViewById(R.id.tvShareFeedbackDesc);
        helpLayout = (RelativeLayout) findViewById(R.id.lyHelp);
        helpDesc = (TextView) findViewById(R.id.tvHelpDesc);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.lyAboutUs);
        aboutUsDesc = (TextView) findViewById(R.id.tvAboutUsDesc);

        AppHelper.addAdBanner(this);

        // Runs only after every lookup above because it writes into every description field; a
        // view left null here would throw NullPointerException.
        refreshLabels(false);

        LanguageAdapter languageAdapter = new LanguageAdapter(this);

        languageSpinner.setAdapter(languageAdapter);

        // Pre-selects the spinner entry for the current locale's language. If Language.fromTag
        // does not know the language, the adapter's default position stays selected.
        String localeKey = this.getResources().getConfiguration().locale.getLanguage();

        if (localeKey != null) {
            Language lang = Language.fromTag(localeKey);

            if (lang != null) {
                languageSpinner.setSelection(lang.getCode());
            }
        }

        setUpWeekStartSpinner();

        setUpDateFormatSpinner();

        languageListener = new LanguageSelectedListener(this);
        weekStartListener = new WeekStartSelectedListener(this);
        dateFormatListener = new DateFormatSelectedListener(this);

        languagesLayout.setOnClickListener(new SettingsRelayClickListener(this));

        themesLayout.setOnClickListener(new ThemesClickListener(this));

        weekStartLayout.setOnClickListener(new WeekStartClickListener(this));

        pregnancyPeriodLayout.setOnClickListener(new PregnancyClickListener(this));

        userPasswordLayout.setOnClickListener(new UserPasswordClickListener(this));

        usersLayout.setOnClickListener(new UsersClickListener(this));

        backupLayout.setOnClickListener(new BackupClickListener(this));

        symptomsLayout.setOnClickListener(new SymptomsClickListener(this));

        moodsLayout.setOnClickListener(new MoodsClickListener(this));

        calendarFormatLayout.setOnClickListener(new SettingsLanguageClickListener(this));

        measureLayout.setOnClickListener(new MeasureClickListener(this));

        doctorLayout.setOnClickListener(new DoctorClickListener(this));

        notificationSoundLayout.setOnClickListener(new NotificationSoundClickListener(this));

        shareFeedbackLayout.setOnClickListener(new ShareFeedbackClickListener(this));

        helpLayout.setOnClickListener(new HelpClickListener(this));

        aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));

        // The selection listeners are registered last, so the setSelection calls made by the
        // spinner setup above happen while no listener is attached.
        languageSpinner.setOnItemSelectedListener(languageListener);

        weekStartSpinner.setOnItemSelectedListener(weekStartListener);

        dateFormatSpinner.setOnItemSelectedListener(dateFormatListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes other than 42 and 15 are ignored.
        switch (requestCode) {
            // Request 42 returns the chosen units as waist and weight extras, with centimeter and
            // kilogram as defaults; the measure text is rebuilt from them without rereading
            // preferences.
            case 42:
                // A null result intent leaves the measure label unchanged.
                if (data != null) {
                    int mWaist = data.getIntExtra("waist", LengthUnit.CENTIMETER.getCode());
                    int mWeight = data.getIntExtra("weight", WeightUnit.KILOGRAM.getCode());

                    String waistText = (mWaist == LengthUnit.CENTIMETER.getCode() ? getString(R.string.centimeter) : getString(R.string.inch));
                    String weightText = (mWeight == WeightUnit.KILOGRAM.getCode() ? getString(R.string.kilogram) : getString(R.string.pound));

                    measureDesc.setText(waistText + ", " + weightText);
                }
                break;
            // Request 15 updates the user row only when the result carries update=true, using the
            // returned username and password; a blank password shows passive.
            case 15:
                if (data != null) {
                    if (data.getBooleanExtra("update", false)) {
                        String newUsername = data.getStringExtra("username");
                        String pass = data.getStringExtra("password");

                        userPasswordDesc.setText(newUsername + " & " + (AppHelper.isNotBlank(pass) ? getString(R.string.active) : getString(R.string.passive)));
                    }
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The intent then brings an existing
        // CalendarActivity in the task to the front instead of stacking a new copy, or starts one
        // if none exists.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

}
