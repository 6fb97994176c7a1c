/*
 * Title screen drawn in a 480x800 world. It centers its camera, clears to black and writes the
 * game name and a prompt. A tap replaces the whole screen stack with a new ScreensHandler holding
 * a game screen, and the back key quits. When it sits in front of another screen, the black clear
 * becomes a translucent overlay rather than a full wipe.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class HomeScreen extends SpecialScreen {
    // camera stuff
    private final static float WIDTH = 480;
    private final static float HEIGHT = 800;

    private SpriteBatch sb;
    private Game game;

    public HomeScreen(Game game) {
        super(game, WIDTH, HEIGHT);
    }

    public void msg(Object o) {

    }

    public void show() {
        super.show();

        sb = new SpriteBatch();

        // The viewport does not center the camera, so it is moved to (240, 400) to put world
        // coordinates' origin at the bottom-left corner.
        getCamera().position.set(WIDTH/2, HEIGHT/2, 0);
        getCamera().update();
    }

    public void render(float delta) {
        clearScreen(0, 0, 0);

        sb.setProjectionMatrix(getCamera().combined);
        sb.begin();
        MyGame.drawText(sb, "Fall Ball",WIDTH/2, HEIGHT/2);
        MyGame.drawText(sb, MyGame.textFont, "Tap to Play", WIDTH/2, HEIGHT * 0.3f, Color.YELLOW);

        sb.end();
    }

    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void pause() {

    }

    public void resume() {

    }

    public void hide() {
        // Hiding frees the batch, so show must run again, building a new batch, before this screen
        // renders.
        dispose();
    }

    public void dispose() {
        sb.dispose();
    }

    public void setInputProcessor() {
        setInputProcessor(new InputAdapter(){
            @Override
            public boolean keyDown(int keycode) {
                switch (keycode) {
                    // Only BACK acts, but true is returned for every key, so key events never pass
                    // on to another processor.
                    case Input.Keys.BACK:
                        Gdx.app.exit();
                        break;
                }
                return true;
            }
            @Override
            public boolean touchDown (int x, int y, int pointer, int button) {
                // Game.setScreen hides the current handler, which hides and so disposes this
                // screen's batch. The game screen becomes the sole background at alpha 0.5.
                getGame().setScreen(new ScreensHandler(new GameScreen(getGame()),
                        0.5f, false));

                return true;
            }
        });
    }
}
