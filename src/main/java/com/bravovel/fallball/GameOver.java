/*
 * Shows the result of a round with a 480 by 800 camera: either a highscore or a game-over title,
 * then the score and best, then a tap prompt. msg receives the score, compares it with the best
 * stored in the "FallBall" preferences, and saves any new best before render shows it. A tap
 * either shows an interstitial through MyGame.door, with this screen as the AdManager, or calls
 * adClosed directly. adClosed removes this screen from the handler, messages the background
 * screen, and sets score and best to -1 so the numbers are hidden.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameOver extends SpecialScreen implements AdManager{

	private static final float WIDTH = 480;
	private static final float HEIGHT = 800;

	private boolean highscore;
	private int score, best;
	private SpriteBatch sb;
	private Preferences pref = Gdx.app.getPreferences("FallBall");

	public GameOver(Game g){
		super(g, WIDTH, HEIGHT);
	}

	@Override
	public void show(){
		super.show();
		// The SpriteBatch is created on the first show and reused after that; dispose frees it
		// only if it exists.
		if(sb == null){
			sb = new SpriteBatch();
		}
		getCamera().position.set(WIDTH/2, HEIGHT/2, 0);
		getCamera().update();
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
	}

	@Override
	public void render(float delta){
		clearScreen(Color.BLACK.r,
				Color.BLACK.g,
				Color.BLACK.b);
		sb.setProjectionMatrix(getCamera().combined);
		sb.begin();
		if(highscore){
			MyGame.drawText(sb,
					MyGame.medFont,
					"New Highscore",
					WIDTH/2, HEIGHT*0.8f, Color.GREEN);
		}else{
			MyGame.drawText(sb,
					"Game Over",
					WIDTH/2, HEIGHT*0.8f, Color.RED);
		}
		if(score != -1 && best != -1){
			MyGame.drawText(sb,
					MyGame.textFont,
					"Score    "+score,
					WIDTH/2, HEIGHT*0.65f, Color.WHITE);
			MyGame.drawText(sb,
					MyGame.textFont,
					"Best    "+best,
					WIDTH/2, HEIGHT*0.6f, Color.WHITE);
		}
		MyGame.drawText(sb,
				MyGame.textFont,
				"Tap to Play again",
				WIDTH/2, HEIGHT*0.3f, Color.YELLOW);
		sb.end();
	}

	@Override
	public void hide(){
		super.hide();
	}

	@Override
	public void pause(){
		super.pause();
	}

	@Override
	public void resume(){
		super.resume();
	}

	@Override
	public void dispose(){
		super.dispose();
		if(sb != null){
			sb.dispose();
		}
	}

	@Override
	public void setInputProcessor(){
		setInputProcessor(new InputAdapter(){
			
			@Override
			public boolean keyDown(int keycode){
				switch(keycode){
				case Keys.BACK:
					getGame().setScreen(
							new ScreensHandler(
									new Background(getGame()),
									new HomeScreen(getGame()),
									0.5f,
									false));
				}
				return true;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button){
				if(MyGame.showAds){
					MyGame.door.showInterstitialAd(GameOver.this);
				}else{
					adClosed();
				}
				return true;
			}
			
		});
	}

	@Override
	public void adClosed(){
		getHandler().destroyActualScreen(false);
		getHandler().sendMsg(
				ScreensHandler.Type.BACKGROUND,
				null);
		score = -1;
		best = -1;
	}

	@Override
	public void msg(Object msg){
		score = (int)msg;
		int best = pref.getInteger("score", -1);
		// With nothing stored, the default of -1 means any first score, even 0, gets saved; a
		// score of 0 never sets the highscore flag.
		if(score > best){
			if(score != 0){
				highscore = true;
			}
			this.best = score;
			pref.putInteger("score", score);
			pref.flush();
		}else{
			this.best = best;
			highscore = false;
		}
		// Scores above 5 switch on MyGame.showAds, so later taps go through the interstitial path.
		if(score > 5){
			MyGame.showAds = true;
		}
	}

}
