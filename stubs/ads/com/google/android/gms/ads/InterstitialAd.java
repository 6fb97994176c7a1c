package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: it shows nothing. loadAd makes it loaded, and
 * show() of a loaded ad closes it at once through the listener.
 */
public class InterstitialAd{

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context){
	}

	public void setAdListener(AdListener listener){
		this.listener = listener;
	}

	public void loadAd(AdRequest request){
		// Instant here; real loading is asynchronous.
		loaded = true;
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void show(){
		if(loaded){
			loaded = false;
			if(listener != null){
				listener.onAdClosed();
			}
		}
	}

}
