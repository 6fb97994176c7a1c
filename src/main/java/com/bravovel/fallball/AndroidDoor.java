/*
 * Carries out Door's device actions on the Android activity, posting each one to the UI thread.
 * allow clears and prevent sets the keep-screen-on window flag. showInterstitialAd installs a
 * close listener on the activity's interstitial and then tries to show it.
 */
package com.bravovel.fallball;

import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;

public class AndroidDoor extends Door{
	
	private AndroidLauncher activity;
	
	public AndroidDoor(AndroidLauncher l){
		activity = l;
	}

	@Override
	public void allow(){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

		});
	}

	@Override
	public void prevent(){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

		});
	}
	
	@Override
	public void showInterstitialAd(final AdManager adManager){
		activity.runOnUiThread(new Runnable(){
			
			@Override
			public void run(){
				activity.getInterstitialAd().setAdListener(new AdListener(){
					@Override
					public void onAdClosed(){
						super.onAdClosed();
						activity.loadInterstitialAd();
						adManager.adClosed();
					}
				});
				// If showInterstitial returns false, the caller's adClosed runs at once and a new
				// ad is requested, so the caller is never left waiting.
				if(!activity.showInterstitial()){
					activity.loadInterstitialAd();
					adManager.adClosed();
				}
			}
			
		});
	}
	
}
