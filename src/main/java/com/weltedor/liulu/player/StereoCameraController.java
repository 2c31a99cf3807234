/*
 * Runs a front-camera capture loop that finds a bright 4:3 target in preview frames and drives the
 * S3DLib `motor` through a staged alignment search, then posts an integer outcome code to a
 * Handler. startCapture opens the camera with one reusable callback buffer, and every sixth
 * preview frame goes to processFrame. processFrame dispatches on captureMode: mode 4 locates the
 * target (coarse at 1920×1080, then fine at 640×480), mode 2 runs the rotation stages in
 * runAutoAlign, and mode 3 sweeps the move axis in processScanFrame. Modes hand over through
 * onCoarseLocked, the stage-3 exit and onFineLocked, each calling setMode to reset per-mode
 * counters, while targetRect, maskBuffer, savedPos and bestPos carry results across modes.
 * sendResult stops the camera before posting its code.
 */
package com.weltedor.liulu.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.galnetra.S3DLib.S3DLib;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Implements the SurfaceTexture listener with an empty body; frames are consumed through the
 * preview callback registered in startCapture instead.
 */
public class StereoCameraController implements SurfaceTexture.OnFrameAvailableListener{
    /**
     * Maps the Surface.ROTATION_* constants to degrees so the orientation listener can pass
     * degrees to setDisplayRotation.
     */
    static final SparseIntArray ROTATION_DEGREES = new SparseIntArray();

    static {
        ROTATION_DEGREES.put(Surface.ROTATION_0, 0);
        ROTATION_DEGREES.put(Surface.ROTATION_90, 90);
        ROTATION_DEGREES.put(Surface.ROTATION_180, 180);
        ROTATION_DEGREES.put(Surface.ROTATION_270, 270);
    }

    /**
     * Null whenever no camera is open; isCameraOpen, releaseCamera and the preview callback's
     * identity check all depend on that.
     */
    Camera camera;
    /**
     * Taken from the host renderer in the constructor; every alignment step reads and writes
     * rotation and move positions through it.
     */
    private S3DLib motor;
    private Camera.Parameters cameraParams;
    /**
     * Set to -1 when findFrontCamera finds no camera facing front; openCamera passes the value
     * straight to Camera.open.
     */
    private int cameraId;
    /**
     * Filled by Camera.getCameraInfo in findFrontCamera, so it holds the front camera's info, or
     * the last camera queried when none faces front; computeRotation reads its orientation.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();// 相机info
    /**
     * In degrees (0, 90, 180 or 270), written only by setDisplayRotation.
     */
    private int displayRotation;// 旋转角
    /**
     * True between startCapture and stopCapture; the preview-size methods use it to decide whether
     * to stop and restart the preview around setParameters.
     */
    private boolean previewing = false;
    /**
     * Counts preview callbacks from 0 to 5 so that only every sixth frame is processed.
     */
    private int frameCounter = 0;
    /**
     * Receives the outcome codes from sendResult; while null, results are dropped without error.
     */
    private Handler messageHandler;
    /**
     * Only assigned when the constructor receives a non-null Display; the orientation listener
     * skips events while it is null.
     */
    Display display;

    /**
     * Wraps the OES texture created in the constructor; bindPreviewTexture hands it to the camera
     * as the preview target.
     */
    SurfaceTexture surfaceTexture;
    private S3dRenderer host=null;
    private Activity	activity;

    /**
     * Requires a non-null hostF, since getS3dLib is called on it at once, and a current GL context
     * on the calling thread, because createOesTexture issues GLES20 calls.
     */
    public StereoCameraController(Display display,Context context,S3dRenderer hostF,Activity acti) {

        host=hostF;
        motor=host.getS3dLib();

        activity=acti;

        if(display!=null){
            this.display=display;
        }
        // 方向改变监听事件
        OrientationEventListener orientationEventListener = new OrientationEventListener(context) {
            // Starts at -1 so the first known orientation always reaches setDisplayRotation.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                // Orientation events fire on small sensor changes; only a change in the display's
                // discrete rotation is forwarded, which keeps camera parameter updates rare.
                if (orientation != ORIENTATION_UNKNOWN) { // 未知角度为-1
                    Display display1 = StereoCameraController.this.display;
                    if (display1 != null) {
                        int rotation = display1.getRotation();
                        if (lastRotation != rotation) {
                            lastRotation = rotation;
                            setDisplayRotation(ROTATION_DEGREES.get(rotation));
                        }
                    }
                }
            }
        };
        // The listener is held only in a local variable, so nothing in this class disables it
        // again.
        orientationEventListener.enable(); // 开启方向变化事件监听

        // The texture name created here backs the SurfaceTexture the camera previews into.
        surfaceTexture = new SurfaceTexture(createOesTexture());
        surfaceTexture.setOnFrameAvailableListener(this);
        try {
            // Clears leftover files under test3d; deleteRecursively removes files only, so the
            // folder tree itself remains.
            deletePath(Environment.getExternalStorageDirectory().getCanonicalPath() +"/test3d");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed native load is only logged, and construction continues.
        if (!OpenCVLoader.initDebug()) {
            Log.i("opcv", "OpenCVLoader error");
        }

    }


    // 保存调试图像，当前为空实现
    private void saveImage(Mat testImage,String name){

    }

    /**
     * Fills the rotated rectangle as a white polygon; callers later copy this drawing into
     * maskBuffer, so filled pixels become 255 and the rest stay 0.
     */
    private void drawRotatedRect(Mat drawMat, RotatedRect rotatedRect) {
        // 绘制有向矩形（白色）
        Scalar white = new Scalar(0xff, 0xff, 0xff);
        Point[] p = new Point[4];
        // points() writes the four corners into the preallocated array in order, so consecutive
        // indices are adjacent sides.
        rotatedRect.points(p);
        List<MatOfPoint> contours = new ArrayList<>();
        contours.add(new MatOfPoint(p));
        Imgproc.fillPoly(drawMat, contours, white, 1);

    }
    /**
     * *************************************帧处理部分***************************
     */
    /******************字段定义****************/
    private double previewWidth=1920;// 预览宽高
    /**
     * Also serves as the reset value of minDistance.
     */
    private double previewHeight=1080;// 预览宽高
    /**
     * Set by the coarse and fine searches and read by every later stage; after the angle fold its
     * width is the near-horizontal side and its angle lies in [-45, 45].
     */
    private RotatedRect targetRect;// 存储目标矩形:作为辅助数据.
    /**
     * Incremented on each processed frame after the second that finds no target; setMode resets
     * it.
     */
    private int failCount = 0;// 失败计数

