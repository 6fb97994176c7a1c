package com.bravovel.fallball;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Android's part, for the tests: starts AndroidLauncher as Android does, gives it a 480x800
 * surface, draws its frames as the GL thread does and hands its view taps and keys.
 */
class Device{

	final ActivityController<AndroidLauncher> controller;
	final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	/**
	 * Every other call returns null, which cannot be unboxed, so a GL10 method with a primitive
	 * result would throw here.
	 */
	private final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[]{GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	Device(){
		// Each launch is a new process, where no static is set yet.
		MyGame.showAds = false;
		// setup() takes the activity from onCreate through resume, so the game exists before the
		// surface calls below.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics)activity.getGraphics();
		graphics.onSurfaceCreated(gl, null);
		// 480 wide and 800 high, so the tests' tap at 240, 400 is the middle.
		graphics.onSurfaceChanged(gl, 480, 800);
	}

	/** Draws n frames, 60 a second, on the calling thread. */
	void frames(int n){
		for(int i = 0; i < n; i++){
			graphics.onDrawFrame(gl);
			try{
				// 16 ms per frame is about 60 a second, so the game sees real time pass.
				Thread.sleep(16);
			}catch(InterruptedException e){
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs work on the main thread while another thread draws frames. */
	void whileDrawing(Runnable work) throws InterruptedException{
		AtomicBoolean drawing = new AtomicBoolean(true);
		Thread glThread = new Thread(() -> {
			while(drawing.get()){
				frames(1);
			}
		});
		glThread.start();
		work.run();
		drawing.set(false);
		// Waits for the last frame to end, so no frame runs after this returns.
		glThread.join();
	}

	void touch(int action, float x, float y){
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap, handled on the next frame. */
	void tap(float x, float y){
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void key(int action, int code){
		graphics.getView().dispatchKeyEvent(new KeyEvent(action, code));
	}

	ScreensHandler screen(){
		return (ScreensHandler)((Game)Gdx.app.getApplicationListener()).getScreen();
	}

	/** A private field's value. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name){
		// getDeclaredField sees one class only, so walk up; the lowest class that declares the
		// name wins.
		for(Class<?> c = o.getClass(); c != null; c = c.getSuperclass()){
			try{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T)f.get(o);
			}catch(NoSuchFieldException e){
				// declared higher up
			}catch(IllegalAccessException e){
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

}
