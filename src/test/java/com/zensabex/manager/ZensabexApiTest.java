/*
 * Tests ZensabexApi under Robolectric against stub libraries that log every call. Assertions count
 * those log lines by tag and message prefix through calls, so each stub's message format is part
 * of what is checked. GameConfig is static, so each test sets the flags it needs before
 * ZensabexApi.init, and restoreConfig puts them back after every test. Results the library reports
 * are captured by a registered callback that appends "item parm0" strings to a list.
 */
package com.zensabex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.zensabex.manager.ZensabexApi.ZensabexCallBack;
import com.zensabex.manager.ZensabexApi.Zensabex_BackItem;
import com.zensabex.manager.ZensabexApi.Zensabex_Enum;
import com.zensabex.uitl.ZensabexPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZensabexApiTest {
	/**
	 * A created but never started Activity, used only as init's context; lifecycle and back-key
	 * calls are made directly on ZensabexApi.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
	private final List<String> results = new ArrayList<String>();

	/** How many of the tag's log lines start with the call. */
	public static int calls(String tag, String call) {
		// Matches by prefix, so "signIn" or "onActivityResult 9" counts a line whatever follows.
		// ShadowLog keeps every line logged in the current test, so counts grow as the test goes
		// on.
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(call))
				count++;
		}
		return count;
	}

	/**
	 * A null parm0 would be recorded as the word null by string concatenation.
	 */
	private void registerCallBack(final List<String> into) {
		ZensabexApi.addZensabexCallBack(new ZensabexCallBack() {
			@Override
			public void onResult(Zensabex_BackItem item, String parm0, Exception e) {
				into.add(item + " " + parm0);
			}
		});
	}

	private void startChartboost() {
		// Both ids are set because the first start-up test shows that setting only the app id
		// never calls startWithAppId.
		GameConfig.CHARTBOOST_APP_ID = "app";
		GameConfig.CHARTBOOST_KEY_ID = "key";
		ZensabexApi.init(activity);
	}

	@After
	public void restoreConfig() {
		GameConfig.CHARTBOOST_APP_ID = "";
		GameConfig.CHARTBOOST_KEY_ID = "";
		GameConfig.OPEN_FIRST_GAME_SHOW_ADS = false;
		GameConfig.OPEN_PAY_MODE = false;
		GameConfig.OPEN_LOG = false;
		GameConfig.publicKey = "";
	}

	@Test
	public void startUpSkipsFullScreenAdOnFirstGameOnly() {
		GameConfig.CHARTBOOST_APP_ID = "app";
		// The first init sees a first game (the UmengBasic stub then marks it played), so no
		// full-screen ad shows. The banner call and the unstarted Chartboost are checked on this
		// same init.
		ZensabexApi.init(activity);
		assertEquals(0, calls("Admeng", "showZensabexFull"));
		assertEquals(1, calls("Admeng", "showBannerManager true false"));
		assertEquals(0, calls("Chartboost", "startWithAppId"));

		// The second init is no longer a first game, so the full-screen ad count goes from 0 to 1.
		ZensabexApi.init(activity);
		assertEquals(1, calls("Admeng", "showZensabexFull"));
	}

	@Test
	public void startUpShowsFirstGameAdWhenAskedAndStartsChartboostWithBothIds() {
		// With OPEN_FIRST_GAME_SHOW_ADS the full-screen ad shows even on the first game.
		GameConfig.OPEN_FIRST_GAME_SHOW_ADS = true;
		startChartboost();
		assertEquals(1, calls("Admeng", "showZensabexFull"));
		assertEquals(1, calls("Chartboost", "startWithAppId"));
	}

	@Test
	public void backKeyIsTakenOnlyWhileChartboostShows() {
		ZensabexApi.init(activity);
		// Neither before Chartboost starts nor while nothing is showing is the back key taken;
		// only once an interstitial shows does the stub close it and return true.
		assertFalse(ZensabexApi.onBackPressed());

		startChartboost();
		assertFalse(ZensabexApi.onBackPressed());
		ZensabexApi.onApi(Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
		assertTrue(ZensabexApi.onBackPressed());
	}

	@Test
	public void activityResultsGoToPayModuleOrGameHelper() {
		GameConfig.OPEN_PAY_MODE = true;
		ZensabexApi.init(activity);
		registerCallBack(results);
		// With pay mode on, the purchase code is consumed by ZensabexPay and never reaches
		// GameHelper, while code 9 does; the stub logs it as "onActivityResult 9 -1 null",
		// RESULT_OK being -1.
		ZensabexApi.onActivityResult(ZensabexPay.REQUEST_CODE_PURCHASE, Activity.RESULT_CANCELED, null);
		assertEquals(0, calls("GameHelper", "onActivityResult"));
		ZensabexApi.onActivityResult(9, Activity.RESULT_OK, null);
		assertEquals(1, calls("GameHelper", "onActivityResult 9"));

		GameConfig.OPEN_PAY_MODE = false;
		// Pay mode is turned off without a new init, and the purchase code then reaches
		// GameHelper, so the flag is checked on each result rather than fixed at init.
		ZensabexApi.onActivityResult(ZensabexPay.REQUEST_CODE_PURCHASE, Activity.RESULT_CANCELED, null);
		assertEquals(1, calls("GameHelper", "onActivityResult " + ZensabexPay.REQUEST_CODE_PURCHASE));
	}

	@Test
	public void adCommandsReachTheAdLibrary() {
		ZensabexApi.init(activity);
		// Start-up already logged "showBannerManager true false", so the log is cleared to make
		// each count below reflect only the command just sent.
		ShadowLog.reset();
		// The ad commands are the enum's first ten, in order.
		String[] adCalls = { "showBannerManager true false", "hideAdmobB", "showAdmobI", "showBannerManager true true",
				"hideZensabexBanner", "showZensabexExit", "showZensabexMore", "showZensabexFull", "toRating " + activity,
				"showRatingDilog " + activity };
		// values()[i] must be the command whose stub call is adCalls[i]; a constant inserted among
		// the first ten breaks this loop.
		for (int i = 0; i < adCalls.length; i++) {
			ZensabexApi.onApi(Zensabex_Enum.values()[i]);
			assertEquals(adCalls[i], 1, calls("Admeng", adCalls[i]));
		}
	}

	@Test
	public void leaderboardsSignInFirstAndDropBadSubmits() {
		ZensabexApi.init(activity);
		// Before sign-in, these two commands together produce one signIn and neither a show nor a
		// submit, even though the stub's sign-in succeeds at once.
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, "board", 5);
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW, "board", 0);
		assertEquals(1, calls("GameHelper", "signIn"));
		assertEquals(0, calls("GameHelper", "showLeaderboards"));
		assertEquals(0, calls("GameHelper", "submitLeaderboardsScore"));

		// Now signed in, show reaches GameHelper with the board id. Then, of a show with score 0,
		// a submit with an empty id and a submit of board 5, exactly one submit is logged.
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW, "board", 0);
		assertEquals(1, calls("GameHelper", "showLeaderboards board"));
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, "", 5);
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, "board", 5);
		assertEquals(1, calls("GameHelper", "submitLeaderboardsScore"));

		// The re-init makes sign-in needed again: the SHOW_ALL with an empty id and score 9 raises
		// signIn from 1 to 2 and submits nothing.
		ZensabexApi.init(activity);
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, "", 9);
		assertEquals(2, calls("GameHelper", "signIn"));
		assertEquals(1, calls("GameHelper", "submitLeaderboardsScore"));
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL);
		assertEquals(1, calls("GameHelper", "showAllLeaderboards"));

		ZensabexApi.init(activity);
		// After another re-init, a show with a positive score submits it, logged as
		// "submitLeaderboardsScore board 7".
		ZensabexApi.onApi(Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW, "board", 7);
		assertEquals(1, calls("GameHelper", "submitLeaderboardsScore board 7"));
	}

	@Test
	public void chartboostInterstitialIsCachedWhenMissingAndAfterClose() {
		startChartboost();
		// After start-up and this command, Default has been cached once and shown once, and
		// showing removed it from the stub's cache.
		ZensabexApi.onApi(Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
		assertEquals(1, calls("Chartboost", "cacheInterstitial Default"));
		assertEquals(1, calls("Chartboost", "showInterstitial Default"));

		// Closing through the back key fires didCloseInterstitial, after which the library caches
		// again, raising the count to 2.
		ZensabexApi.onBackPressed();
		assertEquals(2, calls("Chartboost", "cacheInterstitial Default"));
		// Default is cached now, so this show needs no new cache: the cache count stays 2 while
		// the show count reaches 2.
		ZensabexApi.onApi(Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
		assertEquals(2, calls("Chartboost", "cacheInterstitial Default"));
		assertEquals(2, calls("Chartboost", "showInterstitial Default"));
	}

	@Test
	public void laterCallBackReplacesEarlierOne() {
		ZensabexApi.init(activity);
		// init has installed the native forwarder, whose native method has no library loaded in
		// this test, so sending throws UnsatisfiedLinkError; reaching fail means no forwarder was
		// installed.
		try {
			ZensabexApi.sendImagiencnCallBack(Zensabex_BackItem.BACK_ERROR, "native", null);
			fail("init hands results to the game's native method");
		} catch (UnsatisfiedLinkError expected) {
		}
		List<String> first = new ArrayList<String>();
		registerCallBack(first);
		ZensabexApi.sendImagiencnCallBack(Zensabex_BackItem.BACK_ERROR, "one", null);
		// Only the most recent callback receives results: first holds just "one" and results holds
		// just "two".
		registerCallBack(results);
		ZensabexApi.sendImagiencnCallBack(Zensabex_BackItem.BACK_ERROR, "two", null);
		assertEquals("[BACK_ERROR one]", first.toString());
		assertEquals("[BACK_ERROR two]", results.toString());
	}

	private static Intent purchase(String data, byte[] signature) {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signature, Base64.DEFAULT));
	}

	private static void payResult(int resultCode, Intent data) {
		ZensabexApi.onActivityResult(ZensabexPay.REQUEST_CODE_PURCHASE, resultCode, data);
	}

	@Test
	public void purchaseSucceedsOnlyWhenSignedWithThePublicKey() throws Exception {
		// A fresh key pair lets the test sign the purchase JSON itself; the public half goes to
		// GameConfig in the X.509 encoding that init decodes.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String data = "{\"productId\":\"gems\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		Intent signed = purchase(data, signer.sign());

		GameConfig.OPEN_PAY_MODE = true;
		GameConfig.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
		ZensabexApi.init(activity);
		registerCallBack(results);
		// Expected in order: a signed OK result succeeds with gems; the cancelled result, null
		// data and a signature that does not verify each fail.
		payResult(Activity.RESULT_OK, signed);
		payResult(Activity.RESULT_CANCELED, signed);
		payResult(Activity.RESULT_OK, null);
		payResult(Activity.RESULT_OK, purchase(data, new byte[] { 1, 2, 3 }));
		// With the key cleared and init run again, the correctly signed purchase also fails,
		// making the fifth result.
		GameConfig.publicKey = "";
		ZensabexApi.init(activity);
		// Registered again because the re-init installed the library's own callback in place of
		// the earlier one.
		registerCallBack(results);
		payResult(Activity.RESULT_OK, signed);
		// Failures carry an empty parm0, hence the trailing space after each BACK_GOOGLE_IPA_FAIL.
		assertEquals("[BACK_GOOGLE_IPA_SUCCESS gems, BACK_GOOGLE_IPA_FAIL , BACK_GOOGLE_IPA_FAIL , "
				+ "BACK_GOOGLE_IPA_FAIL , BACK_GOOGLE_IPA_FAIL ]", results.toString());
	}

	@Test
	public void showLogPrintsOnlyWithOpenLog() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured so the test can read what showLog printed, and the finally block
		// restores it even if showLog throws; only the line logged after OPEN_LOG is set may
		// appear.
		System.setOut(new PrintStream(printed));
		try {
			ZensabexApi.showLog("hidden", null);
			GameConfig.OPEN_LOG = true;
			ZensabexApi.showLog("shown", null);
		} finally {
			System.setOut(out);
		}
		assertEquals("shown", printed.toString().trim());
	}
}
