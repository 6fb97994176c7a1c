/*
 * Runs one round of the falling-ball game in a 4.8 by 8 Box2D world with gravity. The camera
 * scrolls downward at a speed that rises with the score, and a static chain body follows it,
 * holding the ball between the walls and below the top edge. Six recycled obstacles award points
 * as the ball passes. Steering comes from the sign of the accelerometer tilt when one exists,
 * otherwise from touches or arrow keys that set force. When the ball leaves the sides or its top
 * reaches the top edge, render sends the score to the GameOver screen and adds that screen to the
 * handler; msg restarts the round in place.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class GameScreen extends SpecialScreen{

	public static final float PPM = 100;
	public static final float H_WIDTH = 480;
	public static final float H_HEIGHT = 800;
	public static final float WIDTH = 4.8f;
	public static final float HEIGHT = 8f;

	public static Sound sound;
	/**
	 * These speeds are static, so the lower values chosen in show for accelerometer devices stay
	 * in place for any later GameScreen.
	 */
	private static float minCamSpeed = 2, maxCamSpeed = 2.5f;

	private boolean hasAccelerometer;
	private float force;
	private boolean paused, collided, gameOver;
	private Ball ball;
	private Array<Obstacle> obstacles;
	private int score;
	/**
	 * Index of the deepest obstacle slot; slot i sits at y = -2*i.
	 */
	private int last;
	private Body screenBody;
	private OrthographicCamera camera, hudCamera;
	private World world;
	private ShapeRenderer sr;
	private FitViewport viewport;
	private SpriteBatch sb;
	private FPSLogger fpsLogger = new FPSLogger();
	private GameOver gameOverScreen;

	public GameScreen(Game g){
		super(g, WIDTH, HEIGHT);
		gameOverScreen = new GameOver(g);
	}

	@Override
	public void show(){
		super.show();
		MyGame.door.prevent();
		hasAccelerometer = Gdx.input
				.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		if(hasAccelerometer){
			minCamSpeed = 1.5f;
			maxCamSpeed = 2.1f;
		}
		world = new World(new Vector2(0,
				-9.8f), true);
		// screenBody uses the world, so it has to be built after the world is created.
		screenBody = screenBody();
		camera = getCamera();
		hudCamera = 
				new OrthographicCamera(H_WIDTH, H_HEIGHT);
		viewport = getViewport();
		sr = getShapeRenderer();
		ball = new Ball(world, WIDTH/2, HEIGHT/2, 0.3f);
		obstacles = new Array<Obstacle>();
		obstacles();
		sb = new SpriteBatch();
		sound = Gdx.audio
				.newSound(Gdx.files.internal("beep-21.mp3"));
		camera.position.set(WIDTH/2, HEIGHT/2, 0);
		camera.update();
		hudCamera.position.set(H_WIDTH/2, H_HEIGHT/2, 0);
		hudCamera.update();
	}

	public void restart(){
		MyGame.door.prevent();
		force = 0;
		score = 0;
		collided = false;
		ball.getBody().setGravityScale(1);
		world.clearForces();
		camera.position.set(WIDTH/2, HEIGHT/2, 0);
		// The wall body moves back with the camera so the walls line up with the view again.
		screenBody.setTransform(WIDTH/2, camera.position.y, 0);
		ball.restart(WIDTH/2, HEIGHT/2, 0.3f);
		destroyObstacles();
		obstacles();
	}

	private void obstacles(){
		for(int i = 0; i < 6; i++){
			// Obstacles start at y = 0, -2, -4, -6, -8 and -10; with last = 5 the first recycled
			// obstacle goes to -12.
			obstacles.add(new Obstacle(world, -i*2));
		}
		last = 5;
	}

	private void destroyObstacles(){
		for(Obstacle o : obstacles){
			o.destroy();
		}
		obstacles.clear();
	}

	@Override
	public void render(float delta){
		if(!paused){
			world.step(1/60f, 8, 3);
			// Once collided, the obstacles are removed so the ball falls freely; the array is
			// emptied, so later frames do nothing here.
			if(collided){
				destroyObstacles();
			}
			update(delta);
			checkGameOver();
		}
		clearScreen(Color.BLACK.r,
				Color.BLACK.g,
				Color.BLACK.b);
		draw();
		// gameOver is set only in the frame the collision is found and is cleared here, so the
		// score is sent and the GameOver screen added once per round.
		if(gameOver){
			MyGame.door.allow();
			gameOverScreen.msg(score);
			getHandler().addActualScreen(gameOverScreen);
			gameOver = false;
		}
	}

	private void update(float delta){
		if(hasAccelerometer){
			if(collided){
				// After a collision gravity is off for accelerometer play, so the forward or back
				// tilt alone pushes the ball up or down with a force of 75.
				float y = -Gdx.input.getAccelerometerY();
				if(y > 0){
					ball.getBody()
							.applyForceToCenter(0, 75, true);
				}else if(y < 0){
					ball.getBody()
							.applyForceToCenter(0, -75, true);
				}
			}
			// Only the sign of the tilt counts; a reading of exactly 0 keeps the last force.
			float x = -Gdx.input.getAccelerometerX();
			if(x > 0){
				force = 75;
			}else if(x < 0){
				force = -75;
			}
		}
		if(!collided){
			// Speed is (score+1)/10 clamped to the min and max; without an accelerometer a score
			// of 0 gives 0.1, raised to 2, and from a score of 24 it stays at 2.5 units per
			// second. Scaling by delta keeps it per second.
			camera.translate(0,
					-MathUtils.clamp((score+1)/10f,
							minCamSpeed,
							maxCamSpeed)
					*delta);
			screenBody
					.setTransform(WIDTH/2, camera.position.y, 0);
			camera.update();
		}
		ball.move(force);
		ball.update(delta);
		for(Obstacle o : obstacles){
			score += o.score(ball);
			o.update(delta, ball);
			// An obstacle that has passed above the top of the view is moved 2 units below the
			// deepest one; for example, with last = 5 it becomes 6 and the obstacle moves to -12.
			if(o.getY() > camera.position.y+HEIGHT/2){
				last++;
				o.setNewPosition(-last*2);
			}
		}
	}

	private void checkGameOver(){
		if(!collided){
			// The round ends when the ball's centre leaves the side bounds or its top reaches the
			// top edge of the view.
			if(ball.getX() > WIDTH
					|| ball.getX() < 0
					|| ball.getY()+ball
							.getRadius() > camera.position.y+HEIGHT/2){
				collided = true;
				gameOver = true;
				if(hasAccelerometer){
					ball.getBody().setGravityScale(0);
				}
			}
		}
	}

	private void draw(){
		fpsLogger.log();
		sb.setProjectionMatrix(hudCamera.combined);
		sb.begin();
		MyGame.drawText(sb,
				MyGame.textFont,
				""+score,
				H_WIDTH/2,
				H_HEIGHT-H_HEIGHT/10,
				Color.WHITE);
		sb.end();
		sr.setProjectionMatrix(camera.combined);
		sr.begin(ShapeType.Filled);
		ball.draw(sr);
		for(Obstacle o : obstacles){
			o.draw(sr);
		}
		sr.setColor(Color.RED);
		// A red band 0.1 high marks the top edge that checkGameOver tests against.
		sr.rect(0,
				camera.position.y
						+HEIGHT/2
						-0.1f,
				WIDTH,
				0.1f);
		sr.end();
		sr.setProjectionMatrix(hudCamera.combined);
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
	}

	private Body screenBody(){
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(WIDTH/2, HEIGHT/2);
		ChainShape screen = new ChainShape();
		// The points are relative to the body centre and trace the left wall, the floor and the
		// right wall, with the top left open; the top is added next as its own fixture tagged
		// "top".
		screen
				.createChain(new float[]{-WIDTH/2,
						HEIGHT/2,
						-WIDTH/2,
						-HEIGHT/2,
						WIDTH/2,
						-HEIGHT/2,
						WIDTH/2,
						HEIGHT/2});
		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = screen;
		fixDef.friction = 0;
		fixDef.restitution = 0.5f;
		Body body = world.createBody(bodyDef);
		body.createFixture(fixDef);
		screen.dispose();																			
		ChainShape chain = new ChainShape();
		chain.createChain(new float[]{-WIDTH/2,
									HEIGHT/2,
									WIDTH/2,
									HEIGHT/2});
		fixDef.shape = chain;
		body.createFixture(fixDef).setUserData("top");
		chain.dispose();
		return body;
	}

	@Override
	public void hide(){
		// hide frees the world, renderers, sound and GameOver screen, so show must run again
		// before render.
		dispose();
	}

	@Override
	public void pause(){
		paused = true;
		MyGame.door.allow();
	}

	@Override
	public void resume(){
		paused = false;
		MyGame.door.prevent();
	}

	@Override
	public void msg(Object msg){
		restart();
	}

	@Override
	public void dispose(){
		sb.dispose();
		sr.dispose();
		world.dispose();
		sound.dispose();
		gameOverScreen.dispose();
		MyGame.door.allow();
	}

	@Override
	public void setInputProcessor(){
		setInputProcessor(new InputAdapter(){
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button){
				// A tap is handled like a drag, so a single touch already chooses a side.
				if(!hasAccelerometer){
					touchDragged(screenX, screenY, pointer);
				}
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer){
				if(!hasAccelerometer){
					Vector2 a = new Vector2(screenX, screenY);
					// The screen point is turned into world units; the right half gives +100, the
					// left half -100, and exactly the middle keeps the previous force.
					viewport.unproject(a);
					if(a.x > WIDTH/2){
						force = 100;
					}else if(a.x < WIDTH/2){
						force = -100;
					}
				}
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button){
				if(!hasAccelerometer){
					force = 0;
				}
				return true;
			}

			@Override
			public boolean keyDown(int keycode){
				switch(keycode){
				case Keys.DEL:
				case Keys.BACK:
					getGame().setScreen(
							new ScreensHandler(
									new Background(getGame()),
									new HomeScreen(getGame()),
									0.5f,
									false));
					break;
				case Keys.LEFT:
					if(!hasAccelerometer){
						force = -100;
						break;
					}
					// arrow keys are not handled when the accelerometer steers
					return false;
				case Keys.RIGHT:
					if(!hasAccelerometer){
						force = 100;
						break;
					}
					return false;
				default:
					break;
				}
				return true;
			}

			@Override
			public boolean keyUp(int keycode){
				if(!hasAccelerometer){
					switch(keycode){
					case Keys.LEFT:
						force = 0;
						break;
					case Keys.RIGHT:
						force = 0;
						break;
					default:
						break;
					}
					return true;
				}
				return false;
			}
			
		});
	}

}
