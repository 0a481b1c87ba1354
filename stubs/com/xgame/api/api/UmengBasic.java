// Stand-in for the analytics helper's first-game check, kept in the app's SharedPreferences.
package com.xgame.api.api;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengBasic {
	public static boolean isFirstGame(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("UmengBasic", Context.MODE_PRIVATE);
		boolean first = !prefs.getBoolean("played", false);
		prefs.edit().putBoolean("played", true).commit();
		return first;
	}
}
