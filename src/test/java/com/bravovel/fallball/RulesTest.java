/*
 * Checks single rules on game objects after a real launch, so libGDX and MyGame's statics are set.
 * Covered: scoring once per obstacle placement, GameOver keeping and saving the best and turning
 * ads on, and a background pausing when a screen is put in front of it.
 */
package com.bravovel.fallball;

import static com.bravovel.fallball.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that play rests on, in a game started from AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest{

	@Test
	public void anObstacleScoresOncePerPlacement(){
		// The launch is only for setup; the obstacle and the ball share a separate world without
		// gravity, so nothing moves between the checks.
		GameTest.play(new Device());
		World world = new World(new Vector2(0, 0), true);
		Obstacle obstacle = new Obstacle(world, 0);
		Ball ball = new Ball(world, 2.4f, -1, 0.3f);
		ball.update(0);
		assertEquals(1, obstacle.score(ball));
		assertEquals(0, obstacle.score(ball));
		// At -2 the obstacle is below the ball at -1, so it is not yet passed; once the ball is at
		// -3 it scores again.
		obstacle.setNewPosition(-2);
		assertEquals(0, obstacle.score(ball));
		ball.setPosition(2.4f, -3);
		ball.update(0);
		assertEquals(1, obstacle.score(ball));
	}

	@Test
	public void gameOverKeepsTheBestAndTurnsAdsOnAboveFive(){
		Device device = new Device();
		GameOver gameOver = field(GameTest.play(device), "gameOverScreen");
		// 0 is no highscore even with no best saved, yet it is still written as the best.
		gameOver.msg(0);
		assertFalse(field(gameOver, "highscore"));
		assertEquals(0, best(device));
		gameOver.msg(3);
		assertTrue(field(gameOver, "highscore"));
		gameOver.msg(2);
		assertFalse(field(gameOver, "highscore"));
		assertEquals(3, (int)field(gameOver, "best"));
		assertEquals(3, best(device));
		assertFalse(MyGame.showAds);
		gameOver.msg(6);
		assertTrue(MyGame.showAds);
	}

	@Test
	public void aScreenAddedInFrontPausesAPausableBackground(){
		Device device = new Device();
		MyGame game = (MyGame)device.activity.getApplicationListener();
		Background background = new Background(game);
		ScreensHandler handler = new ScreensHandler(background, new HomeScreen(game), 0.5f, true);
		// With its front screen destroyed the background runs unpaused; adding a screen in front
		// pauses it.
		handler.destroyActualScreen(false);
		assertFalse(field(background, "pause"));
		handler.addActualScreen(new HomeScreen(game));
		assertTrue(field(background, "pause"));
	}

	private static int best(Device device){
		return device.activity.getSharedPreferences("FallBall", Context.MODE_PRIVATE).getInt("score", -1);
	}

}
