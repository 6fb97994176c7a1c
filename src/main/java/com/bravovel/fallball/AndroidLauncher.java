/*
 * Starts the game on Android. onCreate makes one interstitial ad and asks it to load, then starts
 * libGDX with MyGame, which gets this activity through an AndroidDoor. The same ad object is kept
 * for the activity's life: loadInterstitialAd requests into it again, and showInterstitial shows
 * it only once it is loaded.
 */
package com.bravovel.fallball;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication{

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Made before initialize, so the ad exists before MyGame starts.
		interstitialAd = new InterstitialAd(this);
		loadInterstitialAd();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// GameScreen steers by tilt where the device has an accelerometer.
		config.useAccelerometer = true;
		initialize(new MyGame(new AndroidDoor(this)), config);
	}

	public InterstitialAd getInterstitialAd(){
		return interstitialAd;
	}

	public void loadInterstitialAd(){
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Returns false when no ad is loaded, so nothing was shown.
	 */
	public boolean showInterstitial(){
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
			return true;
		}
		return false;
	}

}
