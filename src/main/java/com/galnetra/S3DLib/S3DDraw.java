/*
 * Draws one texture into the GL viewport, either as a side-by-side left/right pair or through a
 * shader program built in native code. The constructor fills only client-side vertex and
 * texture-coordinate buffers. createPrograms must then run on the GL thread, and setTexture,
 * setViewport and setViewSize supply the state that drawFrame reads. Each drawFrame picks one of
 * three programs and uploads its uniforms from this object and from the shared S3DLib settings. It
 * then binds the texture to unit 0 and draws a four-vertex triangle fan.
 */
package com.galnetra.S3DLib;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import s3d.shader.res.ShaderSources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class S3DDraw {
    private Context context;
    
    private S3DLib s3dLib;
    
    private int textureTarget;
    private int textureId;
    private float viewWidth;
    private float viewHeight;
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Maps unit-square corners to clip space by x*2-1, giving (-1,-1), (-1,1), (1,1) and (1,-1)
     * with z=0 and w=1, so the fan covers the whole viewport.
     */
    private final float VERTEX_COORDS[] = {
        0.0f*2-1.0f, 0.0f*2-1.0f,0.0f, 1.0f,
        0.0f*2-1.0f, 1.0f*2-1.0f,0.0f, 1.0f,
        1.0f*2-1.0f, 1.0f*2-1.0f,0.0f, 1.0f,
        1.0f*2-1.0f, 0.0f*2-1.0f,0.0f, 1.0f
    };
    /**
     * Samples only s in 0..0.5, the left half of the texture; vertex i pairs with vertex i of
     * VERTEX_COORDS, and TEXCOORD_RIGHT does the same for s in 0.5..1.
     */
    private final float TEXCOORD_LEFT[] = {
        0.0f,0.0f,0.0f, 1.0f,
        0.0f,1.0f,0.0f, 1.0f,
        0.5f,1.0f,0.0f, 1.0f,
        0.5f,0.0f,0.0f, 1.0f
    };
    private final float TEXCOORD_RIGHT[] = {
        0.5f,0.0f,0.0f, 1.0f,
        0.5f,1.0f,0.0f, 1.0f,
        1.0f,1.0f,0.0f, 1.0f,
        1.0f,0.0f,0.0f, 1.0f
    };
    /**
     * Reverses t against the half-texture arrays: the clip corner (-1,-1) samples t=1 here but t=0
     * there, so this path flips the image vertically.
     */
    private final float TEXCOORD_SINGLE[] = {
        0.0f,1.0f,0.0f, 1.0f,
        0.0f,0.0f,0.0f, 1.0f,
        1.0f,0.0f,0.0f, 1.0f,
        1.0f,1.0f,0.0f, 1.0f
    };
    /**
     * drawFrame resets this matrix and MVPMATRIX_SINGLE to identity in place before uploading
     * them, so the values written here never reach a shader.
     */
    private final float STMATRIX_SINGLE[] = {
        +1.0f,0.0f,0.0f,0.0f,
         0.0f,-1.0f,0.0f,0.0f,
         0.0f,0.0f,+1.0f,0.0f,
         0.0f,+1.0f,0.0f,1.0f
    };
    private final float MVPMATRIX_SINGLE[] = {
        1.0f,0.0f,0.0f,0.0f,
        0.0f,1.0f,0.0f,0.0f,
        0.0f,0.0f,1.0f,0.0f,
        0.0f,0.0f,0.0f,1.0f
    };

    private int sTextureLoc;
    private int sTempTextureLoc;
    private int stMatrixLoc;
    private int mvpMatrixLoc;
    private int texCoordLoc;
    private int tempTexCoordLoc;
    private int positionLoc;
    
    private static native int nativeCreateProgram();
    
    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;
    private FloatBuffer leftTexBuffer;
    private FloatBuffer rightTexBuffer;
    
    private int fboProgram = 0;
    private int fboOesProgram = 0;
    private int s3dProgram = 0;
    
    public S3DDraw(Context context,S3DLib s3dlib) {
        this.context = context;
        this.s3dLib = s3dlib;

        // GL reads these client-side arrays directly, so the buffers are direct and native-order;
        // 16 floats times 32/8 gives 64 bytes each. position(0) rewinds after put so
        // glVertexAttribPointer starts at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length*Float.SIZE/Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);

        texBuffer = ByteBuffer.allocateDirect(TEXCOORD_SINGLE.length*Float.SIZE/Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texBuffer.put(TEXCOORD_SINGLE).position(0);
        
        leftTexBuffer = ByteBuffer.allocateDirect(TEXCOORD_LEFT.length*Float.SIZE/Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        leftTexBuffer.put(TEXCOORD_LEFT).position(0);

        rightTexBuffer = ByteBuffer.allocateDirect(TEXCOORD_RIGHT.length*Float.SIZE/Byte.SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
        rightTexBuffer.put(TEXCOORD_RIGHT).position(0);
        xDepth = 0.0f;
        yDepth = 0.0f;
    }
    
    /**
     * Must run on the thread that owns the current GL context, before the first drawFrame. A
     * failed build is only logged and leaves that field at 0, which drawFrame then passes to
     * glUseProgram for the matching mode.
     */
    public void createPrograms() {
        
        String fragfbo = ShaderLoader.loadShaderSource(context, ShaderSources.fragfbo);
        String fragfbooes = ShaderLoader.loadShaderSource(context, ShaderSources.fragfbooes);
        String vertex = ShaderLoader.loadShaderSource(context, ShaderSources.vertex);
        
        fboProgram = ShaderLoader.createProgram(vertex, fragfbo);
        if(fboProgram == 0){
            Log.e("S3DDraw","createProgram error!");
        }
        fboOesProgram = ShaderLoader.createProgram(vertex, fragfbooes);
        if(fboOesProgram == 0){
            Log.e("S3DDraw","createProgram error!");
        }
        s3dProgram = nativeCreateProgram();
        if(s3dProgram == 0){
            Log.e("S3DDraw","createProgram s3d error!");
        }
    }

    /**
     * drawFrame draws nothing while textureId is 0; textureTarget chooses between the OES and 2D
     * programs on the side-by-side path.
     */
    public void setTexture(int textureId,int textureTarget) {
        this.textureId = textureId;
        this.textureTarget = textureTarget;
    }

    /**
     * Makes no GL call, so it can run before a context exists; drawFrame passes these values to
     * glViewport and uploads the size as drawWidth/drawHeight.
     */
    public void setViewport(int x, int y,int width,int height) {
        this.viewportX = x;
        this.viewportY = y;
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    private int inputTypeLoc;
    private int outputTypeLoc;
    private int drawWidthLoc;
    private int drawHeightLoc;
    private int viewWidthLoc;
    private int viewHeightLoc;
    private int xDepthLoc;
    private int yDepthLoc;
    private int orientationLoc;
    private float xDepth;
    private float yDepth;
    private int plusModeLoc;
    private int testModeLoc;
    
    // true draws the left and right halves with the plain FBO programs, false uses the native S3D program
    public void drawFrame(Boolean swap_left_right) {
        if(textureId==0){
            return;
        }
        // A null argument throws NullPointerException when unboxed here. false selects the native
        // program; true selects fboOesProgram for GL_TEXTURE_EXTERNAL_OES and fboProgram for any
        // other target.
        boolean pass_through_mode = !swap_left_right;
        int program = pass_through_mode ? this.s3dProgram : (this.textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? this.fboOesProgram : this.fboProgram);
        
        GLES20.glUseProgram(program);
        
        // The program can change between calls, so locations are looked up every frame. A missing
        // name yields -1, and GL ES ignores uniform uploads to -1.
        stMatrixLoc = GLES20.glGetUniformLocation(program, "uSTMatrix");
        mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord");
        tempTexCoordLoc = GLES20.glGetAttribLocation(program, "aTempTexCoord");
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        
        // With both matrices at identity, positions and texture coordinates pass through
        // unchanged.
        Matrix.setIdentityM(STMATRIX_SINGLE, 0);
        GLES20.glUniformMatrix4fv(stMatrixLoc, 1, false, STMATRIX_SINGLE,0);
        Matrix.setIdentityM(MVPMATRIX_SINGLE, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, MVPMATRIX_SINGLE,0);
        
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, 4, GLES20.GL_FLOAT,false, 0, vertexBuffer);
        
        sTextureLoc = GLES20.glGetUniformLocation(program,"sTexture");
        // sTexture reads unit 0, where textureId is bound below; sTempTexture reads unit 1.
        GLES20.glUniform1i(sTextureLoc,0);
        
        sTempTextureLoc = GLES20.glGetUniformLocation(program,"sTempTexture");
        GLES20.glUniform1i(sTempTextureLoc,1);
        
        // Each optional uniform is uploaded only if the active program declares it, so the three
        // programs can use different subsets.
        inputTypeLoc = GLES20.glGetUniformLocation(program,"inputType");
        if(inputTypeLoc!=-1) GLES20.glUniform1i(inputTypeLoc, s3dLib.getInputType());
        
        outputTypeLoc = GLES20.glGetUniformLocation(program,"outputType");
        if(outputTypeLoc!=-1) GLES20.glUniform1i(outputTypeLoc, s3dLib.getOutputType());

        drawWidthLoc = GLES20.glGetUniformLocation(program,"drawWidth");
        if(drawWidthLoc!=-1) GLES20.glUniform1f(drawWidthLoc, viewportWidth);
        
        drawHeightLoc = GLES20.glGetUniformLocation(program,"drawHeight");
        if(drawHeightLoc!=-1) GLES20.glUniform1f(drawHeightLoc, viewportHeight);

        viewWidthLoc = GLES20.glGetUniformLocation(program,"viewWidth");
        if(viewWidthLoc!=-1) GLES20.glUniform1f(viewWidthLoc, viewWidth);
        
        viewHeightLoc = GLES20.glGetUniformLocation(program,"viewHeight");
        if(viewHeightLoc!=-1) GLES20.glUniform1f(viewHeightLoc, viewHeight);

        xDepthLoc = GLES20.glGetUniformLocation(program,"xDepth");
        if(xDepthLoc!=-1) GLES20.glUniform1f(xDepthLoc, xDepth);

        yDepthLoc = GLES20.glGetUniformLocation(program,"yDepth");
        if(yDepthLoc!=-1) GLES20.glUniform1f(yDepthLoc, yDepth);
        
        // The lookup string is "oriention" and has to match the shader's uniform name exactly.
        orientationLoc = GLES20.glGetUniformLocation(program,"oriention");
        if(orientationLoc!=-1) GLES20.glUniform1i(orientationLoc, s3dLib.getOrientation());
        
        plusModeLoc = GLES20.glGetUniformLocation(program,"plusMode");
        // Receives -1 while the feature is disabled in S3DLib, otherwise the native value.
        if(plusModeLoc!=-1) GLES20.glUniform1f(plusModeLoc, s3dLib.getPlassOrDefault());
        
        testModeLoc = GLES20.glGetUniformLocation(program,"testMode");
        if(testModeLoc!=-1) GLES20.glUniform1i(testModeLoc, s3dLib.getTestMod());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget,textureId);
        
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);  
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);  

        if (swap_left_right) {
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            GLES20.glVertexAttribPointer(texCoordLoc,4,GLES20.GL_FLOAT, false, 0, leftTexBuffer);
            // Example with viewport (0,0,1920,1080) and viewWidth 1920: the left half draws at
            // x=0, width 960, and the right at x=0+960=960, width 960. The right offset comes from
            // viewWidth, the widths from viewportWidth.
            GLES20.glViewport(viewportX/2, viewportY, viewportWidth/2, viewportHeight);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN,0,4);

            // Re-pointing only the texture-coordinate attribute switches the sampled half; the
            // position attribute stays as set above.
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            GLES20.glVertexAttribPointer(texCoordLoc,4,GLES20.GL_FLOAT, false, 0, rightTexBuffer);
            GLES20.glViewport((int)(viewportX/2+viewWidth/2), viewportY, viewportWidth/2, viewportHeight);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN,0,4);
        }else {
            // The native template pass runs first, with the view size truncated to int, while
            // program is in use. The whole texture is then drawn over the full viewport.
            s3dLib.drawTemplate((int)viewWidth,(int)viewHeight,tempTexCoordLoc,program);
            GLES20.glEnableVertexAttribArray(texCoordLoc);
            GLES20.glVertexAttribPointer(texCoordLoc,4,GLES20.GL_FLOAT, false, 0, texBuffer);
            GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN,0,4);
            
            // Leaves unit 0 active after the native call for any GL code that follows.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
    
    /**
     * The stored floats feed the viewWidth/viewHeight uniforms and the right-half offset; the same
     * size also goes to the native state.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        s3dLib.setViewWindow(width,height);
    }
    
    static {
        // Loads the library behind nativeCreateProgram before any instance can call it.
        System.loadLibrary("S3DLib");
    }
}
