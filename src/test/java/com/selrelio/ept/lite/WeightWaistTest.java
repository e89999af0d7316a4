/*
 * Drives the weight, waist, day, chart and units-of-measure screens under Robolectric against the
 * real databases and shared preferences, checking what each screen saves, the result intent it
 * returns and what the next screen shows. Each test seeds rows with putDay, opens a screen at a
 * day offset with start, acts with click, type and yes, then reads the row back with day and the
 * preferences with prefs. Every action that posts work is followed by idling the main looper,
 * since dialogs, toasts and redraws appear only after that. setUp must run first, because it opens
 * the databases and saves user 1, the id putDay writes into each row.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Weight and waist of a day, their statistics charts and the units of measure.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightWaistTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The databases must be open before putDay, day or any screen reads them.
        DatabaseHolder.initAll(ctx);
        // putDay writes rows with userId 1, so the saved user has that id.
        PrefsUtils.saveUser(ctx, 1, "Me", "prefs_1");
    }

    /**
     * Millis of the day n days before today after AppHelper.truncateTime; the tests compare it by
     * equality with the clicked_day extra, so calls on the same day must agree.
     */
    private static long daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        AppHelper.truncateTime(c);
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c.getTimeInMillis();
    }

    /**
     * Inserts a row for user 1; a weight or waist of 0 is the empty value the tests check for
     * after a delete.
     */
    private void putDay(int ago, double weight, double waist) {
        DayRecord r = new DayRecord();
        r.date = AppHelper.dateToInt(daysAgo(ago));
        r.userId = 1;
        r.weight = weight;
        r.waist = waist;
        DatabaseHolder.getCalendarDb(ctx).insertDay(r);
    }

    /**
     * Reads the row back by the same day millis the screens get in their extra.
     */
    private DayRecord day(int ago) {
        return DatabaseHolder.getCalendarDb(ctx).getDay(daysAgo(ago));
    }

    /**
     * Passes the day through the clicked_day extra and runs the screen up to resumed with setup().
     */
    private <T extends Activity> T start(Class<T> cls, int ago) {
        return Robolectric.buildActivity(cls, new Intent(ctx, cls).putExtra("clicked_day", daysAgo(ago))).setup().get();
    }

    /**
     * Idling after the click lets posted work such as dialogs, toasts and result handling run
     * before the next assertion.
     */
    private void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The screens format the picker with two decimals, so 62.5 shows as "62.50".
     */
    private String picker(Activity a) {
        return ((EditText) a.findViewById(R.id.etNumberPicker)).getText().toString();
    }

    /**
     * Setting the text fires no click, yet the picker reads it back: in the step test, typing 999
     * gives getValue() 250.
     */
    private void type(Activity a, String value) {
        ((EditText) a.findViewById(R.id.etNumberPicker)).setText(value);
    }

    /**
     * Throws NullPointerException when no toast was shown, so call it only after an expected
     * toast.
     */
    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    private void yes() {
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes));
    }

    /**
     * A cancel must finish with RESULT_CANCELED and no result intent, so the caller has nothing to
     * apply.
     */
    private void cancel(Activity a) {
        click(a.findViewById(R.id.btnCancel));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
    }

    private android.content.SharedPreferences prefs() {
        return ctx.getSharedPreferences(PrefsUtils.getPrefsName(ctx), Context.MODE_PRIVATE);
    }

    @Test
    public void weightSaveMakesNewRowAndIsProposedAsLastWeight() {
        // With no row three days ago, Delete is hidden and the weight unit defaults to Kilogram.
        WeightActivity a = start(WeightActivity.class, 3);
        assertEquals(View.GONE, a.findViewById(R.id.btnDelete).getVisibility());
        assertEquals("Kilogram", a.unitLabel.getText().toString());
        type(a, "62.5");
        click(a.findViewById(R.id.btnSave));
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // day_action is 16 from the weight screens and 45 from the waist screens.
        assertEquals(16, r.getIntExtra("day_action", 0));
        assertEquals(daysAgo(3), r.getLongExtra("clicked_day", 0));
        assertTrue(r.getBooleanExtra("had_weight_icon", false));
        assertEquals(62.5, day(3).weight, 0.001);
        // A save also stores the value as the float preference last_weight.
        assertEquals(62.5f, prefs().getFloat("last_weight", -1), 0.001);

        // A day with no weight proposes last_weight and announces it in a toast.
        WeightActivity b = start(WeightActivity.class, 2);
        assertEquals("62.50", picker(b));
        assertEquals(ctx.getString(R.string.last_value_set), toastText());
    }

    @Test
    public void weightCancelLeavesTheRowAndSaveUpdatesIt() {
        putDay(3, 60, 80);
        WeightActivity c = start(WeightActivity.class, 3);
        type(c, "70");
        cancel(c);
        assertEquals(60, day(3).weight, 0.001);
        // A cancel writes no last_weight either.
        assertFalse(prefs().contains("last_weight"));
        WeightActivity a = start(WeightActivity.class, 3);
        // An existing weight shows Delete and fills the picker.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        assertEquals("60.00", picker(a));
        type(a, "61");
        click(a.findViewById(R.id.btnSave));
        assertEquals(61, day(3).weight, 0.001);
        // Saving the weight rewrites the row without losing its waist of 80.
        assertEquals(80, day(3).waist, 0.001);
    }

    @Test
    public void weightStepSpinnerSetsPickerStepAndLongPressRepeats() {
        WeightActivity a = start(WeightActivity.class, 3);
        ((IcsSpinner) a.findViewById(R.id.sWeightDiff)).setSelection(3);
        // The selection takes effect on idle: position 3 sets a step of 5 and resets the picker to
        // 50.00, so + gives 55.00 and - goes back to 50.00.
        ShadowLooper.idleMainLooper();
        assertEquals("50.00", picker(a));
        click(a.findViewById(R.id.btnIncrement));
        assertEquals("55.00", picker(a));
        click(a.findViewById(R.id.btnDecrement));
        assertEquals("50.00", picker(a));
        // A typed value is the base for the next step: 70 + 5 = 75.00.
        type(a, "70");
        click(a.findViewById(R.id.btnIncrement));
        assertEquals("75.00", picker(a));
        type(a, "999");
        assertEquals(250, a.diffPicker.getValue(), 0.001);
        type(a, "50");

        // A long press repeats increments of 5 from 50 until ACTION_UP.
        View plus = a.findViewById(R.id.btnIncrement);
        plus.performLongClick();
        // Only 95 ms pass before the release, and the extra second afterwards shows that no step
        // follows it; the repeat timing is left loose, so anything from 60 (2 steps) to 75 (5
        // steps) passes.
        ShadowLooper.idleMainLooper(95, java.util.concurrent.TimeUnit.MILLISECONDS);
        plus.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        double repeated = Double.parseDouble(picker(a));
        assertTrue("repeated steps: " + repeated, repeated >= 60 && repeated <= 75);
    }

    @Test
    public void weightDeleteAsksThenClearsTheWeight() {
        putDay(3, 60, 80);
        WeightActivity a = start(WeightActivity.class, 3);
        // Delete asks first, and No keeps both the row and the screen.
        click(a.findViewById(R.id.btnDelete));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnNo));
        assertFalse(a.isFinishing());
        assertEquals(60, day(3).weight, 0.001);
        click(a.findViewById(R.id.btnDelete));
        yes();
        // Yes clears only the weight to 0; the waist of 80 stays.
        assertEquals(0, day(3).weight, 0.001);
        assertEquals(80, day(3).waist, 0.001);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(16, r.getIntExtra("day_action", 0));
        // After a delete the result leaves out had_weight_icon, which a save sets to true.
        assertFalse(r.hasExtra("had_weight_icon"));
    }

    @Test
    public void waistSaveIsFoundAgainCancelLeavesItAndDeleteClearsIt() {
        // Waist unit 1 is Inch; 23.62 is the 60.00 default seen in waistStepSpinnerSetsPickerStep
        // divided by 2.54.
        prefs().edit().putInt("waist", 1).commit();
        WaistActivity a = start(WaistActivity.class, 4);
        assertEquals("Inch", a.unitLabel.getText().toString());
        assertEquals("23.62", picker(a));
        type(a, "30.5");
        click(a.findViewById(R.id.btnSave));
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(45, r.getIntExtra("day_action", 0));
        assertTrue(r.getBooleanExtra("had_waist_icon", false));
        assertEquals(30.5, day(4).waist, 0.001);
        // The reading is also found by a range query from five days ago to today.
        assertEquals(1, DatabaseHolder.getCalendarDb(ctx).getWaistReadings(daysAgo(5), daysAgo(0)).size());
        assertEquals(30.5f, prefs().getFloat("last_waist", -1), 0.001);
        WaistActivity c = start(WaistActivity.class, 4);
        type(c, "40");
        cancel(c);
        // A cancel leaves both the row and last_waist at 30.5.
        assertEquals(30.5, day(4).waist, 0.001);
        assertEquals(30.5f, prefs().getFloat("last_waist", -1), 0.001);

        WaistActivity b = start(WaistActivity.class, 4);
        assertEquals(View.VISIBLE, b.findViewById(R.id.btnDelete).getVisibility());
        assertEquals("30.50", picker(b));
        click(b.findViewById(R.id.btnDelete));
        // A confirmed delete clears the waist and still returns day_action 45.
        yes();
        assertEquals(0, day(4).waist, 0.001);
        assertEquals(45, shadowOf(b).getResultIntent().getIntExtra("day_action", 0));
    }

    /**
     * Steps compound on the value left by the previous call.
     */
    private void step(Activity a, int position, int button, String expected) {
        ((IcsSpinner) a.findViewById(R.id.sWaistDiff)).setSelection(position);
        ShadowLooper.idleMainLooper();
        click(a.findViewById(button));
        assertEquals(expected, picker(a));
    }

    @Test
    public void waistStepSpinnerSetsPickerStep() {
        WaistActivity a = start(WaistActivity.class, 4);
        assertEquals("60.00", picker(a));
        // Positions 3, 2, 1 and 0 step by 5, 1, 0.1 and 0.01: 60 + 5 = 65, 65 − 1 = 64, 64 + 0.1 =
        // 64.10, 64.10 − 0.01 = 64.09.
        step(a, 3, R.id.btnIncrement, "65.00");
        step(a, 2, R.id.btnDecrement, "64.00");
        step(a, 1, R.id.btnIncrement, "64.10");
        step(a, 0, R.id.btnDecrement, "64.09");
    }

    @Test
    public void dayScreenLongPressDeletesWeightAndWaist() {
        putDay(3, 60, 80);
        CalendarDayActivity a = start(CalendarDayActivity.class, 3);
        // A long press on the weight row asks before deleting, and the waist is kept.
        a.findViewById(R.id.lyWeight).performLongClick();
        yes();
        assertEquals(0, day(3).weight, 0.001);
        assertEquals(80, day(3).waist, 0.001);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(16, r.getIntExtra("day_action", 0));
        // Unlike the weight screen's delete, which leaves the extra out, this sends
        // had_weight_icon as false; a missing extra would return the default true.
        assertFalse(r.getBooleanExtra("had_weight_icon", true));

        CalendarDayActivity b = start(CalendarDayActivity.class, 3);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        b.findViewById(R.id.lyWeight).performLongClick();
        // With no weight left the long press opens no dialog, so the latest dialog stays the same
        // object.
        assertSame("no weight left, so no dialog", before, ShadowAlertDialog.getLatestAlertDialog());
        b.findViewById(R.id.lyWaist).performLongClick();
        yes();
        assertEquals(0, day(3).waist, 0.001);
        assertEquals(45, shadowOf(b).getResultIntent().getIntExtra("day_action", 0));
    }

    private WeightStatisticsActivity weightChart() {
        return Robolectric.buildActivity(WeightStatisticsActivity.class).setup().get();
    }

    private WaistStatisticsActivity waistChart() {
        return Robolectric.buildActivity(WaistStatisticsActivity.class).setup().get();
    }

    /**
     * Builds the expected axis label from characters 6–7, a dash, then characters 4–5 of
     * dateToInt's decimal string, so it needs at least eight digits.
     */
    private String label(int ago) {
        String d = AppHelper.dateToInt(daysAgo(ago)) + "";
        return d.substring(6, 8) + "-" + d.substring(4, 6);
    }

    @Test
    public void weightChartShowsTheWindowZoomsAndMovesByPeriod() {
        putDay(2, 61, 0);
        putDay(5, 60, 0);
        putDay(10, 59, 0);
        // The default window holds the readings of 5 and 2 days ago but not 10, with x = 7 − days
        // ago: 5 days ago is x 2 and 2 days ago is x 5.
        WeightStatisticsActivity a = weightChart();
        assertEquals(2, a.series.getItemCount());
        assertEquals(2, a.series.getX(0), 0);
        assertEquals(60, a.series.getY(0), 0);
        assertEquals(label(5), a.renderer.getXTextLabel(Double.valueOf(2)));
        assertTrue(a.renderer.getChartTitle().endsWith(" (kg)"));
        // The x range spans the data exactly, from 2 to 5.
        assertEquals(2, a.renderer.getXMin(), 0);
        assertEquals(5, a.renderer.getXMax(), 0);
        click(a.findViewById(R.id.ivZoomIn));
        assertTrue(a.renderer.getXMin() > 2 && a.renderer.getXMax() < 5);
        // In the chart stub a zoom in then out scales the half-width 1.5 around centre 3.5 by
        // 1/1.5 and then by 1.5, so the range returns to 2–5 within rounding.
        click(a.findViewById(R.id.ivZoomOut));
        assertEquals(2, a.renderer.getXMin(), 0.0001);
        assertEquals(5, a.renderer.getXMax(), 0.0001);

        // Left moves one period back, where only the reading of 10 days ago lies; Right restores
        // the first window.
        click(a.findViewById(R.id.ivLeft));
        assertEquals(1, a.series.getItemCount());
        assertEquals(59, a.series.getY(0), 0);
        assertEquals(label(10), a.renderer.getXTextLabel(Double.valueOf(a.series.getX(0))));
        click(a.findViewById(R.id.ivRight));
        assertEquals(2, a.series.getItemCount());
    }

    @Test
    public void emptyWindowDrawsTheSingleZeroPoint() {
        // A reading 20 days ago lies outside the default window, so the series is the single point
        // (0, 0) drawn with point size 1.
        putDay(20, 59, 0);
        WeightStatisticsActivity a = weightChart();
        assertEquals(1, a.series.getItemCount());
        assertEquals(0, a.series.getX(0), 0);
        assertEquals(0, a.series.getY(0), 0);
        assertEquals(1f, a.renderer.getPointSize(), 0);
    }

    @Test
    public void weightChartPeriodChoiceIsSaved() {
        putDay(20, 59, 0);
        WeightStatisticsActivity a = weightChart();
        click(a.findViewById(R.id.ivChange));
        ListView options = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvOptions);
        assertEquals(7, options.getAdapter().getCount());
        // Item 2 of the 7 choices is saved as weight_statistic_time 2 and widens the window to
        // reach 20 days ago.
        options.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, prefs().getInt("weight_statistic_time", -1));
        assertEquals(59, a.series.getY(0), 0);
        // A new chart reads the saved choice.
        assertEquals(1, weightChart().series.getItemCount());
        assertEquals(59, weightChart().series.getY(0), 0);
    }

    @Test
    public void waistChartMovesByPeriodAndSavesThePeriodChoice() {
        putDay(2, 0, 80);
        putDay(10, 0, 82);
        putDay(20, 0, 84);
        // Only the reading of 2 days ago lies in the default window, and Left reaches the one of
        // 10 days ago.
        WaistStatisticsActivity a = waistChart();
        assertEquals(1, a.series.getItemCount());
        assertEquals(80, a.series.getY(0), 0);
        click(a.findViewById(R.id.ivLeft));
        assertEquals(1, a.series.getItemCount());
        assertEquals(82, a.series.getY(0), 0);
        click(a.findViewById(R.id.ivRight));
        assertEquals(80, a.series.getY(0), 0);

        click(a.findViewById(R.id.ivChange));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) dialog.findViewById(R.id.lvOptions)).performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // Picking a choice closes the dialog; choice 2 shows all three readings, both now and in a
        // new chart.
        assertFalse(dialog.isShowing());
        assertEquals(2, prefs().getInt("waist_statistic_time", -1));
        assertEquals(3, a.series.getItemCount());
        assertEquals(3, waistChart().series.getItemCount());
    }

    /**
     * The up comes 50 ms later at the same point, inside the touch slop, so the chart view treats
     * it as a click.
     */
    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapOnAPointShowsItsDateAndValue() {
        putDay(3, 62.5, 0);
        putDay(1, 60, 0);
        WeightStatisticsActivity a = weightChart();
        View chart = a.chartView;
        // Without a layout the width and height are 0, and points have no screen position to hit.
        chart.layout(0, 0, 400, 300);
        // The axes span the data exactly: the first reading is the top left corner of the plot
        // (margins left 20, top 20), the second the bottom right one.
        tap(chart, 200, 150);
        // The centre is farther than the stub's 20 dp selection radius from both corner points, so
        // no toast appears.
        assertNull(ShadowToast.getLatestToast());
        tap(chart, 21, 21);
        // A hit toasts the reading's date label and value with its unit; 60 shows with no
        // decimals.
        assertEquals(label(3) + " / 62.5 kg", toastText());
        tap(chart, 389, 239);
        assertEquals(label(1) + " / 60 kg", toastText());
    }

    @Test
    public void emailSharesTheChartImageThroughAChooser() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        putDay(2, 61, 80);
        // Neither chart is laid out, so the stub renders each at its fallback size of 480×320.
        for (Activity a : new Activity[] { weightChart(), waistChart() }) {
            click(a.findViewById(R.id.ivEmail));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(image.getPath().endsWith("statistics.png"));
            File file = new File(image.getPath());
            assertTrue(file.length() > 0);
            // Removing the file makes each pass check an image written by that pass.
            assertTrue(file.delete());
        }
    }

    @Test
    public void waistChartShowsReadingsInItsUnitAndZooms() {
        prefs().edit().putInt("waist", 1).commit();
        putDay(2, 0, 31);
        putDay(6, 0, 30);
        putDay(4, 70, 0);
        // The row of 4 days ago has only a weight, so the waist series holds the readings of 6 and
        // 2 days ago at x 1 and 5.
        WaistStatisticsActivity a = waistChart();
        assertEquals(2, a.series.getItemCount());
        assertEquals(30, a.series.getY(0), 0);
        assertTrue(a.renderer.getChartTitle().endsWith(" (inch)"));
        assertEquals(1, a.renderer.getXMin(), 0);
        assertEquals(5, a.renderer.getXMax(), 0);
        click(a.findViewById(R.id.ivZoomIn));
        assertTrue(a.renderer.getXMin() > 1 && a.renderer.getXMax() < 5);
        click(a.findViewById(R.id.ivZoomOut));
        assertEquals(1, a.renderer.getXMin(), 0.0001);
        assertEquals(5, a.renderer.getXMax(), 0.0001);
        a.chartView.layout(0, 0, 400, 300);
        // (21, 239) is just inside the bottom left corner, where the earliest and lowest reading
        // lies: 30, from 6 days ago.
        tap(a.chartView, 21, 239);
        assertEquals(label(6) + " / 30 inch", toastText());
    }

    @Test
    public void unitsCancelLeavesThemAndSaveShowsThemInSettings() {
        prefs().edit().putInt("weight", 1).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.lyMeasure));
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        // Settings opens the units screen for a result with request code 42.
        assertEquals(42, opened.requestCode);
        UnitsOfMeasureActivity c = Robolectric.buildActivity(UnitsOfMeasureActivity.class, opened.intent).setup().get();
        c.weightSpinner.setSelection(0);
        c.waistSpinner.setSelection(1);
        cancel(c);
        assertEquals(1, prefs().getInt("weight", -1));
        // A cancel writes neither unit.
        assertFalse(prefs().contains("waist"));
        UnitsOfMeasureActivity u = Robolectric.buildActivity(UnitsOfMeasureActivity.class, opened.intent).setup().get();
        // The screen shows the saved weight unit 1 and, since there is no waist key, position 0.
        assertEquals(1, u.weightSpinner.getSelectedItemPosition());
        assertEquals(0, u.waistSpinner.getSelectedItemPosition());
        u.weightSpinner.setSelection(0);
        u.waistSpinner.setSelection(1);
        click(u.findViewById(R.id.btnSave));
        // A save writes the spinner positions as the unit preferences.
        assertEquals(0, prefs().getInt("weight", -1));
        assertEquals(1, prefs().getInt("waist", -1));
        // Robolectric does not pass results between activities built apart, so the result is fed
        // in by hand; Settings then lists the waist unit before the weight unit.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(u).getResultIntent());
        assertEquals("Inch, Kilogram", ((TextView) settings.findViewById(R.id.tvMeasureDesc)).getText().toString());
        // A waist screen opened afterwards uses the new unit.
        assertEquals("Inch", start(WaistActivity.class, 1).unitLabel.getText().toString());
    }
}
