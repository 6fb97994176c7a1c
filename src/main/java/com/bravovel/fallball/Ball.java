/*
 * Pairs a dynamic Box2D circle body with a Circle used for drawing. The body moves under physics,
 * and update copies its position into the Circle, so getX, getY and draw reflect the body only
 * after update has run. Sideways forces move the body. setRadius changes the fixture shape and the
 * drawn circle together.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ball{

	private static final Color PREVIOUS_COLOR = new Color();

	private World world;
	private Body ballBody;
	private Circle ballShape;
	private Color color;

	public Ball(World world, float x, float y, float radius){
		this.world = world;
		color = new Color();
		createBall(x, y, radius);
	}

	private void createBall(float x, float y, float radius){
		ballShape = new Circle(x, y, radius);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		CircleShape bodyShape = new CircleShape();
		bodyShape.setRadius(radius);
		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = bodyShape;
		// Density is 10 divided by the circle's area, so at creation every ball has a mass of 10
		// whatever its radius; with r = 0.3 the area is about 0.283 and the density about 35.4.
		fixDef.density = 10/(float)(Math.PI*Math.pow(bodyShape.getRadius(), 2));
		fixDef.friction = 0;
		fixDef.restitution = 0.3f;
		ballBody = world.createBody(bodyDef);
		ballBody.createFixture(fixDef).setUserData("ball");
		// The fixture keeps its own copy of the shape, so the CircleShape can be freed here.
		bodyShape.dispose();
		color.set(
				MathUtils.random(100)/100f,
				MathUtils.random(100)/100f,
				MathUtils.random(100)/100f,
				1);
	}

	public void update(float delta){
		ballShape.setPosition(ballBody.getPosition());
	}
	
	public void draw(ShapeRenderer shapeRenderer){
		// The renderer's colour is saved in the shared static buffer and restored afterwards, so
		// shapes drawn later keep their own colour.
		PREVIOUS_COLOR.set(shapeRenderer.getColor());
		shapeRenderer.setColor(color);
		shapeRenderer.circle(ballShape.x, ballShape.y,
				ballShape.radius, 30);
		shapeRenderer.setColor(PREVIOUS_COLOR);
	}
	
	public void restart(float x, float y, float radius){
		setPosition(x, y);
		ballBody.setLinearVelocity(0, 0);
		color.set(MathUtils.random(100)/100f,
				MathUtils.random(100)/100f,
				MathUtils.random(100)/100f,
				1);
		setRadius(radius);
	}
	
	public void setPosition(float x, float y){
		ballBody.setTransform(x, y, 0);
	}
	
	public float getX(){
		return ballShape.x;
	}

	public float getY(){
		return ballShape.y;
	}

	public float getRadius(){
		return ballShape.radius;
	}

	/**
	 * A force of zero goes to left(0), which applies no force.
	 */
	public void move(float force){
		if(force > 0){
			right(force);
		}else{
			left(-force);
		}
	}

	public void right(float r){
		ballBody.applyForceToCenter(r, 0, true);
	}

	public void left(float l){
		ballBody.applyForceToCenter(-l, 0, true);
	}
	
	public void setRadius(float radius){
		ballBody.getFixtureList()
		.get(0).getShape().setRadius(radius);
		ballShape.setRadius(radius);
	}

	public void shrink(){
		// The radius changes in steps of 0.005 within 0.1 to 0.4; for example 0.1 would shrink to
		// 0.095 and is clamped back to 0.1.
		setRadius((float)MathUtils.clamp(
				ballShape.radius-0.005, 0.1, 0.4));
	}

	public void enlarge(){
		setRadius((float)MathUtils.clamp(
				ballShape.radius+0.005, 0.1, 0.4));
	}

	public void right(){
		right(100);
	}

	public void left(){
		left(100);
	}

	public Body getBody(){
		return ballBody;
	}

}
