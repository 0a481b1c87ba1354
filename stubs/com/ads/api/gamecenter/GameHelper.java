// Stand-in for the Play Games helper (sign-in and leaderboards): sign-in always succeeds; the rest logs.
package com.ads.api.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameHelper {
	private static GameHelperListener listener;
	private static boolean signedIn;

	private static void log(String call) {
		Log.i("GameHelper", call);
	}

	public static void init(Activity activity, GameHelperListener gameHelperListener, boolean debug) {
		listener = gameHelperListener;
		signedIn = false;
		log("init " + activity + " " + debug);
	}

	public static void setGameHelperLinstener(GameHelperListener gameHelperListener) {
		listener = gameHelperListener;
	}

	public static void signIn() {
		signedIn = true;
		log("signIn");
		listener.onSignInSucceeded();
	}

	public static boolean isSignIn() {
		return signedIn;
	}

	public static void onStart(Activity activity) { log("onStart " + activity); }
	public static void onStop() { log("onStop"); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult " + requestCode + " " + resultCode + " " + data); }
	public static void showLeaderboards(String id) { log("showLeaderboards " + id); }
	public static void showAllLeaderboards() { log("showAllLeaderboards"); }
	public static void submitLeaderboardsScore(String id, long score) { log("submitLeaderboardsScore " + id + " " + score); }
}
