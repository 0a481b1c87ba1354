// Stand-in for the ad library (AdMob and the house ads): each call logs; no ad is fetched or drawn.
package com.ads.api.api;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdSize;

public class Admeng {
	private static void log(String call) {
		Log.i("Admeng", call);
	}

	public static void setAdmobBannerSize(AdSize size) { log("setAdmobBannerSize " + size); }
	public static void onCreate(Activity activity, boolean debug, Class<?> cls) { log("onCreate " + activity + " " + debug + " " + cls.getName()); }
	public static void openOtherNotifiInfoMode() { log("openOtherNotifiInfoMode"); }
	public static void onResume(Activity activity) { log("onResume " + activity); }
	public static void onDestroy() { log("onDestroy"); }
	public static void hideAdmobB() { log("hideAdmobB"); }
	public static void showBannerManager(boolean show, boolean house) { log("showBannerManager " + show + " " + house); }
	public static void showAdmobI() { log("showAdmobI"); }
	public static void showZensabexExit() { log("showZensabexExit"); }
	public static void showZensabexFull() { log("showZensabexFull"); }
	public static void showZensabexMore() { log("showZensabexMore"); }
	public static void toRating(Activity activity) { log("toRating " + activity); }
	public static void hideZensabexBanner() { log("hideZensabexBanner"); }
	public static void showRatingDilog(Activity activity) { log("showRatingDilog " + activity); }
}
