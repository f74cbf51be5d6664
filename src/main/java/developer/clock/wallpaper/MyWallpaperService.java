/*
 * A live wallpaper that draws a digital clock on a black background. The engine drives itself
 * through a Handler: each draw repaints the surface, then reposts itself after time_schedule * 500
 * ms while visible. Visibility changes and surface destruction cancel the pending post. The
 * current Calendar and every CommonPref setting are read again on every frame, so preference
 * changes appear at the next redraw. onSurfaceChanged records width and height, which center the
 * layout: time in the middle, weekday above, date below, seconds and AM/PM to the right.
 */
package developer.clock.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import developer.clock.wallpaper.util.CommonPref;
import developer.clock.wallpaper.util.CommonUtility;

import java.util.Calendar;

public class MyWallpaperService extends WallpaperService {
	/**
	 * Multiplier for the redraw delay; the default of 1 gives a 500 ms period.
	 */
	public static int time_schedule = 1;

	/**
	 * Set in onCreateEngine before the engine is constructed, because the engine constructor reads
	 * it for the typeface.
	 */
	Context mContext;

	// All days, months
	String[] months = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
	/**
	 * Indexed directly by Calendar.MONTH, which runs 0 to 11.
	 */
	String[] shortMonths = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec" };
	String[] daysofweek = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	String[] ampmNames = { "AM", "PM" };

	/**
	 * Overwritten on every draw as the size preference plus 60; for example, a preference of 60
	 * gives 120.
	 */
	int clocksize = 120;

	@Override
	public Engine onCreateEngine() {
		mContext = this;
		return new MyWallpaperEngine(); // To set live wallpaper
	}

