/*
 * Answers two questions from the active network the system connectivity service reports: is any
 * link connected, and does that link count as fast. Both public checks share one lookup, so a
 * missing service or no active network reads as offline and not fast.
 */
package apps.pelvazo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

// Tells whether the device is online, and whether its link is fast enough (Wi-Fi, or mobile 3G or better)
public class ConnectionDetector {
	private static ConnectionDetector instance;

	/**
	 * The context argument is not used here; each check is handed its own context instead.
	 */
	public static synchronized ConnectionDetector getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionDetector();
		}
		return instance;
	}

	private NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isOnline(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public boolean isConnectedFast(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return true;
		}
		// A connected link that is neither Wi-Fi, Ethernet nor mobile (for example Bluetooth)
		// counts as slow.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		// Only these older mobile subtypes and the unknown one count as slow, so any subtype not
		// listed, including newer ones, counts as fast.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return true;
		}
	}
}
