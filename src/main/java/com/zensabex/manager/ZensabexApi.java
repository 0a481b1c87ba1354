/*
 * Singleton facade that forwards the host activity's lifecycle events to the sign-in helper,
 * Admeng, Umeng analytics, Chartboost and the pay module. onApi turns a Zensabex_Enum command into
 * the matching service call. init must run first, because onCreate stores the activity that the
 * later calls pass on. Results reach the one callback registered through addZensabexCallBack, via
 * sendImagiencnCallBack. Chartboost is used only while isChartBoost holds, and isShowChartBoost
 * links a pending show request to the delegate's cache event.
 */
package com.zensabex.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.google.android.gms.ads.AdSize;
import com.zensabex.uitl.ZensabexPay;
import com.zensabex.uitl.NDKUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.xgame.api.api.UmengBasic;

public class ZensabexApi {
	/**
	 * Commands dispatched by onApi; each constant maps to one branch of its if-else chain.
	 */
	public enum Zensabex_Enum {
		MODE_ADMOB_BANNER_SHOW,

		MODE_ADMOB_BANNER_HIDE,

		MODE_ADMOB_INTERSTITIAL,

		MODE_ZENSABEX_BANNER_SHOW,

		MODE_ZENSABEX_BANNER_HIDE,

		MODE_ZENSABEX_EXIT,

		MODE_ZENSABEX_MORE,

		MODE_ZENSABEX_FULL,

		MODE_ZENSABEX_RATE,

		MODE_ZENSABEX_RATE_DIALOG,

		MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL,

		MODE_GAME_CENTER_LEADERBIADRD_SHOW,

		MODE_GAME_CENTER_LEADERBIADRD_SUBMIT,

		MODE_CHARTBOOST_INTERSTITIAL,

		MODE_TAPJOY_WALL,
	}
	/**
	 * Result kinds handed to the registered ZensabexCallBack through sendImagiencnCallBack.
	 */
	public enum Zensabex_BackItem {
		// Google play 内购成功
		BACK_GOOGLE_IPA_SUCCESS,
		// google play 支付失败
		BACK_GOOGLE_IPA_FAIL,

		BACK_TAPJOY_SUCCESS,

		BACK_TAPJOY_FAIL,

		BACK_CHARTBOOST_SUCESS,

		BACK_CHARTBOOST_FAIL,

		// 对于尚未规定的回调类型保持开启状态回调ERROR
		BACK_ERROR
	}
	public interface ZensabexCallBack {
		/**
		 * 回调参数
		 */
		public void onResult(Zensabex_BackItem item,String parm0,Exception e);
	}
	
	/**
	 * Set true when a Chartboost interstitial was requested before it was cached, so
	 * didCacheInterstitial shows it once loading finishes; cleared after each show and in
	 * onCreate.
	 */
	public boolean isShowChartBoost = false;
	
	/**
	 * Stays null until onCreate runs, and every lifecycle and rating call passes this activity on.
	 */
	private Activity _activity;
	private static ZensabexApi _zensabexApi;

	/**
	 * Holds a single listener, so each addZensabexCallBack call replaces the previous one.
	 */
	private ZensabexCallBack _callback = null;
	
	/**
	 * 初始化
	 */
	public static void init(Activity activity) {
		// Each call reruns onCreate on the same singleton, repeating every SDK setup step.
		getInterface().onCreate(activity);
	}
	
	/**
	 * Synchronized so that concurrent first calls still create just one instance.
	 */
	public static synchronized ZensabexApi getInterface() {
		if (_zensabexApi == null) {
			_zensabexApi = new ZensabexApi();
		}
		return _zensabexApi;
	}

	private void onCreate(Activity activity) {

		_activity = activity;

		NDKUtil.init();

		if (GameConfig.OPEN_GAME_CENTER) {
			GameHelper.init(_activity, new GameHelperListener() {

				@Override
				public void onSignInSucceeded() {
					showLog("init onSignInSucceeded", null);
				}

				@Override
				public void onSignInFailed() {
					showLog("init onSignInFailed", null);
				}
			}, GameConfig.OPEN_LOG);
		}

		
		ZensabexData.init();

		Admeng.setAdmobBannerSize(AdSize.SMART_BANNER);
		Admeng.onCreate(_activity, true, _activity.getClass());

		if (GameConfig.OPEN_NOT_HERT_MSG) {
			Admeng.openOtherNotifiInfoMode();
		}

		// Example: OPEN_FIRST_FULL true, OPEN_FIRST_GAME_SHOW_ADS false, first launch (isFirstGame
		// true) gives no full ad; a later launch shows it.
		if (GameConfig.OPEN_FIRST_FULL) {

			if (GameConfig.OPEN_FIRST_GAME_SHOW_ADS) {
				
				onApi(Zensabex_Enum.MODE_ZENSABEX_FULL);
				
			} else {
				if (!UmengBasic.isFirstGame(_activity)) {
					
					
					onApi(Zensabex_Enum.MODE_ZENSABEX_FULL);
				}
			}
		}

		if (GameConfig.OPEN_BANNER) {
			onApi(Zensabex_Enum.MODE_ADMOB_BANNER_SHOW);
		}

		if (isChartBoost()) {
			
			if (GameConfig.OPEN_LOG)
				Chartboost.setLoggingLevel(CBLogging.Level.ALL);
			
	        // Delegate registration lets cache and close events from Chartboost come back into
	        // cbDelegate.
	        Chartboost.startWithAppId(_activity, GameConfig.CHARTBOOST_APP_ID, GameConfig.CHARTBOOST_KEY_ID);
	        Chartboost.setDelegate(cbDelegate);
	        Chartboost.setImpressionsUseActivities(true);
			Chartboost.onCreate(_activity);
			
			isShowChartBoost = false;
			
		}
		
		if (GameConfig.OPEN_PAY_MODE) {
			ZensabexPay.init(_activity);
		}

	}

