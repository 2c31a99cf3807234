/*
 * Wraps one native state object, whose handle comes from s3dLibInit, and keeps a few render
 * settings on the Java side. The constructor reads calibration values from the "tiltparam"
 * preferences and initializes the native state with them. saveParams reads the current values back
 * from native code and writes them to the same keys. The input, output, preview and orientation
 * fields are range-checked by their setters and read by S3DDraw on each frame. Nearly every other
 * method passes nativeHandle to a matching native function.
 */
package com.galnetra.S3DLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

/**
 * S3DLib Wrapper Class
 */
public class S3DLib {
    
    /**
     * Stays 0 until loadParams assigns it; the constructor calls loadParams, so every native call
     * receives a handle from s3dLibInit.
     */
    private long nativeHandle = 0;
    
    private Context context;
    
    /**
     * Used only to request a redraw when the preview mode changes.
     */
    private GLSurfaceView glView;

    static {
        // S3DDraw loads the same library; a repeat load from the same class loader is ignored by
        // the runtime.
        System.loadLibrary("S3DLib");
    }

    public S3DLib(Context context,GLSurfaceView glview) {
        this.context = context;
        this.glView = glview;
        loadParams();
    }
    
    private static native void s3dLibLcdReset(long state);

    public void resetLcd() {
        s3dLibLcdReset(nativeHandle);
    }
    
    private static native long s3dLibInit(double lcdmove,double lcdrotate,double lcddfix,int modindex,AssetManager as);

    /**
     * Missing keys default to 0, so a first run starts native state with zero move, rotate and
     * DFix and mode index 0. The stored floats widen to double, and each call replaces
     * nativeHandle with a newly initialized handle.
     */
    public void loadParams() {
        SharedPreferences prefs = context.getSharedPreferences("tiltparam", Context.MODE_PRIVATE);
        double lcdrotate = prefs.getFloat("lcdRotate", 0.0f);
        nativeHandle = s3dLibInit(prefs.getFloat("lcdMove", 0.0f),
                                  lcdrotate,
                                  prefs.getFloat("lcdDFix", 0.0f),
                                  prefs.getInt("modIndex", 0),
                                  context.getAssets());
    }
    
    private static native double s3dLibgetSaveMove(long state);
    
