/*
 * Copies vertex floats once into a direct buffer in native byte order, which OpenGL ES reads in
 * place, and binds parts of it to vertex attributes.
 */
package com.seltanex.soltefen.gpu.bean;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexArray {

    private final FloatBuffer floatBuffer;

    public VertexArray(float[] vertexData){
        floatBuffer = ByteBuffer.allocateDirect(vertexData.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData);
    }

    public void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount, int stride){
        //从偏移量处开始读取数据
        floatBuffer.position(dataOffset);
        // dataOffset counts floats into the buffer, while stride counts bytes, as GL expects.
        GLES20.glVertexAttribPointer(attributeLocation,componentCount, GLES20.GL_FLOAT,false,stride,floatBuffer);
        //把属性全部搜集完之后,再打开那个属性的顶点数据
        GLES20.glEnableVertexAttribArray(attributeLocation);
        floatBuffer.position(0);
    }
}
