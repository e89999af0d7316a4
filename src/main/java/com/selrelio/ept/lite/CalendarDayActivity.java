/*
 * Shows one calendar day. It reads that day's record from the calendar database and gives each of
 * twelve data rows an add or edit icon. When a pregnancy start is stored in preferences, it also
 * shows the pregnancy week and the time elapsed and remaining for the chosen date. setupViews
 * binds the views, reads the starting day from the launching intent, draws it with shiftDay(0) and
 * then wires listener objects that are each built with this activity. shiftDay refreshes the whole
 * screen, and a nonzero offset also plays a slide animation, so selectedDay and dayRecord are the
 * state it keeps up to date. Results that come back with data under certain request codes are
 * handed straight to this activity's caller, and the activity then ends.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selrelio.ept.lite.data.CustomMood;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.Mood;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDayActivity extends CommonActivity {
	TableLayout parametersTable;
	private ImageView prevDayButton;
	private ImageView nextDayButton;
	private TextView dayTextView;
	private TextView weekTextView;
	private TextView summaryTextView;
	Spinner daysSpinner;
	private ImageButton removeAllButton;
	private ImageButton backButton;
	private LinearLayout weekInfoLayout;
	private LinearLayout weightLayout;
	private LinearLayout waistLayout;
	private LinearLayout symptomsLayout;
	private LinearLayout photosLayout;
	private LinearLayout contractionsLayout;
	private LinearLayout moodsLayout;
	private LinearLayout appointmentsLayout;
	private LinearLayout loveLayout;
	private LinearLayout pillLayout;
	private LinearLayout babyInfoLayout;
	private LinearLayout notesLayout;

	private View.OnClickListener prevDayClickListener;
	private View.OnClickListener nextDayClickListener;
	private View.OnClickListener removeAllClickListener;
	private View.OnClickListener backClickListener;
	private View.OnTouchListener rowTouchListener;
	private View.OnClickListener weekInfoClickListener;
	private View.OnClickListener weightClickListener;
	private View.OnClickListener waistClickListener;
	private View.OnClickListener symptomsClickListener;
	private View.OnClickListener photosClickListener;
	private View.OnClickListener contractionsClickListener;
	private View.OnClickListener moodsClickListener;
	private View.OnClickListener appointmentsClickListener;
	private View.OnClickListener loveClickListener;
	private View.OnClickListener pillClickListener;
	private View.OnClickListener babyInfoClickListener;
	private View.OnClickListener notesClickListener;
	private View.OnLongClickListener weekInfoLongClickListener;
	private View.OnLongClickListener weightLongClickListener;
	private View.OnLongClickListener waistLongClickListener;
	private View.OnLongClickListener symptomsLongClickListener;
	private View.OnLongClickListener photosLongClickListener;
	private View.OnLongClickListener contractionsLongClickListener;
	private View.OnLongClickListener moodsLongClickListener;
	private View.OnLongClickListener appointmentsLongClickListener;
	private View.OnLongClickListener loveLongClickListener;
	private View.OnLongClickListener pillLongClickListener;
	private View.OnLongClickListener babyInfoLongClickListener;
	private View.OnLongClickListener notesLongClickListener;

	/**
	 * The day on screen. shiftDay moves it in place, and every database lookup uses its
	 * millisecond value.
	 */
	Calendar selectedDay = Calendar.getInstance();
	/**
	 * The record loaded for selectedDay, or null when the calendar database has none. When it is
	 * null, every row keeps the add icon.
	 */
	DayRecord dayRecord;
	float extraOffset;
	boolean isFirstLoad = true;
	boolean hasPendingChange = false;
	/**
	 * Pregnancy week for selectedDay, or -1 when no start is stored or the day lies outside the
	 * pregnancy. Only values above 0 are shown.
	 */
	int pregnancyWeek = -1;

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.calendar_day, R.string.app_name);

		AppHelper.showInterstitialAd(this);

		parametersTable = (TableLayout) findViewById(R.id.tlParameters);
		prevDayButton = (ImageView) findViewById(R.id.ivPrevDay);
		nextDayButton = (ImageView) findViewById(R.id.ivNextDay);
		dayTextView = (TextView) findViewById(R.id.tvDayOfCalendar);
		weekTextView = (TextView) findViewById(R.id.tvWhichWeek);
		summaryTextView = (TextView) findViewById(R.id.tvKalanGecen);
		removeAllButton = (ImageButton) findViewById(R.id.btnRemoveAll);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		daysSpinner = (Spinner) findViewById(R.id.sDays);

		weekInfoLayout = (LinearLayout) findViewById(R.id.lyWeekInfo);
		weightLayout = (LinearLayout) findViewById(R.id.lyWeight);
		waistLayout = (LinearLayout) findViewById(R.id.lyWaist);
		symptomsLayout = (LinearLayout) findViewById(R.id.lySymptoms);
		photosLayout = (LinearLayout) findViewById(R.id.lyPhotos);
		contractionsLayout = (LinearLayout) findViewById(R.id.lyContractions);
		moodsLayout = (LinearLayout) findViewById(R.id.lyMoods);
		appointmentsLayout = (LinearLayout) findViewById(R.id.lyAppointments);
		loveLayout = (LinearLayout) findViewById(R.id.lyLove);
		pillLayout = (LinearLayout) findViewById(R.id.lyPill);
		babyInfoLayout = (LinearLayout) findViewById(R.id.lyBabyInfo);
		notesLayout = (LinearLayout) findViewById(R.id.lyNotes);

		AppHelper.addAdBanner(this);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		// A missing clicked_day key reads as 0.
		long clickedDay = bundle.getLong("clicked_day");

		selectedDay.setTimeInMillis(clickedDay);

		// An offset of 0 loads and draws the passed day without moving it and without the slide
		// animation.
		this.shiftDay(0);

		// This one touch listener instance is shared by all twelve row layouts below.
		rowTouchListener = new CalendarDaySwipeListener(this);

		dayTextView.setOnClickListener(new ShowDateSpinnerListener(this));

		daysSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		prevDayClickListener = new PreviousDayClickListener(this);

		nextDayClickListener = new NextDayClickListener(this);

		weekInfoClickListener = new WeekInfoClickListener(this);

		weightClickListener = new WeightClickListener(this);

		waistClickListener = new WaistClickListener(this);

		symptomsClickListener = new CalendarDayOpenSymptomsListener(this);

		photosClickListener = new OpenPhotosListener(this);

		contractionsClickListener = new OpenContraListener(this);
		moodsClickListener = new OpenMoodsListener(this);
		appointmentsClickListener = new OpenAppointmentsListener(this);
		loveClickListener = new OpenLoveListener(this);
		pillClickListener = new OpenPillsListener(this);
		babyInfoClickListener = new OpenBabyInfoListener(this);
		notesClickListener = new OpenNotesListener(this);

		removeAllClickListener = new RemoveAllClickListener(this);
		backClickListener = new CloseDayListener(this);

		weekInfoLongClickListener = new NoOpLongClickListener(this);
		weightLongClickListener = new WeightLongClickListener(this);
		waistLongClickListener = new WaistLongClickListener(this);

		symptomsLongClickListener = new SymptomsLongClickListener(this);
		photosLongClickListener = new PhotosLongClickListener(this);
		contractionsLongClickListener = new ContraceptiveIconLongClickListener(this);
		moodsLongClickListener = new MoodIconLongClickListener(this);
		appointmentsLongClickListener = new NotificationIconLongClickListener(this);
		loveLongClickListener = new LoveIconLongClickListener(this);
		pillLongClickListener = new PillIconLongClickListener(this);
		babyInfoLongClickListener = new BabyInfoIconLongClickListener(this);
		notesLongClickListener = new NoteIconLongClickListener(this);

		prevDayButton.setOnClickListener(prevDayClickListener);
		nextDayButton.setOnClickListener(nextDayClickListener);
		removeAllButton.setOnClickListener(removeAllClickListener);
		backButton.setOnClickListener(backClickListener);
		// Each of the twelve row layouts gets a click listener, a touch listener and a long-click
		// listener from the objects built above.
		weekInfoLayout.setOnClickListener(weekInfoClickListener);
		weightLayout.setOnClickListener(weightClickListener);
		waistLayout.setOnClickListener(waistClickListener);
		symptomsLayout.setOnClickListener(symptomsClickListener);
		photosLayout.setOnClickListener(photosClickListener);
		contractionsLayout.setOnClickListener(contractionsClickListener);
		moodsLayout.setOnClickListener(moodsClickListener);
		appointmentsLayout.setOnClickListener(appointmentsClickListener);
		loveLayout.setOnClickListener(loveClickListener);
		pillLayout.setOnClickListener(pillClickListener);
		babyInfoLayout.setOnClickListener(babyInfoClickListener);
		notesLayout.setOnClickListener(notesClickListener);

		weekInfoLayout.setOnTouchListener(rowTouchListener);
		weightLayout.setOnTouchListener(rowTouchListener);
		waistLayout.setOnTouchListener(rowTouchListener);
		symptomsLayout.setOnTouchListener(rowTouchListener);
		photosLayout.setOnTouchListener(rowTouchListener);
		contractionsLayout.setOnTouchListener(rowTouchListener);
		moodsLayout.setOnTouchListener(rowTouchListener);
		appointmentsLayout.setOnTouchListener(rowTouchListener);
		loveLayout.setOnTouchListener(rowTouchListener);
		pillLayout.setOnTouchListener(rowTouchListener);
		babyInfoLayout.setOnTouchListener(rowTouchListener);
		notesLayout.setOnTouchListener(rowTouchListener);

		weekInfoLayout.setOnLongClickListener(weekInfoLongClickListener);
		weightLayout.setOnLongClickListener(weightLongClickListener);
		waistLayout.setOnLongClickListener(waistLongClickListener);
		symptomsLayout.setOnLongClickListener(symptomsLongClickListener);
		photosLayout.setOnLongClickListener(photosLongClickListener);
		contractionsLayout.setOnLongClickListener(contractionsLongClickListener);
		moodsLayout.setOnLongClickListener(moodsLongClickListener);
		appointmentsLayout.setOnLongClickListener(appointmentsLongClickListener);
		loveLayout.setOnLongClickListener(loveLongClickListener);
		pillLayout.setOnLongClickListener(pillLongClickListener);
		babyInfoLayout.setOnLongClickListener(babyInfoLongClickListener);
		notesLayout.setOnLongClickListener(notesLongClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these request codes are handled. Any other result falls through and is ignored.
		switch (requestCode) {
			case 0:
			case 8:
			case 16:
			case 18:
			case 30:
			case 38:
			case 41:
			case 45:
			case 47:
			case 49:
			case 50:
			{
				// resultCode is not checked. Any returned Intent is forwarded as RESULT_OK to this
				// activity's caller and the day view closes, while a null Intent keeps it open.
				if (data != null) {
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			}
		}
	}

	/**
	 * Moves selectedDay by days (negative steps back, 0 stays put) and redraws the screen for the
	 * new day. Calendar.add rolls months and years over, so adding 1 to 31 January gives 1
	 * February.
	 */
	final void shiftDay(int days) {
		selectedDay.add(Calendar.DAY_OF_MONTH, days);

		// Queried with selectedDay's full millisecond value, time of day included.
		dayRecord = DatabaseHolder.getCalendarDb(getApplicationContext()).getDay(selectedDay.getTimeInMillis());

		dayTextView.setText(DateFormats.getDayFormat().format(selectedDay.getTime()));
		{
			// Start of the pregnancy, or null when none is stored, in which case no week is shown.
			org.joda.time.DateMidnight regnancyDate = loadPregnancyDate();
			org.joda.time.DateMidnight pregDateEnd = addGestationDays(regnancyDate);
			pregnancyWeek = -1;

			if (regnancyDate != null) {
				// Calendar months count from 0 and Joda months from 1, hence the +1.
				org.joda.time.DateMidnight selDate = new org.joda.time.DateMidnight(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH) + 1, selectedDay
						.get(Calendar.DAY_OF_MONTH));
				// The day must fall strictly after the start and no later than the end. With a
				// start of 1 March and 280 days, 1 March is out, while 2 March and the end date 6
				// December are in.
				if (selDate.isAfter(regnancyDate.toDate().getTime()) && !selDate.isAfter(pregDateEnd.toDate().getTime())) {
					// A period type of days alone makes getDays return the whole span, so 1 March
					// to 15 March gives 14, instead of splitting it into months, weeks and days.
					org.joda.time.PeriodType pt = org.joda.time.PeriodType.forFields(new org.joda.time.DurationFieldType[]{org.joda.time.DurationFieldType.days()});
					org.joda.time.Interval period = new org.joda.time.Interval(regnancyDate, selDate);
					long days2 = period.toPeriod(pt).getDays();
					pregnancyWeek = AppHelper.daysToWeeks((int) days2);
				}
			}
		}
		// Week 1 uses the singular label and any other week the plural. Without a week, only the
		// user name is shown.
		if (pregnancyWeek > 0) {
			weekTextView.setText(PrefsUtils.getUsername(getApplicationContext())
					+ ", "
					+ ((pregnancyWeek == 1) ? getString(R.string.week) : getString(R.string.weeks))
					+ " "
					+ pregnancyWeek);
		} else {
			weekTextView.setText(PrefsUtils.getUsername(getApplicationContext()));
		}
		{
			// Start and end are read again from preferences, with the same rules as the block
			// above.
			org.joda.time.DateMidnight regnancyDate = loadPregnancyDate();
			org.joda.time.DateMidnight pregDateEnd = addGestationDays(regnancyDate);
			boolean weeksNotReady = true;

			if (regnancyDate != null) {
				org.joda.time.DateMidnight selDate = new org.joda.time.DateMidnight(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH) + 1, selectedDay
						.get(Calendar.DAY_OF_MONTH));
				if (selDate.isAfter(regnancyDate.toDate().getTime()) && !selDate.isAfter(pregDateEnd.toDate().getTime())) {

					String gecenLabel = getString(R.string.gecen);
					// Elapsed time runs from the start to the selected day, and remaining time
					// from the selected day to the end. Both are formatted by
					// AppHelper.getAgeDescription.
					String gecenDays = AppHelper.getAgeDescription(this, regnancyDate, selDate);
					String kalanLabel = getString(R.string.kalan);
					String kalanDays = AppHelper.getAgeDescription(this, selDate, pregDateEnd);
					summaryTextView.setText(gecenLabel + " :" + gecenDays + " - " + kalanLabel + " :" + kalanDays);
					weeksNotReady = false;
				}
			}
			// Outside the pregnancy, or with no start stored, only the two labels are shown.
			if (weeksNotReady) {
				String gecenLabel = getString(R.string.gecen);
				String kalanLabel = getString(R.string.kalan);
				summaryTextView.setText(gecenLabel + " - " + kalanLabel);
			}
		}
		// Each row's status icon is the second child of the row's second child LinearLayout, so
		// changing a row layout breaks these casts. Every icon is reset to the add image and no tag
		// first, and the mood face to the default, so a day without data keeps nothing from the
		// previous day.
		((ImageView) moodsLayout.getChildAt(0)).setImageResource(R.drawable.custom_happy);
		ImageView weightImage = (ImageView) ((LinearLayout) weightLayout.getChildAt(1)).getChildAt(1);
		weightImage.setImageResource(R.drawable.add16_16);
		weightImage.setTag(null);

		ImageView waistImage = (ImageView) ((LinearLayout) waistLayout.getChildAt(1)).getChildAt(1);
		waistImage.setImageResource(R.drawable.add16_16);
		waistImage.setTag(null);

		ImageView symptomsImage = (ImageView) ((LinearLayout) symptomsLayout.getChildAt(1)).getChildAt(1);
		symptomsImage.setImageResource(R.drawable.add16_16);
		symptomsImage.setTag(null);

		ImageView photosImage = (ImageView) ((LinearLayout) photosLayout.getChildAt(1)).getChildAt(1);
		photosImage.setImageResource(R.drawable.add16_16);
		photosImage.setTag(null);

		ImageView contractionsImage = (ImageView) ((LinearLayout) contractionsLayout.getChildAt(1)).getChildAt(1);
		contractionsImage.setImageResource(R.drawable.add16_16);
		contractionsImage.setTag(null);

		ImageView moodsImage = (ImageView) ((LinearLayout) moodsLayout.getChildAt(1)).getChildAt(1);
		moodsImage.setImageResource(R.drawable.add16_16);
		moodsImage.setTag(null);

		ImageView appointmentsImage = (ImageView) ((LinearLayout) appointmentsLayout.getChildAt(1)).getChildAt(1);
		appointmentsImage.setImageResource(R.drawable.add16_16);
		appointmentsImage.setTag(null);

		ImageView loveImage = (ImageView) ((LinearLayout) loveLayout.getChildAt(1)).getChildAt(1);
		loveImage.setImageResource(R.drawable.add16_16);
		loveImage.setTag(null);

		ImageView pillImage = (ImageView) ((LinearLayout) pillLayout.getChildAt(1)).getChildAt(1);
		pillImage.setImageResource(R.drawable.add16_16);
		pillImage.setTag(null);

		ImageView babyInfoImage = (ImageView) ((LinearLayout) babyInfoLayout.getChildAt(1)).getChildAt(1);
		babyInfoImage.setImageResource(R.drawable.add16_16);
		babyInfoImage.setTag(null);

		ImageView notesImage = (ImageView) ((LinearLayout) notesLayout.getChildAt(1)).getChildAt(1);
		notesImage.setImageResource(R.drawable.add16_16);
		notesImage.setTag(null);

		// Rows that already hold data for this day show the edit icon instead of the add icon
		if (dayRecord != null) {
			if (dayRecord.weight > 0) {
				weightImage.setImageResource(R.drawable.edit16_16);
				weightImage.setTag("1");
			}
			if (dayRecord.waist > 0) {
				waistImage.setImageResource(R.drawable.edit16_16);
				waistImage.setTag("1");
			}
			if (dayRecord.hasSymptoms) {
				symptomsImage.setImageResource(R.drawable.edit16_16);
				symptomsImage.setTag("1");
			}
			if (dayRecord.hasPhotos) {
				photosImage.setImageResource(R.drawable.edit16_16);
				photosImage.setTag("1");
			}
			if (dayRecord.hasContractions) {
				contractionsImage.setImageResource(R.drawable.edit16_16);
				contractionsImage.setTag("1");
			}
			if (dayRecord.hasMood) {
				// The mood row's first child is the face icon that was reset to the default face
				// above.
				ImageView oldMoodIcon = (ImageView) moodsLayout.getChildAt(0);
				{
					// Moods for the day come from the mood database, and only the first one sets
					// the face.
					List dayMoods = DatabaseHolder.getMoodDb(getApplicationContext()).getMoods(selectedDay.getTimeInMillis());

					List customMoods = DatabaseHolder.getCustomMoodDb(getApplicationContext()).findAll();

					// If the hasMood flag is set but no mood rows exist, the default face stays
					// while the row still shows the edit icon.
					if (dayMoods.size() > 0) {

						Mood currentMood = (Mood) dayMoods.get(0);
						// moodPos is used as a position in the list that findAll returns, and
						// icon.icon as an index into CustomMoodNewActivity.moodIcons, so both must
						// lie within those sizes.
						CustomMood icon = (CustomMood) customMoods.get(currentMood.moodPos);
						oldMoodIcon.setImageResource(CustomMoodNewActivity.moodIcons[icon.icon]);
					}
				}
				moodsImage.setImageResource(R.drawable.edit16_16);
				moodsImage.setTag("1");
			}
			if (dayRecord.hasAppointments) {
				appointmentsImage.setImageResource(R.drawable.edit16_16);
				appointmentsImage.setTag("1");
			}
			if (dayRecord.love > 0) {
				loveImage.setImageResource(R.drawable.edit16_16);
				loveImage.setTag("1");
			}
			if (dayRecord.hasPill) {
				pillImage.setImageResource(R.drawable.edit16_16);
				pillImage.setTag("1");
			}
			// Baby info counts as present when either the weight or the height is above 0.
			if (dayRecord.babyWeight > 0 || dayRecord.babyHeight > 0) {
				babyInfoImage.setImageResource(R.drawable.edit16_16);
				babyInfoImage.setTag("1");
			}
			if (dayRecord.hasNote) {
				notesImage.setImageResource(R.drawable.edit16_16);
				notesImage.setTag("1");
			}
		}

		// There is no animation for an offset of 0, which covers the first load from setupViews.
		if (days != 0) {
			TranslateAnimation animation;
			if (days > 0) {
				// A step forward slides the table in from the right edge and a step back from the
				// left, ending at its normal place. With a 400-pixel-wide table the start offset
				// is +400 or -400.
				animation = new TranslateAnimation(parametersTable.getWidth(), 0, 0, 0);
			} else {
				animation = new TranslateAnimation(-parametersTable.getWidth(), 0, 0, 0);
			}

			// ClearAnimationListener receives the callbacks of this 200 ms slide.
			animation.setAnimationListener(new ClearAnimationListener(this));
			animation.setDuration(200);
			parametersTable.startAnimation(animation);
		}
	}

	// Returns the end of the pregnancy: the start date plus the configured number of days
	private org.joda.time.DateMidnight addGestationDays(org.joda.time.DateMidnight regnancyDate) {
		if (regnancyDate == null)
			return null;
		SharedPreferences pprefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		// 280 days is the length used when none is stored.
		int days = pprefs.getInt("pregnancy_days", 280);
		return regnancyDate.plusDays(days);
	}

	/**
	 * Reads the stored pregnancy date and returns the day the pregnancy starts, or null when
	 * nothing is stored.
	 */
	private org.joda.time.DateMidnight loadPregnancyDate() {
		org.joda.time.DateMidnight pregnancyDate = null;
		SharedPreferences pprefs = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		// -1 marks that no date is stored. Otherwise the int is turned into a Date by
		// AppHelper.intToDate.
		int pregTimeStamp = pprefs.getInt("pregnancy_period", -1);
		if (pregTimeStamp != -1) {
			Calendar c = Calendar.getInstance();
			Date dt = AppHelper.intToDate(pregTimeStamp);
			c.setTime(dt);
			// Only the calendar date is kept, as a Joda midnight, so the time of day is dropped.
			pregnancyDate = new org.joda.time.DateMidnight(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c
					.get(Calendar.DAY_OF_MONTH));
			int type = pprefs.getInt("pregnancy_type", 0);
			int days = pprefs.getInt("pregnancy_days", 280);

			// Type 1 stores the due date, so step back to the start of the pregnancy
			if (type == 1) {
				// With a stored date of 6 December and 280 days, the start becomes 1 March.
				pregnancyDate = pregnancyDate.minusDays(days);
			}
		}
		return pregnancyDate;
	}
}
