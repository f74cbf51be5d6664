/*
 * Persists the clock wallpaper's display settings as key-value pairs in a private
 * SharedPreferences file named after the app package. Each setter opens that file, writes one
 * value and commits it. The matching getter reads the same key and falls back to a fixed default
 * when nothing is stored. The pairs share only the key strings below and the file itself, so calls
 * may come in any order, and a read before any write simply returns the default.
 */
package developer.clock.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class CommonPref {

	/**
	 * Each key is used by exactly one setter and one getter. Changing a string orphans values
	 * saved under the old key, so the getter returns its default again.
	 */
	private static String CLOCK_COLOR_PREF = "clock_color_pref";
	private static String CLOCK_SIZE_PREF = "clock_size_pref";
	private static String DATE_FORMAT_PREF = "date_format_pref";
	private static String TIME_FORMAT_PREF = "time_format_pref";

	private static String SHOW_SECONDS_PREF = "show_seconds_pref";
	private static String SHOW_DATE_PREF = "show_date_pref";
	private static String SHOW_DAYOFWEEK_PREF = "show_dayofweek_pref";
	private static String GLOW_PREF = "glow_pref";

	/**
	 * commit() writes to storage on the calling thread before returning, and its boolean success
	 * result is dropped here.
	 */
	public static void setClockColorPref(Context context, int value) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(CLOCK_COLOR_PREF, value).commit();
	}

	public static int getClockColorPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns Color.GREEN until a color has been stored. If this key ever held a non-int
		// value, getInt throws ClassCastException.
		return prefs.getInt(CLOCK_COLOR_PREF, Color.GREEN);
	}

	public static void setClockSizePref(Context context, int value) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(CLOCK_SIZE_PREF, value).commit();
	}

	public static int getClockSizePref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 60 when no size has been saved.
		return prefs.getInt(CLOCK_SIZE_PREF, 60);
	}

	public static void setDateFormatPref(Context context, int value) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(DATE_FORMAT_PREF, value).commit();
	}

	public static int getDateFormatPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 0 when no format has been saved.
		return prefs.getInt(DATE_FORMAT_PREF, 0);
	}

	public static void setTimeFormatPref(Context context, boolean isEnable) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean(TIME_FORMAT_PREF, isEnable).commit();
	}

	public static boolean getTimeFormatPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns false until a value is written.
		return prefs.getBoolean(TIME_FORMAT_PREF, false);
	}

	public static void setShowSecondsPref(Context context, boolean isEnable) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean(SHOW_SECONDS_PREF, isEnable).commit();
	}

	public static boolean getShowSecondsPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// This toggle and the three below default to true, so all four read as enabled until
		// explicitly set to false.
		return prefs.getBoolean(SHOW_SECONDS_PREF, true);
	}

	public static void setShowDatePref(Context context, boolean isEnable) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean(SHOW_DATE_PREF, isEnable).commit();
	}

	public static boolean getShowDatePref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOW_DATE_PREF, true);
	}

	public static void setShowDayofweekPref(Context context, boolean isEnable) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean(SHOW_DAYOFWEEK_PREF, isEnable).commit();
	}

	public static boolean getShowDayofweekPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOW_DAYOFWEEK_PREF, true);
	}

	public static void setGlowPref(Context context, boolean isEnable) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putBoolean(GLOW_PREF, isEnable).commit();
	}

	public static boolean getGlowPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getBoolean(GLOW_PREF, true);
	}

}
