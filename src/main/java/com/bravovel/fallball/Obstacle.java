/*
 * One horizontal bar with a gap, built from two static Box2D boxes plus matching rectangles for
 * drawing. setNewPosition does all placement: it picks a random gap center, rebuilds both bodies
 * at the new height, picks a random color and clears the score flag, so one obstacle can be
 * recycled instead of recreated. score reports a pass once per placement. destroy removes both
 * bodies from the world.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Obstacle {
    // rectangle dimens
    private static float GAP_WIDTH = 1; // in Meters
    private static float HEIGHT = 0.2f; // in Meters
    /**
     * Shared scratch color, used only to restore the renderer's color after draw.
     */
    private static final Color PREVIOUS_COLOR = new Color();

    private World world;

    private Color color;

    private float x;
    private float y;

    private Rectangle left;
    private Rectangle right;

    private Body leftBody;
    private Body rightBody;

    private boolean scored;

    public Obstacle(World world, float y) {
        left = new Rectangle();
        right = new Rectangle();

        this.world = world;
        color = new Color();
        setNewPosition(y);
    }

    private Body createBody(World world, Rectangle rect, PolygonShape rectShape, BodyDef bodyDef, FixtureDef fixDef) {
        // Box2D places a body by its center, so half the size is added to the corner; y equals
        // rect.y here.
        bodyDef.position.set(rect.x + rect.width / 2,
                y + rect.height / 2);

        // setAsBox takes half-extents, so a 1.5 wide wall is given 0.75.
        rectShape.setAsBox(rect.width / 2, rect.height / 2);

        fixDef.shape = rectShape;
        // The world copies the body definition and the fixture copies the shape, so the same def
        // and shape can serve both walls.
        Body body = world.createBody(bodyDef);
        body.createFixture(fixDef);

        return body;
    }

    // returns 1 the first time the ball has fallen below this obstacle
    public int score(Ball ball) {
        if (!scored && ball.getY() < y) {
            // The flag stays set until the next setNewPosition, so one placement scores at most
            // once.
            scored = true;
            GameScreen.sound.play(0.03f);
            return 1;
        } else return 0;
    }

    public void destroy() {
        world.destroyBody(leftBody);
        world.destroyBody(rightBody);
    }

    public void update(float dt, Ball ball) {

    }

    public void draw(ShapeRenderer sr) {
        // Restoring the old color keeps shapes drawn afterwards in the same renderer from taking
        // this obstacle's color.
        PREVIOUS_COLOR.set(sr.getColor());
        sr.setColor(color);

        drawRect(sr, left);
        drawRect(sr, right);

        sr.setColor(PREVIOUS_COLOR);
    }

    private void drawRect(ShapeRenderer sr, Rectangle rect) {
        sr.rect(rect.x, rect.y, rect.width, rect.height);
    }

    public void setNewPosition(float y) {
        this.y = y;
        // center of the gap, keeping both walls at least 0.1 wide
        x = MathUtils.random(GAP_WIDTH / 2 + 0.1f,
                GameScreen.WIDTH - GAP_WIDTH / 2 - 0.1f);

        // With GAP_WIDTH 1, x = 2 makes the left wall span 0 to 1.5 and the right wall span 2.5 to
        // GameScreen.WIDTH.
        left.set(0, y, x - GAP_WIDTH / 2, HEIGHT);
        right.set(x + GAP_WIDTH / 2, y, GameScreen.WIDTH - (x + GAP_WIDTH / 2), HEIGHT);

        // Old bodies exist only after the first placement. When recycling, they are removed before
        // the new ones are made.
        if (leftBody != null) {
            world.destroyBody(leftBody);
            world.destroyBody(rightBody);
        }

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        PolygonShape rectShape = new PolygonShape();
        FixtureDef fixDef = new FixtureDef();
        fixDef.density = 10;
        fixDef.friction = 0;
        fixDef.restitution = 0;

        leftBody = createBody(world, left, rectShape, bodyDef, fixDef);
        rightBody = createBody(world, right, rectShape, bodyDef, fixDef);

        // The shape can be freed once both fixtures are built, since each fixture holds its own
        // copy.
        rectShape.dispose();

        // MathUtils.random(100) returns 0 to 100 inclusive, so each channel spans 0 to 1, fully
        // opaque.
        color.set((float) MathUtils.random(100) / 100,
                (float) MathUtils.random(100) / 100,
                (float) MathUtils.random(100) / 100, 1);

        scored = false;
    }

    public float getY() {return y;}
}
