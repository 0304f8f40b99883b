/*
 * Opens WallpaperSettings and checks that its list shows the five preferences in order between two
 * banner views, and that the interstitial was shown once the main looper ran. It then picks an
 * entry in the colour preference's dialog and reads the stored value back.
 */
package ganesha.falling.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 4: the settings screen as the wallpaper picker opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest
{
	@Test
	public void showsTheSettingsBetweenTheAdsAndStoresAChoice()
	{
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup()
		    .get();
		// Runs the posted work, including the stub interstitial's onReceiveAd, before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = settings.getListView();
		String[] keys = { "wallpaper_number", "wallpaper_falling_speed",
		    "wallpaper_moving_direction", "wallpaper_color", "wallpaper_background" };
		assertEquals(keys.length, list.getCount());
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], ((Preference) list.getItemAtPosition(i)).getKey());
		View top = settings.findViewById(R.id.setting_top_adView);
		View bottom = settings.findViewById(R.id.setting_bottom_adView);
		assertTrue(top instanceof AdView && bottom instanceof AdView);
		assertTrue(top.getBottom() <= list.getTop() && list.getBottom() <= bottom.getTop());
		// The stub banners draw nothing, so a nonzero height must come from the layout.
		assertTrue(top.getHeight() > 0 && bottom.getHeight() > 0);
		assertTrue(settings.interstitial.isShown());

		// Position 3 is wallpaper_color by the order checked above; the click opens its list
		// dialog.
		list.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing entry 4 is expected to store the string "4".
		assertEquals("4", PreferenceManager.getDefaultSharedPreferences(settings)
		    .getString("wallpaper_color", null));
	}
}
