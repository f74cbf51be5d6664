/*
 * Loads fonts bundled under the app's assets fonts folder. Each call builds a new Typeface, and a
 * missing file raises a RuntimeException.
 */
package developer.clock.wallpaper.util;

import android.content.Context;
import android.graphics.Typeface;

public class CommonUtility {
	

	public static Typeface getAppTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(),"fonts/TektonPro.otf");
	}
	
	public static Typeface getTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/digital7.ttf");
	}
	
}
