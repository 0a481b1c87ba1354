/*
 * Verifies Google Play purchase results and reports them through ZensabexApi's callback. init
 * turns the Base64 text in GameConfig.publicKey into an RSA key held in a static field, so it must
 * run before any result arrives, and each call replaces the key. onActivityResult handles the
 * purchase request code only: it checks the SHA1withRSA signature over the purchase JSON with that
 * key and sends BACK_GOOGLE_IPA_SUCCESS with the productId, or else BACK_GOOGLE_IPA_FAIL with an
 * empty string and any exception caught.
 */
package com.zensabex.uitl;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.zensabex.manager.GameConfig;
import com.zensabex.manager.ZensabexApi;
import com.zensabex.manager.ZensabexApi.Zensabex_BackItem;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Google Play in-app purchase results, checked against GameConfig.publicKey.
 */
public class ZensabexPay {
	/**
	 * The request code of the pay module's own purchase request.
	 */
	public static final int REQUEST_CODE_PURCHASE = 10001;

	private static PublicKey _publicKey = null;

	public static void init(Activity activity) {
		// Cleared first so that a failed decode leaves null instead of a key from an earlier init;
		// verification then cannot pass, and purchases take the failure path below.
		_publicKey = null;
		try {
			byte[] key = Base64.decode(GameConfig.publicKey, Base64.DEFAULT);
			_publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
		} catch (Exception e) {
			// Without a key every purchase fails.
			ZensabexApi.showLog("pay - no valid GameConfig.publicKey", e);
		}
	}

	/**
	 * Returns false for any other request code, which leaves the result to the caller.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_PURCHASE) {
			return false;
		}
		Exception error = null;
		try {
			// A cancelled result or null data skips to the failure report with a null exception;
			// an absent RESPONSE_CODE reads as 0 and passes this check.
			if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initVerify(_publicKey);
				// A missing INAPP_PURCHASE_DATA throws here, and that exception travels with the
				// failure report.
				signature.update(purchaseData.getBytes("UTF-8"));
				if (signature.verify(Base64.decode(data.getStringExtra("INAPP_DATA_SIGNATURE"), Base64.DEFAULT))) {
					// Purchase JSON without productId throws JSONException and also ends as a
					// failure.
					String productId = new JSONObject(purchaseData).getString("productId");
					ZensabexApi.sendImagiencnCallBack(Zensabex_BackItem.BACK_GOOGLE_IPA_SUCCESS, productId, null);
					return true;
				}
			}
		} catch (Exception e) {
			error = e;
		}
		ZensabexApi.showLog("pay - purchase failed, resultCode " + resultCode, error);
		ZensabexApi.sendImagiencnCallBack(Zensabex_BackItem.BACK_GOOGLE_IPA_FAIL, "", error);
		// True even on failure: the request code belonged to the pay module, so the caller must
		// not handle it again.
		return true;
	}
}
