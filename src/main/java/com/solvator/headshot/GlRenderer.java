/*
 * Renders two overlapping triangles with OpenGL ES 1.x over a background whose clear colour comes
 * from setColor; only the second, smaller triangle is rotated about the Y axis by setAngle's
 * value. Both vertex and index buffers are rebuilt on every frame by the init methods.
 */
package com.solvator.headshot;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer
{
	private float _angle;
	private FloatBuffer _vertexBuffer;
	private ShortBuffer _indexBuffer;
	private FloatBuffer _vertexBufferStatic;
	private ShortBuffer _indexBufferStatic;
	private float _red = 1.f;
	private float _green = 0.f;
	private float _blue = 0.f;
	
	/**
	 * One index per vertex, so its length doubles as the vertex count when sizing buffers.
	 */
	private short _indicesArray[] = 
	{
		0, 1, 2
	};
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClearColor(_red, _green, _blue, 0.5f);
		// Resetting the matrix each frame keeps the rotation from accumulating; the rotation is
		// applied after the first draw, so only the second triangle turns.
		gl.glLoadIdentity();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		initTriangle();
		gl.glColor4f(0.5f, 0.0f, 0, 0.5f);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, _indicesArray.length, GL10.GL_UNSIGNED_SHORT, _indexBuffer);
		gl.glRotatef(_angle, 0.0f, 1.0f, 0.0f);
		initStaticTriangle();
		gl.glColor4f(0.5f, 0.5f, 0, 0.5f);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _vertexBufferStatic);
		gl.glDrawElements(GL10.GL_TRIANGLES, _indicesArray.length, GL10.GL_UNSIGNED_SHORT, _indexBufferStatic);
	}
	
	public void setColor(float r, float g, float b)
	{
		// Components are expected in 0..1; GlView passes the touch position divided by the view
		// size.
		_red = r;
		_green = g;
		_blue = b;
	}
	
	public void setAngle(float angle)
	{
		_angle = angle;
	}
	
	private void initTriangle()
	{
		// 3 vertices x 3 floats x 4 bytes = 36 bytes; native byte order lets GL read the floats
		// directly.
		ByteBuffer vbb = ByteBuffer.allocateDirect(_indicesArray.length * 3 * 4);
		vbb.order(ByteOrder.nativeOrder());
		_vertexBuffer = vbb.asFloatBuffer();
		ByteBuffer ibb = ByteBuffer.allocateDirect(_indicesArray.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		_indexBuffer = ibb.asShortBuffer();
		float coords[] =
		{
			-0.5f, -0.5f, 0.f,
			0.5f, -0.5f, 0.f,
			0.f, 0.5f, 0.f
		};

		_vertexBuffer.put(coords);
		_indexBuffer.put(_indicesArray);
		// put advances the position, so both buffers are rewound to 0 for GL to read from the
		// start.
		_vertexBuffer.position(0);
		_indexBuffer.position(0);
	}
	
	private void initStaticTriangle()
	{
		ByteBuffer vbb = ByteBuffer.allocateDirect(_indicesArray.length * 3 * 4);
		vbb.order(ByteOrder.nativeOrder());
		_vertexBufferStatic = vbb.asFloatBuffer();
		ByteBuffer ibb = ByteBuffer.allocateDirect(_indicesArray.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		_indexBufferStatic = ibb.asShortBuffer();
		float coords[] =
		{
			-0.4f, -0.4f, 0.f,
			0.4f, -0.4f, 0.f,
			0.f, 0.4f, 0.f
		};

		_vertexBufferStatic.put(coords);
		_indexBufferStatic.put(_indicesArray);
		_vertexBufferStatic.position(0);
		_indexBufferStatic.position(0);
	}
}
