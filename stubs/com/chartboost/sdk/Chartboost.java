// Stand-in for the Chartboost SDK's interstitials: a cache of locations and the one showing; nothing is fetched or drawn.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final Set<String> cached = new HashSet<String>();
	private static String showing;
	private static ChartboostDelegate delegate;

	private static void log(String call) {
		Log.i("Chartboost", call);
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cached.clear();
		showing = null;
		log("startWithAppId " + activity + " " + appId + " " + appSignature);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	/**
	 * This stub records the location and calls didCacheInterstitial before returning, whereas the
	 * Chartboost SDK downloads the ad and reports to the delegate later; here the cache completes
	 * at once.
	 */
	public static void cacheInterstitial(String location) {
		log("cacheInterstitial " + location);
		cached.add(location);
		delegate.didCacheInterstitial(location);
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(String location) {
		log("showInterstitial " + location);
		cached.remove(location);
		showing = location;
	}

	public static boolean onBackPressed() {
		if (showing == null)
			return false;
		String location = showing;
		showing = null;
		log("close " + location);
		delegate.didCloseInterstitial(location);
		return true;
	}

	public static void setImpressionsUseActivities(boolean use) { log("setImpressionsUseActivities " + use); }
	public static void setLoggingLevel(CBLogging.Level level) { log("setLoggingLevel " + level); }
	public static void onCreate(Activity activity) { log("onCreate " + activity); }
	public static void onStart(Activity activity) { log("onStart " + activity); }
	public static void onResume(Activity activity) { log("onResume " + activity); }
	public static void onPause(Activity activity) { log("onPause " + activity); }
	public static void onStop(Activity activity) { log("onStop " + activity); }
	public static void onDestroy(Activity activity) { log("onDestroy " + activity); }
}
