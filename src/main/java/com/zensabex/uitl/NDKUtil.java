/*
 * Installs a ZensabexApi callback that passes every library result straight to the game's native
 * onNativeResult, so native code receives results once init has run.
 */
package com.zensabex.uitl;

import com.zensabex.manager.ZensabexApi;
import com.zensabex.manager.ZensabexApi.ZensabexCallBack;
import com.zensabex.manager.ZensabexApi.Zensabex_BackItem;

/**
 * Hands the library's results to the game's native (NDK) code.
 */
public class NDKUtil {
	public static void init() {
		ZensabexApi.addZensabexCallBack(new ZensabexCallBack() {

			@Override
			public void onResult(Zensabex_BackItem item, String parm0, Exception e) {
				// The item is passed as its ordinal, so native code must number items in
				// Zensabex_BackItem declaration order; the exception argument is dropped.
				onNativeResult(item.ordinal(), parm0);
			}
		});
	}

	/**
	 * Implemented by the game's own native library, which the game loads.
	 */
	public static native void onNativeResult(int item, String parm0);
}
