/*
 * Robolectric tests of the settings screen, opened through the main screen's Settings entry. They
 * check that stored CommonPref values show in the sample time, the checkbox icons and the size
 * SeekBar. They also check that each row tap flips its preference and icon, and that the color
 * dialog stores the picked color only on OK. Back must finish the screen, showing the interstitial
 * first when one is loaded. icon reports which drawable resource an ImageView was built from, and
 * sample reads the time preview.
 */
package developer.clock.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import developer.clock.wallpaper.util.CommonPref;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the settings screen from the main screen's Settings entry **/
	static SettingsActivity open() throws Exception {
		Intent intent = MainActivityTest.click(MainActivityTest.launch(), R.id.txtSettings);
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	int icon(SettingsActivity activity, int id) {
		// getCreatedFromResId gives the resource id that the drawable was loaded from, so icons
		// compare with R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	String sample(SettingsActivity activity) {
		return ((TextView) activity.findViewById(R.id.txtTimeformat1)).getText().toString();
	}

	@Test
	public void showsStoredValuesAndEachSwitchFlipsItsValueAndIcon() throws Exception {
		CommonPref.setTimeFormatPref(app, true);
		CommonPref.setShowSecondsPref(app, false);
		CommonPref.setClockSizePref(app, 25);
		SettingsActivity activity = open();
		// With 24-hour on and seconds off, the sample reads 13:00.
		assertEquals("13:00", sample(activity));
		assertEquals(R.drawable.checkbox_checked, icon(activity, R.id.imgTimeformat));
		assertEquals(R.drawable.checkbox_unchecked, icon(activity, R.id.imgShowSeconds));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		assertEquals(25, seekBar.getProgress());
		// Progress is the stored size itself, with no offset, and it ranges from 0 to 60.
		assertEquals(60, seekBar.getMax());

		// Calling setProgress from code reports fromUser as false, so the screen must store the
		// size whatever fromUser says.
		seekBar.setProgress(7);
		assertEquals(7, CommonPref.getClockSizePref(app));

		// The first tap turns 24-hour off, so the sample changes to 1:00 AM; flips then taps twice
		// and ends at 12-hour again, so the sample is unchanged afterwards.
		activity.findViewById(R.id.layoutTimeformat).performClick();
		assertEquals("1:00 AM", sample(activity));
		flips(activity, R.id.layoutTimeformat, R.id.imgTimeformat, () -> CommonPref.getTimeFormatPref(app));
		assertEquals("1:00 AM", sample(activity));
		flips(activity, R.id.layoutShowSeconds, R.id.imgShowSeconds, () -> CommonPref.getShowSecondsPref(app));
		flips(activity, R.id.layoutDate, R.id.imgDate, () -> CommonPref.getShowDatePref(app));
		flips(activity, R.id.layoutDayofweek, R.id.imgDayofweek, () -> CommonPref.getShowDayofweekPref(app));
		flips(activity, R.id.layoutGlow, R.id.imgGlow, () -> CommonPref.getGlowPref(app));
	}

	/** Taps a row twice: each tap flips the stored value, and the icon follows it **/
	void flips(SettingsActivity activity, int row, int img, Supplier<Boolean> stored) {
		// Two taps test both directions and leave the preference as it was found.
		for (int tap = 0; tap < 2; tap++) {
			boolean before = stored.get();
			activity.findViewById(row).performClick();
			assertEquals(!before, stored.get());
			// The icon shows checked when the value has just turned true, and unchecked when it
			// has just turned false.
			assertEquals(before ? R.drawable.checkbox_unchecked : R.drawable.checkbox_checked, icon(activity, img));
		}
	}

	@Test
	public void colorDialogStoresOnOkAndKeepsOnCancel() throws Exception {
		SettingsActivity activity = open();
		activity.findViewById(R.id.layoutColor).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
		picker.setColor(Color.BLUE);
		int picked = picker.getColor();
		// The label is # followed by the ARGB value in upper-case hex: an opaque blue, 0xFF0000FF,
		// reads #FF0000FF.
		assertEquals("#" + Integer.toHexString(picked).toUpperCase(), ((TextView) dialog.findViewById(R.id.hex_code)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a posted message, so the looper must run
		// before the stored color is read.
		ShadowLooper.idleMainLooper();
		assertEquals(picked, CommonPref.getClockColorPref(app));

		activity.findViewById(R.id.layoutColor).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.RED);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancel leaves the color from the first pick in place, even though the picker was moved
		// to red.
		assertEquals(picked, CommonPref.getClockColorPref(app));
	}

	@Test
	public void backLeavesShowingOnlyALoadedInterstitial() throws Exception {
		SettingsActivity activity = open();
		// With no interstitial loaded, Back only finishes the screen.
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());

		// An array holds the flag so that the anonymous subclass below can set it.
		final boolean[] shown = { false };
		activity = open();
		// The screen's interstitial is swapped for one that reports itself loaded and records
		// show, so Back takes its show path.
		ReflectionHelpers.setField(activity, "interstitial", new InterstitialAd(activity) {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
				shown[0] = true;
			}
		});
		// Back must show the loaded interstitial and still finish the screen.
		activity.onBackPressed();
		assertTrue(shown[0]);
		assertTrue(activity.isFinishing());
	}

}
