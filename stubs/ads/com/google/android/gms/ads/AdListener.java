package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service itself is not to be had here): only the
 * close callback that the game uses.
 */
public abstract class AdListener{

	public void onAdClosed(){
	}

}
