/*
 * Robolectric tests of the main screen, reached the way the system launcher reaches it. launch
 * resolves the manifest's launcher activity and brings it up; click taps a view and returns the
 * intent that the tap started. The first test checks the full-screen window, the visible entries,
 * the banner and the intent each entry starts. The second checks that Set wallpaper previews the
 * wallpaper service, or opens SetWallpaperActivity when no activity takes the preview action.
 * SettingsActivityTest and MyWallpaperServiceTest build on both helpers.
 */
package developer.clock.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest's launcher intent resolves to **/
	static MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		// Exactly one launcher activity must be declared; the cast below then fails unless it is
		// MainActivity.
		assertEquals(1, found.size());
		Class<?> activity = Class.forName(found.get(0).activityInfo.name);
		// setup runs create, start, resume and visible, so the views and their click listeners
		// exist before any test taps them.
		return (MainActivity) Robolectric.buildActivity(activity.asSubclass(Activity.class), launcher).setup().get();
	}

	static Intent click(Activity activity, int id) {
		// performClick returns true only when a click listener is attached, so a row without a
		// handler fails here; getNextStartedActivity takes the oldest started intent not yet read,
		// which keeps successive clicks apart.
		assertTrue(activity.findViewById(id).performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherOpensMainScreenWhoseEntriesStartTheirJobs() throws Exception {
		MainActivity activity = launch();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (int id : new int[] { R.id.txtActionBarTitle, R.id.txtMoreApp, R.id.txtSetWallpaper, R.id.txtSettings, R.id.txtRateApp, R.id.txtShareApp }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertEquals("Share app", ((TextView) activity.findViewById(R.id.txtShareApp)).getText().toString());
		RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.adView);
		// The banner container must hold exactly one child, the AdView that the activity adds in
		// code.
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		Intent more = click(activity, R.id.txtMoreApp);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(blackconst.MORE_APP_LINK, more.getDataString());
		Intent rate = click(activity, R.id.txtRateApp);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(blackconst.RATE_APP_LINK, rate.getDataString());
		Intent share = click(activity, R.id.txtShareApp);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The share text is the store link that Rate opens, not the More apps link.
		assertEquals(blackconst.RATE_APP_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(SettingsActivity.class.getName(), click(activity, R.id.txtSettings).getComponent().getClassName());
	}

	@Test
	public void setWallpaperPreviewsTheServiceOrFallsBackToTheChooser() throws Exception {
		MainActivity activity = launch();
		Intent preview = click(activity, R.id.txtSetWallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName service = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(MyWallpaperService.class.getName(), service.getClassName());

		// Nothing here handles the preview action once activities are checked
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checking on, starting the preview cannot succeed, so the next started intent has to
		// be the fallback aimed at SetWallpaperActivity.
		Intent fallback = click(activity, R.id.txtSetWallpaper);
		assertEquals(SetWallpaperActivity.class.getName(), fallback.getComponent().getClassName());

		// Checking goes off again before SetWallpaperActivity is built, so its own start of the
		// system chooser is recorded instead of being checked.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		SetWallpaperActivity setWallpaper = Robolectric.buildActivity(SetWallpaperActivity.class, fallback).setup().get();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(setWallpaper).getNextStartedActivity().getAction());
		assertEquals("Choose Clock Wallpaper from the list", ShadowToast.getTextOfLatestToast());
		// SetWallpaperActivity finishes inside onCreate, right after showing the toast and
		// starting the chooser.
		assertTrue(setWallpaper.isFinishing());
	}

}
