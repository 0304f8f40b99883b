/*
 * Application subclass that only holds a public static on/off Boolean and several ad-network code
 * strings as public static fields.
 */
package ganesha.falling.hd;

import android.app.Application;

public class LiveWallpaperHelper extends Application
{
	public static Boolean on = true;
	public static String adnework_leadbolt_notificationcode = "000000000";
	public static String adnework_leadbolt_iconcode = "000000000";
	public static String adnework_leadbolt_audiocode = "";
	public static String adnework_leadbolt_intersialcode = "";
	public static String adnework_leadbolt_loadadcode = "";
}
