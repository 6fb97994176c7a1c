/*
 * Drives a whole launched game through Device. Frames are drawn by hand, taps, keys and sensor
 * readings reach the view as Android sends them, and results are read from private fields by name.
 * play returns the GameScreen that the ScreensHandler holds as its background once a game runs,
 * and playToGameOver waits until GameOver sits in actualScreen. Bests are saved in the FallBall
 * preferences under score, which each Robolectric test starts without.
 */
package com.bravovel.fallball;

import static com.bravovel.fallball.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** One test for each thing the game does, each started from AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class GameTest{

	/** A game started by a tap on the home screen. */
	static GameScreen play(Device device){
		// One frame first so the home screen exists; the tap is only handled on the frame after
		// it.
		device.frames(1);
		device.tap(240, 400);
		device.frames(1);
		return field(device.screen(), "background");
	}

	/** Plays without steering until GameOver is laid over the game. */
	private static void playToGameOver(Device device){
		// 1800 frames at Device's 16 ms sleep is about half a minute; a game that lasts longer
		// fails the test instead of looping forever.
		for(int i = 0; i < 1800; i++){
			device.frames(1);
			if(field(device.screen(), "actualScreen") instanceof GameOver){
				return;
			}
		}
		throw new AssertionError("the game never ended");
	}

	private static boolean screenKeptOn(Device device){
		return (device.activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static boolean onHomeScreen(Device device, Object before){
		// Identity matters: a new ScreensHandler must be in place, not the old one showing a home
		// screen again.
		return device.screen() != before && field(device.screen(), "actualScreen") instanceof HomeScreen;
	}

	@Test
	public void homeScreenBallsFallAndComeBackAboveTheTop(){
		Device device = new Device();
		device.frames(1);
		Array<Ball> balls = field(field(device.screen(), "background"), "balls");
		Ball ball = balls.first();
		float y = ball.getBody().getPosition().y;
		boolean fell = false, reused = false;
		// A ball counts as reused once it rises more than 5 units in one frame after it has
		// fallen; 300 frames is the limit.
		for(int i = 0; i < 300 && !reused; i++){
			device.frames(1);
			float now = ball.getBody().getPosition().y;
			fell |= now < y;
			reused = fell && now > y + 5;
			y = now;
		}
		assertTrue(reused);
	}

	@Test
	public void homeScreenDropsBallsWithTheirBodiesWhenFramesAreSlow() throws InterruptedException{
		Device device = new Device();
		device.frames(1);
		Background background = field(device.screen(), "background");
		World world = field(background, "world");
		Array<Ball> balls = field(background, "balls");
		// Five extra balls make 15. Frames 100 ms apart are slow enough for the home screen to
		// drop balls down to 10, and the world's body count shows that the dropped balls' bodies
		// went with them.
		for(int i = 0; i < 5; i++){
			balls.add(new Ball(world, 2, 10, 0.2f));
		}
		for(int i = 0; i < 40 && balls.size > 10; i++){
			Thread.sleep(100);
			device.frames(1);
		}
		assertEquals(10, balls.size);
		assertEquals(10, world.getBodyCount());
	}

	@Test
	public void playSteersByTouchAndKeysAndScoresPassedObstacles(){
		Device device = new Device();
		GameScreen game = play(device);
		Ball ball = field(game, "ball");
		// x 400 is right of the middle of the 480-wide screen, so the push is to the right; ten
		// frames let the speed pass 1.
		device.touch(MotionEvent.ACTION_DOWN, 400, 400);
		device.frames(10);
		assertTrue(ball.getBody().getLinearVelocity().x > 1);
		device.touch(MotionEvent.ACTION_UP, 400, 400);
		device.frames(1);
		assertEquals(0, (float)field(game, "force"), 0);
		device.touch(MotionEvent.ACTION_DOWN, 80, 400);
		device.frames(1);
		assertEquals(-100, (float)field(game, "force"), 0);
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		device.frames(1);
		assertEquals(100, (float)field(game, "force"), 0);
		device.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		device.frames(1);
		assertEquals(-100, (float)field(game, "force"), 0);

		// Through the gap of the first obstacle, at y 0.
		ball.setPosition(ball.getX(), -0.5f);
		device.frames(1);
		assertEquals(1, (int)field(game, "score"));
		List<?> played = field(shadowOf((android.media.SoundPool)field(Gdx.audio, "soundPool")), "playedSounds");
		assertEquals(1, played.size());
	}

	@Test
	public void tiltSteersWhereThereIsAnAccelerometer(){
		SensorManager sensors = (SensorManager)RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before Device is made, so the launcher finds it when it
		// starts.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Device device = new Device();
		GameScreen game = play(device);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[]{-3, 0, 9}).setTimestamp(1).build());
		device.frames(1);
		assertEquals(75, (float)field(game, "force"), 0);
	}

	@Test
	public void gameOverIsLaidOverTheGameAndSavesTheScore(){
		Device device = new Device();
		GameScreen game = play(device);
		playToGameOver(device);
		// The overlay leaves the GameScreen as the handler's background, and the saved best is
		// this game's score because the preferences start empty.
		assertEquals(game, field(device.screen(), "background"));
		assertEquals((int)field(game, "score"), device.activity
				.getSharedPreferences("FallBall", Context.MODE_PRIVATE).getInt("score", -1));
	}

	@Test
	public void tapOnGameOverPlaysAgain(){
		Device device = new Device();
		GameScreen game = play(device);
		playToGameOver(device);
		device.tap(240, 400);
		device.frames(1);
		// A null actualScreen means the overlay is gone; a camera above 3 shows that the game
		// began again, since play moves the camera down.
		assertNull(field(device.screen(), "actualScreen"));
		assertTrue(game.getCamera().position.y > 3);
	}

	@Test
	public void withAdsOnPlayAgainWaitsForTheAdToClose() throws InterruptedException{
		// A best of 9 is saved before launch; the test relies on it to have ads on at this game
		// over.
		RuntimeEnvironment.getApplication().getSharedPreferences("FallBall", Context.MODE_PRIVATE)
				.edit().putInt("score", 9).commit();
		Device device = new Device();
		GameScreen game = play(device);
		playToGameOver(device);
		device.tap(240, 400);
		// The frame runs off the main thread, as it does on a device, so GameOver stays until the
		// main looper runs.
		Thread glThread = new Thread(() -> device.frames(1));
		glThread.start();
		glThread.join();
		assertTrue(field(device.screen(), "actualScreen") instanceof GameOver);
		// The stub ad closes as soon as it is shown, so idling the looper ends the overlay, starts
		// the new game and loads the next ad.
		ShadowLooper.idleMainLooper();
		assertNull(field(device.screen(), "actualScreen"));
		assertTrue(game.getCamera().position.y > 3);
		assertTrue(device.activity.getInterstitialAd().isLoaded());
	}

	@Test
	public void backGoesToANewHomeScreen(){
		Device device = new Device();
		play(device);
		Object before = device.screen();
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		device.frames(1);
		assertTrue(onHomeScreen(device, before));

		play(device);
		playToGameOver(device);
		before = device.screen();
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		device.frames(1);
		assertTrue(onHomeScreen(device, before));
	}

	@Test
	public void backOnTheHomeScreenEndsTheApp(){
		Device device = new Device();
		device.frames(1);
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		device.frames(1);
		// Ending the app is posted to the main thread, so the looper must run before isFinishing
		// is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void screenIsKeptOnOnlyWhileAGameRuns() throws InterruptedException{
		Device device = new Device();
		play(device);
		assertTrue(screenKeptOn(device));
		playToGameOver(device);
		assertFalse(screenKeptOn(device));
		device.tap(240, 400);
		device.frames(1);
		assertTrue(screenKeptOn(device));
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		device.frames(1);
		assertFalse(screenKeptOn(device));
		play(device);
		// libGDX's pause waits for the GL thread to stop drawing, so pause runs while another
		// thread draws; drawing on this thread would block.
		device.whileDrawing(device.controller::pause);
		ShadowLooper.idleMainLooper();
		assertFalse(screenKeptOn(device));
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOn() throws InterruptedException{
		Device device = new Device();
		GameScreen game = play(device);
		device.whileDrawing(device.controller::pause);
		// Taken after pause. Ten paused frames must leave the camera where it is, and after resume
		// it moves down.
		float y = game.getCamera().position.y;
		device.frames(10);
		assertEquals(y, game.getCamera().position.y, 0);
		device.controller.resume();
		device.frames(10);
		assertTrue(game.getCamera().position.y < y);
	}

}
