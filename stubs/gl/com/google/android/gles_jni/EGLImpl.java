/*
 * Gives EGL10 fixed answers instead of a driver's.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL, for the tests: it reports one config, so libGDX finds
 * OpenGL ES 2.0; every other call does nothing.
 */
public class EGLImpl implements EGL10{

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count){
		// Counts one config but writes nothing into configs, unlike real EGL, which fills the
		// array with the configs it counts.
		count[0] = 1;
		return true;
	}

	@Override
	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap){
		return false;
	}

	@Override
	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs){
		return null;
	}

	@Override
	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs){
		return null;
	}

	@Override
	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs){
		return null;
	}

	@Override
	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs){
		return null;
	}

	@Override
	public boolean eglDestroyContext(EGLDisplay display, EGLContext context){
		return false;
	}

	@Override
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface){
		return false;
	}

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value){
		return false;
	}

	@Override
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count){
		return false;
	}

	@Override
	public EGLContext eglGetCurrentContext(){
		return null;
	}

	@Override
	public EGLDisplay eglGetCurrentDisplay(){
		return null;
	}

	@Override
	public EGLSurface eglGetCurrentSurface(int readdraw){
		return null;
	}

	@Override
	public EGLDisplay eglGetDisplay(Object nativeDisplay){
		return null;
	}

	@Override
	public int eglGetError(){
		// Always success, even after the false returns here; real EGL reports the last error.
		return EGL_SUCCESS;
	}

	@Override
	public boolean eglInitialize(EGLDisplay display, int[] version){
		return false;
	}

	@Override
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context){
		return false;
	}

	@Override
	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value){
		return false;
	}

	@Override
	public String eglQueryString(EGLDisplay display, int name){
		return null;
	}

	@Override
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value){
		return false;
	}

	@Override
	public boolean eglReleaseThread(){
		return false;
	}

	@Override
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface){
		return false;
	}

	@Override
	public boolean eglTerminate(EGLDisplay display){
		return false;
	}

	@Override
	public boolean eglWaitGL(){
		return false;
	}

	@Override
	public boolean eglWaitNative(int engine, Object bindTarget){
		return false;
	}

}