    /******************工具方法****************/

    // 获得椭圆斜率 指定两点的斜率
    private double ellipseSlope(RotatedRect e){
        Point pts[]=new Point[4];
        e.points(pts);
        // Only pairIndex[0] is read; the loop stops once two qualifying sides are found.
        final int pairIndex[]={2,2};
        int[][] anchorPointsIndexs={{0,0},{0,0}};
        int counter=0;
        for(int j=0;j<4;j++){
            // A side at exactly 45 degrees has equal extents and does not count as horizontal.
            if(StrictMath.abs(pts[j].x-pts[(j+1)%4].x)>StrictMath.abs(pts[j].y-pts[(j+1)%4].y)) {
                if (pts[j].x > pts[(j + 1) % 4].x) {
                    anchorPointsIndexs[counter][0] = (j + 1) % 4;
                    anchorPointsIndexs[counter][1] = j;
                } else {
                    anchorPointsIndexs[counter][0] = j;
                    anchorPointsIndexs[counter][1] = (j + 1) % 4;
                }
                counter++;
                if(counter==pairIndex[0]){
                    break;
                }
            }
        }
        Point lineDots[]={
                new Point(
                        pts[anchorPointsIndexs[1][0]].x+(pts[anchorPointsIndexs[0][0]].x-pts[anchorPointsIndexs[1][0]].x)/2,
                        pts[anchorPointsIndexs[1][0]].y+(pts[anchorPointsIndexs[0][0]].y-pts[anchorPointsIndexs[1][0]].y)/2
                ),
                new Point(
                        pts[anchorPointsIndexs[1][1]].x+(pts[anchorPointsIndexs[0][1]].x-pts[anchorPointsIndexs[1][1]].x)/2,
                        pts[anchorPointsIndexs[1][1]].y+(pts[anchorPointsIndexs[0][1]].y-pts[anchorPointsIndexs[1][1]].y)/2
                )
        };
        // Returns 100 instead of dividing by zero when both midpoints share an x; the caller's |s|
        // > 0.8 test then rejects it like any steep line.
        if((lineDots[1].x-lineDots[0].x)==0){
            return 100;
        }
        double k=(lineDots[1].y-lineDots[0].y)/(lineDots[1].x-lineDots[0].x);
        return k;
    }



    // 计算区域的灰度和,用于判断是否已对准:对目标区域的灰度进行求和
    private long sumRegionBrightness(byte[] vaPixels) {
        final int halfRectTh=5;// 矩形灰度边缘
        int centerW, circularIndexY1, circularIndexY3, centerIndexY2, centerIndexY4;

        centerW = (int) targetRect.center.x;
        circularIndexY1 = (int) (targetRect.center.y - targetRect.size.height / 8);

        centerIndexY2 = (int) (circularIndexY1 - targetRect.size.height / 4);
        circularIndexY3 = (int) (circularIndexY1 + targetRect.size.height / 2);
        centerIndexY4 = (int) (centerIndexY2 + targetRect.size.height / 2);

        long br1 = 0;
        long br2 = 0;
        long br3 = 0;
        long br4 = 0;

        for (int i = 0; i < smallHeight; i++)
            for (int j = 0; j < smallWidth; j++) {
                if (StrictMath.abs(i - circularIndexY1) < halfRectTh && StrictMath.abs(j - centerW) < halfRectTh){
                    // Java bytes are signed, so adding 256 to negative values restores the 0–255
                    // gray level.
                    br3 += vaPixels[(int) smallWidth * i + j];
                    if (vaPixels[(int) smallWidth * i + j] < 0)
                        br3 += (long) 256;
                    // Each summed pixel is zeroed in the caller's buffer, so where windows
                    // overlap, a window tested later on the same pixel (order Y1, Y3, Y2, Y4) adds
                    // 0.
                    vaPixels[(int) smallWidth * i + j]=0;
                }
                if (StrictMath.abs(i - circularIndexY3) < halfRectTh && StrictMath.abs(j - centerW) < halfRectTh){
                    br4 += vaPixels[(int) smallWidth * i + j];
                    if (vaPixels[(int) smallWidth * i + j] < 0)
                        br4 += (long) 256;
                    vaPixels[(int) smallWidth * i + j]=0;
                }
                if (StrictMath.abs(i - centerIndexY2) < halfRectTh && StrictMath.abs(j - centerW) < halfRectTh) {
                    br1 += vaPixels[(int) smallWidth * i + j];
                    if (vaPixels[(int) smallWidth * i + j] < 0)
                        br1 += (long) 256;
                    vaPixels[(int) smallWidth * i + j]=0;
                }
                if (StrictMath.abs(i - centerIndexY4) < halfRectTh && StrictMath.abs(j - centerW) < halfRectTh) {
                    br2 += vaPixels[(int) smallWidth * i + j];
                    if (vaPixels[(int) smallWidth * i + j] < 0)
                        br2 += (long) 256;
                    vaPixels[(int) smallWidth * i + j]=0;
                }
            }

        return br1 - br3 + (br2 - br4);
    }

