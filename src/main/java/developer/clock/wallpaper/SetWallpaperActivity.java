package developer.clock.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opened where the system has no live wallpaper preview. It sends the user to the system's list of
 * live wallpapers to pick this clock there, then closes.
 */
public class SetWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "Choose Clock Wallpaper from the list", Toast.LENGTH_LONG).show();
		startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		finish();
	}

}
