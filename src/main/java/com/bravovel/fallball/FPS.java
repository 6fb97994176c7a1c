/*
 * Caches the libGDX frame rate, refreshing it at most once a second when log is called each frame;
 * getFps returns 0 before the first refresh.
 */
package com.bravovel.fallball;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

public class FPS{

	long startTime = TimeUtils.nanoTime();
	private int fps;

	public void log(){
		if(TimeUtils.nanoTime()-startTime > 1000000000){
			fps = Gdx.graphics.getFramesPerSecond();
			startTime = TimeUtils.nanoTime();
		}
	}

	public int getFps(){
		return fps;
	}

}
