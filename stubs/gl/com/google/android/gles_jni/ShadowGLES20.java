package com.google.android.gles_jni;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GL driver, for the tests: it draws nothing and answers only what
 * libGDX reads back (a version string, shader and program names, compile and link status).
 */
@Implements(GLES20.class)
public class ShadowGLES20{

	@Implementation
	protected static String glGetString(int name){
		return "OpenGL ES 2.0";
	}

	@Implementation
	protected static int glCreateShader(int type){
		// Always 1; real drivers give each a new name.
		return 1;
	}

	@Implementation
	protected static int glCreateProgram(){
		return 1;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params){
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params){
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

}
