/*
 * Shows pregnancy information one week at a time, starting from the "clicked_week" extra, which
 * defaults to 1. showWeek moves the current week by a step and clamps it to 1..42. It then fills
 * the title, image and HTML text from index week-1 of two string arrays and
 * DateFormats.weekImages, and any nonzero step also slides the info container in. Previous, next,
 * swipe, close and week-spinner listeners receive this activity.
 */
package com.selrelio.ept.lite;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;

public class WeekInfoActivity extends CommonActivity {
	
	
	@Override
	public final void setupViews() {
		super.setLayout(R.layout.week_info, R.string.week_info);
		cancelButton = (ImageButton) findViewById(R.id.btnCancel);
		weekSpinner = (Spinner) findViewById(R.id.sWeeks);
		prevButton = (ImageView) findViewById(R.id.ivPrevDay);
		nextButton = (ImageView) findViewById(R.id.ivNextDay);
		pregnancyImage = (ImageView) findViewById(R.id.ivPregnancy);
		infoText = (TextView) findViewById(R.id.tvPregnancy);
		weekText = (TextView) findViewById(R.id.tvWhichWeek);
		infoContainer = (LinearLayout) findViewById(R.id.lyInfoContainer);
		AppHelper.addAdBanner(this);
		
		Intent callingIntent = getIntent();
		Bundle intentExtras = callingIntent.getExtras();
		// getExtras must be non-null. Out-of-range weeks are clamped later by showWeek.
		currentWeek = intentExtras.getInt("clicked_week", 1);
		
		// Step 0 renders the starting week without animation.
		showWeek(0);
		
		prevListener = new WeekPreviousClickListener(this);
		nextListener = new WeekNextClickListener(this);
		cancelListener = new WeekCloseClickListener(this);
		swipeListener = new WeekSwipeTouchListener(this);

		cancelButton.setOnClickListener(cancelListener);
		prevButton.setOnClickListener(prevListener);
		nextButton.setOnClickListener(nextListener);
		infoContainer.setOnTouchListener(swipeListener);

		weekText.setOnClickListener(new OpenWeekSpinnerListener(this));
		weekSpinner.setOnItemSelectedListener(new WeekSpinnerListener(this));
		
		
	}

	
	final void showWeek(int change) {
		currentWeek = currentWeek + change; 
		// Example: week 42 with change +1 gives 43, which is clamped back to 42. The content is
		// redrawn, and because change is nonzero the slide still plays.
		if (currentWeek <= 0) {
			currentWeek =1;
		}
		if (currentWeek > 42) {
			currentWeek =42;
		}
		
		// Each array and weekImages must hold at least 42 entries, since week 42 reads index 41.
		String[] weekTexts =  getResources().getStringArray(R.array.all_weeks);
		String week = weekTexts[currentWeek -1];
		weekText.setText(week);
		pregnancyImage.setBackgroundResource(DateFormats.weekImages[currentWeek-1]);
		String[] weekInfos =  getResources().getStringArray(R.array.pregrancy_weeks_info);
		String info = weekInfos[currentWeek -1];
		infoText.setText(Html.fromHtml(info));

		if (change != 0) {
			TranslateAnimation translateAnimation = null;
			// Forward steps slide in from the right edge (start X equals the container width);
			// backward steps slide in from the left.
			if (change > 0) {
				translateAnimation = new TranslateAnimation(infoContainer.getWidth(), 0, 0, 0);
			} else {
				translateAnimation = new TranslateAnimation(-infoContainer.getWidth(), 0, 0, 0);
			}
			translateAnimation.setAnimationListener(new WeekAnimationListener(this));
			translateAnimation.setDuration(200);
			infoContainer.startAnimation(translateAnimation);
		}


	}

	static void markNavigated(WeekInfoActivity activity) {
		activity.navigated = true;
	}
	
	/**
	 * The value is -1 only until setupViews replaces it with the intent's week.
	 */
	int currentWeek=-1;

	Spinner weekSpinner ;
	private ImageButton cancelButton;
	private ImageView prevButton;
	private ImageView nextButton;
	private ImageView pregnancyImage;
	private TextView infoText;
	private TextView weekText;
	LinearLayout infoContainer;
	float swipeStartX;
	private View.OnClickListener cancelListener;
	private View.OnClickListener prevListener;
	private View.OnClickListener nextListener;
	private View.OnTouchListener swipeListener;
	boolean swiping=false;
	boolean navigated=false;
}
