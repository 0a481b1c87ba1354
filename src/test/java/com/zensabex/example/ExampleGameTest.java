/*
 * Runs ExampleGameActivity through its whole lifecycle under Robolectric. Every stub service logs
 * each call, so the test counts those log lines with ZensabexApiTest.calls to check that each
 * lifecycle step reached each service exactly once. ShadowLog is also sent to System.out so the
 * run's calls can be read.
 */
package com.zensabex.example;

import static com.zensabex.manager.ZensabexApiTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zensabex.manager.GameConfig;
import com.zensabex.manager.ZensabexApi;
import com.zensabex.manager.ZensabexApi.Zensabex_Enum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game through its lifecycle and prints what the library asked of each service.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {
	@After
	public void restoreConfig() {
		// These statics outlive the test, so they are put back to keep later tests from starting
		// Chartboost or printing logs.
		GameConfig.OPEN_LOG = false;
		GameConfig.CHARTBOOST_APP_ID = "";
		GameConfig.CHARTBOOST_KEY_ID = "";
	}

	@Test
	public void lifecycleReachesEveryService() {
		ShadowLog.stream = System.out;
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class)
				.create().start().resume();
		// Start-up alone, before any command, has already cached the Default interstitial once.
		assertEquals(1, calls("Chartboost", "cacheInterstitial Default"));
		ZensabexApi.onApi(Zensabex_Enum.MODE_ZENSABEX_FULL);
		ZensabexApi.onApi(Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW, "example-board", 100);
		// The interstitial shown just above is still open in the Chartboost stub, so the back key
		// is consumed and the Activity keeps running.
		game.get().onBackPressed();
		assertFalse(game.get().isFinishing());
		game.pause().stop().destroy();

		// Each pair is a log tag and a message prefix that must occur exactly once over the run,
		// so a step forwarded twice fails just like one never forwarded.
		String[][] handedOn = { { "GameHelper", "onStart" }, { "GameHelper", "onStop" },
				{ "UMGameAgent", "onResume" }, { "UMGameAgent", "onPause" }, { "Admeng", "onResume" },
				{ "Admeng", "onDestroy" }, { "Chartboost", "onStart" }, { "Chartboost", "onResume" },
				{ "Chartboost", "onPause" }, { "Chartboost", "onStop" }, { "Chartboost", "onDestroy" } };
		for (String[] call : handedOn) {
			assertEquals(call[0] + " " + call[1], 1, calls(call[0], call[1]));
		}
		// One show from the single interstitial command; closing it with the back key showed
		// nothing further.
		assertEquals(1, calls("Chartboost", "showInterstitial Default"));
	}
}
