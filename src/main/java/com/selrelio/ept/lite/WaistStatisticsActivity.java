/*
 * Draws a line chart of waist readings over a sliding date window. setupViews reads the tracking
 * period and length unit from preferences, configures one series with its renderers, and embeds
 * the chart view. It then calls refreshChart(0) and wires the navigation, range, email and zoom
 * buttons to listeners that receive this activity. refreshChart rebuilds the series, x labels,
 * title and axis bounds for the window ending at to, so it needs series and chartView from
 * setupViews first.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.model.LengthUnit;
import com.selrelio.ept.lite.model.TrackingPeriod;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class WaistStatisticsActivity extends CommonActivity {

	@Override
	public final void setupViews() {
		super.setLayout(R.layout.waist_statistics, R.string.waist);
		chartLayout = (LinearLayout) findViewById(R.id.lyWaistStatistics);
		zoomInButton = (ImageView) findViewById(R.id.ivZoomIn);
		zoomOutButton = (ImageView) findViewById(R.id.ivZoomOut);
		emailButton = (ImageView) findViewById(R.id.ivEmail);
		leftButton = (ImageView) findViewById(R.id.ivLeft);
		rightButton = (ImageView) findViewById(R.id.ivRight);
		changeButton = (ImageView) findViewById(R.id.ivChange);

		SharedPreferences settings = getSharedPreferences(PrefsUtils.getPrefsName(getApplicationContext()), Context.MODE_PRIVATE);
		// Period code 0 is used when none is saved. The unit label ends up in every chart title.
		period = TrackingPeriod.fromCode(settings.getInt("waist_statistic_time",0));
		unitType =  settings.getInt("waist",LengthUnit.CENTIMETER.getCode());
		unit = LengthUnit.fromCode(unitType).getLabel();

		// This is a single series that refreshChart clears and refills rather than replaces, so
		// the dataset keeps pointing at it.
		series = new XYSeries(" "+ getString(R.string.waist)+" ");
		seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.b();
		seriesRenderer.setPointStyle(PointStyle.CIRCLE);
		seriesRenderer.j();

		dataset.addSeries(series);

		renderer.addSeriesRenderer(seriesRenderer);
		renderer.setPointSize(15.0F);
		// Alpha 0 makes the margin area fully transparent.
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));
		renderer.U();
		renderer.c();
		renderer.l();
		renderer.ao();
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.j();
		renderer.ap();
		renderer.x();
		renderer.setMargins(new int[]{20, 20, 60, 10});
		renderer.h();
		renderer.E();
		renderer.C();
		renderer.G();
		renderer.q();
		renderer.ag();
		renderer.K();
		renderer.M();
		renderer.W();

		// chartView must exist before refreshChart(0), which repaints it.
		chartView = ChartFactory.getLineChartView(this, dataset, renderer);
		chartView.setOnClickListener(new WaistChartTapListener(this));
		chartLayout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		refreshChart(0);

		leftButton.setOnClickListener(new WaistStatPreviousClickListener(this));
		rightButton.setOnClickListener(new WaistStatNextClickListener(this));
		changeButton.setOnClickListener(new WaistRangeClickListener(this));
		emailButton.setOnClickListener(new WaistEmailListener(this));
		zoomInButton.setOnClickListener(new WaistZoomInListener(this));
		zoomOutButton.setOnClickListener(new WaistZoomOutListener(this));   

	}


	private LinearLayout chartLayout;    
	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

	/**
	 * to persists between refreshes, so window shifts accumulate; from is recomputed from to on
	 * each call.
	 */
	private Calendar from = Calendar.getInstance();
	private Calendar to = Calendar.getInstance();
	XYSeries series;
	GraphicalView chartView;
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	TrackingPeriod period;
	private ImageView emailButton;
	private ImageView leftButton;
	private ImageView rightButton;
	private ImageView changeButton;
	String unit;
	private XYSeriesRenderer seriesRenderer;
	private int unitType;



	/**
	 * add is the number of whole periods to move the window: 0 redraws in place, a negative value
	 * goes back and a positive value goes forward.
	 */
	final void refreshChart(int add) {
		renderer.clearXTextLabels();
		series.clear();
		AppHelper.truncateTime(to);
		if (add != 0) {
			// Example: if period gave span Calendar.MONTH and amount 3, add = -1 moves to back
			// three months, and from lands three months before the new to.
			to.add(period.getSpan(), period.getAmount()*add);
		}
		long toDate = to.getTimeInMillis();
		from.setTimeInMillis(to.getTimeInMillis());
		from.add(period.getSpan(), - period.getAmount());
		long fromDate = from.getTimeInMillis();
		List<DayRecord> dayRecords = DatabaseHolder.getCalendarDb(getApplicationContext()).getWaistReadings(fromDate, toDate);
		// The bounds start at extremes and each reading narrows them, so the axes fit the data
		// exactly. A single reading gives equal min and max.
		double maxY = Double.MIN_VALUE;
		double maxX = Double.MIN_VALUE;
		double minY = Double.MAX_VALUE;
		double minX = Double.MAX_VALUE;
		if (dayRecords.size() > 0) {
			for (int i=0; i< dayRecords.size(); i++) {
				DayRecord record = dayRecords.get(i);
				double y = record.waist;
				long recordLong = AppHelper.dateIntToMillis(record.date);
				// x is a day count from AppHelper.daysBetween, not a timestamp, and the text label
				// is keyed to the same x.
				int x = AppHelper.daysBetween(recordLong,fromDate);
				series.add(x, y);
				String date = record.date+""; 
				// Digits 5-6 and 7-8 of the date int become a day-month label, so record.date
				// needs at least eight digits.
				String month = date.substring(4,6);
				String day = date.substring(6,8);
				renderer.addXTextLabel(x, day+"-"+month);
				if (x > maxX) {
					maxX = x;
				}
				if (x < minX) {
					minX = x;
				}
				if (y > maxY) {
					maxY = y;
				}
				if (y < minY) {
					minY = y;
				}
			}
			renderer.setPointSize(15.0F);
		} else {
			// With no readings, a placeholder point at (0,0) is drawn at point size 1 and all axis
			// bounds are 0. The other branch restores size 15.
			series.add(0.0, 0.0);
			renderer.setPointSize(1.0F);
			maxX = 0;
			minX = 0;
			maxY = 0;
			minY = 0;
		}
		// The title shows the window's from and to dates followed by the unit label.
		renderer.setChartTitle(
				DateFormats.getDateFormat().format(from.getTime())
				+"-"+
				DateFormats.getDateFormat().format(to.getTime())
				+ " (" + unit +")");

		renderer.setXAxisMax(maxX);
		renderer.setXAxisMin(minX);
		renderer.setYAxisMax(maxY);
		renderer.setYAxisMin(minY);  	
		chartView.repaint();  	


	}


}
