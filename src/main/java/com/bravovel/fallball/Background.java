/*
 * Draws a rotating field of coloured balls falling through a 4.8 by 8 Box2D world with no gravity.
 * The frame rate read through FPS sets the ball count: above 58 fps one ball is added per frame,
 * otherwise one is removed per frame while more than ten remain. show must run before render
 * because it creates the world and the ball array. pause, resume and hide only switch whether the
 * camera turns, the world steps and the balls move.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Background extends SpecialScreen{

	private static final float WIDTH = 4.8f;
	private static final float HEIGHT = 8f;

	private boolean pause;
	private Array<Ball> balls;
	private World world;
	private ShapeRenderer sr = getShapeRenderer();
	private FPS fps = new FPS();

	public Background(Game g){
		super(g, WIDTH, HEIGHT);
	}

	@Override
	public void render(float delta){
		fps.log();
		// FPS refreshes its value only once a second, so for a whole second every frame takes the
		// same branch and adds or removes a ball.
		if(fps.getFps() > 58){
			createBall(false);
		}else if(balls.size > 10){
			// Removes the ball from the array and its body from the world.
			world.destroyBody(balls.pop().getBody());
		}
		if(!pause){
			getCamera().rotate(30*delta);
			getCamera().update();
			world.step(1/60f,
					8,
					3);
		}
		clearScreen(Color.BLACK.r,
				Color.BLACK.g,
				Color.BLACK.b);
		sr.setProjectionMatrix(getCamera().combined);
		sr.begin(ShapeType.Filled);
		for(Ball b : balls){
			if(!pause){
				// A ball that has fallen below y = -1 is reused rather than replaced: random gives
				// it a new size, colour and start point above the top edge.
				if(b.getBody().getPosition().y < -1){
					random(b);
				}
				b.update(delta);
			}
			b.draw(sr);
		}
		sr.end();
	}

	private void createBall(boolean firstTime){
		if(balls.size <= 200){
			float n = MathUtils.random(0.1f, 0.3f);
			balls.add(new Ball(world,
					MathUtils.random(n, WIDTH-n),
					MathUtils.random(n, firstTime ? 2 : 10)+HEIGHT,
					n));
			balls.peek().getBody().setLinearVelocity(0, -MathUtils.random(5, 10));
		}
	}

	@Override
	public void show(){
		super.show();
		world = new World(new Vector2(0, 0), true);
		balls = new Array<Ball>();
		for(int i = 0; i < 10; i++){
			createBall(true);
		}
		getCamera().
		position.set(WIDTH/2, HEIGHT/2, 0);
		getCamera().update();
	}

	public void random(Ball b){
		float n = MathUtils.random(0.1f, 0.3f);
		b.restart(MathUtils.random(n, WIDTH-n),
				HEIGHT+MathUtils.random(n, 10),
				n);
		b.getBody().setLinearVelocity(0, -MathUtils.random(5, 10));
	}

	@Override
	public void msg(Object msg){
		
	}

	@Override
	public void hide(){
		pause();
	}

	@Override
	public void pause(){
		pause = true;
	}

	@Override
	public void resume(){
		pause = false;
	}

	@Override
	public void dispose(){
		super.dispose();
		getShapeRenderer().dispose();
		world.dispose();
	}

	@Override
	public void setInputProcessor(){
		setInputProcessor(new InputAdapter(){
			
		});
	}

	@Override
	public void resize(int width, int height){
		super.resize(width, height);
	}

}
