package com.bravovel.fallball;

/**
 * Callback for interstitial ads. adClosed also runs when no ad could be shown.
 */
public interface AdManager{

	/**
	 * This method must be called when the show interstitial ad is closing
	 */
	void adClosed();

}
