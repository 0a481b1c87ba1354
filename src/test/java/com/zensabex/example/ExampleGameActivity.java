/*
 * Wires the library into a game's Activity. onCreate sets GameConfig before ZensabexApi.init and
 * registers the game's callback afterwards. Every lifecycle step, back press and activity result
 * is then passed to the ZensabexApi method of the same name, after the framework's own handling.
 */
package com.zensabex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zensabex.manager.GameConfig;
import com.zensabex.manager.ZensabexApi;
import com.zensabex.manager.ZensabexApi.ZensabexCallBack;
import com.zensabex.manager.ZensabexApi.Zensabex_BackItem;

/**
 * A game's Activity on the library: flags before init, one callback, the lifecycle handed on.
 */
public class ExampleGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameConfig.OPEN_LOG = true;
		GameConfig.CHARTBOOST_APP_ID = "example-app";
		GameConfig.CHARTBOOST_KEY_ID = "example-key";
		// The GameConfig fields are set before this call because ZensabexApiTest shows that init
		// acts on them; for example, it starts Chartboost only when both ids are set.
		ZensabexApi.init(this);
		// Must come after init: init installs the native forwarder, and only the most recently
		// added callback receives results.
		ZensabexApi.addZensabexCallBack(new ZensabexCallBack() {
			@Override
			public void onResult(Zensabex_BackItem item, String parm0, Exception e) {
				Log.i("ExampleGame", "result " + item + " " + parm0);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		ZensabexApi.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZensabexApi.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZensabexApi.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ZensabexApi.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZensabexApi.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The library returns true when it consumed the key, for example by closing a showing
		// Chartboost interstitial; only otherwise does the default handling finish the Activity.
		if (!ZensabexApi.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZensabexApi.onActivityResult(requestCode, resultCode, data);
	}
}
