/*
 * Static settings that ZensabexApi reads to decide which ad, sign-in, Chartboost and pay features
 * start and which log output is printed.
 */
package com.zensabex.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared ad, sign-in and pay settings. Flags that ZensabexApi.onCreate reads only take effect if
 * they are set before ZensabexApi.init.
 */
public class GameConfig {
	public static final String INMOB_INTERSTITIAL_ID ="";
	public static final String TAPJOY_APPID ="";
	public static final String TAPJOY_SECRET_KEY="";
	public static final String GDT_APP_ID ="";
	public static final String GDT_BANNER_ID ="";
	public static final String GDT_INTERSTITIAL_ID ="";
	public static String ADMOB_BANNER_ID = "";
	public static String ADMOB_INTERSTITIAL_ID = "";
	public static String CHARTBOOST_APP_ID="";
	public static String CHARTBOOST_KEY_ID="";
	/**
	 * Master ad switch: isChartBoost returns true only when this is true and both Chartboost ids
	 * are non-empty.
	 */
	public static boolean OPEN_ADS = true;
	public static boolean OPEN_LOCALTION_ADS = false;
	public static String GOOGLEGAME_LEADERBIADRD_ID_LEVEL = "";
	public static boolean OPEN_NOT_HERT_MSG = false;
	public static boolean OPEN_LOG = false;
	/**
	 * With this true and OPEN_FIRST_GAME_SHOW_ADS false, onCreate shows the full ad only when
	 * UmengBasic.isFirstGame reports a non-first game.
	 */
	public static boolean OPEN_FIRST_FULL = true;
	public static boolean OPEN_BANNER = true;
	public static boolean OPEN_GAME_CENTER = true;
	public static boolean OPEN_NOTIFICATION = true;
	public static String DEFAULT_CONFIG = "";
	public static boolean OPEN_FIRST_GAME_SHOW_ADS = false;
	public static boolean OPEN_GOOGLE_BUY = false;
	public static Map<Integer, String> SKU_MAP = new HashMap<Integer, String>();
	public static String publicKey = "";
	public static boolean OPEN_PAY_MODE = false;
}
