/*
 * Holds static app-wide settings: the ad switch and ad unit IDs SettingsActivity uses for its
 * banner and interstitial, plus two store page addresses.
 */
package developer.clock.wallpaper;

public class blackconst{

	// Turns banner and interstitial ads on or off
	public static boolean isAdVisible = true;
	/**
	 * Fields are public and non-final, so any code can reassign them.
	 */
	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String INTRESTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String RATE_APP_LINK="https://play.google.com/store/apps/details?id=developer.clock.wallpaper";
    public static String MORE_APP_LINK="https://play.google.com/store/apps/developer?id=Sample+Studio";

}
