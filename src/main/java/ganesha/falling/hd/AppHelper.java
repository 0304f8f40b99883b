/*
 * Application subclass holding one public static interstitial ad unit id.
 */
package ganesha.falling.hd;

import android.app.Application;

public class AppHelper extends Application
{
	public static String admob_interstial_id = "ca-app-pub-0000000000000000/0000000000";
}