	public void resume() {
		UMGameAgent.onResume(_activity);
		Admeng.onResume(_activity);
		if (isChartBoost())
			Chartboost.onResume(_activity);
	}

	public void start() {
		if (GameConfig.OPEN_GAME_CENTER) {
			GameHelper.onStart(_activity);
		}
		if (isChartBoost()) {
			Chartboost.onStart(_activity);
			// Caching the Default interstitial on every start lets a later
			// MODE_CHARTBOOST_INTERSTITIAL show it without waiting.
			Chartboost.cacheInterstitial("Default");
		}
	}

	public void pause() {
		UMGameAgent.onPause(_activity);
		if (isChartBoost())
			Chartboost.onPause(_activity);
	}

	public void stop() {
		if (GameConfig.OPEN_GAME_CENTER) {
			GameHelper.onStop();
		}
		if (isChartBoost())
			Chartboost.onStop(_activity);
	}

	public void destroy() {
		Admeng.onDestroy();
		if (isChartBoost())
			Chartboost.onDestroy(_activity);
	}

	/**
	 * Returns true only when Chartboost consumed the back press; otherwise false, so the caller
	 * handles it.
	 */
	public boolean backPressed() {
		if (isChartBoost())
			return Chartboost.onBackPressed();
		else 
			return false;
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		
		// The pay module sees the result first; if it claims it, GameHelper never receives it.
		if (GameConfig.OPEN_PAY_MODE) {
			if (ZensabexPay.onActivityResult(requestCode, resultCode, data))
				return;
		}
		
		if (GameConfig.OPEN_GAME_CENTER)
		GameHelper
				.onActivityResult(requestCode, resultCode, data);
	}

	public static void onResume() {
		getInterface().resume();
	}

	public static void onStart() {
		getInterface().start();
	}

	public static void onPause() {
		getInterface().pause();
	}

	public static void onStop() {
		getInterface().stop();
	}

	public static void onDestroy() {
		getInterface().destroy();
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		getInterface().activityResult(requestCode, resultCode, data);
	}

	public static boolean onBackPressed() {
		return getInterface().backPressed();
	}

