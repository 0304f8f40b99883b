/*
 * Tells whether the device's active network is Wi-Fi or mobile and connected or connecting. A
 * single instance is created eagerly and handed out by getInstance, which also stores the given
 * context in a static field. isOnline checks the context passed to it and returns the result; the
 * checkWifi timer task repeats the same test against the stored context. Both write the shared
 * connected and connectivityManager fields.
 */
package ganesha.falling.hd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class Online {
	static Context context;
	private static Online instance = new Online();
	ConnectivityManager connectivityManager;
	boolean connected = false;
	checkWifi wificlass = new checkWifi();
	Timer timer = new Timer();

	/**
	 * Every call replaces the static context, even though the same instance is returned each time.
	 */
	public static Online getInstance(Context ctx) {
		context = ctx;
		return instance;
	}

	/**
	 * True when the active network is Wi-Fi or mobile and connected or connecting; exceptions are
	 * logged and false returned.
	 */
	public Boolean isOnline(Context con) {
	
		try {
			connected = false;
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
			
				// Any other network type, such as Ethernet, matches neither check and leaves the
				// result false.
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
			}
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;

	}

	/**
	 * Uses the context from the latest getInstance call and returns nothing, so its result is
	 * visible only through connected.
	 */
	public class checkWifi extends TimerTask {

		@Override
		public void run() {
			connected = false;
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					if (networkInfo.isConnectedOrConnecting())
						connected = true;
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
			}
		}
	}
}
