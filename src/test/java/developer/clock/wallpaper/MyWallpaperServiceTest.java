/*
 * Robolectric tests of the live wallpaper: they check the service's manifest entry, build its
 * engine and read the texts that each queued frame draws on a recorded canvas. startEngine fixes
 * local time at 00:10, forces drawing on and swaps in GlowPaint, so that the glow radius and text
 * size can be read. frame advances the main looper half a second and collects the drawn texts,
 * checking that each one used the stored clock color. The tests change CommonPref values, or pick
 * a format in the chooser, and expect the next frame to follow; once the engine is hidden or its
 * surface destroyed, they expect no text at all.
 */
package developer.clock.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import developer.clock.wallpaper.util.CommonPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

	/** Records the widest glow that a frame set **/
	static class GlowPaint extends Paint {
		float glow;

		@Override
		public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {
			super.setShadowLayer(radius, dx, dy, shadowColor);
			// Math.max keeps the widest radius that a frame sets; frame resets glow to 0 first, so
			// a frame drawn without glow leaves 0.
			glow = Math.max(glow, radius);
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	WallpaperService.Engine engine;
	ShadowCanvas canvas;
	GlowPaint paint = new GlowPaint();

	@Before
	public void startEngine() {
		// Local time 00:10:00 now, so the hour is 0 for the whole test
		long now = System.currentTimeMillis();
		// The offset cancels the time since UTC midnight and adds ten minutes: if now % 86400000
		// is 45,000,000 (12:30 UTC), the offset is -44,400,000 ms, and local time is 00:10. The
		// hour stays 0 while the test runs for less than 50 minutes.
		TimeZone.setDefault(new SimpleTimeZone((int) (600000 - now % 86400000), "test"));

		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(MyWallpaperService.class.getName(), found.get(0).serviceInfo.name);
		// The system binds a wallpaper service only through this permission, and the meta-data
		// below points to the wallpaper XML.
		assertEquals("android.permission.BIND_WALLPAPER", found.get(0).serviceInfo.permission);
		assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));

		engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		// The flag is forced true so that the engine draws in the test, and textPaint is swapped
		// for the GlowPaint so that each frame's glow and text size can be read.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		ReflectionHelpers.setField(engine, "textPaint", paint);
		SurfaceHolder holder = engine.getSurfaceHolder();
		// One lock and post gives the Canvas that the holder hands out; its shadow then records
		// every text that later frames draw on it.
		Canvas locked = holder.lockCanvas();
		holder.unlockCanvasAndPost(locked);
		canvas = shadowOf(locked);
		// The frame that the engine queued when it was made
		ShadowLooper.idleMainLooper();
	}

	/** Runs the next frame that the engine has queued and gives the texts it drew **/
	List<String> frame() {
		canvas.resetCanvasHistory();
		paint.glow = 0;
		// Half a second of looper time runs the next queued frame; if no frame is queued in that
		// span, the list comes back empty.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent event = canvas.getDrawnTextEvent(i);
			// Every drawn text, including the date and AM/PM, must use the clock color stored at
			// the time of the frame.
			assertEquals(CommonPref.getClockColorPref(app), event.paint.getColor());
			texts.add(event.text);
		}
		return texts;
	}

	@Test
	public void drawsClockFromStoredSettingsUntilHidden() {
		Calendar now = Calendar.getInstance();

		// 12-hour time reads hour 0 as 12, with AM, and every part shown
		List<String> texts = frame();
		// With default settings the order is time, date, day of week, seconds and AM/PM, and the
		// indexes below rely on it.
		assertEquals(5, texts.size());
		assertEquals("12:10", texts.get(0));
		// Format 0 gives the day without a leading zero, the full month name and the year, in US
		// English.
		assertEquals(String.format(Locale.US, "%1$te %1$tB %1$tY", now), texts.get(1));
		assertEquals(String.format(Locale.US, "%tA", now), texts.get(2));
		// The seconds vary with the moment the test runs, so only two digits from 00 to 59 are
		// required.
		assertTrue(texts.get(3).matches("[0-5][0-9]"));
		assertEquals("AM", texts.get(4));
		assertTrue(paint.glow > 0);

		CommonPref.setTimeFormatPref(app, true);
		CommonPref.setShowSecondsPref(app, false);
		CommonPref.setShowDatePref(app, false);
		CommonPref.setShowDayofweekPref(app, false);
		CommonPref.setGlowPref(app, false);
		CommonPref.setClockColorPref(app, Color.RED);
		CommonPref.setClockSizePref(app, 40);
		// In 24-hour mode with seconds, date and day of week off, the time alone is drawn, and
		// hour 0 reads 00.
		assertEquals(List.of("00:10"), frame());
		assertEquals(0, paint.glow, 0);
		// The last size set is the seconds' size, a fifth of 40 + 60
		assertEquals(20 * app.getResources().getDisplayMetrics().density, paint.getTextSize(), 1);

		// While the engine is hidden no frame is queued; becoming visible queues one at once,
		// which idleMainLooper runs before frame reads the following one.
		engine.onVisibilityChanged(false);
		assertEquals(0, frame().size());
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("00:10"), frame());
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(0, frame().size());
	}

	@Test
	public void formatPickedInTheChooserIsDrawnInTheNextFrame() throws Exception {
		// The test starts from format 4, so the chooser's checked row differs from row 9, the one
		// it taps.
		CommonPref.setDateFormatPref(app, 4);
		Intent intent = MainActivityTest.click(SettingsActivityTest.open(), R.id.layoutDateformat);
		DateformateSelectionActivity chooser = Robolectric.buildActivity(DateformateSelectionActivity.class, intent).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.listDateformat);
		assertEquals(13, list.getCount());
		assertEquals(4, list.getCheckedItemPosition());
		assertEquals("YYYY-MM-DD", ((TextView) list.getAdapter().getView(9, null, list)).getText().toString());
		shadowOf(list).performItemClick(9);
		assertEquals(9, CommonPref.getDateFormatPref(app));
		assertTrue(chooser.isFinishing());
		// The date, the frame's second text, now follows YYYY-MM-DD, with a zero-padded month and
		// day.
		assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", Calendar.getInstance()), frame().get(1));
	}

}
