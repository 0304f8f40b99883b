/*
 * Settings screen for the wallpaper. It builds the preference list from XML inside a layout with
 * two banner ad views, requests test banners, and loads an interstitial that is shown as soon as
 * it arrives. This screen's own preference-change and click handlers do nothing, so the wallpaper
 * engine's listener is what reacts to the chosen values. The five ListPreference fields are found
 * by the same keys the engine reads.
 */
package ganesha.falling.hd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class WallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
		AdListener {
	/**
	 * These fields are replaced on every onCreate.
	 */
	public static AdRequest adRequest;
	public InterstitialAd interstitial;
	AdRequest adrequest;
	AdView bottom_adview;
	String app_rate_string = null;
	AdView top_adview;
	WebView webview;

	private ListPreference list4Amount, list4Speed, list4MovingDirection,
			list4Color, list4Bg;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.bubble_setting);
		setContentView(R.layout.preference_setting);
		
		// Look up the banner ad views from the layout
		top_adview = findViewById(R.id.setting_top_adView);
		bottom_adview = findViewById(R.id.setting_bottom_adView);

		// Create the interstitial and load an ad
		interstitial = new InterstitialAd(this, AppHelper.admob_interstial_id);
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		// onReceiveAd compares the ad it gets against this field to decide whether to show it.
		interstitial.setAdListener(this);

		// Test request for the banner ads
		adrequest = new AdRequest();
		adrequest.setTesting(true);
		top_adview.loadAd(adrequest);
		// One test request object serves both banners.
		bottom_adview.loadAd(adrequest);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Registered here and unregistered in onDestroy, so the listener lives exactly as long as
		// the activity.
		pref.registerOnSharedPreferenceChangeListener(this);
		// The casts require these keys to be ListPreferences in the XML; a key that is missing
		// yields null.
		list4Amount = (ListPreference) findPreference("wallpaper_number");
		list4Speed = (ListPreference) findPreference("wallpaper_falling_speed");
		list4MovingDirection = (ListPreference) findPreference("wallpaper_moving_direction");
		list4Color = (ListPreference) findPreference("wallpaper_color");
		list4Bg = (ListPreference) findPreference("wallpaper_background");
	}

	@Override
	protected void onDestroy() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		pref.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();

	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Returning false leaves the click to the default preference handling.
		return false;
	}

	private void openLink(String urlStr) {
		// startActivity throws ActivityNotFoundException if no installed app can view the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
		startActivity(intent);
	}

	// Method called when a user clicks an ad, returns to the application
	@Override
	public void onDismissScreen(Ad ad) {
	}

	// Method called to report a failure receiving an ad from AdMob.
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Shows the interstitial as soon as it loads; the identity check ignores any other ad
		// reported to this listener.
		if (ad == interstitial){
			interstitial.show();
		}
		
	}
}
