/*
 * A fullscreen menu screen whose text items open a store link, the live wallpaper chooser,
 * settings, a rating link or a share sheet, all routed through the one onClick switch on view id.
 * When blackconst.isAdVisible is set, onCreate also places a smart banner in the adView container
 * and loads an interstitial that is shown as soon as it finishes loading. The layout must be
 * inflated before setContent runs, because that method looks up the views and attaches listeners
 * and the shared typeface.
 */
package developer.clock.wallpaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import developer.clock.wallpaper.util.CommonUtility;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements OnClickListener {

	private Context context;

	/** All Class Objects **/
	TextView txtActionBarTitle, txtMoreApp, txtSetWallpaper, txtSettings, txtRateApp, txtShareApp;

	/** Interstitial Ad Object **/
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainactivity);

		// Assigned before setContent, which reads context to load the typeface.
		context = this;

		/** Find Ids **/
		setContent();

		/** Ad Call **/
		if (blackconst.isAdVisible) {
			// Any exception during ad setup is caught and ignored, so the menu stays usable when
			// ads cannot be built.
			try {
				// Banner Ad
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(blackconst.BANNER_AD_PUB_ID);
				RelativeLayout adView = (RelativeLayout) findViewById(R.id.adView);
				adView.addView(mAdView);
				// One request object serves both the banner and the interstitial.
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(blackconst.INTRESTITIAL_AD_PUB_ID);
				interstitial.loadAd(adRequest);

				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

					@Override
					public void onAdLoaded() {
						// The interstitial appears the moment it loads, so it shows shortly after
						// this screen opens rather than on a user action.
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
					}
				});

			} catch (Exception e) {

			}
		}
	}

	/** set views and call listener **/
	private void setContent() {
		txtActionBarTitle = (TextView) findViewById(R.id.txtActionBarTitle);
		txtMoreApp = (TextView) findViewById(R.id.txtMoreApp);
		txtSetWallpaper = (TextView) findViewById(R.id.txtSetWallpaper);
		txtSettings = (TextView) findViewById(R.id.txtSettings);
		txtRateApp = (TextView) findViewById(R.id.txtRateApp);
		txtShareApp = (TextView) findViewById(R.id.txtShareApp);

		// The title view gets no listener, so only these five items reach onClick.
		txtMoreApp.setOnClickListener(this);
		txtSetWallpaper.setOnClickListener(this);
		txtSettings.setOnClickListener(this);
		txtRateApp.setOnClickListener(this);
		txtShareApp.setOnClickListener(this);

		// One typeface instance is applied to all six text views.
		Typeface tf = CommonUtility.getTypeface(context);
		txtActionBarTitle.setTypeface(tf);
		txtMoreApp.setTypeface(tf);
		txtSetWallpaper.setTypeface(tf);
		txtSettings.setTypeface(tf);
		txtRateApp.setTypeface(tf);
		txtShareApp.setTypeface(tf);
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtMoreApp:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(blackconst.MORE_APP_LINK)));
			break;
		case R.id.txtSetWallpaper:
			// Opening the live wallpaper previewer with this component preselects
			// MyWallpaperService; the constant needs API 16, hence the TargetApi annotation.
			try {
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Where no activity handles that action, the app's own SetWallpaperActivity is
				// shown instead.
				startActivity(new Intent(this, SetWallpaperActivity.class));
			}
			break;

		case R.id.txtSettings:
			startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			break;
		case R.id.txtRateApp:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(blackconst.RATE_APP_LINK)));
			break;
		case R.id.txtShareApp:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// Sharing sends the rating link as plain text.
			sendIntent.putExtra(Intent.EXTRA_TEXT, blackconst.RATE_APP_LINK);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;
		}

	}

}
