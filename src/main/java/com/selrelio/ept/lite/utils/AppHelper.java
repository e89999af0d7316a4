/*
 * Static helpers shared across screens: email checks, conversions between epoch millis,
 * integer-encoded dates and Date through DateFormats.INT_FORMAT, unit and week conversions, number
 * and age formatting, SQL selection strings, custom toasts and ads. No state is shared between
 * calls except a number formatter built on first use. dateToInt is reversed by dateIntToMillis or
 * intToDate through the same format.
 */
package com.selrelio.ept.lite.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrelio.ept.lite.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.joda.time.DateMidnight;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class AppHelper {

    private static String EMAIL_LOCAL_PART = "[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*";
    private static String EMAIL_DOMAIN_PART = "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})";
    private static String IP_ADDRESS_PATTERN = "\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\]";
    private static String EMAIL_PATTERN = "^" + EMAIL_LOCAL_PART + "@(" + EMAIL_DOMAIN_PART + "|" + IP_ADDRESS_PATTERN + ")$";

    private static NumberFormat decimalFormat;

    public static boolean isValidEmail(String email) {
        return Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    public static int dateToInt(long millis){
        // Formats through INT_FORMAT and parses the text as an int, so the format must yield only
        // digits within int range or parseInt throws NumberFormatException.
        return Integer.parseInt(DateFormats.INT_FORMAT.format(new Date(millis)));
    }

    /**
     * Returns 0 when parsing fails, which callers cannot tell apart from the epoch instant itself.
     */
    public static long dateIntToMillis(int i){
        long result = 0;
        try {
            Date date = DateFormats.INT_FORMAT.parse(String.valueOf(i));
            result = date.getTime();
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    public static double cmToInch(double d) {
        return d * 0.3937;
    }

    public static double kgToLb(double d) {
        return d * 2.20500;
    }

    public static int daysToWeeks(int days) {
        // Rounds partial weeks up: 1 to 7 days give 1, 8 give 2, and zero or negative input gives
        // 0 rather than a negative count.
        return days <= 0 ? 0 : (int) Math.ceil((days / 7.0));
    }
    
    /**
     * True only when at least one non-whitespace character exists; null, "" and "   " all give
     * false, and the loop stops at the first such character.
     */
    public static boolean isNotBlank(final String string) {
    	 boolean result = false;
    	 if((string != null) && (string.length() > 0)){
    		 int len = string.length();
    		 for(int i = 0; i < len; i++) {
    		 	char c = string.charAt(i);
    		 	if(!Character.isWhitespace(c)){
    		 		result = true;
    		 		break;
    		 	}
    		 }
    	 }
    	 return result;
    }
    
    /**
     * Each call builds and loads a fresh interstitial; it appears only when InterstitialAdListener
     * receives the loaded callback, so a failed load shows nothing.
     */
    public static void showInterstitialAd(Activity self){
    	InterstitialAd interstitialAd = new InterstitialAd(self);
    	interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitialAd.loadAd(adRequest);
    	interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));
    }
    
    public static String formatDecimal(final double n){
    	// Built once and reused; the '.' separator ignores the device locale, and "#.##" keeps at
    	// most two fraction digits with no trailing zeros or grouping, so 3.14159 gives "3.14",
    	// 2.0 gives "2" and 1234.5 gives "1234.5".
    	if(decimalFormat == null){
    		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    		dfs.setDecimalSeparator('.');
    		decimalFormat = new DecimalFormat("#.##", dfs);
    	}
    	return decimalFormat.format(n);
    }

    public static Date intToDate(int i){
        Date date = null;
        try {
            date = DateFormats.INT_FORMAT.parse(String.valueOf(i));
        } catch (Exception e) {
            // NOP
        }
        return date;
    }

    public static void truncateTime(Calendar cal){
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Builds a preferences name from a fixed prefix, ten random letters and the current date.
     */
    public static String generatePrefName() {
        Random random = new Random();
        // The letters follow the prefix with no separator and the underscore sits only before the
        // timestamp, so two names made within the same timestamp differ unless the random letters
        // repeat.
        StringBuilder sb = new StringBuilder("MY_EPT_PREF");
        for (int i = 0; i < 10; i++) {
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(26)));
        }
        sb.append("_").append(DateFormats.TIMESTAMP_FORMAT.format(new Date()));
        return sb.toString();
    }

    /**
     * Describes the time between two dates in months and days.
     */
    public static String getAgeDescription(Context context, DateMidnight from, DateMidnight to) {
        StringBuilder sb = new StringBuilder();
        // Only months and days are requested, so whole years fold into months: a span of one year,
        // two months and three days gives 14 months and 3 days; from must not be after to, since
        // Interval rejects an end before its start.
        PeriodType periodType = PeriodType.forFields(new DurationFieldType[]{DurationFieldType.months(), DurationFieldType.days()});
        Period period = new Interval(from, to).toPeriod(periodType);
        int months = period.getMonths();
        int days = period.getDays();
        String result;
        if (months == 0 && days == 0) {
            result = context.getString(R.string.birthday);
        } else {
            if (months > 0) {
                // Each part starts with a space, so the text carries a leading space, e.g. " 2
                // months 1 day"; the singular resource is used only for a count of exactly 1.
                sb.append(" ").append(months).append(" ")
                        .append(context.getString(months > 1 ? R.string.months : R.string.month));
            }
            if (days > 0) {
                sb.append(" ").append(days).append(" ")
                        .append(context.getString(days > 1 ? R.string.days : R.string.day));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * One ? placeholder per column, e.g. "name=?"; selection arguments must follow the column
     * order, and column names are inserted verbatim.
     */
    public static String buildWhereClause(final String columnName){
        StringBuilder sb = new StringBuilder();
        sb.append(columnName).append("=?");
        return sb.toString();
    }

    public static String buildWhereClause(final String columnName1, final String columnName2){
        StringBuilder sb = new StringBuilder();
        sb.append(columnName1).append("=?")
                .append(" AND ")
                .append(columnName2).append("=?");
        return sb.toString();
    }

    public static String buildWhereClause(final String columnName1, final String columnName2, final String columnName3){
        StringBuilder sb = new StringBuilder();
        sb.append(columnName1).append("=?")
                .append(" AND ")
                .append(columnName2).append("=?")
                .append(" AND ")
                .append(columnName3).append("=?");
        return sb.toString();
    }

    /**
     * Both instants become calendar dates in the default time zone, so time of day is ignored;
     * Calendar months are zero-based while DateMidnight's start at 1, hence the + 1.
     */
    public static int daysBetween(long from, long to) {
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        fromDate.setTimeInMillis(from);
        toDate.setTimeInMillis(to);
        DateMidnight toLocal = new DateMidnight(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH) + 1, toDate.get(Calendar.DAY_OF_MONTH));

        DateMidnight fromLocal = new DateMidnight(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH) + 1, fromDate.get(Calendar.DAY_OF_MONTH));

        // The arguments run (to, from), so the result is from minus to: from on the 10th and to on
        // the 3rd of one month give 7, and swapping them gives -7.
        Days fromFixedDate = Days.daysBetween(toLocal, fromLocal);
        return fromFixedDate.getDays();
    }

    public static void showToastResId(Activity self, int idRes) {
    	LayoutInflater inflater = self.getLayoutInflater();
        View layout = inflater.inflate(R.layout.my_toast, null);
        TextView toastText = (TextView)layout.findViewById(R.id.tvToastMessage);
        toastText.setText(idRes);
        Toast toast = new Toast(self);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    
    /**
     * Unlike showToastResId, the caller picks the duration and gets the shown Toast back, for
     * example to cancel it early.
     */
    public static Toast showToast(Activity self, String message, boolean longDuration) {
    	LayoutInflater inflater = self.getLayoutInflater();
        View layout = inflater.inflate(R.layout.my_toast, null);
        TextView toastText = (TextView)layout.findViewById(R.id.tvToastMessage);
        toastText.setText(message);
        Toast toast = new Toast(self);
        if(longDuration) {
        	toast.setDuration(Toast.LENGTH_LONG);
        } else {
        	toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(layout);
        toast.show();
        return toast;
    }

    public static void addAdBanner(Activity self){
        LinearLayout lvBottom = (LinearLayout) self.findViewById(R.id.bottom_menu);

        LinearLayout parent = lvBottom;
        // With exactly two children and a LinearLayout as the second, the banner goes into that
        // inner layout instead of bottom_menu itself.
        if(lvBottom.getChildCount() == 2 && (lvBottom.getChildAt(1) instanceof LinearLayout)) {
            parent = (LinearLayout)lvBottom.getChildAt(1);
        }
        // A screen that reloads its list calls this again and keeps the banner it already has.
        if (parent.getChildAt(parent.getChildCount() - 1) instanceof AdView) {
            return;
        }

        // Appended as the last child, which is what the check above looks for on later calls; an
        // empty parent returns null from getChildAt(-1), so it always gets a banner.
        AdView adView = new AdView(self);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        parent.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
