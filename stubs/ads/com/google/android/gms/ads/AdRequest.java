package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: it carries nothing, it is only handed to loadAd.
 */
public class AdRequest{

	public static class Builder{

		public AdRequest build(){
			return new AdRequest();
		}

	}

}