    // 删除存储的测试截图
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isFile())
                f.delete();
            else if (f.isDirectory())
                deleteRecursively(f);
        }
    }
    public static void deletePath(String pathN) {
        deleteRecursively(new File(pathN));
    }

    //进行预处理.
    private void preprocess(Mat im,Mat im2,int thresh){
        Imgproc.GaussianBlur(im, im2,
                new Size(3, 3),
                0, 0);
        Imgproc.Canny(im2, im2, 40, 120, 3);

    }
    /**
     * Smallest target-to-box distance seen in stage 4; onFineLocked resets it to previewHeight.
     */
    private double minDistance=previewHeight;

    // 返回矩形长短边取值
    private Size measureEdges(RotatedRect shape){
        Size ret=new Size(0,0);
        Point pts[]=new Point[4];
        shape.points(pts);
        for(int i=0;i<4;i++){
            if(StrictMath.abs(pts[i].x-pts[(i+1)%4].x)>StrictMath.abs(pts[i].y-pts[(i+1)%4].y)){
                if(StrictMath.abs(pts[i].x-pts[(i+1)%4].x)>ret.width){
                    ret.width=StrictMath.abs(pts[i].x-pts[(i+1)%4].x);
                }
            }else{
                if(StrictMath.abs(pts[i].y-pts[(i+1)%4].y)>ret.height){
                    ret.height=StrictMath.abs(pts[i].y-pts[(i+1)%4].y);
                }
            }

        }
        return ret;
    }
    private double smallWidth=640;// 小预览宽高
    private double smallHeight=480;// 小预览宽高
    /**
     * Allocated at 1920×1080 by the coarse pass and filled from its target drawing; runAutoAlign
     * keeps only pixels whose mask byte is 255, which reads as -1.
     */
    byte[] maskBuffer = null;



    /**
     * Chooses processFineFrame over processCoarseFrame in mode 4; startCapture clears it and the
     * stage-3 exit sets it.
     */
    private Boolean fineMode=false;
    /**
     * Stage values used in runAutoAlign are 0, 1, 2, 3, 4 and 10.
     */
    private int stage = 0;           // 自动对准的阶段
    private int stageStep = 0;       // 当前阶段的步数
    /**
     * Highest sumRegionBrightness score during the scan; onCoarseLocked and onFineLocked reset it
     * to 0.
     */
    private long bestSharpness = 0;
    double bestPos = 0;      // 记录最清晰时的齿轮位置
    double savedPos = 0;     // 保存阶段切换时的基准位置
    double lastError = 0;    // 上一次的差值，用于判断方向
    /**
     * rangeMin starts above rangeMax, so until trackRange records a position the stage-3 check
     * rangeMax > rangeMin fails. A single recorded position sets both to that value. Both are
     * reset when stage 2 starts.
     */
    private double rangeMin = Double.POSITIVE_INFINITY;    // 区间下限
    private double rangeMax = Double.NEGATIVE_INFINITY;   // 区间上限
    /**
     * stageStep grows only on frames whose error falls outside trackRange's band, so in-band
     * frames never use up this budget.
     */
    int maxSteps =40;//阶段2/3 最大步数
    int stallCount = 0;//阶段2/3 差值连续增大的次数

    // 差值足够小时把当前位置记录到区间
    private boolean trackRange(double diff) {
        if (StrictMath.abs(diff) < 2.0) {
            double currentPos = motor.getLcdRotate();
            if (currentPos < rangeMin) rangeMin = currentPos;
            if (currentPos > rangeMax) rangeMax = currentPos;
            return true;
        }
        return false;
    }

    /**
     * Counts processed frames since the last setMode; the searches accept a target only from the
     * third such frame and give up after the twentieth.
     */
    private int frameIndex = 0;
    // 处理帧
    private void processFrame(byte pixels[]) {
        frameIndex++;

        if (captureMode == 4) {
            if (fineMode)
                processFineFrame(pixels);
            else
                processCoarseFrame(pixels);
        } else if (captureMode == 3) {
            processScanFrame(pixels);
        } else if (captureMode == 2) {
            runAutoAlign(pixels);
        }

        return;
    }



    // 计算预览角度
    private int computeRotation(int displayRotation) {
        final int sign = 1;
        final int angle = cameraInfo.orientation + displayRotation * sign;
        return angle % 360;
    }

    // 计算预览显示方向
    private int computeInverseRotation(int displayRotation) {
        final int sign = 1;
        final int angle = cameraInfo.orientation + displayRotation * sign;
        return (360 - angle % 360) % 360;
    }


    /**
     * Also sent to the motor through setTestMod whenever setMode runs.
     */
    private int captureMode = 4;     // 2=自动对准 3=扫描 4=查找目标

    /**
     * failCount is cleared even when host is null, but the mode is then left unchanged. Because
     * stage and stageStep are zeroed here, callers that need another stage set it after this call,
     * as onFineLocked does.
     */
    private void setMode(int mode) {
        failCount = 0;
        if (host == null) return;
        captureMode = mode;
        if(host!=null)motor.setTestMod(captureMode);
        frameIndex = 0;
        stage = 0;
        stageStep = 0;
    }

    // 在大预览帧中查找目标矩形
    private void processCoarseFrame(byte[] vaPixels) {
        // 选择大于平均灰度值的像素点
        // avg计算
        if (maskBuffer == null)
            maskBuffer = new byte[(int) previewWidth * (int) previewHeight];

        Mat grayFrameMat = new Mat((int) previewHeight, (int) previewWidth, CvType.CV_8UC1);// 创建mat

        // Grid cells are 96×54 pixels at 1920×1080.
        int xc = (int) previewWidth / 20;
        int yc = (int) previewHeight / 20;

        int sum_q = 0;
        int w_max = 0;
        // Scans the central 12×12 cells of a 20×20 grid for the brightest cell; w_max encodes that
        // cell as yTenth*20+xTenth and appears only in a debug file name.
        for (int yTenth = 4; yTenth < 16; yTenth++)
            for (int xTenth = 4; xTenth < 16; xTenth++) {
                int sum_part = 0;
                for (int dX = 0; dX < xc; dX++)
                    for (int dY = 0; dY < yc; dY++) {
                        int a = xTenth * xc + dX;
                        int b = yTenth * yc + dY;
                        sum_part += (vaPixels[b * (int) previewWidth + a]) & 0xff;
                    }
                if (sum_part > sum_q) {
                    w_max = yTenth * 20 + xTenth;
                    sum_q = sum_part;
                }
            }

        // Mean gray of the brightest cell: a sum of 1,296,000 gives 1,296,000/96/54 = 250, so th
        // is 200 by default and 225, 175 or 187 when frameIndex%4 is 0, 1 or 2.
        int avg = sum_q / xc;
        avg /= yc;
        int th=avg * 8/10;

        // 按帧序号轮换阈值
        if (frameIndex%4==0)
            th=avg * 9/10;
        if (frameIndex%4==1)
            th=avg * 7/10;
        if (frameIndex%4==2)
            th=avg * 75/100;

        // Pixels below the threshold are zeroed in the camera's own buffer, which the callback
        // later hands back to the camera.
        for (int j = 0; j < previewHeight; j++)
            for (int i = 0; i < previewWidth; i++) {
                if ((vaPixels[(int) previewWidth * j + i] & 0xff) < th) {
                    vaPixels[(int) previewWidth * j + i] = 0;
                }
            }

        grayFrameMat.put(0, 0, vaPixels, 0, (int) previewWidth * (int) previewHeight);// 把二位数组转换为Mat
        // The clone only supplies size and type; preprocess overwrites its content with edges.
        Mat testImage = grayFrameMat.clone();

        preprocess(grayFrameMat, testImage, 128);//原始时灰度图

        ArrayList<MatOfPoint> conL = new ArrayList<>();
        Mat hir = new Mat();
        // With RETR_TREE, each hierarchy column is [next, previous, child, parent], so index 3
        // equal to -1 below marks an outermost contour.
        Imgproc.findContours(testImage, conL, hir,
                Imgproc.RETR_TREE,// 轮廓的返回模式
                Imgproc.CHAIN_APPROX_SIMPLE);

        // Receives the filled outline of each accepted target; it becomes the mask for
        // runAutoAlign.
        Mat drawing = Mat.zeros(testImage.size(), CvType.CV_8UC1);

        // Collects every contour that passes the perimeter test, for the debug image only.
        Mat tempsa=Mat.zeros(testImage.size(), CvType.CV_8UC1);

        double orgArea=0;
        double circleLen=motor.getBoxLength1080();
        double areaRate=7D;
        // Equals 12·(L/7)², so L = 700 gives 120,000; it appears only in a debug file name.
        orgArea=3*(circleLen/areaRate)*(circleLen/areaRate)*4;
        boolean tempn=false;

        double sl=0,ar=0;
        double ratio=0;
        for (int index = 0; index < hir.cols(); index++) {
            // 只处理没有父轮廓的轮廓
            if (hir.get(0, index)[3] == -1) {
                MatOfPoint cHull = conL.get(index);
                MatOfPoint2f cHull1 = new MatOfPoint2f(cHull.toArray());

                // A shape becomes targetRect only if all of these hold: it is wider than tall, its
                // Imgproc.a value is within 400 of getBoxLength1080(), its width/height ratio is
                // within 0.3 of 4:3, and getTestHeight is within 40 of 300. The last match in
                // contour order wins.
                RotatedRect m = Imgproc.minAreaRect(cHull1);
                Size edge=measureEdges(m);
                // Uses the unfolded rectangle's spans, so shapes whose vertical span is not below
                // their horizontal span are skipped before any fold.
                if(edge.height>=edge.width)continue;

                if (Math.abs(Imgproc.arcLength(cHull1,true)-circleLen)<400) {
                    Imgproc.drawContours(tempsa, conL, index, new Scalar(255, 255, 255), -1);
                    // Folds the angle into [-45, 45], swapping width and height on a 90-degree
                    // fold so width stays the near-horizontal side; angle 100 becomes -80 and then
                    // 10 with sides swapped.
                    if (m.angle > 90) {
                        m.angle = m.angle - 180;
                    }
                    if (Math.abs(m.angle) > 45) {
                        double temp = m.size.width;
                        m.size.width = m.size.height;
                        m.size.height = temp;
                        if (m.angle < 0) {
                            m.angle += 90;
                        } else {
                            m.angle -= 90;
                        }
                    }

                    ratio=m.size.width/m.size.height;
                    // A 400×300 box (ratio 1.333) passes, while a 400×400 box (1.0, off by 0.333)
                    // fails.
                    if ((float) Math.abs((m.size.width/m.size.height)-1.333333333333333) < 0.3) {
                        ar=m.size.width*m.size.height;
                        sl=motor.getTestHeight(edge.width);
                        if(Math.abs(300-sl)<40){
                            targetRect=m;
                            tempn=true;
                            drawRotatedRect(drawing, m);
                        }
                    }
                }
            }
        }

        saveImage(grayFrameMat,"grayData"+frameIndex+"_"+sl+"_"+ar+"_"+w_max+"O.bmp");
        saveImage(testImage,"grayData"+frameIndex+"_"+sl+"_"+ar+"_"+ratio+".bmp");
        saveImage(tempsa,"grayData"+frameIndex+"_"+sl+"_"+ar+"_"+orgArea+"N.bmp");
        // The drawing is copied into maskBuffer before onCoarseLocked switches to mode 2, which
        // depends on that mask.
        if(tempn&&frameIndex>2) {
            drawing.get(0, 0, maskBuffer);
            onCoarseLocked();
        }else{
            if(frameIndex>2)failCount++;
        }
        // 释放mat对象图像

        hir.release();// 释放hierarchy轮廓信息
        grayFrameMat.release();// 释放图像帧
        testImage.release();
        drawing.release();
        // Gives up with code 1 on the 21st processed frame; once onCoarseLocked has switched to
        // mode 2, the captureMode test skips this.
        if(captureMode==4&&frameIndex>20)sendResult(1);//fail
    }

    // 粗定位完成，进入自动对准
    private void onCoarseLocked() {
        if(host==null)return;
        motor.resetLcd();
        motor.setTestHeight(targetRect.size.width);
        bestSharpness=0;
        setMode(2);
    }

    // 精定位完成，进入扫描
    private void onFineLocked() {
        if(host==null)return;
        motor.resetLcd();
        motor.setTextMmx(targetRect.center.x,targetRect.center.y);
        bestSharpness=0;
        motor.setLcdRotate(savedPos);
        setMode(3);
        // Set after setMode because setMode zeroes stage.
        stage = 4;
        stageStep = 0;
        minDistance=previewHeight;
        host.showTestPattern();
    }

    // 发送测量结果
    private void sendResult(int confidence) {
        stopCapture();
        if (messageHandler != null) {
            Message msg = Message.obtain();
            msg.what = confidence;
            messageHandler.sendMessage(msg);
        }
    }

    //运行定位
    private void runAutoAlign(byte[] pixels) {

        // Names the same array as pixels, so the get below overwrites pixels with the equalized
        // image.
        byte[] pixels_copy = pixels;
        if (maskBuffer != null)
            for (int j = 0; j < (int) previewHeight; j++)
                for (int i = 0; i < (int) previewWidth; i++) {
                    // Mask pixels filled with 255 read as -1; every non-negative mask byte marks a
                    // pixel outside the target, which is cleared.
                    if (maskBuffer[(int) previewWidth * j + i] >= 0) {
                        pixels[(int) previewWidth * j + i] = (byte) 0;
                    }
                }
        Mat grayFrameMat = new Mat((int) previewHeight, (int) previewWidth,
                CvType.CV_8UC1);

        grayFrameMat.put(0, 0, pixels, 0, (int) previewWidth * (int) previewHeight);// 把二位数组转换为Mat

        DecimalFormat doubleFormat=new DecimalFormat("0.0000");

        Imgproc.equalizeHist(grayFrameMat, grayFrameMat);
        grayFrameMat.get(0, 0, pixels_copy);
        for (int j = 0; j < (int) previewHeight; j++)
            for (int i = 0; i < (int) previewWidth; i++) {
                // A negative signed byte means a gray level of 128 or more, which becomes 255; all
                // others become 0.
                if(pixels[(int) previewWidth * j + i]<0){
                    pixels[(int) previewWidth * j + i]=(byte) 255;
                }else
                    pixels[(int) previewWidth * j + i] =0;
            }
        grayFrameMat.put(0, 0, pixels, 0, (int) previewWidth * (int) previewHeight);// 把二位数组转换为Mat


        ArrayList<MatOfPoint> conL = new ArrayList<>();
        Mat hir = new Mat();
        // No parent test follows, so nested contours are considered here too.
        Imgproc.findContours(grayFrameMat, conL, hir, Imgproc.RETR_TREE,
                Imgproc.CHAIN_APPROX_SIMPLE);

        double cx = 0;
        int cnt = 0;
        double sumY = 0.0;
        double bestAngle = 90;
        // Only an ellipse whose centre lies within half the target height of the target centre
        // vertically sets bestAngle; otherwise bestAngle stays 90.
        double bestAngleDelta = targetRect.size.height / 2;
        int rectCount = 0;
        double gapDistance = 0.0;
        for (int index = 0; index < hir.cols(); index++) {
            MatOfPoint tempCnt = conL.get(index);
            MatOfPoint2f char_matOfPoint2F = new MatOfPoint2f(
                    tempCnt.toArray());
            RotatedRect m = Imgproc.minAreaRect(char_matOfPoint2F);
            double dx = Math.abs(m.center.x - targetRect.center.x);
            double dy = Math.abs(m.center.y - targetRect.center.y);
            // Both axes use half the target width, so the search window is square.
            if (dx < targetRect.size.width / 2 && dy < targetRect.size.width / 2) {
                if (m.angle > 90) m.angle -= 180;
                if (Math.abs(m.angle) > 45) {
                    double temp = m.size.width;
                    m.size.width = m.size.height;
                    m.size.height = temp;
                    if (m.angle < 0) {
                        m.angle += 90;
                    } else {
                        m.angle -= 90;
                    }
                }
                Imgproc.contourArea(tempCnt, false);

                // Shapes at least roughly as wide as tall and as wide as the target, within 10
                // pixels, count as boxes.
                if (m.size.width + 10 > m.size.height && m.size.width + 10 > targetRect.size.width){
                    RotatedRect m1 = Imgproc.fitEllipse(char_matOfPoint2F);
                    // Folds the ellipse angle the same way as the rectangle angle, with no size
                    // swap because only the angle is used.
                    if (m1.angle > 90) m1.angle -= 180;
                    if (Math.abs(m1.angle) > 45) {
                        if (m1.angle < 0) {
                            m1.angle += 90;
                        } else {
                            m1.angle -= 90;
                        }
                    }
                    double tPos = StrictMath.abs(targetRect.center.y - m1.center.y);// 垂直距离
                    if (tPos < bestAngleDelta) {
                        bestAngle = m1.angle;
                        bestAngleDelta = tPos;
                    }

                    sumY += m.center.y;
                    cnt++;
                }
                // Tall shapes lying within 10 pixels of the target's row are counted; gapDistance
                // ends as the x distance between the last two in contour order.
                if (m.size.height + 10 > m.size.width &&
                        m.size.height+ 10 > targetRect.size.height&& StrictMath.abs(targetRect.center.y-m.center.y)<10) {
                    if (rectCount > 0) {
                        gapDistance = StrictMath.abs(m.center.x- cx);
                    }
                    cx = m.center.x;
                    rectCount++;
                }
            }
        }
        // 检测到方框时进入阶段2
        if (cnt > 0 && stage < 2) {
            stage = 2;
            stageStep = 0;
            lastError = 90;  // 设为当前最大的差值
            stallCount=0;
            savedPos = motor.getLcdRotate();
            rangeMin = Double.POSITIVE_INFINITY;
            rangeMax = Double.NEGATIVE_INFINITY;
        }
        double deltaAngle = Math.abs(targetRect.angle - bestAngle);
        double measuredGap = -1;
        // With no box in stage 2 or later, 90 keeps trackRange from recording this position.
        if (stage >= 2 && cnt == 0) {//2阶段没有方框了
            deltaAngle=90;
        }
        // Stays -1 from stage 2 onward or with fewer than two tall shapes, and -1 fails every > 20
        // test.
        if (stage < 2 && rectCount > 1) {
            measuredGap = gapDistance;
        }
        // With exactly two boxes, dis is the target centre's distance from their mean y: centre
        // 540 and boxes at 500 and 600 give 10.
        double dis=targetRect.size.height / 2;
        if(cnt==2) {
            dis = Math.abs(targetRect.center.y - sumY / 2);

        }
        saveImage(grayFrameMat,"dataN"+frameIndex+"_"+stage+"_"+stageStep+"_"+doubleFormat.format(motor.getLcdRotate())+"_"
                +doubleFormat.format(motor.getLcdMove())+"_"+measuredGap+"_"+doubleFormat.format(deltaAngle)+"_"+doubleFormat.format(dis)+".bmp");
        hir.release();// 释放hierarchy轮廓信息
        grayFrameMat.release();// 释放图像帧
        switch (stage) {
            // ──────────────────────────────────────────────────────
            // 阶段 0: 水平旋转对齐两侧距离
            // ──────────────────────────────────────────────────────
            case 0:
                // A gap over 20 pixels is passed to setTestNp and moves on to stage 1.
                if (measuredGap > 20) {
                    motor.setTestNp(measuredGap,false);
                    stage = 1;
                    stageStep = 0;
                    break;
                }
                if (stageStep < 10) {
                    stageStep++;
                    // Sets absolute rotations of 200, 400, … 2000 fine steps over ten frames.
                    motor.setLcdRotate(stageStep * motor.getFineStep() * 200);
                } else {
                    stage = 10;
                    stageStep=0;
                    // stageStep was just zeroed, so this sets the rotation to 0 before stage 10
                    // sweeps the negative side.
                    motor.setLcdRotate(stageStep * motor.getFineStep() * -200);
                }
                break;

            // ──────────────────────────────────────────────────────
            // 阶段 1: 回到初始位置
            // ──────────────────────────────────────────────────────
            case 1:
                // The first step sets the rotation to the negative of its current value; each of
                // the next 19 steps lowers it by 10 fine steps. Twenty frames without a box end
                // with code 3.
                if (stageStep == 0) {
                    savedPos=motor.getLcdRotate();
                    motor.setLcdRotate(0-savedPos);
                    stageStep++;
                }
                else if(stageStep<20){
                    savedPos=motor.getLcdRotate()-motor.getFineStep() * 10;
                    motor.setLcdRotate(savedPos);
                    stageStep++;
                }else{
                    sendResult(3);
                }
                break;

            // ──────────────────────────────────────────────────────
            // 阶段 2: 脉冲逼边搜索
            // ──────────────────────────────────────────────────────
            case 2:
                // In-band frames clear stallCount and spend no step; out-of-band frames count
                // consecutive error growth.
                boolean trackResult=trackRange(deltaAngle);
                if (trackResult==true) {
                    stallCount = 0;
                } else {
                    if (deltaAngle > lastError) {
                        stallCount++;  // 脉冲未回弹
                    } else {
                        stallCount = 0;
                    }
                    stageStep++;
                }
                lastError = deltaAngle;
                // Three growing errors in a row, more than maxSteps out-of-band frames, or a lost
                // box end the positive sweep.
                if(stallCount > 2 || stageStep > maxSteps||cnt==0){
                    stage = 3;
                    stageStep = 0;
                    lastError = 90;
                    motor.setLcdRotate(savedPos);
                    // Steps one fine step below the rotation read back after restoring savedPos,
                    // so stage 3 sweeps downward from just below the stage-2 start.
                    motor.setLcdRotate(motor.getLcdRotate() - motor.getFineStep());
                    return;
                }
                // Step size shrinks with the error: deltaAngle 60 gives 10·5+3+1 = 54 fine steps,
                // 25 gives 24, and 3 gives 1.
                double step = 0;
                if(deltaAngle>50)step+=10;
                if(deltaAngle>40)step+=10;
                if(deltaAngle>30)step+=10;
                if(deltaAngle>20)step+=10;
                if(deltaAngle>10)step+=10;
                if(deltaAngle>5)step+=3;
                step+=1;
                motor.setLcdRotate(motor.getLcdRotate() + motor.getFineStep() * step);
                break;

            // ──────────────────────────────────────────────────────
            // 阶段 3: 移动到盲区中间范围
            // ──────────────────────────────────────────────────────
            case 3:
                // Mirrors stage 2 in the negative direction; rangeMin and rangeMax keep the
                // positions recorded in stage 2.
                boolean trackResult1=trackRange(deltaAngle);
                if (trackResult1==true) {
                    stallCount = 0;
                } else {
                    if (deltaAngle > lastError) {
                        stallCount++;  // 脉冲未回弹
                    } else {
                        stallCount = 0;
                    }
                    stageStep++;
                }
                lastError = deltaAngle;
                if(stallCount > 2 || stageStep > maxSteps||cnt==0){
                    // 选择区间中点作为最终位置
                    if (rangeMax > rangeMin) {
                        // The midpoint of the recorded band, for example 0.20 to 0.50 giving 0.35,
                        // is saved before switching to the 640×480 preview and the fine target
                        // search.
                        savedPos = (rangeMax + rangeMin) / 2;
                        motor.setLcdRotate(savedPos);
                        motor.saveParams();
                        applySmallPreviewSize();
                        fineMode=true;
                        setMode(4);
                        return;
                    }
                    sendResult(6);
                    return;
                }
                double step1 = 0;
                if(deltaAngle>50)step1+=10;
                if(deltaAngle>40)step1+=10;
                if(deltaAngle>30)step1+=10;
                if(deltaAngle>20)step1+=10;
                if(deltaAngle>10)step1+=10;
                if(deltaAngle>5)step1+=3;
                step1+=1;
                motor.setLcdRotate(motor.getLcdRotate() - motor.getFineStep() * step1);
                break;

            // ──────────────────────────────────────────────────────
            // 阶段 4: 寻找距离最小的位置
            // ──────────────────────────────────────────────────────
            case 4:
                // After 20 frames, each moving 5 tilt steps, the rotation is restored and the move
                // position with the smallest dis, plus getTMoveXFix, is saved with code 10.
                if (stageStep >= 20) {
                    motor.setLcdRotate(savedPos);

                    motor.setLcdMove(bestPos+motor.getTMoveXFix());
                    motor.saveParams();
                    sendResult(10);
                    break;
                }
                if (dis < minDistance) {
                    minDistance = dis;
                    bestPos = motor.getLcdMove();
                }
                motor.setLcdMove(motor.getLcdMove()
                        + motor.getTiltStep()*5);
                stageStep++;
                break;
            // Sets rotations of -200 through -1800 fine steps over nine frames; on the tenth frame
            // it posts code 2 without moving. A gap over 20 pixels goes to stage 1 as in stage 0.
            case 10:
                if (measuredGap > 20) {
                    motor.setTestNp(measuredGap,false);
                    stage = 1;
                    stageStep = 0;
                    break;
                }
                if (stageStep < 10) {
                    stageStep++;
                } else {
                    sendResult(2);
                    break;
                }
                motor.setLcdRotate(stageStep * motor.getFineStep() * -200);
                break;

        }


    }

    // 扫描移动位置，记录区域灰度差最大的位置
    private void processScanFrame(byte[] vaPixels) {
        // 获取清晰度
        long aa=sumRegionBrightness(vaPixels);
        Mat mat = new Mat((int) smallHeight, (int) smallWidth,
                CvType.CV_8UC1);
        mat.put(0, 0, vaPixels, 0, (int) smallWidth * (int) smallHeight);

        if (aa > bestSharpness) {
            bestSharpness = aa;
            bestPos= motor.getLcdMove();
        }


        stageStep++;
        if (stageStep > 50){
            motor.setLcdRotate(savedPos);
            motor.setLcdMove(bestPos+motor.getTMoveXFix());
            motor.saveParams();
            sendResult(10);
            return;

        }
        motor.setLcdMove(motor.getLcdMove() + motor.getTiltStep() * 2);
    }

    // 在小预览帧中精定位目标矩形
    private void processFineFrame(byte[] vaPixels) {

        // Uses the same threshold and contour search as processCoarseFrame, with tighter rules:
        // the absolute slope is at most 0.8, the Imgproc.a value is within 60 of
        // getBoxLength(), and getTestHeight640 is within 50 of 300. maskBuffer
        // already exists after the coarse pass, so only its first 640×480 bytes are refilled.
        if (maskBuffer == null)
            maskBuffer = new byte[(int) smallWidth * (int) smallHeight];
        Mat grayFrameMat =new Mat((int) smallHeight,(int) smallWidth, CvType.CV_8UC1);
        // Grid cells are 32×24 pixels at 640×480.
        int xc = (int) smallWidth / 20;
        int yc = (int) smallHeight / 20;
        int sum_q = 0;
        // Only the maximum cell sum is kept here, so scanning x before y gives the same avg as the
        // coarse pass.
        for(int xTenth=4;xTenth<16;xTenth++)     //把图片分成400个1/20*1/20的小矩形,取中间区域内像素和的最大值
            for(int yTenth=4;yTenth<16;yTenth++){
                int sum_part=0;
                for(int dX=0;dX<xc;dX++)
                    for(int dY=0;dY<yc;dY++)
                    {
                        int a=xTenth*xc+dX;
                        int b=yTenth*yc+dY;
                        sum_part += (vaPixels[b * (int) smallWidth + a])&0xff;
                    }
                if(sum_part>sum_q) {
                    sum_q = sum_part;
                }
            }

        int avg = sum_q / xc;
        avg /= yc;
        int th=avg * 8/10;
        // 按帧序号轮换阈值
        if (frameIndex%4==0)
            th=avg * 9/10;
        if (frameIndex%4==1)
            th=avg * 7/10;
        if (frameIndex%4==2)
            th=avg * 75/100;

        for (int j = 0; j < (int) smallHeight; j++)
            for (int i = 0; i < (int) smallWidth; i++) {
                if ((vaPixels[(int) smallWidth * j + i]&0xff) < th) {
                    vaPixels[(int) smallWidth * j + i]=0;
                }
            }
        grayFrameMat.put(0, 0, vaPixels, 0, (int) smallWidth * (int) smallHeight);// 把二位数组转换为Mat
        Mat testImage = grayFrameMat.clone();

        preprocess(grayFrameMat, testImage, 128);//原始时灰度图

        ArrayList<MatOfPoint> conL = new ArrayList<MatOfPoint>();
        Mat hir = new Mat();
        Imgproc.findContours(testImage, conL, hir, Imgproc.RETR_TREE,
                Imgproc.CHAIN_APPROX_SIMPLE);

        double circleLen=motor.getBoxLength();


        Mat drawing = Mat.zeros(testImage.size(), CvType.CV_8UC1);

        boolean tempn=false;
        double sl=0,ar=0;
        double ratio=0;
        for (int index = 0; index < hir.cols(); index++) {
            // 只处理没有父轮廓的轮廓
            if (hir.get(0, index)[3] == -1) {
                MatOfPoint cHull = conL.get(index);
                MatOfPoint2f cHull1 = new MatOfPoint2f(cHull.toArray());

                RotatedRect m = Imgproc.minAreaRect(cHull1);
                // The slope test runs first, so steep shapes are dropped before measureEdges.
                double s=ellipseSlope(m);
                if(Math.abs(s)>0.8)continue;
                Size edge=measureEdges(m);
                if(edge.height>=edge.width)continue;

                if (Math.abs(Imgproc.arcLength(cHull1,true)-circleLen)< 60) {
                    // Unlike the coarse pass, every shape within the perimeter tolerance is drawn
                    // into the mask, before the ratio and height tests.
                    drawRotatedRect(drawing, m);
                    if (m.angle > 90)
                        m.angle = m.angle - 180;
                    if (Math.abs(m.angle) > 45) {
                        double temp = m.size.width;
                        m.size.width = m.size.height;
                        m.size.height = temp;
                        if (m.angle < 0) {
                            m.angle += 90;
                        } else {
                            m.angle -= 90;
                        }
                    }

                    ratio=m.size.width/m.size.height;
                    if ((float) Math.abs((m.size.width/m.size.height)-1.333333333333333) < 0.3) {
                        // Ratio of contour area to rectangle area, used only in debug file names.
                        ar=Imgproc.contourArea(cHull,false)/(m.size.height*m.size.width);
                        // Uses the folded width, whereas the coarse pass passes the unfolded
                        // horizontal span.
                        sl=motor.getTestHeight640(m.size.width);
                        if(Math.abs(300-sl)<50){
                            tempn=true;
                            targetRect=m;
                        }
                    }
                }
            }
        }
        saveImage(grayFrameMat,"grayData640_"+frameIndex+"_"+sl+"_"+ar+"_"+ratio+".bmp");
        saveImage(drawing,"grayData640"+frameIndex+"_"+sl+"_"+ar+"_"+ratio+"N.bmp");

        if(tempn&&frameIndex>2) {
            drawing.get(0, 0, maskBuffer);
            onFineLocked();
        }else{
            if(frameIndex>2)failCount++;
        }
        // 释放mat对象图像
        hir.release();// 释放hierarchy轮廓信息
        grayFrameMat.release();// 释放图像帧
        testImage.release();
        drawing.release();
        // Gives up with code 11 on the 21st processed frame without a fine lock.
        if(captureMode==4&&frameIndex>20)sendResult(11);//fail


    }



    /*******************摄像头部分***********************/

    private int createOesTexture() {
        int[] textures = new int[1];

        GLES20.glGenTextures(1, textures, 0);// 生成纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);// 绑定生成的纹理

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);// 设置纹理属性
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);// 设置纹理属性
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        return textures[0];
    }

    // 查找前置摄像头
    private void findFrontCamera() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIndex = 0; camIndex < cameraCount; camIndex++) {
            Camera.getCameraInfo(camIndex, cameraInfo);
            if (cameraInfo.facing == 1) { // 1:前置 0:后置
                cameraId = camIndex;
                return;
            }
        }
        cameraId = -1;
    }

    // 开启摄像头
    private void openCamera() {
        if (isCameraOpen())
            releaseCamera();
        camera = Camera.open(cameraId);
        cameraParams = camera.getParameters();

        Log.e("fov","hfov="+cameraParams.getHorizontalViewAngle()+",Vfov="+cameraParams.getVerticalViewAngle()+",w="+cameraParams.getPreviewSize().width);
        applyPreviewSize();

        Log.e("fov2","hfov="+cameraParams.getHorizontalViewAngle()+",Vfov="+cameraParams.getVerticalViewAngle());
        camera.setDisplayOrientation(computeInverseRotation(displayRotation));
    }

    // 关闭摄像头
    private void releaseCamera() {
        if (camera == null)
            return;
        camera.release();
        camera = null;
    }
    // 切换到小预览尺寸
    private void applySmallPreviewSize() {
        // setParameters is wrapped in stop and start while previewing; the caller resets the mode
        // afterward.
        if (previewing)
            camera.stopPreview();
        cameraParams.setPreviewSize((int) smallWidth, (int) smallHeight);// 设置预览尺寸
        camera.setParameters(cameraParams);
        if (previewing)
            camera.startPreview();
    }
    // 调整预览尺寸
    void applyPreviewSize() {
        if (previewing)
            camera.stopPreview();
        cameraParams.setPreviewSize((int) previewWidth, (int) previewHeight);// 设置预览尺寸
        camera.setParameters(cameraParams);

        // Restarting at full size also returns the capture to mode 4.
        if (previewing) {
            setMode(4);
            camera.startPreview();
        }
    }

    // 设置显示旋转角
    void setDisplayRotation(int rotation) {
        if (displayRotation == rotation)
            return;
        displayRotation = rotation;

        if (isCameraOpen()) {
            cameraParams.setRotation(computeRotation(rotation));
            camera.setParameters(cameraParams);
            boolean needToStopPreview = previewing && (Build.VERSION.SDK_INT < 14);
            if (needToStopPreview) {
                camera.stopPreview();
            }
            camera.setDisplayOrientation(computeInverseRotation(rotation));
            if (needToStopPreview)
                camera.startPreview();
        }
    }

    public void setHandler(Handler h) {
        messageHandler = h;
    }

    // 设置为最大亮度
    public void setFullBrightness() {
        // Affects only this activity's window.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.screenBrightness = 1.0f;
        window.setAttributes(attr);
    }

    boolean isCameraOpen() {
        return camera != null;
    }

     @Override
     public void onFrameAvailable(SurfaceTexture surface) {
     }

    /**
     * The camera must already be open; an IOException is rethrown unchecked.
     */
    void bindPreviewTexture() {
        try {

            if (surfaceTexture != null)
                camera.setPreviewTexture(surfaceTexture);
        } catch (IOException ioe) {// setPreviewTexture

            throw new RuntimeException(ioe);
        }
    }
    /**
     * Sized once from the preview at start; at 1920×1080 with a 12-bit format such as NV21 it
     * holds 3,110,400 bytes.
     */
    private byte[] previewBuffer;
    /**
     * Order matters: counters reset, camera opened at full size, texture bound, previewing set,
     * buffer sized from the opened camera, callback registered, then the preview started. It
     * returns true whenever no exception is thrown.
     */
    public boolean startCapture() {
        fineMode=false;
        setMode(4);
        setFullBrightness();
        findFrontCamera();
        openCamera();

        bindPreviewTexture();

        previewing = true;

        previewBuffer = new byte[camera.getParameters().getPreviewSize().width
                * camera.getParameters().getPreviewSize().height
                * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat())
                / 8];
        camera.addCallbackBuffer(previewBuffer);
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera1) {

                // 每6帧处理一次，其余帧只计数；最后把缓冲区重新交给摄像头
                if (frameCounter == 5) { // 每6次调用一次processFrame方法
                    processFrame(data);
                    frameCounter = 0;
                } else {
                    frameCounter++;
                }
                // The single buffer is given back on every callback. With
                // setPreviewCallbackWithBuffer, frames arrive only while a queued buffer is
                // available, so leaving this out stops all later callbacks. A camera released by
                // stopCapture during processFrame takes no buffer.
                if (camera == camera1)
                    camera1.addCallbackBuffer(previewBuffer);
            }
        });
        camera.startPreview();
        return true;
    }
    /**
     * Often called from sendResult inside the preview callback; afterward camera is null, so the
     * callback's identity check skips giving back the buffer. A second call only clears
     * previewing.
     */
    public void stopCapture() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
        releaseCamera();

    }

}
