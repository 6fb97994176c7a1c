package com.bravovel.fallball;

/**Used to operate the phone physically*/

public abstract class Door{

	private CoreDoor coreDoor;

	public void setCoreDoor(CoreDoor coreDoor){
		this.coreDoor = coreDoor;
	}

	public CoreDoor getCoreDoor(){
		return coreDoor;
	}
	
	/**Lets the screen turn off again, used when the user leaves the game*/
	
	public abstract void allow();
	
	/**This method is called to prevent the phone and make it never sleep*/
	
	public abstract void prevent();
	
	/**
	 * Implementations must call adManager.adClosed once the ad closes, or at once when none is
	 * shown.
	 */
	public abstract void showInterstitialAd(AdManager adManager);

}
