// Stand-in for Chartboost's delegate, which ZensabexApi subclasses.
package com.chartboost.sdk;

public class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}
}
