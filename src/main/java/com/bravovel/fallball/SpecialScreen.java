/*
 * Base for screens run by ScreensHandler. Each owns an orthographic camera inside a FitViewport
 * and a ShapeRenderer, and keeps flags set by the handler. The focus flag gates installing input.
 * hasBackground together with alpha turns clearScreen from a full clear into a translucent
 * overlay. Subclasses supply message handling and their own input processor.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.FitViewport;

public abstract class SpecialScreen extends ScreenAdapter {

    // raw data
    private float alpha;
    private boolean hasBackground;
    private boolean focus;

    private Game game;
    private ScreensHandler handler;


    private OrthographicCamera camera;
    private FitViewport viewport;
    private ShapeRenderer sr;



    public SpecialScreen (Game game, float worldWidth, float worldHeight) {
        super();
        // Focus starts true, so a screen used without a handler still installs its input.
        focus = true;
        camera = new OrthographicCamera();
        // FitViewport keeps the world's aspect ratio and letterboxes the rest of the window.
        viewport = new FitViewport(worldWidth,worldHeight,camera);
        sr = new ShapeRenderer();
        this.game = game;
    }

    public void show(){
        // Input is reinstalled on every show, subject to focus.
        setInputProcessor();
    }

    public abstract void msg (Object o);

    public abstract void setInputProcessor();

    public void setHandler(ScreensHandler handler) {
        this.handler = handler;
    }

    public ScreensHandler getHandler() { return handler;}

    public Game getGame(){
        return game;
    }
    @Override
    public void resize(int width, int height) {
        // The camera is not recentered here, so subclasses place it themselves.
        viewport.update(width,height);
    }
    public OrthographicCamera getCamera(){
        return camera;
    }
    public ShapeRenderer getShapeRenderer(){
        return sr;
    }
    public FitViewport getViewport(){
        return  viewport;
    }
    public void setShapeRenderer(ShapeRenderer sr){
        this.sr = sr;
    }
    public void setCamera(OrthographicCamera camera){
        this.camera = camera;
    }
    public void clearScreen(float r,float g,float b){
        if (hasBackground) {
            // A filled rect covers exactly the camera's view. With blending enabled by the
            // handler, the alpha lets the screen behind show through.
            sr.setProjectionMatrix(camera.combined);
            sr.begin(ShapeRenderer.ShapeType.Filled);

            sr.setColor(r,g,b,alpha);
            sr.rect(camera.position.x - camera.viewportWidth/2,camera.position.y  - camera.viewportHeight/2, camera.viewportWidth,camera.viewportHeight);

            sr.end();
        }
        else{
            // A screen with nothing behind it wipes the color buffer with an opaque color.
            Gdx.gl.glClearColor(r,g,b,1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
    }

    public void setAlpha (float alpha) {
        this.alpha = alpha;
    }



    public void setFocus (boolean focus) {
        this.focus = focus;
    }

    public boolean isFocus () {
        return focus;
    }

    public void setHasBackground (boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public boolean hasBackground () {
        return hasBackground;
    }

    public void setInputProcessor (InputProcessor in) {
        // Unfocused screens drop the call, so a background in a handler cannot take input away
        // from the front screen.
        if (focus)
            Gdx.input.setInputProcessor(in);
    }
}