	/****** Wallpaper ****/
	private class MyWallpaperEngine extends Engine {
		/**
		 * Created on the thread that builds the engine, so draw runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		private Paint textPaint = new Paint(); // Paint for all clock text
		private boolean visible = true;
		private int width, height;

		// Constructor
		public MyWallpaperEngine() {
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(CommonUtility.getTypeface(mContext));
			// The first frame is posted at once. If the surface is not ready, lockCanvas returns
			// null, nothing is drawn, and the loop still reschedules because visible starts true.
			handler.post(drawRunner);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible stops draw from reposting itself at its end.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			this.width = width;
			this.height = height;
			super.onSurfaceChanged(holder, format, width, height);
		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;

			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.BLACK); // background

					Calendar c1 = Calendar.getInstance();
					// HOUR runs 0 to 11, so noon and midnight yield "00", which is replaced with
					// "12" below in 12-hour mode.
					String stringhrs = utilTime(c1.get(Calendar.HOUR));
					String stringhrsofday = utilTime(c1.get(Calendar.HOUR_OF_DAY));
					String stringmins = utilTime(c1.get(Calendar.MINUTE));
					String stringsecs = utilTime(c1.get(Calendar.SECOND));

					int year = c1.get(Calendar.YEAR);
					int month = c1.get(Calendar.MONTH);
					int day = c1.get(Calendar.DAY_OF_MONTH);

					// DAY_OF_WEEK runs 1 (Sunday) to 7, hence the minus one. AM_PM is 0 or 1 and
					// indexes ampmNames directly.
					String dayofweek = daysofweek[c1.get(Calendar.DAY_OF_WEEK) - 1];
					String ampm = ampmNames[c1.get(Calendar.AM_PM)];

					clocksize = CommonPref.getClockSizePref(mContext) + 60;
					textPaint.setTextSize(getScaledTextSize(clocksize));
					textPaint.setTextAlign(Align.LEFT);

					textPaint.setColor(CommonPref.getClockColorPref(mContext));

					// The glow radius is a tenth of the clock size in dp; for example, 120 gives
					// 12 dp. The else branch sets radius 0 because the same Paint keeps its shadow
					// from earlier frames.
					if (CommonPref.getGlowPref(mContext))
						textPaint.setShadowLayer(getScaledTextSize(clocksize / 10), 0, 0, CommonPref.getClockColorPref(mContext));
					else
						textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, CommonPref.getClockColorPref(mContext));

					String time = "";

					if (CommonPref.getTimeFormatPref(mContext)) {
						time = new StringBuilder().append(stringhrsofday).append(":").append(stringmins).toString();
					} else {
						// For example, at 12:30 PM HOUR is 0, so the text becomes "12:30".
						if (stringhrs.equals("00")) {
							stringhrs = "12";
						}
						time = new StringBuilder().append(stringhrs).append(":").append(stringmins).toString();
					}
					// Date format independent
					String date = getDateForDisplay(day, month, year);
					// calculate the center of the canvas
					Rect bounds = new Rect();
					textPaint.getTextBounds(time, 0, time.length(), bounds);
					// Half the measured width and height of the time text. The text starts half
					// its width left of center, shifted a further 20 px left, with its baseline
					// half its height below center, so it sits roughly centered.
					int xPos_time = (Math.abs(bounds.width())) / 2;
					int yPos_time = (Math.abs(bounds.height())) / 2;

					canvas.drawText(time, ((width / 2) - xPos_time - 20), ((height / 2 + yPos_time)), textPaint);
					// The date and weekday use a quarter of the clock size, centered on the x
					// coordinate passed in.
					textPaint.setTextSize(getScaledTextSize(clocksize / 4));
					textPaint.setTextAlign(Align.CENTER);
					textPaint.setColor(CommonPref.getClockColorPref(mContext));
					textPaint.setShadowLayer(0, 0, 0, CommonPref.getClockColorPref(mContext));
					if (CommonPref.getShowDatePref(mContext))
						canvas.drawText(date,
								(width / 2),
								(height / 2 + yPos_time + getScaledTextSize((int) (clocksize / 2.2))),
								textPaint);
					if (CommonPref.getShowDayofweekPref(mContext))
						canvas.drawText(dayofweek,
								(width / 2),
								(height / 2 - yPos_time - getScaledTextSize(clocksize / 4)),
								textPaint);

					// Seconds and AM/PM share a fifth of the clock size. Both are drawn past the
					// right edge of the time text, at width/2 + xPos_time - 20 plus a scaled
					// offset.
					textPaint.setTextSize(getScaledTextSize(clocksize / 5));
					if (CommonPref.getShowSecondsPref(mContext))
						canvas.drawText(stringsecs,
								(width / 2 + xPos_time - 20 + getScaledTextSize((clocksize / 5 + 5))),
								(height / 2 + yPos_time),
								textPaint);
					// AM/PM appears only in 12-hour mode, near the top of the time digits, while
					// seconds sit on the time's baseline.
					if (!CommonPref.getTimeFormatPref(mContext))
						canvas.drawText(ampm,
								(width / 2 + xPos_time - 20 + getScaledTextSize((clocksize / 5 + 5))),
								(height / 2 - yPos_time + getScaledTextSize((clocksize / 6))),
								textPaint);
				}
			} finally {
				if (canvas != null) {
					try {
						// An IllegalArgumentException here is caught and ignored so the
						// rescheduling below still runs.
						holder.unlockCanvasAndPost(canvas);
					} catch (IllegalArgumentException e) {

					}
				}
			}
			// Removing any queued runner first keeps at most one draw pending.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, time_schedule * 500);
			}
		}
	}

	/** Date as per selected date format **/
	private String getDateForDisplay(int day, int month, int year) {

		// Preference values 0 to 12 choose a layout, and any other value falls back to the same
		// layout as 0. For example, with day 5 and month 2, case 0 gives "5 March " plus the year,
		// and case 4 gives "03/05/" plus the year.
		int date_format_pref = CommonPref.getDateFormatPref(mContext);
		String displayDate = "";
		switch (date_format_pref) {
		case 0:
			displayDate = (day + " " + months[month] + " " + year);
			break;
		case 1:
			displayDate = (months[month] + " " + day + ", " + year);
			break;
		case 2:
			displayDate = (day + " " + shortMonths[month] + " " + year);
			break;
		case 3:
			displayDate = (shortMonths[month] + " " + day + ", " + year);
			break;
		case 4:
			// One is added because Calendar months start at 0.
			displayDate = (utilTime(month + 1) + "/" + utilTime(day) + "/" + year);
			break;
		case 5:
			displayDate = (utilTime(day) + "/" + utilTime(month + 1) + "/" + year);
			break;
		case 6:
			displayDate = (year + "/" + utilTime(month + 1) + "/" + utilTime(day));
			break;
		case 7:
			displayDate = (utilTime(month + 1) + "-" + utilTime(day) + "-" + year);
			break;
		case 8:
			displayDate = (utilTime(day) + "-" + utilTime(month + 1) + "-" + year);
			break;
		case 9:
			displayDate = (year + "-" + utilTime(month + 1) + "-" + utilTime(day));
			break;
		case 10:
			displayDate = (utilTime(month + 1) + "." + utilTime(day) + "." + year);
			break;
		case 11:
			displayDate = (utilTime(day) + "." + utilTime(month + 1) + "." + year);
			break;
		case 12:
			displayDate = (year + "." + utilTime(month + 1) + "." + utilTime(day));
			break;
		default:
			displayDate = (day + " " + months[month] + " " + year);
			break;
		}

		return displayDate;
	}

	//Add Zero before int if its single digit
	private static String utilTime(int value) {
		// Pads to two digits: 7 gives "07", while 12 stays "12".
		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

	/** Convert DP to PX for text size **/
	private int getScaledTextSize(float input) {
		// Converts dp to pixels by multiplying by screen density and rounding half up through
		// truncation; for example, 120 at density 2.0 gives 240. Callers pass integer quotients
		// such as clocksize / 10, which are already truncated.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);
	}
}
