package com.selrelio.ept.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DatabaseBackupHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;
import com.selrelio.ept.lite.utils.ThemeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarActivity extends CommonActivity {

	TableLayout calendarTable;
	// UI elements
	private ImageView prevMonthButton;
	private ImageView nextMonthButton;
	TextView monthTitle;
	LinearLayout dayNamesRow;

	// Listeners
	/** Listener for clicks on day cells */
	private View.OnClickListener dayClickListener;
	/** Listener for long clicks on day cells */
	private View.OnLongClickListener dayLongClickListener;
	/** Listener for touches on day cells */
	private View.OnTouchListener dayTouchListener;
	View.OnTouchListener swipeTouchListener;
	View.OnClickListener navClickListener;

	/** Currently displayed month */
	Calendar displayedMonth = Calendar.getInstance();
	/** Last day of the displayed grid */
	private Calendar lastGridDay = Calendar.getInstance();
	/** First day of the displayed grid */
	private Calendar firstGridDay = Calendar.getInstance();
	
	boolean animateNext = true;
	boolean animatePrevious = true;
	boolean swiping = false;
	boolean longPressed = false;

	float touchDownY;
	float touchDownX;
	Handler handlerMain = new Handler();
	Handler handlerDelayed = new Handler();
	boolean enabled = true;

	/** Time of the last press on the Back button */
	private long lastBackPressTime = 0;
	private Toast toast;

	/**
	 * If true, week starts on Sunday. If false, week starts on Monday.
	 */
	private boolean weekStartsSunday = false;

	/** Sets up the views and listeners of the calendar */
	@Override
	public final void setupViews() {
		super.setLayout(R.layout.calendar, R.string.app_name);
		
		AppHelper.showInterstitialAd(this);

		calendarTable = (TableLayout) this.findViewById(R.id.tlCalendar);
		prevMonthButton = (ImageView) this.findViewById(R.id.prevMonth);
		nextMonthButton = (ImageView) this.findViewById(R.id.nextMonth);
		monthTitle = (TextView) this.findViewById(R.id.btnThisMonth);
		dayNamesRow = (LinearLayout) this.findViewById(R.id.lyDayNames);

		// Define listeners
		dayClickListener = new DayClickListener(this);
		navClickListener = new MonthClickListener(this);
		dayLongClickListener = new DayLongClickListener(this);
		dayTouchListener = new CalendarSwipeListener(this);
		swipeTouchListener = new CalendarFlingListener(this);

		// Add ad banner
		AppHelper.addAdBanner(this);

		// Determine which starting date will be used
		SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(this.getApplicationContext()), Context.MODE_PRIVATE);
		// Only the value 1 selects Sunday; -1 (unset) and any other value keep a Monday start.
		// This must be read before changeMonth(0) below, because the grid's first day depends on
		// it.
		int weekStartingDate = settings.getInt("week_starting_date", -1);
		weekStartsSunday = false;
		if (weekStartingDate != -1) {
			if (weekStartingDate == 1) {
				weekStartsSunday = true;
			}
		}

		// Update day names in the calendar view
		updateDayNames();

		// Perform initial loading of records from the database
		changeMonth(0);

		prevMonthButton.setOnClickListener(new CalendarPreviousClickListener(this));

		nextMonthButton.setOnClickListener(new CalendarNextClickListener(this));

		monthTitle.setOnClickListener(new CalendarModeClickListener(this));
	}

	/**
	 * Sets given icon to the given day and given type
	 * 
	 * @param iconToSet
	 *            Icon to be set. If "-1" given, the icon at the given place
	 *            will be hidden
	 * @param when
	 *            Time value of the day where action will take place
	 * @param rowIndex
	 *            Table row index for the icon
	 * @param colIndex
	 *            Table cell index for the icon
	 */
	private void setDayIcon(int iconToSet, long when, int rowIndex, int colIndex) {
		// Scans every cell for a tag equal to when; if that day is not in the displayed grid
		// nothing changes. Every cell must carry a Long tag, which changeMonth sets. rowIndex is 1
		// to 4 and colIndex 0 to 2.
		for (int i = 0; i < calendarTable.getChildCount(); i++) {
			TableRow calRow = (TableRow) calendarTable.getChildAt(i);
			for (int j = 0; j < calRow.getChildCount(); j++) {
				TableLayout dayHolder = (TableLayout) calRow.getChildAt(j);
				if (((Long) dayHolder.getTag()).longValue() == when) {
					TableRow iconRow = (TableRow) dayHolder.getChildAt(rowIndex);
					ImageView iconImv = (ImageView) iconRow.getChildAt(colIndex);
					// -1 hides the icon with alpha 0 and leaves its image as is. Setting an icon
					// restores alpha 255, so an icon hidden earlier shows again.
					if (iconToSet == -1) {
						iconImv.setAlpha(0); // Make the icon invisible
					} else {
						iconImv.setImageResource(iconToSet);
						iconImv.setAlpha(255); // Make the icon visible
					}
					return;
				}
			}
		}
	}

	/**
	 * Removes all data of the given day for the current user: the day's rows in every table and
	 * the values and flags of its calendar row. A day without a calendar row holds no data, so
	 * nothing is removed.
	 */
	static void setDayIcon(Context context, DayRecord day, long when) {
		if (day == null)
			return;
		if (day.hasPhotos)
			DatabaseBackupHelper.deletePhotos(context, DateFormats.DAY_FORMAT.format(new Date(when)));
		DatabaseHolder.getSymptomDb(context).deleteSymptomsByDate(when);
		DatabaseHolder.getImageDb(context).deleteByDate(when);
		DatabaseHolder.getContraFetalMoveDb(context).deleteByDate(when);
		DatabaseHolder.getMoodDb(context).deleteMoodsByDate(when);
		DatabaseHolder.getAppointmentDb(context).deleteDay(when);
		DatabaseHolder.getPillVaccineDb(context).deletePillVaccinesByDate(when);
		DatabaseHolder.getNoteDb(context).deleteNotesByDate(when);
		DayRecord cleared = new DayRecord();
		cleared.date = day.date;
		cleared.userId = day.userId;
		DatabaseHolder.getCalendarDb(context).updateDay(cleared);
	}

	/**
	 * Shifts the displayed year and animates the grid.
	 * 
	 * @param toAdd
	 *            Years to shift
	 */
	static void changeYear(CalendarActivity activity, int toAdd) {
		// Zero does nothing here, unlike changeMonth, where 0 redraws.
		if (toAdd != 0) {
			activity.displayedMonth.add(Calendar.YEAR, toAdd);
			TranslateAnimation a;
			if (toAdd > 0) {
				a = new TranslateAnimation(activity.calendarTable.getWidth(), 0, 0, 0);
			} else {
				a = new TranslateAnimation(-activity.calendarTable.getWidth(), 0, 0, 0);
			}
			a.setAnimationListener(new CalendarYearAnimationListener(activity));
			// Only the year is shown in the title, and this method does not rebuild the grid.
			activity.monthTitle.setText(String.valueOf(activity.displayedMonth.get(Calendar.YEAR)));
			a.setDuration(200);
			activity.calendarTable.startAnimation(a);
		}
	}

	/**
	 * Changes the month indicated in the UI.
	 * 
	 * @param toAdd
	 *            Months to shift. "0" only redraws the current month
	 */
	final void changeMonth(int toAdd) {
		displayedMonth.add(Calendar.MONTH, toAdd);
		Calendar toShow = Calendar.getInstance();
		Integer currentDayOfYear = toShow.get(Calendar.DAY_OF_YEAR);
		int currentYear = toShow.get(Calendar.YEAR);
		toShow.setTime(displayedMonth.getTime());
		AppHelper.truncateTime(toShow);
		updateMonthTitle();

		// Change the grid to reflect month changes
		toShow.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A Sunday start shifts by 1 -
		// dayOfWeek and a Monday start by 2 - dayOfWeek. So a 1st on Wednesday (4) moves back two
		// days to Monday, while a 1st on Sunday (1) moves forward to Monday the 2nd.
		int dayOfWeek = toShow.get(Calendar.DAY_OF_WEEK);
		// Shift first day back to the first day of its week
		if (weekStartsSunday)
			toShow.add(Calendar.DAY_OF_MONTH, -dayOfWeek + 1);
		else
			toShow.add(Calendar.DAY_OF_MONTH, -dayOfWeek + 2);
		// After the shift the day is either in the previous month (the 23rd or later, since the
		// shift is at most six days back) or on days 1 to 7 of this month. The second case covers
		// a 1st that already falls on the week start, and a Monday-start month whose 1st is
		// Sunday. Stepping back a week there means the grid always opens with at least one day of
		// the previous month.
		int firstDay = toShow.get(Calendar.DAY_OF_MONTH);
		// If the grid would start inside this month, start it one week
		// earlier
		if (firstDay > 0 && firstDay <= 7)
			toShow.add(Calendar.DAY_OF_MONTH, -7);
		// Save the first day of the grid
		firstGridDay.setTime(toShow.getTime());

		// Clear the rows, just in case
		calendarTable.removeAllViews();

		// Add content to calendar
		LayoutInflater li = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Get days of the grid that have records
		Calendar toGet = Calendar.getInstance();
		toGet.setTime(toShow.getTime());
		// 42 is six rows of seven cells, which assumes calendar_row holds seven cells. The range
		// starts at the grid's first day, because toShow is not advanced until the loop.
		toGet.add(Calendar.DAY_OF_MONTH, 42); // Six weeks, the whole grid

		List<DayRecord> dayRecords = DatabaseHolder.getCalendarDb(getApplicationContext())
				.getDaysBetween(toShow.getTimeInMillis(), toGet.getTimeInMillis());
		// Keys use the dateToInt encoding, the same as currentDate in the lookup below. A second
		// record with the same date replaces the first.
		Map<Integer, DayRecord> dayRecordsMap = new HashMap<Integer, DayRecord>();
		if (dayRecords.size() > 0) {
			for (DayRecord dr : dayRecords) {
				dayRecordsMap.put(dr.date, dr);
			}
		}

		// Theme indices 0 to 6 each pick a palette; any other index falls back to blue, the same
		// as 0.
		int predictedColorIndicator = 0, otherMonthColorIndicator = 0;
		if (ThemeUtils.getThemeOption() == 0) {
			predictedColorIndicator = R.drawable.tema_blue_tahmini;
			otherMonthColorIndicator = R.drawable.tema_blue_other;
		} else if (ThemeUtils.getThemeOption() == 1) {
			predictedColorIndicator = R.drawable.tema_pink_tahmini;
			otherMonthColorIndicator = R.drawable.tema_pink_other;
		} else if (ThemeUtils.getThemeOption() == 2) {
			predictedColorIndicator = R.drawable.tema_green_tahmini;
			otherMonthColorIndicator = R.drawable.tema_green_other;
		} else if (ThemeUtils.getThemeOption() == 3) {
			predictedColorIndicator = R.drawable.tema_mor_tahmini;
			otherMonthColorIndicator = R.drawable.tema_mor_other;
		} else if (ThemeUtils.getThemeOption() == 4) {
			predictedColorIndicator = R.drawable.tema_bordo_tahmini;
			otherMonthColorIndicator = R.drawable.tema_bordo_other;
		} else if (ThemeUtils.getThemeOption() == 5) {
			predictedColorIndicator = R.drawable.tema_brown_tahmini;
			otherMonthColorIndicator = R.drawable.tema_brown_other;
		} else if (ThemeUtils.getThemeOption() == 6) {
			predictedColorIndicator = R.drawable.tema_gray_tahmini;
			otherMonthColorIndicator = R.drawable.tema_gray_other;
		} else {
			predictedColorIndicator = R.drawable.tema_blue_tahmini;
			otherMonthColorIndicator = R.drawable.tema_blue_other;
		}

		// Prepare pregnancy date
		org.joda.time.DateMidnight pregDueDate = null, pregDate = null;
		SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(this.getApplicationContext()), Context.MODE_PRIVATE);
		int pregDateRaw = settings.getInt("pregnancy_period", -1);
		if (pregDateRaw != -1) {
			Calendar c = Calendar.getInstance();
			c.setTime(AppHelper.intToDate(pregDateRaw));
			// Calendar months are zero-based, hence the + 1.
			pregDueDate = new org.joda.time.DateMidnight(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));

			// For pregnancy type 1, step back by the pregnancy length
			int ptype = settings.getInt("pregnancy_type", 0);
			if (ptype == 1) {
				// Both reads of pregnancy_days fall back to 280.
				int pdiff = settings.getInt("pregnancy_days", 280);
				pregDate = pregDueDate.minusDays(pdiff);
			} else {
				pregDate = pregDueDate;
			}

		}
		org.joda.time.DateMidnight pregEndDate = null;
		// pregEndDate is set whenever pregDate is, and the week calculation below uses both.
		if (pregDate != null) {
			pregEndDate = pregDate.plusDays(settings.getInt("pregnancy_days", 280));
		}

		for (int i = 0; i < 6; i++) {
			// For each row in the grid:
			// Inflate calendar row
			TableRow tr = (TableRow) li.inflate(R.layout.calendar_row, null);
			for (int j = 0; j < tr.getChildCount(); j++) {
				// Get each date cell
				TableLayout tl = (TableLayout) tr.getChildAt(j);
				// Check if the month changes at this cell
				boolean thisMonth = displayedMonth.get(Calendar.MONTH) == toShow.get(Calendar.MONTH);
				if (thisMonth) {
					tl.setBackgroundResource(R.drawable.tema_ortak);
				} else {
					// If month changes, mark with the other-month background
					tl.setBackgroundResource(otherMonthColorIndicator);
				}
				// Set listeners to catch clicks and touches on this day
				tl.setOnClickListener(dayClickListener);
				tl.setOnTouchListener(dayTouchListener);
				tl.setOnLongClickListener(dayLongClickListener);
				// Captured before toShow is advanced at the end of this cell. The record lookup
				// below runs after the advance, so it must use this value and not toShow.
				int currentDate = AppHelper.dateToInt(toShow.getTimeInMillis());
				// We can use tags to save the date of each day cell
				tl.setTag(Long.valueOf(toShow.getTimeInMillis()));
				// Get the text elements in this cell
				TableRow tr1 = (TableRow) tl.getChildAt(0);
				TextView dayNumber = (TextView) tr1.getChildAt(0);
				// Set the day number
				int dayOfMonth = toShow.get(Calendar.DAY_OF_MONTH);
				int dayOfYear = toShow.get(Calendar.DAY_OF_YEAR);
				dayNumber.setText(String.valueOf(dayOfMonth));
				// Highlight today
				if (currentDayOfYear.intValue() == dayOfYear && currentYear == toShow.get(Calendar.YEAR)) {
					dayNumber.setText(Html.fromHtml("<b>" + dayOfMonth + "</b>"));
					TableRow tl1 = ((TableRow) dayNumber.getParent());
					tl1.setBackgroundColor(Color.GRAY);
					dayNumber.setTextColor(Color.WHITE);
					((TextView) tl1.getChildAt(1)).setTextColor(Color.WHITE);
				}

				// Pregnancy week label of this cell
				TextView weekNum = (TextView) tr1.getChildAt(1);
				// Check if pregnancy date is set
				if (pregDate != null) {
					// Calculate pregnancy week for this day
					Date thisDay = AppHelper.intToDate(currentDate);
					Calendar dayCal = Calendar.getInstance();
					dayCal.setTime(thisDay);
					org.joda.time.DateMidnight thisDate = new org.joda.time.DateMidnight(dayCal.get(Calendar.YEAR), dayCal.get(Calendar.MONTH) + 1,
							dayCal.get(Calendar.DATE));

					if (pregDate.isEqual(dayCal.getTimeInMillis())) {
						// Check if this day is the pregnancy day
						weekNum.setText("(0)");
						weekNum.setTag(Integer.valueOf(0));
					} else if (thisDate.isAfter(pregDate.toDate().getTime())) {
						// If the pregnancy has started by this day
						// and pregnancy has not ended
						if (!thisDate.isAfter(pregEndDate.toDate().getTime())) {
							// Calculate pregnancy week by using periods
							org.joda.time.PeriodType period = org.joda.time.PeriodType.forFields(new org.joda.time.DurationFieldType[] {
									org.joda.time.DurationFieldType.days(), org.joda.time.DurationFieldType.weeks() });
							org.joda.time.Interval dateInt = new org.joda.time.Interval(pregDate, thisDate);
							org.joda.time.Period result = dateInt.toPeriod(period);
							int weeks = AppHelper.daysToWeeks(result.getDays()) + result.getWeeks();

							// Check whether next day is on another week
							period = org.joda.time.PeriodType.forFields(new org.joda.time.DurationFieldType[] { org.joda.time.DurationFieldType.days(), org.joda.time.DurationFieldType.weeks() });
							dateInt = new org.joda.time.Interval(pregDate, thisDate.plusDays(1));
							result = dateInt.toPeriod(period);
							int nextWeek = AppHelper.daysToWeeks(result.getDays()) + result.getWeeks();
							// The label appears only on a day whose next day has a different
							// count, so each week is labeled once. The tag below is still set on
							// every day of the pregnancy.
							if (weeks != nextWeek)
								weekNum.setText("(" + weeks + ")");

							// Set pregnancy week
							weekNum.setTag(Integer.valueOf(weeks));

							// Color every second week differently
							if (weeks % 2 == 1) {
								// Odd-numbered weeks replace the this-month or other-month
								// background chosen above, giving alternating stripes.
								tl.setBackgroundResource(predictedColorIndicator);
							}
							// Check if the pregnancy ends on this day
							if (thisDate.isEqual(pregEndDate.toDate().getTime())) {
								TableRow tl1 = ((TableRow) weekNum.getParent());
								tl1.setBackgroundColor(Color.GRAY);
								weekNum.setTextColor(Color.WHITE);
								((TextView) tl1.getChildAt(0)).setTextColor(Color.WHITE);
							}
						}
					}
				}

				// Increment date
				toShow.add(Calendar.DAY_OF_MONTH, 1);
				// Truncated again after each step so every cell's time, and so its tag, is formed
				// the same way as the first cell's.
				AppHelper.truncateTime(toShow);

				// Get day record
				DayRecord record = null;
				if (dayRecordsMap.size() > 0)
					record = dayRecordsMap.get(currentDate);

				// Check if there are records with icons for this day
				if (record != null) {
					// There are records indicators
					// Check each of them and set invisible or related icon as
					// necessary
					TableRow t;
					ImageView iconImv;

					// Only cells with a record reset their icons to transparent; cells without one
					// keep what calendar_row inflates. Row 0 holds the day number and week label,
					// and rows 1 to 4 hold icons. These row and column positions must match those
					// used in onActivityResult and onResume.
					t = (TableRow) tl.getChildAt(1);
					// Weight
					iconImv = (ImageView) t.getChildAt(1);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.weight > 0)
						iconImv.setImageResource(R.drawable.cd_weight10);
					// Waist
					iconImv = (ImageView) t.getChildAt(2);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.waist > 0)
						iconImv.setImageResource(R.drawable.cd_height10);

					t = (TableRow) tl.getChildAt(2);
					// Symptoms
					iconImv = (ImageView) t.getChildAt(0);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasSymptoms)
						iconImv.setImageResource(R.drawable.symptoms10_10);
					// Photos
					iconImv = (ImageView) t.getChildAt(1);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasPhotos)
						iconImv.setImageResource(R.drawable.photo10_10);
					// Contraction or fetal movements
					iconImv = (ImageView) t.getChildAt(2);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasContractions)
						iconImv.setImageResource(R.drawable.cd_contractions10);

					t = (TableRow) tl.getChildAt(3);
					// Mood
					iconImv = (ImageView) t.getChildAt(0);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasMood)
						iconImv.setImageResource(R.drawable.custom_happy10);
					// Notifications
					iconImv = (ImageView) t.getChildAt(1);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasAppointments)
						iconImv.setImageResource(R.drawable.cd_doctor10);
					// Lovemaking
					iconImv = (ImageView) t.getChildAt(2);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.love > 0)
						iconImv.setImageResource(R.drawable.love10_10);

					t = (TableRow) tl.getChildAt(4);
					// Pill or vaccine
					iconImv = (ImageView) t.getChildAt(0);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasPill)
						iconImv.setImageResource(R.drawable.pill10_10);
					// Baby info
					iconImv = (ImageView) t.getChildAt(1);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.babyWeight > 0 || record.babyHeight > 0)
						iconImv.setImageResource(R.drawable.cd_baby_info10);
					// Note
					iconImv = (ImageView) t.getChildAt(2);
					iconImv.setImageResource(R.drawable.transparent);
					if (record.hasNote)
						iconImv.setImageResource(R.drawable.note10);
				}
			}
			// Add row to calendar
			calendarTable.addView(tr);
		}
		// Weight 1 on every row makes the six rows share the table height equally.
		for (int i = 0; i < calendarTable.getChildCount(); i++) {
			// Get each row
			TableRow tr = (TableRow) calendarTable.getChildAt(i);
			// Set row parameters
			tr.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT, 1));
		}

		// After the loop toShow is one day past the last cell, so step back one to get
		// lastGridDay.
		toShow.add(Calendar.DAY_OF_MONTH, -1);
		lastGridDay.setTime(toShow.getTime());

		// Animate the month change
		if (toAdd != 0) {
			TranslateAnimation a;
			// Determine appropriate animation based on direction of month
			// change
			if (toAdd > 0) {
				// Starting one table width to the side and sliding to 0 brings the new month in
				// from the right when moving forward and from the left when moving back.
				a = new TranslateAnimation(calendarTable.getWidth(), 0, 0, 0);
			} else {
				a = new TranslateAnimation(-calendarTable.getWidth(), 0, 0, 0);
			}
			a.setAnimationListener(new CalendarMonthAnimationListener(this));
			a.setDuration(200);
			// Launch an animation of the transition between months
			calendarTable.startAnimation(a);
		}
	}

	/** Updates the month representation of the grid */
	private void updateMonthTitle() {
		String monthNames[] = getResources().getStringArray(R.array.month_names);
		monthTitle.setText(monthNames[displayedMonth.get(Calendar.MONTH)] + " "
				+ displayedMonth.get(Calendar.YEAR));
	}

	/** Updates only the daynames */
	private void updateDayNames() {
		// short_day_names is read as Monday at index 0 through Sunday at index 6. A Sunday start
		// puts index 6 in the first slot and shifts the rest right by one.
		String dayNames[] = getResources().getStringArray(R.array.short_day_names);
		// Set days of the week according to starting date indicator
		if (weekStartsSunday) {
			(((TextView) dayNamesRow.getChildAt(0))).setText(dayNames[6]);
			for (int i = 0; i < dayNamesRow.getChildCount() - 1; i++) {
				(((TextView) dayNamesRow.getChildAt(i + 1))).setText(dayNames[i]);
			}
		} else {
			for (int i = 0; i < dayNamesRow.getChildCount(); i++) {
				(((TextView) dayNamesRow.getChildAt(i))).setText(dayNames[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Long time = null;
		int newActionIcon = -1;
		int actionIconRow = 0;
		int actionIconCol = 0;
		switch (requestCode) {
		case 1:
			// Returning from a day's page to calendar
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Get related time of this day
				SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(this
						.getApplicationContext()), Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				// A missing "clicked_day" gives -1, which matches no cell tag, so no icon changes.
				time = Long.valueOf(data.getLongExtra("clicked_day", -1));
				int action = data.getIntExtra("day_action", 0);
				switch (action) {
				case 47:
					// Contractions or fetal movement icon has been
					// added or removed
					if (data.getIntExtra("had_contra_or_fm_icon", -1) > 0) {
						newActionIcon = R.drawable.cd_contractions10;
					} else {
						newActionIcon = -1;
					}
					// onResume runs after this method and also reads these keys, so removing them
					// stops the same change from being applied twice.
					prefEditor.remove("contra_or_fm_changed_day");
					prefEditor.remove("had_contra_or_fm_icon");
					actionIconRow = 2;
					actionIconCol = 2;
					break;
				case 38:
					// Mood icon has been added or removed
					if (data.getIntExtra("had_mood_icon", 0) > 0) {
						newActionIcon = R.drawable.custom_happy10;
					} else {
						newActionIcon = -1;
					}
					prefEditor.remove("mood_changed_day");
					prefEditor.remove("had_mood_icon");
					actionIconRow = 3;
					actionIconCol = 0;
					break;
				case 49:
					// Pill or vaccine icon has been added or removed
					if (data.getIntExtra("had_pill_or_vaccine_icon", 0) > 0) {
						newActionIcon = R.drawable.pill10_10;
					} else {
						newActionIcon = -1;
					}
					prefEditor.remove("had_pill_or_vaccine_icon");
					prefEditor.remove("pill_or_vaccine_changed_day");
					actionIconRow = 4;
					actionIconCol = 0;
					break;
				case 41:
					// Notification icon has been added or removed
					if (data.getIntExtra("had_notification_icon", 0) > 0) {
						newActionIcon = R.drawable.cd_doctor10;
					} else {
						newActionIcon = -1;
					}
					prefEditor.remove("had_notification_icon");
					prefEditor.remove("notification_changed_day");
					actionIconRow = 3;
					actionIconCol = 1;
					break;
				// Cases 8, 18, 16, 45 and 50 clear no preference keys.
				case 8:
					// Love icon has been added or removed
					if (data.getIntExtra("had_love_icon_int", -1) > 0) {
						newActionIcon = R.drawable.love10_10;
					} else {
						newActionIcon = -1;
					}
					actionIconRow = 3;
					actionIconCol = 2;
					break;
				case 0:
					// Note icon has been added or removed
					if (data.getIntExtra("had_note_icon", 0) > 0) {
						newActionIcon = R.drawable.note10;
					} else {
						newActionIcon = -1;
					}
					prefEditor.remove("note_changed_day");
					prefEditor.remove("had_note_icon");
					actionIconRow = 4;
					actionIconCol = 2;
					break;
				case 30:
					// Photo album icon has been added or removed
					if (data.getBooleanExtra("had_photos", false)) {
						newActionIcon = R.drawable.photo10_10;
					} else {
						newActionIcon = -1;
					}
					prefEditor.remove("photos_changed_date");
					prefEditor.remove("had_photos");
					actionIconRow = 2;
					actionIconCol = 1;
					break;
				case 18:
					// Symptoms icon has been added or removed
					if (data.getBooleanExtra("had_symptoms_icon", false)) {
						newActionIcon = R.drawable.symptoms10_10;
					} else {
						newActionIcon = -1;
					}
					actionIconRow = 2;
					actionIconCol = 0;
					break;
				case 16:
					// Weight icon has been added or removed
					if (data.getBooleanExtra("had_weight_icon", false)) {
						newActionIcon = R.drawable.cd_weight10;
					} else {
						newActionIcon = -1;
					}
					actionIconRow = 1;
					actionIconCol = 1;
					break;
				case 45:
					// Waist icon has been added or removed
					if (data.getBooleanExtra("had_waist_icon", false)) {
						newActionIcon = R.drawable.cd_height10;
					} else {
						newActionIcon = -1;
					}
					actionIconRow = 1;
					actionIconCol = 2;
					break;
				case 50:
					// Baby info icon has been added or removed
					if (data.getBooleanExtra("had_baby_info_icon", false)) {
						newActionIcon = R.drawable.cd_baby_info10;
					} else {
						newActionIcon = -1;
					}
					actionIconRow = 4;
					actionIconCol = 1;
					break;
				case 19:
					// Reset all the icons...
					for (int i = 0; i < calendarTable.getChildCount(); i++) {
						TableRow calRow = (TableRow) calendarTable.getChildAt(i);
						for (int j = 0; j < calRow.getChildCount(); j++) {
							TableLayout dayHolder = (TableLayout) calRow.getChildAt(j);
							if (dayHolder.getTag().equals(time)) {
								TableRow iconRow;
								ImageView iconImv;
								for (int k = 1; k < 5; k++) {
									iconRow = (TableRow) dayHolder.getChildAt(k);
									for (int l = 0; l < 3; l++) {
										iconImv = (ImageView) iconRow.getChildAt(l);
										iconImv.setAlpha(0);
									}
								}
							}
						}
					}
					// Returns before commit and setDayIcon, so the removals queued in prefEditor
					// are dropped.
					return;
				default:
					newActionIcon = R.drawable.transparent;
					break;
				}
				prefEditor.commit();
			}
			break;
		default:
			break;
		}
		// time is only set for requestCode 1 with RESULT_OK and non-null data.
		if (time != null) {
			setDayIcon(newActionIcon, time.longValue(), actionIconRow, actionIconCol);
		}
	}

	@Override
	public void onBackPressed() {
		if (sideMenu.isMenuShowing()) {
			sideMenu.closeMenu();
			return;
		}
		// Exit on the second press within three seconds, otherwise show a
		// warning
		if (System.currentTimeMillis() - lastBackPressTime < 3000) {
			// Reached on a press less than 3000 ms after the previous one. The warning toast is
			// cancelled before exiting.
			if (toast != null)
				toast.cancel();
			exitApp();
		} else {
			// A press outside the window restarts it from now.
			toast = showMessage(R.string.double_back_for_exit, true);
			lastBackPressTime = System.currentTimeMillis();
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (sideMenu.isMenuShowing()) {
			sideMenu.closeMenu();
		}

		SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(this.getApplicationContext()), Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();

		boolean reloadRequired = false;

		// Check whether week starting day has been changed
		if (settings.getBoolean("week_starting_date_changed", false)) {
			// The grid's first day depends on weekStartsSunday, so a week-start change forces a
			// full rebuild.
			reloadRequired = true;

			// Week starting date has been changed, get the new preference
			int weekStartingDate = settings.getInt("week_starting_date", -1);
			weekStartsSunday = false;
			if (weekStartingDate != -1) {
				if (weekStartingDate == 1) {
					weekStartsSunday = true;
				}
			}
			// Update day names in the calendar view
			updateDayNames();
			prefEditor.remove("week_starting_date_changed");
		}

		if (settings.getBoolean("restore_from", false)) {
			reloadRequired = true;
			prefEditor.remove("restore_from");
		}

		if (settings.getBoolean("recalculate_pregnancy", false)) {
			reloadRequired = true;
			prefEditor.remove("recalculate_pregnancy");
		}

		// Check whether photo icon has been changed recently
		long time = settings.getLong("photos_changed_date", 0);
		// photos_changed_date uses 0 for unset, while the keys below use -1.
		if (time != 0) {
			setDayIcon(settings.getBoolean("had_photos", false) ? R.drawable.photo10_10 : -1, time, 2, 1);
		}
		// Keys are removed whether or not they were set. All removals take effect with the single
		// commit at the end.
		prefEditor.remove("photos_changed_date");
		prefEditor.remove("had_photos");

		// Check whether contraction / fetal movement icon has been changed
		// recently
		time = settings.getLong("contra_or_fm_changed_day", -1);
		if (time != -1) {
			setDayIcon(settings.getInt("had_contra_or_fm_icon", -1) > 0 ? R.drawable.cd_contractions10 : -1, time, 2,
					2);
		}
		prefEditor.remove("contra_or_fm_changed_day");
		prefEditor.remove("had_contra_or_fm_icon");

		// Check whether mood icon has been changed recently
		time = settings.getLong("mood_changed_day", -1);
		if (time != -1) {
			setDayIcon(settings.getInt("had_mood_icon", 0) > 0 ? R.drawable.custom_happy10 : -1, time, 3, 0);
		}
		prefEditor.remove("mood_changed_day");
		prefEditor.remove("had_mood_icon");

		// Check whether note icon has been changed recently
		time = settings.getLong("note_changed_day", -1);
		if (time != -1) {
			setDayIcon(settings.getInt("had_note_icon", 0) > 0 ? R.drawable.note10 : -1, time, 4, 2);
		}
		prefEditor.remove("note_changed_day");
		prefEditor.remove("had_note_icon");

		// Check whether pill or vaccine icon has been changed recently
		time = settings.getLong("pill_or_vaccine_changed_day", -1);
		if (time != -1) {
			setDayIcon(settings.getInt("had_pill_or_vaccine_icon", 0) > 0 ? R.drawable.pill10_10 : -1, time, 4, 0);
		}
		prefEditor.remove("pill_or_vaccine_changed_day");
		prefEditor.remove("had_pill_or_vaccine_icon");

		// Check whether notification icon has been changed recently
		time = settings.getLong("notification_changed_day", -1);
		if (time != -1) {
			setDayIcon(settings.getInt("had_notification_icon", 0) > 0 ? R.drawable.cd_doctor10 : -1, time, 3, 1);
		}
		prefEditor.remove("notification_changed_day");
		prefEditor.remove("had_notification_icon");

		// Runs after the single-icon updates above, so a rebuild from the database replaces them.
		if (reloadRequired)
			changeMonth(0); // Reload records from the database

		// Check whether language has been changed and update views accordingly
		if (settings.getBoolean("language_changed", false)) {
			// Update title
			titleView.setText(getString(R.string.app_name));
			// Update sidebar
			((TextView) menuItemCalendar.getChildAt(1)).setText(R.string.app_name);
			((TextView) menuItemWeight.getChildAt(1)).setText(R.string.weight);
			((TextView) menuItemWaist.getChildAt(1)).setText(R.string.waist);
			((TextView) menuItemUsers.getChildAt(1)).setText(R.string.users);
			((TextView) menuItemOtherApps.getChildAt(1)).setText(R.string.other_apps);
			// Update calendar elements
			updateDayNames();
			updateMonthTitle();
			// Clear language_changed setting
			prefEditor.remove("language_changed");
		} else {
			// Check date formats here too
			DateFormats.initFormats(this.getBaseContext(), settings);
		}
		
		// Commit changes to preferences
		prefEditor.commit();
	}

}
