/*
 * Launches AndroidLauncher and checks what the first frames set up: the door and the fonts held
 * statically in MyGame, a loaded ad, and a home screen over a Background.
 */
package com.bravovel.fallball;

import static com.bravovel.fallball.Device.field;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest{

	@Test
	public void androidStartsTheHomeScreen(){
		Device device = new Device();
		device.frames(2);
		assertTrue(MyGame.door instanceof AndroidDoor);
		assertNotNull(MyGame.titleFont);
		assertNotNull(MyGame.textFont);
		assertNotNull(MyGame.medFont);
		// The stub ad is loaded as soon as onCreate calls loadAd.
		assertTrue(device.activity.getInterstitialAd().isLoaded());
		assertTrue(field(device.screen(), "background") instanceof Background);
		assertTrue(field(device.screen(), "actualScreen") instanceof HomeScreen);
	}

}