    /**
     * Values are narrowed from double to float for storage, and lcdMove comes from
     * s3dLibgetSaveMove rather than getLcdMove. commit writes synchronously on the calling thread.
     */
    public void saveParams() {
        SharedPreferences prefs = context.getSharedPreferences("tiltparam", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putFloat("lcdRotate", (float)getLcdRotate());
        ed.putFloat("lcdMove", (float)s3dLibgetSaveMove(nativeHandle));
        ed.putFloat("lcdDFix", (float)getLcdDFix());
        ed.putInt("modIndex", s3dLibGetModIndex(nativeHandle));
        ed.putBoolean("runIdentifier", true);
        ed.commit();
    }

    /**
     * Defaults are input mode and type 2, output type 2, and preview mode and orientation 0, with
     * noFaces off.
     */
    private int inputMode = 2;
    private int inputType = 2;
    private boolean noFaces = false;
    private int outputType = 2;
    private int previewMode = 0;
    private int orientation = 0;
    
    private boolean plassEnabled = false;
    private float plassValue = -1.0f;
    
    private static native float s3dLibGetPlassValue(long state);
    
    /**
     * Returns -1 without a native call while disabled; S3DDraw uploads the result as the plusMode
     * uniform.
     */
    public float getPlassOrDefault() {
        if(plassEnabled){
            return s3dLibGetPlassValue(nativeHandle);
        }
        return -1.0f;
    }
    
    public void setPlassEnabled(boolean enabled) {
        plassEnabled = enabled;
    }
    
    public float getPlassValue(){
        return plassValue;
    }
    
    /**
     * Does GL work in native code, so it belongs on the GL thread with program in use; S3DDraw
     * passes the view width and height as region and regionheight.
     */
    public void drawTemplate(int region, int regionheight,int texCoordLoc,int program){
        s3dLibDrawTemp(nativeHandle,region,regionheight,texCoordLoc,program);
    }
    
    private static native void s3dLibDrawTemp(long state,int region,int regionheight,int texCoordLoc,int program);
    
    /**
     * Mode 0 sets noFaces but keeps inputType, while modes 1 and 2 copy into inputType and leave
     * noFaces as it was. Example: setInputMode(1) then setInputMode(0) gives inputMode 0,
     * inputType 1 and noFaces true. Any other value returns false and changes nothing.
     */
    public boolean setInputMode(int value) {
        if(value == 0) {
            inputMode = value;
            noFaces = true;
            return true;
        }else if(value == 1 || value == 2) {
            inputMode = value;
            inputType = value;
            return true;
        }
        return false;
    }
    
    public int getInputMode() {
        return inputMode;
    }
    
    /**
     * Changes inputType only; inputMode keeps its value.
     */
    public boolean setInputType(int value) {
        if(value == 1 || value == 2) {
            inputType = value;
            return true;
        }
        return false;
    }
    public int getInputType() { return inputType;}
    
    /**
     * Touches only this Java flag; setNoFaces calls native code and leaves this field alone.
     */
    public void setNoFacesEnabled(boolean enabled) { noFaces = enabled;}
    public boolean isNoFaces() {return noFaces;}
    
    public boolean setOutputType(int outputType) {
        if(outputType == 0 || outputType == 1 || outputType == 2) {
            this.outputType = outputType;
            return true;
        }
        return false;
    }
    
    public int getOutputType() {return outputType; }
    
    /**
     * A redraw is requested only for an accepted value, so the GLSurfaceView renders again even
     * when it draws on demand.
     */
    public boolean setPreviewMode(int preview) {
        if(preview == 0 || preview == 1 || preview == 2) {
            this.previewMode = preview;
            glView.requestRender();
            return true;
        }
        return false;
    }
    
    public int getPreviewMode() { return previewMode;}
    
    /**
     * Values outside 0..4 are dropped silently, with no result to report it, unlike the boolean
     * setters.
     */
    public void setOrientation(int orientation) {
        if(orientation <0 ||orientation >=5)
            return;
        this.orientation = orientation;
    }
    
    public int getOrientation() { return orientation;}
    
    private static native int s3dLibGetTestMod(long state);

    /**
     * Read from native state on each call, so a setTestMod value reaches S3DDraw's testMode
     * uniform on the next frame.
     */
    public int getTestMod() {
        return s3dLibGetTestMod(nativeHandle);
    }
    
    private static native void s3dLibSetTestMod(long state,int test);
    
    public void setTestMod(int test) {
        s3dLibSetTestMod(nativeHandle,test);
    }
    
    public void setViewWindow(int width,int height) {
        s3dsetViewWindow(nativeHandle,width,height);
    }
    
    private static native void s3dsetViewWindow(long state,int width,int height);
    
    public void setupTemplate(int res ,int target) {
        s3dLibsetupTemplate(nativeHandle,res,target);
    }
    private static native void s3dLibsetupTemplate(long state,int res,int target);

    public void setEyeDAndCenter(int a,int b, int c) {
        s3dLibsetEYEDandcenter(nativeHandle,a,b,c);
    }
    private static native void s3dLibsetEYEDandcenter(long state,int a,int b,int c);
    
    public void setEyeValue(int a, int b, int c, int d) {
        s3dLibsetEYEvalue(nativeHandle,a,b,c,d);
    }
    
    private static native void s3dLibsetEYEvalue(long state,int a,int b,int c,int d);

    private static native double s3dLibgetLcdCotB(long state);

    private static native double s3dLibGetLcdDFix(long state);

    private static native int s3dLibGetModIndex(long state);

    public double getLcdCotB() {
        return s3dLibgetLcdCotB(nativeHandle);
    }

    public double getLcdDFix() {
        return s3dLibGetLcdDFix(nativeHandle);
    }

    private static native void s3dLibSetTestHeight(long state, double high);

    public void setTestHeight(double high) {
        s3dLibSetTestHeight(nativeHandle,high);
    }

    private static native void s3dLibSetTestNp(long state, double np,boolean add);

    public void setTestNp(double np, boolean add) {
        s3dLibSetTestNp(nativeHandle, np, add);
    }

    private static native void s3dLibSetTextMMX(long state, double x,double y);

    public void setTextMmx(double x, double y) {
        s3dLibSetTextMMX(nativeHandle, x, y);
    }

    private static native double s3dLibGetBoxLen(long state);

    public double getBoxLength() {
        final long state = nativeHandle;
        return s3dLibGetBoxLen(state);
    }

    private static native double s3dLibGetTestHeight(long state, double bb);

    public double getTestHeight(double bb) {
        return s3dLibGetTestHeight(nativeHandle, bb);
    }

    private static native double s3dLibGetBoxLen1080(long state);

    public double getBoxLength1080() {
        return s3dLibGetBoxLen1080(nativeHandle);
    }

    private static native double s3dLibGetTestHeight640(long state, double bb);
    public double getTestHeight640(double bb) {

        return s3dLibGetTestHeight640(nativeHandle,bb);
    }

    private static native double s3dLibGetLcdMove(long state);

    public double getLcdMove() {

        return s3dLibGetLcdMove(nativeHandle);
    }

    private static native void s3dLibsetLcdMove(long state, double move);

    public void setLcdMove(double move) {

        s3dLibsetLcdMove(nativeHandle, move);
    }

    private static native double s3dLibGetLcdRotate(long state);

    public double getLcdRotate() {

        return s3dLibGetLcdRotate(nativeHandle);
    }

    private static native void s3dlibSetLcdRotae(long state, double rotate);

    public void setLcdRotate(double rotate) {

        s3dlibSetLcdRotae(nativeHandle, rotate);
    }

    private static native void s3dLibSetNoFaces(long state);

    public void setNoFaces() {

        s3dLibSetNoFaces(nativeHandle);
    }

    private static native double s3dLibgetTMoveXFix(long state);

    public double getTMoveXFix() {

        return s3dLibgetTMoveXFix(nativeHandle);
    }

    /**
     * These three getters return static values shared by every instance.
     */
    public double getUnitScale() {
        return UNIT_SCALE;
    }

    public double getTiltStep() {
        return TILT_STEP;
    }

    public double getFineStep() {
        return FINE_STEP;
    }

    private static double UNIT_SCALE = 1.0;
    private static double TILT_STEP = 0.01;
    private static double FINE_STEP = 0.0002;

}