	/**
	 * Prints nothing unless OPEN_LOG is set; an empty message is skipped but a given throwable is
	 * still printed.
	 */
	public static void showLog(String msg, Throwable e) {
		if (GameConfig.OPEN_LOG) {
			if (!TextUtils.isEmpty(msg)) {
				System.out.println(msg);
			}
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public static void onApi(Zensabex_Enum item) {
		// Defaults: empty parm0 and score 0.
		onApi(item, "", 0);
	}

	public static void onApi(Zensabex_Enum item, String parm0) {
		onApi(item, parm0, 0);
	}

	/**
	 * 注册回调
	 */
	public static void addZensabexCallBack(ZensabexCallBack callBack) {
		getInterface()._callback = callBack;
	}
	/**
	 * 向外统一传递回调
	 * @param item 回调类型
	 * @param parm0 空白是全部回调的确认和回馈
	 * @param e 异常信息
	 */
	public static void sendImagiencnCallBack(Zensabex_BackItem item,String parm0,Exception e) {
		// With no registered callback the result is dropped silently.
		if (getInterface()._callback != null) {
			getInterface()._callback.onResult(item, parm0, e);
		}
	}
	/**
	 * 
	 * @param item 函数
	 * @param parm0 奖杯id，或者展示链接
	 * @param parm1 积分
	 */
	public static void onApi(Zensabex_Enum item, String parm0, long parm1) {
		// Every exception inside a branch is caught and printed, so callers never see a failure.
		try {
			showLog("api - " + item.toString() + " , parm0 " + parm0
					+ " , parm1 " + parm1, null);

			if (item == Zensabex_Enum.MODE_ADMOB_BANNER_HIDE) {
				Admeng.hideAdmobB();
			} else if (item == Zensabex_Enum.MODE_ADMOB_BANNER_SHOW) {

				Admeng.showBannerManager(true, false);

			} else if (item == Zensabex_Enum.MODE_ADMOB_INTERSTITIAL) {
				Admeng.showAdmobI();
			} else if (item == Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW) {

				// Needs a non-empty leaderboard id; when the player is not signed in, sign-in
				// starts and its success listener only submits parm1 if it is above zero.
				if (!TextUtils.isEmpty(parm0) && GameConfig.OPEN_GAME_CENTER) {
					if (GameHelper.isSignIn()) {
						GameHelper.showLeaderboards(parm0);
					} else {
						final String leaderId = parm0;
						final long score = parm1;
						GameHelper
								.setGameHelperLinstener(new GameHelperListener() {

									@Override
									public void onSignInSucceeded() {
										if (score > 0) {
											GameHelper.submitLeaderboardsScore(
													leaderId, score);
										}

									}

									@Override
									public void onSignInFailed() {

									}
								});
						GameHelper.signIn();
					}
				}
			} else if (item == Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL) {

				if (GameConfig.OPEN_GAME_CENTER) {
					if (GameHelper.isSignIn()) {
						GameHelper.showAllLeaderboards();
					} else {
						// The id is optional here: after sign-in a score is submitted only when
						// both the id is non-empty and the score is positive, so parm0 "" with
						// parm1 50 submits nothing.
						final String leaderId = parm0;
						final long score = parm1;
						GameHelper
								.setGameHelperLinstener(new GameHelperListener() {

									@Override
									public void onSignInSucceeded() {
										if (!TextUtils.isEmpty(leaderId)
												&& score > 0) {
											GameHelper.submitLeaderboardsScore(
													leaderId, score);
										}
									}

									@Override
									public void onSignInFailed() {

									}
								});
						GameHelper.signIn();
					}
				}
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_EXIT) {
				Admeng.showZensabexExit();
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_FULL) {
				Admeng.showZensabexFull();
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_MORE) {
				Admeng.showZensabexMore();
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_RATE) {
				Admeng.toRating(getInterface()._activity);
			} else if (item == Zensabex_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT) {
				// Submits only when already signed in and the id is non-empty; no sign-in is
				// started, and unlike the show branches a zero score is still sent.
				if (GameConfig.OPEN_GAME_CENTER) {
					if (GameHelper.isSignIn()) {
						if (!TextUtils.isEmpty(parm0)) {
							GameHelper.submitLeaderboardsScore(parm0, parm1);
						}
					}
				}
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_BANNER_HIDE) {
				Admeng.hideZensabexBanner();
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_RATE_DIALOG) {
				Admeng.showRatingDilog(getInterface()._activity);
			} else if (item == Zensabex_Enum.MODE_ZENSABEX_BANNER_SHOW) {
				// Differs from MODE_ADMOB_BANNER_SHOW only in the second showBannerManager
				// argument (true here, false there).
				Admeng.showBannerManager(true, true);
			} else if (item == Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL) {
				if (isChartBoost()) {
					// If the ad is cached it is shown and the pending flag is cleared; otherwise
					// the flag is set and caching starts, and didCacheInterstitial re-enters this
					// branch.
					if (Chartboost.hasInterstitial("Default")) {
						Chartboost.showInterstitial("Default");
						getInterface().isShowChartBoost = false;
					} else {
						getInterface().isShowChartBoost = true;
						Chartboost.cacheInterstitial("Default");
					}
				}
			} else if (item == Zensabex_Enum.MODE_TAPJOY_WALL) {
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checked on every call rather than stored, so config changes after init affect lifecycle
	 * forwarding even though Chartboost setup ran only in onCreate.
	 */
	public static boolean isChartBoost() {
		if (GameConfig.OPEN_ADS) {
			if (!TextUtils.isEmpty(GameConfig.CHARTBOOST_APP_ID) && !TextUtils.isEmpty(GameConfig.CHARTBOOST_KEY_ID)) {
				return true;
			}
		}
		return false;
	}
	
	private ChartboostDelegate cbDelegate = new ChartboostDelegate() {
		@Override
		public void didCacheInterstitial(String location) {
			super.didCacheInterstitial(location);
			showLog("Cache Chartboost Interstitial. Locaton -> " + location, null);
			// Only a pending request for the Default location triggers a show; background caches
			// from start or after a close do not.
			if (isShowChartBoost && TextUtils.equals(location, "Default")) {
				ZensabexApi.onApi(Zensabex_Enum.MODE_CHARTBOOST_INTERSTITIAL);
			} 
		};
		@Override
		public void didCloseInterstitial(String location) {
			showLog("Close Chartboost Interstitial. Locaton -> " + location, null);
			if (TextUtils.equals(location, "Default")) {
				// Re-caches after each close so the next request can show immediately.
				Chartboost.cacheInterstitial("Default");
			}
		};
		
	};
}
