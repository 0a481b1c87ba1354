// Stand-in for Umeng game analytics: each call logs; nothing is sent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static void onResume(Context context) { Log.i("UMGameAgent", "onResume " + context); }
	public static void onPause(Context context) { Log.i("UMGameAgent", "onPause " + context); }
}
