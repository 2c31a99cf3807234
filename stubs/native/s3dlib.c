/* Stand-in for the native side of com.galnetra.S3DLib (libS3DLib): keeps the display parameters it is given, renders nothing. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

struct s3d_state {
    double lcd_move;
    double lcd_rotate;
    double lcd_dfix;
    int mod_index;
    int test_mod;
    double test_height;
};

static struct s3d_state *state_of(jlong handle)
{
    return (struct s3d_state *) (intptr_t) handle;
}

/* ---- com.galnetra.S3DLib.S3DLib ---- */

JNIEXPORT jlong JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibInit(JNIEnv *env, jclass cls, jdouble lcdmove, jdouble lcdrotate, jdouble lcddfix, jint modindex, jobject assets)
{
    struct s3d_state *s = calloc(1, sizeof(struct s3d_state));
    s->lcd_move = lcdmove;
    s->lcd_rotate = lcdrotate;
    s->lcd_dfix = lcddfix;
    s->mod_index = modindex;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibLcdReset(JNIEnv *env, jclass cls, jlong state)
{
    struct s3d_state *s = state_of(state);
    s->lcd_move = 0;
    s->lcd_rotate = 0;
    s->lcd_dfix = 0;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibgetSaveMove(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->lcd_move;
}

JNIEXPORT jfloat JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetPlassValue(JNIEnv *env, jclass cls, jlong state)
{
    return 0.0f;
}

/* Would draw the grating template with the current GL program; nothing is drawn here. */
JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibDrawTemp(JNIEnv *env, jclass cls, jlong state, jint region, jint regionheight, jint texCoordLoc, jint program)
{
}

JNIEXPORT jint JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetTestMod(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->test_mod;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibSetTestMod(JNIEnv *env, jclass cls, jlong state, jint test)
{
    state_of(state)->test_mod = test;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dsetViewWindow(JNIEnv *env, jclass cls, jlong state, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibsetupTemplate(JNIEnv *env, jclass cls, jlong state, jint res, jint target)
{
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibsetEYEDandcenter(JNIEnv *env, jclass cls, jlong state, jint a, jint b, jint c)
{
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibsetEYEvalue(JNIEnv *env, jclass cls, jlong state, jint a, jint b, jint c, jint d)
{
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibgetLcdCotB(JNIEnv *env, jclass cls, jlong state)
{
    return 1.0;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetLcdDFix(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->lcd_dfix;
}

JNIEXPORT jint JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetModIndex(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->mod_index;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibSetTestHeight(JNIEnv *env, jclass cls, jlong state, jdouble high)
{
    state_of(state)->test_height = high;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibSetTestNp(JNIEnv *env, jclass cls, jlong state, jdouble np, jboolean add)
{
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibSetTextMMX(JNIEnv *env, jclass cls, jlong state, jdouble x, jdouble y)
{
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetBoxLen(JNIEnv *env, jclass cls, jlong state)
{
    return 0.0;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetTestHeight(JNIEnv *env, jclass cls, jlong state, jdouble bb)
{
    return state_of(state)->test_height;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetBoxLen1080(JNIEnv *env, jclass cls, jlong state)
{
    return 0.0;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetTestHeight640(JNIEnv *env, jclass cls, jlong state, jdouble bb)
{
    return state_of(state)->test_height;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetLcdMove(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->lcd_move;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibsetLcdMove(JNIEnv *env, jclass cls, jlong state, jdouble move)
{
    state_of(state)->lcd_move = move;
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibGetLcdRotate(JNIEnv *env, jclass cls, jlong state)
{
    return state_of(state)->lcd_rotate;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dlibSetLcdRotae(JNIEnv *env, jclass cls, jlong state, jdouble rotate)
{
    state_of(state)->lcd_rotate = rotate;
}

JNIEXPORT void JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibSetNoFaces(JNIEnv *env, jclass cls, jlong state)
{
}

JNIEXPORT jdouble JNICALL Java_com_galnetra_S3DLib_S3DLib_s3dLibgetTMoveXFix(JNIEnv *env, jclass cls, jlong state)
{
    return 0.0;
}

/* ---- com.galnetra.S3DLib.S3DDraw ---- */

/* Would link the S3D GL program; there is no GL context here, and 0 says no program was made. */
JNIEXPORT jint JNICALL Java_com_galnetra_S3DLib_S3DDraw_nativeCreateProgram(JNIEnv *env, jclass cls)
{
    return 0;
}
