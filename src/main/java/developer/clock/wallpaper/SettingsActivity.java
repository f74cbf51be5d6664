/*
 * Shows the clock wallpaper's settings screen and keeps each on-screen control in step with the
 * value CommonPref stores. onCreate inflates the layout, and setContent binds every row to onClick
 * and sets each checkbox icon from its stored preference. onClick then flips a preference and its
 * icon together when a row is tapped. Clock size is written to CommonPref on each seek bar move,
 * while color goes through a picker dialog that saves only on OK. When blackconst.isAdVisible is
 * set, a banner and an interstitial are loaded, and a loaded interstitial is shown on leaving
 * through either back path.
 */
package developer.clock.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import developer.clock.wallpaper.util.CheckableRelativeLayout;
import developer.clock.wallpaper.util.CommonPref;
import developer.clock.wallpaper.util.CommonUtility;

public class SettingsActivity extends Activity implements View.OnClickListener {
	
	Button btnBack;
	/**
	 * Rows of the settings list; all share this activity as their click listener, and onClick
	 * tells them apart by view id.
	 */
	CheckableRelativeLayout layoutColor, layoutSize, layoutDateformat, layoutTimeformat, layoutShowSeconds, layoutDate, layoutDayofweek, layoutGlow;
	private Context context;
	/**
	 * Checkbox icons whose drawable mirrors the matching boolean preference; setContent sets them
	 * at start and onClick keeps them matched on each tap.
	 */
	ImageView imgTimeformat, imgShowSeconds, imgDate, imgDayofweek, imgGlow;
	TextView txtTimeFormat1;
	SeekBar seekBar;
	/**
	 * Stays null when ads are off or the ad setup threw before it was assigned, so both exit paths
	 * check it before use.
	 */
	private InterstitialAd interstitial;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView or the framework throws; the
		// fullscreen flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settingsactivity);
		// setContent reads preferences through context, so it is assigned before that call.
		context = SettingsActivity.this;
		setContent();
		// Ad setup runs after setContent, so the settings are already usable if it fails; any
		// exception is caught, and interstitial may then remain null.
		if(blackconst.isAdVisible){
			try {
				AdView adView = new AdView(
						this);
				adView.setAdSize(AdSize.SMART_BANNER);
				
				adView.setAdUnitId(blackconst.BANNER_AD_PUB_ID);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(adView);
				// One request object serves both the banner load and the interstitial load.
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(blackconst.INTRESTITIAL_AD_PUB_ID);
			     interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						
					}
				});
			
			} catch (Exception e) {
			}
			
			
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup here resolves against that layout; it
	 * wires listeners first, then shows the stored preferences.
	 */
	private void setContent(){
		btnBack = (Button)findViewById(R.id.btnBack);
		layoutColor = (CheckableRelativeLayout)findViewById(R.id.layoutColor);
		layoutSize = (CheckableRelativeLayout)findViewById(R.id.layoutSize);
		layoutDateformat = (CheckableRelativeLayout)findViewById(R.id.layoutDateformat);
		layoutTimeformat = (CheckableRelativeLayout)findViewById(R.id.layoutTimeformat);
		layoutShowSeconds = (CheckableRelativeLayout)findViewById(R.id.layoutShowSeconds);
		layoutDate = (CheckableRelativeLayout)findViewById(R.id.layoutDate);
		layoutDayofweek = (CheckableRelativeLayout)findViewById(R.id.layoutDayofweek);
		layoutGlow = (CheckableRelativeLayout)findViewById(R.id.layoutGlow);
		
		
		btnBack.setOnClickListener(this);
		layoutColor.setOnClickListener(this);
		layoutSize.setOnClickListener(this);
		layoutDateformat.setOnClickListener(this);
		layoutTimeformat.setOnClickListener(this);
		layoutShowSeconds.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		layoutDayofweek.setOnClickListener(this);
		layoutGlow.setOnClickListener(this);
		
		imgTimeformat = (ImageView)findViewById(R.id.imgTimeformat);
		imgShowSeconds = (ImageView)findViewById(R.id.imgShowSeconds);
		imgDate = (ImageView)findViewById(R.id.imgDate);
		imgDayofweek = (ImageView)findViewById(R.id.imgDayofweek);
		imgGlow = (ImageView)findViewById(R.id.imgGlow);
		
		txtTimeFormat1 = (TextView)findViewById(R.id.txtTimeformat1);
		
		// A true time-format preference is shown with the sample "13:00", and false with "1:00
		// AM"; onClick uses the same pairing.
		if(CommonPref.getTimeFormatPref(context)){
			imgTimeformat.setImageResource(R.drawable.checkbox_checked);
			txtTimeFormat1.setText("13:00");
		}
		else{
			imgTimeformat.setImageResource(R.drawable.checkbox_unchecked);
			txtTimeFormat1.setText("1:00 AM");
		}
		
		if(CommonPref.getShowSecondsPref(context)){
			imgShowSeconds.setImageResource(R.drawable.checkbox_checked);
		}
		else{
			imgShowSeconds.setImageResource(R.drawable.checkbox_unchecked);
		}
		
		if(CommonPref.getShowDatePref(context)){
			imgDate.setImageResource(R.drawable.checkbox_checked);
		}
		else{
			imgDate.setImageResource(R.drawable.checkbox_unchecked);
		}
		
		if(CommonPref.getShowDayofweekPref(context)){
			imgDayofweek.setImageResource(R.drawable.checkbox_checked);
		}
		else{
			imgDayofweek.setImageResource(R.drawable.checkbox_unchecked);
		}
		
		if(CommonPref.getGlowPref(context)){
			imgGlow.setImageResource(R.drawable.checkbox_checked);
		}
		else{
			imgGlow.setImageResource(R.drawable.checkbox_unchecked);
		}
		
		
		// One typeface from CommonUtility is applied to every label on the screen.
		Typeface typeface = CommonUtility.getAppTypeface(context);
		
		((TextView)findViewById(R.id.txtActionBarTitle)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtColor)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtColor1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtSize)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtSize1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtSmall)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtLarge)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtShowSeconds)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtShowSeconds1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDate)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDate1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDayofweek)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDayofweek1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtGlow)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtGlow1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDateformat)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtDateformat1)).setTypeface(typeface);
		((TextView)findViewById(R.id.txtTimeformat)).setTypeface(typeface);
		txtTimeFormat1.setTypeface(typeface);
		
		seekBar =(SeekBar)findViewById(R.id.seekBar1);
		// Progress is set before the maximum of 60, so setMax clamps a stored size above 60 down
		// to 60. The listener is attached afterwards, so neither call writes a preference.
		seekBar.setProgress(CommonPref.getClockSizePref(context));
		seekBar.setMax(60);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
 
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
 
            // Called for every progress change reported during a drag, not only on release, so
            // each reported value is saved in turn.
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                CommonPref.setClockSizePref(context, progress);
            }
        });
	}
	
	/**
	 * Builds the color dialog from its own layout; the SV and opacity bars are attached to the
	 * picker so moving them changes the picker's color.
	 */
	private void openColorPickerDialog(){
		View view = getLayoutInflater().inflate(R.layout.color_picker_dialog, null);
		if(view != null){
			final ColorPicker picker = (ColorPicker)view.findViewById(R.id.picker);
			SVBar svBar = (SVBar)view.findViewById(R.id.svbar);
			OpacityBar opacityBar = (OpacityBar)view.findViewById(R.id.opacitybar);
			final TextView hexCode = (TextView)view.findViewById(R.id.hex_code);
			picker.addSVBar(svBar);
			picker.addOpacityBar(opacityBar);
			
			// The old-center half shows the saved clock color so it can be compared with the new
			// choice.
			picker.setOldCenterColor(CommonPref.getClockColorPref(context));
			picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
				
				@Override
				public void onColorChanged(int color) {
					// Integer.toHexString drops leading zeros, so ARGB 0xFF336699 shows as
					// "#FF336699", but 0x0A112233 shows as "#A112233".
					String hex = Integer.toHexString(color).toUpperCase();
					hexCode.setText("#" + hex);
					
				}
			});
			
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
			alertDialog.setView(view);
			alertDialog.setTitle("Choose your color");
			alertDialog.setCancelable(true);
			// Cancel, back and outside taps only dismiss the dialog, leaving the saved color
			// unchanged.
			alertDialog.setNegativeButton("Cancel", null);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only this OK path saves the color, read from the picker at the moment of the
					// press.
					CommonPref.setClockColorPref(context, picker.getColor());	
				}
			});
			
			AlertDialog dialog = alertDialog.create();
			dialog.show();
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The interstitial is shown only if it has already loaded; finish() runs either way.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			}
			finish();
			break;
			
		case R.id.layoutColor:
			openColorPickerDialog();
			break;

		case R.id.layoutDateformat:
			// Date format is chosen on a separate screen, so this row keeps no checkbox state
			// here.
			startActivity(new Intent(SettingsActivity.this, DateformateSelectionActivity.class));
			break;
			
		case R.id.layoutTimeformat:
			// Each toggle reads the stored value, then writes its inverse and sets the icon to
			// match, so display and preference stay paired; here true becomes false, the unchecked
			// icon and "1:00 AM".
			if (CommonPref.getTimeFormatPref(context)) {
				imgTimeformat.setImageResource(R.drawable.checkbox_unchecked);
				txtTimeFormat1.setText("1:00 AM");
				CommonPref.setTimeFormatPref(context, false);
			} else {
				imgTimeformat.setImageResource(R.drawable.checkbox_checked);
				txtTimeFormat1.setText("13:00");
				CommonPref.setTimeFormatPref(context, true);
			}
			break;
			
		// Same read, invert and write pattern as the time format row, without sample text; the
		// date, glow and day-of-week rows below repeat it.
		case R.id.layoutShowSeconds:
			if(CommonPref.getShowSecondsPref(context)){
				imgShowSeconds.setImageResource(R.drawable.checkbox_unchecked);
				CommonPref.setShowSecondsPref(context, false);
			}
			else{
				imgShowSeconds.setImageResource(R.drawable.checkbox_checked);
				CommonPref.setShowSecondsPref(context, true);
			}
			break;
			
		case R.id.layoutDate:
			if(CommonPref.getShowDatePref(context)){
				imgDate.setImageResource(R.drawable.checkbox_unchecked);
				CommonPref.setShowDatePref(context, false);
			}
			else{
				imgDate.setImageResource(R.drawable.checkbox_checked);
				CommonPref.setShowDatePref(context, true);
			}
			break;
			
		case R.id.layoutGlow:
			if(CommonPref.getGlowPref(context)){
				imgGlow.setImageResource(R.drawable.checkbox_unchecked);
				CommonPref.setGlowPref(context, false);
			}
			else{
				imgGlow.setImageResource(R.drawable.checkbox_checked);
				CommonPref.setGlowPref(context, true);
			}
			break;
			
		case R.id.layoutDayofweek:
			if(CommonPref.getShowDayofweekPref(context)){
				imgDayofweek.setImageResource(R.drawable.checkbox_unchecked);
				CommonPref.setShowDayofweekPref(context, false);
			}
			else{
				imgDayofweek.setImageResource(R.drawable.checkbox_checked);
				CommonPref.setShowDayofweekPref(context, true);
			}
			break;

		// Ids with no case, such as the size row whose value the seek bar handles, do nothing on
		// click.
		default:
			break;
		}
	}
	
	/**
	 * Mirrors the back button: shows a loaded interstitial, then lets the default behavior close
	 * the activity.
	 */
	@Override
	public void onBackPressed() {

		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
		super.onBackPressed();
	}
}
