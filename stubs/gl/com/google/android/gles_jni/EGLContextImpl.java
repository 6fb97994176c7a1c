package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context, for the tests: EGL10 makes one when it is loaded, and
 * the device's own would start a native GL.
 */
public class EGLContextImpl extends EGLContext{

	public EGLContextImpl(long context){
	}

	@Override
	public GL getGL(){
		return null;
	}

}
