/*
 * Checks that Online reports a connection only for an active WiFi or mobile network that is
 * connected or connecting, with Robolectric's connectivity shadow supplying each state, and that
 * running wificlass updates the connected field.
 */
package ganesha.falling.hd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 5: the connectivity check.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest
{
	@Test
	public void onlineOnConnectedWifiOrMobileOnly()
	{
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
		Online online = Online.getInstance(context);
		// No active network at all.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(online.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET,
		    NetworkInfo.State.CONNECTED));
		assertFalse(online.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI,
		    NetworkInfo.State.DISCONNECTED));
		assertFalse(online.isOnline(context));

		// Connecting, not just connected, already counts as online for a mobile network.
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE,
		    NetworkInfo.State.CONNECTING));
		assertTrue(online.isOnline(context));
		// Losing the network after being online reads as offline again.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(online.isOnline(context));

		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI,
		    NetworkInfo.State.CONNECTED));
		// wificlass is run directly on this thread, and its result is read from the connected
		// field.
		online.wificlass.run();
		assertTrue(online.connected);
		shadowOf(manager).setActiveNetworkInfo(null);
		online.wificlass.run();
		assertFalse(online.connected);
	}

	private static NetworkInfo network(int type, NetworkInfo.State state)
	{
		// No detailed state, subtype 0 and available, so only type and state vary between cases.
		return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
	}
}
