/*
 * Screen that stacks up to two SpecialScreens: a background rendered first and an optional front
 * screen alpha-blended over it. It forwards each lifecycle call to whichever slots are filled.
 * Screens can swap slots, drop a slot, add a front screen or receive messages. Focus is kept so
 * only the front screen's input processor takes effect. The stored size lets a screen added later
 * be sized without waiting for another resize. render, flip, destroyBackground and addActualScreen
 * synchronize on this handler.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

public class ScreensHandler implements Screen {
    /**
     * Selects which slot sendMsg targets.
     */
    public enum Type {
        BACKGROUND,
        ACTUAL_SCREEN
    }

    private SpecialScreen background;
    private SpecialScreen actualScreen;

    private boolean pauseBackground; // yes when something drawn on background

    /**
     * Last size passed to resize; both stay 0 until the first resize.
     */
    private int width, height;
    private float alpha;

    public ScreensHandler(SpecialScreen background, SpecialScreen actualScreen,
                          float alpha, boolean pauseBackground) {
        this.background = background;
        this.actualScreen = actualScreen;
        this.pauseBackground = pauseBackground;
        this.alpha = alpha;

        // The background loses focus, so its input calls are ignored. The front screen keeps the
        // default focus of true that SpecialScreen gives it.
        background.setHasBackground(false);
        background.setAlpha(alpha);
        background.setFocus(false);
        background.setHandler(this);

        // With hasBackground set, the front screen's clearScreen paints a translucent fill instead
        // of wiping what the background drew.
        actualScreen.setHasBackground(true);
        actualScreen.setAlpha(alpha);
        actualScreen.setHandler(this);

        if (pauseBackground)
            background.pause();
    }

    // no new scene
    public ScreensHandler(SpecialScreen background, float alpha,
                          boolean pauseBackground) {
        // This constructor leaves hasBackground and focus as they are and never pauses, since
        // there is no front screen yet.
        this.alpha = alpha;
        this.pauseBackground = pauseBackground;
        this.actualScreen = null;
        this.background = background;

        this.background.setHandler(this);

        this.background.setAlpha(alpha);
    }

    public void show() {
        // Each show calls setInputProcessor, but only a focused screen's call takes effect.
        if (background != null)
            background.show();

        if (actualScreen != null)
            actualScreen.show();
    }

    public synchronized void render(float dt) {
        if (background != null)
            background.render(dt);
        if (actualScreen != null) {
            if (background != null) {
                // Blending is on only while a front screen draws over a background, so its alpha
                // fill lets the background show through. For example, black at alpha 0.5 halves
                // the background's brightness.
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
            actualScreen.render(dt);
            if (background != null)
                Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;

        if (background != null)
            background.resize(width, height);
        if (actualScreen != null)
            actualScreen.resize(width, height);
    }

    public void pause() {
        if (background!= null)
            background.pause();
        if (actualScreen != null)
            actualScreen.pause();
    }

    public void resume() {
        if (background != null)
            background.resume();
        if (actualScreen != null)
            actualScreen.resume();
    }

    public void hide() {
        if (background != null)
            background.hide();
        if (actualScreen != null)
            actualScreen.hide();
    }

    public void dispose() {
        if (background != null)
            background.dispose();
        if (actualScreen != null)
            actualScreen.dispose();
    }

    public synchronized void flip() {
        SpecialScreen temp;

        // Swapping needs both slots filled; otherwise nothing changes.
        if (background != null && actualScreen != null) {
            temp = background;
            background = actualScreen;
            actualScreen = temp;

            actualScreen.setHasBackground(true);
            background.setHasBackground(false);

            background.setFocus(false);
            actualScreen.setFocus(true);
            // This comes after setFocus(true), since an unfocused screen's processor is ignored.
            actualScreen.setInputProcessor();

            if (pauseBackground) {
                background.pause();
                actualScreen.resume();
            }
        }
    }

    //  case screen done work and scene can be destroyed
    public void destroyActualScreen(boolean disp) {
        if (actualScreen != null) {
            // When disp is false, the removed screen is dropped from the handler without being
            // disposed.
            if (disp)
                actualScreen.dispose();
            actualScreen = null;
            // The background regains focus and installs its input; the background slot must be
            // filled here.
            background.setFocus(true);
            background.setInputProcessor();
            background.resume();
        }
    }

    //  case background done work and can be destroyed
    public synchronized void destroyBackground() {
        // The front screen is promoted to the only slot. Its focus stays as it was.
        if (actualScreen != null) {
            background.dispose();
            background = actualScreen;
            background.setHasBackground(false);
            actualScreen = null;
        }
    }

    public synchronized boolean addActualScreen(SpecialScreen actualScreen) {
        if (this.actualScreen == null) {
            background.setFocus(false);
            if (pauseBackground)
                background.pause();

            // The new screen is shown and then sized with the stored size, because the handler's
            // earlier resize calls never reached it.
            actualScreen.setHasBackground(true);
            actualScreen.setFocus(true);
            actualScreen.setAlpha(alpha);
            actualScreen.setHandler(this);
            actualScreen.show();
            actualScreen.resize(width, height);

            this.actualScreen = actualScreen;

            return true;
        }

        // Returns false without changing anything when a front screen already exists.
        return false;
    }



    /**
     * Returns false only when the chosen slot is empty; otherwise the message goes to that
     * screen's msg.
     */
    public boolean sendMsg(Type type, Object msg) {
        switch (type) {
            case BACKGROUND:
                if (background != null)
                    background.msg(msg);
                else return false;
                break;
            case ACTUAL_SCREEN:
                if (actualScreen != null)
                    actualScreen.msg(msg);
                else return false;
                break;
        }

        return true;
    }

}
