/*
 * Runs a two-shot capture screen on the Camera2 API. Once the preview and thumb textures exist,
 * setupCamera sizes the outputs, opens the camera on a background HandlerThread and starts a
 * session that feeds both textures plus a JPEG ImageReader. A photo tap runs lockFocus, then
 * captureCallback, processCapture and captureStillPicture. imageListener keeps the first frame and
 * turns on gyroscope tracking of the sideways move; on the second frame it hands both frames to
 * MergeTask, which squeezes each to half width, places them side by side and writes a PNG. Worker
 * and camera threads reach the views only through UiHandler message codes, and cameraLock keeps
 * opening and closing the device from overlapping.
 */
package com.weltedor.liulu.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.weltedor.liulu.R;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoItem;
import com.weltedor.liulu.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CameraActivity extends AppCompatActivity {
    private static final String TAG = "CameraActivity";

    //相机View, 用来实现预览和拍摄时左右是合并到一起的
    AutoFitTextureView previewView;
    //次相机View, 用来实现拍摄时移动角度和角度计算的显示, 因为在锁定拍摄时该相机会停止预览, 为了不影响用户查看移动角度的效果, 所以创建一个标准size的预览窗口, 实现型的看到移动角度, 最终拍摄展示效果还是依照previewView来
    AutoFitTextureView thumbView;


    //内存图片展示的imageView
    ImageView thumbnailView;
    //辅助指针imageView
    ImageView directionView;
    //返回imageView
    ImageView backButton;
    //拍照进入 imageView
    ImageView photoButton;
    //提示文本框
    TextView tipsView;

    //拍照到照片保存的路径
    String saveDir;

    /**
     * Camera相关
     */
    //预览captureRequest
    CaptureRequest previewRequest;
    //手机使用的相机Id
    private String cameraId;
    //相机设备, 用来显示预览图像
    private CameraDevice cameraDevice;
    //请求,用来操作相机
    private CaptureRequest.Builder previewRequestBuilder;
    //捕捉session,用来显示预览&拍照
    private CameraCaptureSession captureSession;
    //相机传感器信息管理器
    CameraManager cameraManager;
    //ImageReader
    ImageReader imageReader;
    //手机是否支持闪光灯
    private boolean flashSupported;

    //传感器集合
    SensorManager sensorManager;
    //陀螺仪
    private Sensor gyroscope;
    //用来从传感器事件中获取陀螺仪xyz的角度
    private float angleX;
    /**
     * angleX and angleY are degrees of turn integrated from gyroscope rates since the last reset.
     * The sensor listener adds to them and resetDirectionView sets them back to zero.
     */
    private float angleY;

    /**
     * thread,handler, 线程处理应用状态
     */
    //打开相机的背景线程
    HandlerThread backgroundThread;
    //子线程Handler
    Handler backgroundHandler;
    //主线程Handler
    private UiHandler uiHandler = new UiHandler(this);


    //相机捕捉状态值
    private enum CaptureState {CAMERA_RESULT_Normal, CAMERA_RESULT_FirstComplete, CAMERA_RESULT_SecondComplete}

    //相机捕捉状态
    CaptureState captureState;


    //预览时, 相机需要配置的相关状态
    private int sensorOrientation;
    /**
     * Read once in onCreate from the resource configuration. The aspect choice in
     * configureCameraOutputs and the axis mapping of the direction pointer both depend on it.
     */
    private int screenOrientation;

    /**
     * Chosen by chooseOptimalSize among the SurfaceTexture output sizes. startPreview uses it as
     * the buffer size of both textures, and configureTransform maps it onto the views.
     */
    private Size previewSize;  //预览尺寸

    /**
     * Either 4:3 or 16:9, stored width first. It filters both the JPEG size and the preview size,
     * so still frames and preview share one shape.
     */
    private Size aspectSize;  //拍照和预览时需要的图片比例


    //拍照时, 用于处理拍照state切换
    //拍照中Surface
    Surface previewSurface;
    /**
     * Surfaces that wrap the two textures. thumbSurface is taken out of the repeating preview
     * after the first shot and put back by UiHandler message 2.
     */
    Surface thumbSurface;
    /**
     * Steps of the still-capture sequence; processCapture switches on them when a capture result
     * arrives.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;
    /**
     * Written by lockFocus on the UI thread and by processCapture and unlockFocus on the camera
     * thread. In IDLE, processCapture returns without acting.
     */
    private int captureStep = STATE_IDLE;

    //相机设备相关
    private Semaphore cameraLock = new Semaphore(1,true); //camera安全锁
    /**
     * Set as soon as the open request is issued, not when onOpened arrives, and cleared by
     * closeCamera. onStart reads it so the camera is not set up twice.
     */
    private boolean cameraOpened = false; //用来控制相机生命周期


    //页面与传感器数据展示初始值，用来复位页面
    float initialDirectionX = 0;
    /**
     * Layout translation of the pointer, read in initUi. resetDirectionView restores it so the
     * pointer goes back to its start after each attempt.
     */
    float initialDirectionY = 0;

    //传感器监听
    private float lastGyroTimestamp = 0; // 上次陀螺仪事件的时间戳

    //处理二张图片的合成使用
    Image firstImage;
    /**
     * Frames from the ImageReader that are held across the two shots. Each must be closed to free
     * one of the reader's two slots; MergeTask does this after decoding.
     */
    Image secondImage;
    /**
     * Degrees from getJpegOrientation for the latest still capture. MergeTask reads it when it
     * picks a layout, so the value it uses is the one set for the second shot.
     */
    int jpegOrientation;

    /**
     * 初始化
     * bindViews 绑定视图
     * initState 初始化应用状态
     * initUi 初使化Ui展示
     * initSensor 初始化传感器
     * **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerapic);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Orientation is sampled before the views are set up because configureCameraOutputs and
        // the sensor listener both read it.
        screenOrientation = this.getResources().getConfiguration().orientation;
        // The order matters. initState starts the background thread that setupCamera later needs,
        // and initUi registers the texture listeners that trigger camera setup once the views have
        // a size.
        bindViews();
        initState();
        initUi();
        initSensor();
    }

    /**
     * 页面开启
     * 钩子回调，屏幕展示
     * setupCamera 打开相机
     * **/
    @Override
    protected void onStart() {
        super.onStart();
        // Message 1 reloads the thumbnail of the last saved photo, which may have changed while
        // another screen was shown.
        uiHandler.sendEmptyMessage(1);
        // On the first start the views usually have no size yet, so setupCamera returns early and
        // the texture listener repeats the setup later. After onStop the flag is false, so the
        // camera is reopened here.
        if(!cameraOpened){
            setupCamera();
        }
    }
    /**
     * 页面暂停
     * 钩子回调，屏幕隐藏
     * 暂停并关闭相机和监听器
     * **/
    @Override
    protected void onStop() {
        super.onStop();
        // pauseCamera resets the two-shot state and closes the device, so a half-done pair is
        // dropped when the screen goes away.
        pauseCamera();
    }
    @Override
    protected void onDestroy() {
        // The camera is closed while backgroundHandler still exists, because camera callbacks and
        // the ImageReader listener are posted to that thread. stopBackgroundThread then ends the
        // thread.
        closeCamera();
        unregisterSensorListener();
        stopBackgroundThread();
        super.onDestroy();
    }

    /**********************************************init************************************************************/
    /**
     * bindViews 绑定视图和相关事件
     * **/
    private void bindViews() {
        previewView = (AutoFitTextureView)findViewById(R.id.activity_camera_surfaceView);
        thumbView = (AutoFitTextureView)findViewById(R.id.activity_camera_surfaceViewThumb);
        thumbnailView  = (ImageView)findViewById(R.id.activity_camera_thumb);
        directionView = (ImageView) findViewById(R.id.activity_camera_direction);
        backButton = (ImageView)findViewById(R.id.activity_camera_back);
        photoButton = (ImageView)findViewById(R.id.activity_camera_photo);
        tipsView = (TextView) findViewById(R.id.activity_camera_tips);

        RelativeLayout surfaceLayout = (RelativeLayout)findViewById(R.id.activity_camera_layout_surface);

        //注册点击事件
        thumbnailView.setClickable(true); backButton.setClickable(true); photoButton.setClickable(true);

        // One shared listener sends all three buttons through onClickView, which tells them apart
        // by view id.
        thumbnailView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        photoButton.setOnClickListener(clickListener);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickView(v);
        }
    };

    public void onClickView(View v) {
        int id = v.getId();
        switch (id){
            case R.id.activity_camera_photo:
                // A tap before both onOpened and onConfigured have run is ignored, since lockFocus
                // needs the session and the preview builder.
                if(cameraDevice != null && captureSession != null)
                takePicture();
                break;
            case R.id.activity_camera_thumb:
                showAlbum();
                break;
            case R.id.activity_camera_back:
                finish();
                break;
        }
    }
    /**
     * initState 初始化应用状态
     * **/
    private void initState() {
        //保存地址
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/3DMedia/3DImage/";
        if(!FileUtils.isExistingDirectory(saveDir)){
            FileUtils.createParentDirs(saveDir);
        }

        // Normal means the next JPEG from the ImageReader is taken as the first frame of a pair.
        captureState = CaptureState.CAMERA_RESULT_Normal;

        // The id is the string form of the LENS_FACING_FRONT constant. MergeTask parses it back
        // with Integer.parseInt to decide which frame goes on the left, so it must stay numeric.
        cameraId = CameraCharacteristics.LENS_FACING_FRONT+"";

        // The thread is started once per activity instance and reused by every call to
        // setupCamera. stopBackgroundThread in onDestroy ends it.
        backgroundThread = new HandlerThread("Camera Thread");
        backgroundThread.start();
    }


    /**
     * initSensor 初始化传感器
     * **/
    private void initSensor() {
        // gyroscope stays null on a device without one. In that case registerSensorListener
        // registers nothing and the pointer does not move.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取陀螺仪传感器
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * initUi 初使化Ui展示
     * **/
    private void initUi() {
        //缩略图显示

        Message message = new Message();
        // Same message 1 as in onStart: it loads the last saved photo into the thumbnail.
        message.what = 1;
        uiHandler.sendMessage(message);

        //初使化辅助指针展示
        initialDirectionX = directionView.getTranslationX();
        // Read before any sensor movement so that resetDirectionView can put the pointer back at
        // its layout position.
        initialDirectionY = directionView.getTranslationY();

        tipsView.setText("");

        //注册监听器
        setupTextureListeners();
    }

    /**
     * Camera相关，上下屏配置。
     * **/
    private void setupCamera() {
        // Closing first lets setupCamera be called again from onStart, onError or a permission
        // result without leaving an older device, session or reader open.
        closeCamera();
        new Handler(getMainLooper());
        //创建子线程Handler
        backgroundHandler = new Handler(backgroundThread.getLooper());

        if(backgroundThread == null){
            Log.d(TAG, "initCameraConfig: handlerThread is null");
        }
        //判断是否支持闪光灯
        flashSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        try{
            Log.d(TAG,"initCameraConfig: " + previewView.getWidth() + "  " + previewView.getHeight());
            Log.d(TAG,"当前开启摄像头： " + cameraId);

            // A zero size means layout has not happened yet. The setup is then retried from the
            // thumb texture's onSurfaceTextureAvailable.
            if(previewView.getHeight() == 0 || previewView.getWidth() == 0){
                return;
            }else{
                //实际摄像头打开需要预览界面完成初始化
                configureCameraOutputs(previewView.getWidth(),previewView.getHeight());//预览界面的初始化高度和宽度是layout配置的实际高度
                // Only the thumb view gets a transform here. The preview view's transform is set
                // when its texture reports a size change.
                configureTransform(thumbView.getWidth(),thumbView.getHeight(),thumbView);
                openCamera();//打开相机展示预览
            }
        }catch (Exception ex){
            Log.d(TAG,"initCameraConfig: " + ex.toString());
            showMessage("相机初始化失败",8);
        }
    }

    /**
     * configureCameraOutputs 配置手机摄像头支持的分辨率
     * aspectRatio:照片比例，主要用于计算上下屏的宽高
     * **/
    private void configureCameraOutputs(int width,int height){
        // Picks the aspect ratio from the view size, a JPEG size of that ratio for the ImageReader
        // and a SurfaceTexture size for the preview, then resizes both texture views to that
        // ratio. The reader allows two images, which matches the two frames a pair holds at once,
        // and it posts to the backgroundHandler that setupCamera has just created.
        CameraManager manager = (CameraManager)getSystemService(CAMERA_SERVICE);
        try{
            //初使化相机信息
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            //实现相机支持的类型s Map<FormatType,Sizes>
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            //获取相机支持的尺寸
            Size[] jpegSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
            // Worked aspect choice: a portrait view of 1080x1440 gives 1440/1080 = 1.33, which is
            // below 16/9, so 4:3 is chosen. A taller view such as 1080x2160 gives 2.0, so 16:9 is
            // chosen. Landscape compares width over height in the same way.
            Size[] surfaceSizes =streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            //获取上下屏的比例
            aspectSize = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? 1.0f*height/width < (16f/9) ? new Size(4,3) : new Size(16,9) : 1.0f*width/height < (16f/9) ? new Size(4,3) : new Size(16,9);

            //选择展示的尺寸
            Size choosePreviewSize =chooseAspectPreviewSize(jpegSizes,aspectSize);

            //创建图片采集
            imageReader = ImageReader.newInstance(choosePreviewSize.getWidth(),choosePreviewSize.getHeight(), ImageFormat.JPEG,2);
            //设置 imageReader回调
            imageReader.setOnImageAvailableListener(imageListener,backgroundHandler);

            //得到屏幕方向
            int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
            //摄像头方向
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            // Width and height are swapped when the sensor's long side runs across the display's
            // long side. For example, a sensor at 90 on a display at ROTATION_0 turns a 1080x1920
            // portrait view into a 1920x1080 request, which matches the landscape-first sizes the
            // camera lists.
            boolean swappedDimensions =false;
            //确定Camera预览方向
            switch (displayRotation){
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if(sensorOrientation == 90 || sensorOrientation ==270){
                        swappedDimensions =true;
                    }
                    break;
                case  Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if(sensorOrientation == 0 || sensorOrientation == 180){
                        swappedDimensions =true;
                    }
                    break;
                default :
                    Log.d(TAG,"Display rotation is invalid: " + displayRotation);
                    break;
            }
            int rotatedPreviewWidth = width;
            int rotatedPreviewHeight = height;

            if(swappedDimensions){
                Log.d(TAG,"不需要变换");
                //如果相机方向和设备的方向不正确的话, 需要颠倒width和height
                rotatedPreviewWidth = height;
                rotatedPreviewHeight = width;
            }

            //计算预览大小
            previewSize = chooseOptimalSize(surfaceSizes,rotatedPreviewWidth,rotatedPreviewHeight,rotatedPreviewWidth,rotatedPreviewHeight,aspectSize);
            Log.d(TAG,"最佳预览尺寸： width： " +previewSize.getWidth() +" height: " + previewSize.getHeight());
            Log.d(TAG,"surfaceview 的初始width：" + width + " height: " + height);

            //修改Texture的高度
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){ //height is fixed
                // Landscape keeps the height and widens the view to the ratio: a view 1080 high at
                // 16:9 asks for 1920x1080. Portrait keeps the width and sets the height to
                // width*ratioW/ratioH, so a view 1080 wide at 16:9 asks for 1080x1920.
                previewView.setAspectRatio(previewView.getHeight()*aspectSize.getWidth()/aspectSize.getHeight(),previewView.getHeight());
                thumbView.setAspectRatio(thumbView.getHeight()*aspectSize.getWidth()/aspectSize.getHeight(),thumbView.getHeight());
            }else{                 //width is fixed
                previewView.setAspectRatio(previewView.getWidth(),previewView.getWidth()*aspectSize.getWidth()/aspectSize.getHeight());
                thumbView.setAspectRatio(thumbView.getWidth(),thumbView.getWidth()*aspectSize.getWidth()/aspectSize.getHeight());
            }

            Log.d(TAG,"surfaceview 的计算过后width：" + previewView.getWidth() + " height: " + previewView.getHeight());

        }catch (CameraAccessException e){
            e.printStackTrace();
        }catch (NullPointerException e){
        }
    }

    /**
     * Configures the transformation matrix of the given TextureView from the
     * preview size and the current display rotation.
     *
     * @param viewWidth   The width of the view
     * @param viewHeight  The height of the view
     * @param textureView The view to transform
     */
    //配置Camera的变换矩阵
    private void configureTransform(int viewWidth, int viewHeight , TextureView textureView) {
        // Does nothing until configureCameraOutputs has chosen previewSize.
        if (null == textureView || null == previewSize || null == thumbView) {
            return;
        }
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0f, 0f, viewWidth, viewHeight);
        // The buffer rectangle swaps the preview width and height because the camera sizes are
        // landscape first.
        RectF bufferRect = new RectF(0f, 0f, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX(); //view中间的x
        float centerY = viewRect.centerY();
        // Rotations 1 and 3 are ROTATION_90 and ROTATION_270. The buffer is centred on the view
        // and stretched to it, then scaled by the larger view-to-preview ratio so it covers the
        // view, then rotated by 90*(rotation-2): -90 for 1 and +90 for 3.
        if (1 == rotation || 3 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale =
                  Math.max((float) viewHeight / previewSize.getHeight(),
                          (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);

        } else if (2 == rotation) {
            // ROTATION_180 only needs a half turn. ROTATION_0 leaves the identity matrix in place.
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * setupTextureListeners 设置相机监听
     * **/
    private void setupTextureListeners() {
        // Camera setup waits for both textures. The thumb listener is only installed once the
        // preview texture exists, and the thumb texture becoming available is what calls
        // setupCamera.
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                thumbView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Log.d(TAG,"onSurfaceTextureAvailable: w: " + width + " h: " + height);
                        setupCamera();
                    }
                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        // A size change recomputes the transform for the view that changed, using
                        // the current previewSize.
                        configureTransform(width,height,thumbView);
                    }
                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning false tells TextureView not to release the SurfaceTexture on
                        // its own after this call.
                        return false;
                    }
                    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
                });
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                configureTransform(width,height,previewView);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

    }


    /**********************************************Camera************************************************************/
    /**
     * Opens the camera specified by Camera id
     */
    private void openCamera() {
        // closeCamera sets cameraManager to null, so it is looked up again on each open.
        if(cameraManager == null){
            cameraManager = (CameraManager)getSystemService(CAMERA_SERVICE);
        }

        // Without the CAMERA permission it returns without opening and without touching
        // cameraLock.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG,"openCamera: 没有相机权限");
            return;
        }
        try {
            // The permit taken here is not released on success. deviceCallback releases it in
            // onOpened, onError or onDisconnected, so closeCamera cannot run in the middle of an
            // open. Waiting up to 2.5 s gives a close that is still in progress time to finish.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Log.d(TAG,"openCamera:打开相机超时");
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            Log.d(TAG,"openCamera: ");
            try {
                cameraManager.openCamera(cameraId, deviceCallback, backgroundHandler);
            } catch (Exception openEx) {
                // If openCamera throws right away, no callback will come, so the permit is given
                // back before the exception is rethrown to the outer handler.
                cameraLock.release();
                throw openEx;
            }

            cameraOpened = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,"openCamera: 相机打开失败");
            showMessage("相机打开失败",8);
        }
    }

    /**
     * setupSession 相机Session回调
     * 创建相机打开的Session，创建预览PreviewRequest等
     * **/
    private CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            Log.d(TAG,"onConfigured: ");
            // The device may have been closed while the session was being configured; in that case
            // the session is not used.
            if (null == cameraDevice) {
                return;
            }
            captureSession = session;
            try {
                // Continuous-picture autofocus keeps refocusing during preview. lockFocus later
                // adds a trigger on top of this same builder.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                // Auto-flash is set only when the device reports a flash. The repeating request
                // built next has no capture callback, so processCapture only hears from the
                // one-shot capture that lockFocus sends.
                applyAeMode(previewRequestBuilder);
                //Preview启动
                previewRequest = previewRequestBuilder.build();

                //展示预览
                session.setRepeatingRequest(previewRequest, null, backgroundHandler);

            } catch (Exception e) {
                Log.d(TAG,"onConfigured: 开启预览失败");
                showMessage("开启预览失败",8);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            // 会话配置失败处理
            Log.d(TAG,"onConfigureFailed: 开启预览失败");
            showMessage("开启预览失败",8);
        }
        @Override
        public void onReady(@NonNull CameraCaptureSession session) {
            Log.d(TAG,"onReady: ");
        }
    };

    /**
     * Start the camera preview.
     */
    //预览捕捉&拍摄需要修改captureRequestbuilder
    private void startPreview(){
        Log.d(TAG,"takePreview: 开始预览");
        try{
            // Runs from onOpened on the camera thread. cameraDevice can be null if closeCamera ran
            // first.
            if(cameraDevice == null){
                Log.d(TAG,"takePreview: mCameraDevice == null");
                return;
            }
            //修改预览的尺寸和初始Builder
            SurfaceTexture spreviewTexture = previewView.getSurfaceTexture();
            //set buffer size
            spreviewTexture.setDefaultBufferSize(previewSize.getWidth(),previewSize.getHeight());
            // Both textures get the same buffer size as previewSize, and both are targets of one
            // request, so the camera writes the same frames to the two views.
            SurfaceTexture sthumbTexture = thumbView.getSurfaceTexture();
            sthumbTexture.setDefaultBufferSize(previewSize.getWidth(),previewSize.getHeight());

            //创建Texture的Surface
            previewSurface = new Surface(spreviewTexture);
            thumbSurface = new Surface(sthumbTexture);

            //创建预览Request
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // The preview request targets only the two texture surfaces, while the session also
            // lists the ImageReader surface. Camera2 only lets a request target surfaces that are
            // configured in the session, so still captures can reach the reader without rebuilding
            // the session.
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.addTarget(thumbSurface);

            //创建session
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface,thumbSurface,imageReader.getSurface()), sessionCallback,backgroundHandler);

        }catch (Exception e){
            Log.d(TAG,"takePreview: 开启预览失败");
            showMessage("开启预览失败",8);
        }
    }


    /**
     * 父类事件处理
     * **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code is handled on its own. Code 1 opens the camera and warns if storage
        // access is missing, code 2 only warns, and code 3 finishes the screen on any denial and
        // otherwise runs the full setupCamera.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开摄像头
                    openCamera();
                    //读取内存
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //检查是否有读写内存的权限
                        Toast.makeText(this, "没有读写内存权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "没有访问相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2:{ //读取相机权限
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "没有相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3:{
                // A single denied entry anywhere in the results counts as a denial. An empty
                // result array counts as granted and leads to setupCamera.
                boolean permissionDevied = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionDevied = true;
                    }
                }
                if(permissionDevied){
                    Toast.makeText(this, "没有权限，无法打开界面", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    setupCamera();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**********************************************拍摄************************************************************/
    /**
     * Capture a still picture. This method should be called when we get a response in {@link
     * #captureCallback} from {@link #lockFocus()}.
     */

    private void captureStillPicture() {
        try {
            // Called from processCapture on the camera thread once the result of the focus trigger
            // is back.
            if (null == cameraDevice) {
                return;
            }
            //拍照专用request
            final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            //imageReader的surface设置到captureBuilder中
            captureBuilder.addTarget(imageReader.getSurface());

            // Use the same AE and AF modes as the preview.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Uses the same AF and flash settings as the preview, so exposure does not jump
            // between preview and still.
            applyAeMode(captureBuilder);
            // Orientation
            int rotation =  getWindowManager().getDefaultDisplay().getRotation();
            // The value goes into a field for MergeTask rather than onto the request, so MergeTask
            // does the rotating of the decoded frames. ROTATION_0, for example, maps to 90.
            jpegOrientation = getJpegOrientation(rotation);
            Log.d(TAG, "captureStillPicture: "+rotation + "," +jpegOrientation);

            //拍照完成后回调
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    // Completion of the still restarts the preview, which stopRepeating had
                    // halted.
                    unlockFocus();
                }
            };

            // Stopping the repeating preview first makes the still capture the next request the
            // camera serves.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), CaptureCallback, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Take a picture, starting with locking the focus.
     */
    private void takePicture(){
        // Taking a photo is a two-step exchange: lockFocus sends an AF trigger, and its result in
        // captureCallback leads to captureStillPicture.
        lockFocus();
    }

    //触发对焦
    private void lockFocus() {
        try {
            // 触发对焦
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // Tell #captureCallback to wait for the lock.
            captureStep = STATE_WAITING_LOCK;

            // The step must be set before this capture is sent, because its result arrives on the
            // camera thread and can come back before this method returns. The START trigger stays
            // on previewRequestBuilder until unlockFocus replaces it.
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlock the focus. This method should be called when still image capture sequence is
     * finished.
     */
    private void unlockFocus() {
        try {
            // 重启preview，让相机恢复到拍照之前的状态
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            applyAeMode(previewRequestBuilder);

            // The cancel is sent once, as a single capture, to release the focus lock.
            captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);

            //恢复到空闲状态
            captureStep = STATE_IDLE;
            // Setting the trigger back to IDLE before the builder becomes the repeating request
            // keeps every later preview frame from carrying the cancel again.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(),null,backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void applyAeMode(CaptureRequest.Builder builder) {
        // Without a flash nothing is set, so the template's own AE mode applies.
        if (flashSupported) {
            builder.set(CaptureRequest.CONTROL_AE_MODE,CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        }
    }


    /**
     * 尺寸选择
     * Chooses the smallest size with the given ratio that is at least as large as the view,
     * otherwise the largest smaller one.
     * @param dimens    sizes supported by the camera
     * @param texViewWidth width of the TextureView where the preview should fit
     * @param texViewHeight height of the TextureView where the preview should fit
     * @param maxWidth      max width possible for the preview window
     * @param maxHeight     max height possible for the preview window
     * @param ratio  chosen from the view size and the device orientation
     * @return the optimal Size for the preview
     */
    private static Size chooseOptimalSize(Size[] dimens, int texViewWidth, int texViewHeight, int maxWidth, int maxHeight, @NonNull Size ratio) {


        // A size passes the filter only if it fits within maxWidth x maxHeight and matches the
        // ratio under integer division, that is, height == width*h/w.
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = ratio.getWidth();
        int h = ratio.getHeight();
        for (Size option : dimens) {
            if ( option.getWidth() <= maxWidth && option.getHeight() <= maxHeight && option.getHeight() == option.getWidth() * h / w) {
                // setupCamera passes the view size as both the minimum and the maximum, so
                // bigEnough can only hold an exact match; every other size that passes the filter
                // lands in notBigEnough.
                if ( option.getWidth() >= texViewWidth && option.getHeight() >= texViewHeight ) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // Example with 16:9 and a 1920x1080 target: if the camera lists 1920x1080, that size is
        // returned. Otherwise the largest smaller 16:9 size, such as 1280x720, wins by area.
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeAreaComparator());
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size");
            // When no size matches the ratio at all, the first listed size is returned whatever
            // its shape.
            return dimens[0];
        }
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    private static class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are multiplied as longs so large sizes cannot overflow an int, and signum
            // turns the difference into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    // 专门用来拍照的尺寸选择，选取比例相同且高度最接近1080的尺寸
    private Size chooseAspectPreviewSize(Size[] dimens,final Size ratio){
        // Keeps only sizes whose float width/height exactly equals the ratio, then returns the one
        // whose height is closest to 1080.
        ArrayList<Size> formatCandidates = new ArrayList<>();
        HashMap<Integer, Size> aspectDiff = new HashMap<>();
        Integer firstKey = null;
        // 找出所有与ratio比例一样的尺寸
        for (Size format : dimens) {
            if(format.getWidth()*1.0f/format.getHeight() == ratio.getWidth()*1.0f/ratio.getHeight()){
                formatCandidates.add(format);
                // Example for 4:3: 1440x1080 scores 0, 1280x960 scores 120 and 1920x1440 scores
                // 360, so 1440x1080 is picked.
                Integer key = Math.abs(format.getHeight()-1080);
                if (firstKey == null || key <firstKey) {
                    firstKey = key;
                }
                // Sizes at the same distance share a key, so the last one listed overwrites the
                // earlier ones in the map.
                aspectDiff.put(key, format);
            }
        }

        Size selectSize = aspectDiff.get(firstKey);
        Log.d(TAG, "##### " + selectSize.toString());
        return selectSize ;
    }


    /**********************************************页面方法************************************************************/
    private void showAlbum() {
        // Listing and sorting the folder run on a new plain thread, and the results reach the
        // views only through uiHandler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoItem> items =listPhotos(saveDir);
                if(items!=null&&items.size()>0){
                    // Sorted newest first by last-modified time, so index 0 passed with message 6
                    // opens the latest photo.
                    Collections.sort(items,new PhotoDateComparator()); //排序
                }

                // Message 6 carries the list on to ShowImageActivity. Message 3 shows a toast when
                // the folder is missing or holds no files.
                if(items!=null&&items.size()>0){
                    Message message = new Message();
                    message.what = 6;
                    message.obj = items;
                    uiHandler.sendMessage(message);
                }else if(items==null||items.size()<=0){
                    Message message = new Message();
                    message.what = 3;
                    message.obj = "还没有3D拍照相片";
                    uiHandler.sendMessage(message);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * The VideoItem duration field holds each file's lastModified time in milliseconds, as set in
     * listPhotos. Comparing item2 to item1 gives descending order.
     */
    private static class PhotoDateComparator implements Comparator<VideoItem> {
        @Override
        public int compare(VideoItem item1, VideoItem item2) {
            //降序排序
            return Long.compare(item2.getDuration(), item1.getDuration());
        }
    }

    /**
     * 获取指定文件夹内所有文件，不存在时返回null
     *
     * @return
     */
    private ArrayList<VideoItem> listPhotos(String path) {
        // Returns null only when the folder does not exist. An existing empty folder gives an
        // empty list, and showAlbum treats both cases the same way.
        ArrayList<VideoItem> itemArrayList = new ArrayList<>();
        VideoItem item;
        File path1 = new File(path);
        if(!path1.exists()){
            return null;
        }
        File[] files = path1.listFiles();
        Log.d(TAG, "getFileName: size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            //拿到文件的绝对路径
            if(files[i].isFile()) {
                // Every regular file is listed, whatever its extension; subfolders are skipped.
                String fileAbsolutePath = files[i].getAbsolutePath();
                String fileAbsoluteName =files[i].getName();
                item = new VideoItem();
                item.setPath(fileAbsolutePath);
                item.setTitle(fileAbsoluteName);
                item.setIndex(0);
                item.setDuration(files[i].lastModified());
                Log.d(TAG, "getFileName: " + fileAbsoluteName+" " +DateUtils.formatDate("yyyyMMdd_HHmmss",new Date(files[i].lastModified())));
                itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }


    /**********************************************组装照片************************************************************/

    /**
     *
     * merge上下屏
     */

    private class MergeTask implements Runnable {
        /**
         * MergeTask keeps its own references to the two frames and owns them. Each Image is closed
         * right after its bytes are copied, which frees reader slots for the next pair.
         */
        Image firstImage;
        Image secondImage;
        public MergeTask(Image first, Image second) {
            firstImage = first;
            secondImage = second;
        }
        @Override
        public void run() {
            //图片1
            ByteBuffer buffer = firstImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Bitmap bitmapFirst = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            firstImage.close();

            //图片二
            buffer = secondImage.getPlanes()[0].getBuffer();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Bitmap bitmapSecond = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            secondImage.close();

            // The file is named from the current time at merging and is written as PNG, although
            // the camera delivered JPEG frames.
            File saveFile = new File(saveDir,"3DIMG_"+ DateUtils.formatNow("yyyyMMdd_HHmmss")+".png");

            Log.d(TAG, "merge : " + jpegOrientation + "," +bitmapFirst.getWidth()+","+bitmapFirst.getHeight());
            // Only jpegOrientation 0 and 90 have a layout here. Any other value skips drawing and
            // saving and goes straight to resetting captureState.
            if(jpegOrientation == 0) {
                Log.d(TAG, "当前合并图片的方向： " + jpegOrientation);
                // Orientation 0: the output has the first frame's size, and each frame is squeezed
                // to half width. With 1440x1080 frames, one frame lands in x 0..720 and the other
                // in x 720..1440, each 1080 high.
                Bitmap targetFirst =Bitmap.createBitmap(bitmapFirst.getWidth(),bitmapFirst.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetFirst);
                Matrix matrix;
                int cameraIdbt = Integer.parseInt(cameraId);
                Log.d(TAG, cameraIdbt + "");
                // A nonzero camera id swaps the halves, putting the second shot on the left and
                // the first on the right. Id 0 keeps the first shot on the left.
                if (cameraIdbt != 0) {
                    matrix = new Matrix();
                    matrix.reset();
                    matrix.postScale(0.5f, 1);
                    canvas.drawBitmap(bitmapSecond, matrix, null);
                    bitmapSecond.recycle();
                    Matrix matrix1 = new Matrix();
                    matrix.reset();
                    matrix1.postScale(0.5f, 1);
                    matrix1.postTranslate(bitmapSecond.getWidth() / 2, 0);
                    canvas.drawBitmap(bitmapFirst, matrix1, null);
                    bitmapFirst.recycle();
                } else {
                    matrix = new Matrix();
                    matrix.reset();
                    matrix.postScale(0.5f, 1);
                    canvas.drawBitmap(bitmapFirst, matrix, null);
                    bitmapFirst.recycle();
                    Matrix matrix1 = new Matrix();
                    matrix.reset();
                    matrix1.postScale(0.5f, 1);
                    matrix1.postTranslate(bitmapFirst.getWidth() / 2, 0);
                    canvas.drawBitmap(bitmapSecond, matrix1, null);
                    bitmapSecond.recycle();
                }

                saveBitmap(saveFile, targetFirst);
                targetFirst.recycle();
            }else if (jpegOrientation ==90){
                Log.d(TAG, "当前合并图片的方向： " + jpegOrientation);
                // Orientation 90: the canvas swaps width and height so the frames can be stood
                // upright. 1440x1080 frames give a 1080x1440 canvas.
                Bitmap targetFirst =Bitmap.createBitmap(bitmapFirst.getHeight(),bitmapFirst.getWidth(),Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetFirst);
                Matrix matrix;
                int cameraIdbt = Integer.parseInt(cameraId);
                Log.d(TAG, cameraIdbt + "");
                if(cameraIdbt !=0){
                    matrix = new Matrix();
                    matrix.reset();
                    // Rotating -90 about the origin sends a frame to negative y, and translating
                    // by its width brings it back to 0..1440. Scaling x by 0.5 then leaves the
                    // second shot in x 0..540. The first shot is also shifted right by one frame
                    // height and ends in x 540..1080.
                    matrix.postRotate( -jpegOrientation ,0,0);
                    matrix.postTranslate(0,bitmapSecond.getWidth());
                    matrix.postScale(0.5f,1);
                    canvas.drawBitmap(bitmapSecond,matrix,null);
                    bitmapSecond.recycle();

                    Matrix matrix1 = new Matrix();
                    matrix1.reset();
                    matrix1.postRotate( -jpegOrientation ,0,0);
                    matrix1.postTranslate(bitmapSecond.getHeight(),bitmapFirst.getWidth());
                    matrix1.postScale(0.5f,1);
                    canvas.drawBitmap(bitmapFirst,matrix1,null);
                    bitmapFirst.recycle();
                }else{
                    matrix = new Matrix();
                    matrix.reset();
                    // Camera id 0 rotates +90 instead, so a point (x,y) goes to (-y,x).
                    // Translating by the frame height puts the first shot in x 0..1080, and the
                    // half-width scale leaves it in 0..540. The second shot is translated by two
                    // heights and ends in 540..1080.
                    matrix.postRotate(jpegOrientation ,0,0);
                    matrix.postTranslate(bitmapFirst.getHeight(),0);
                    matrix.postScale(0.5f,1);
                    canvas.drawBitmap(bitmapFirst,matrix,null);
                    bitmapFirst.recycle();

                    Matrix matrix1 = new Matrix();
                    matrix1.reset();
                    matrix1.postRotate(jpegOrientation,0,0);
                    matrix1.postTranslate(bitmapFirst.getHeight()+bitmapSecond.getHeight(),0);
                    matrix1.postScale(0.5f,1);
                    canvas.drawBitmap(bitmapSecond,matrix1,null);
                    bitmapSecond.recycle();
                }

                saveBitmap(saveFile,targetFirst);
                targetFirst.recycle();
            }
            // Resetting to Normal lets the next ImageReader frame start a new pair. Message 2 puts
            // thumbSurface back into the preview that was narrowed after the first shot.
            captureState = CaptureState.CAMERA_RESULT_Normal;
            Message message = new Message();
            message.what = 2;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * 媒体文档保存
     *  file 保存新照片的文件地址
     *  bitmap 保存的3d合成图片
     * **/
    private void saveBitmap(File file,Bitmap bitmap) {
        // Runs on the MergeTask thread, so every view update goes through uiHandler.
        byte[] compressToPNG = compressToPng(bitmap);

        OutputStream os = null;
        try{
            os = new FileOutputStream(file);
            os.write(compressToPNG);
            // The success tip is shown right after the write, and the standing instruction comes
            // back two seconds later through postDelayed on the same handler.
            showMessage("3D图片保存成功！", 7);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMessage("请先拍摄一张照片，然后沿着箭头方向移动一厘米距离再次拍摄第二张照片",7);
                }
            },2000);

            // The media scan broadcast lets gallery apps index the new file.
            scanMediaFile(file,CameraActivity.this);

            // UiHandler message 1, sent right after, reads this stored path to show the thumbnail.
            SpUtils.put(CameraActivity.this,"lastimagepath",file.getAbsolutePath());

            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);

        }catch(IOException ex){
            ex.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage("照片保存失败，请检查是否应用是否有SD卡读写权限！", 8);
                }
            });
            Log.d(TAG, "run: 照片保存失败，请检查是否应用是否有SD卡读写权限！");
        }finally {
            if(os!=null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**********************************************应用工具方法************************************************************/
    public byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. The whole encoded image
        // is held in memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.PNG , 100, os);
        return os.toByteArray();
    }

    // 在图库中快速呈现存储至磁盘的图片
    private static void scanMediaFile(File photo, Context context){
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to pick up this
        // one file.
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public int getJpegOrientation(int rotation) {
        // Maps display rotation to fixed degrees without reading sensorOrientation: ROTATION_0
        // gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180. Any
        // other value gives 0.
        switch (rotation){
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 0;
    }

    //通过uiHandler显示提示文字
    private void showMessage(String message,int messageWhat){

        // The what code selects the style in UiHandler: 7 is a white normal tip, 8 is a red
        // warning and 3 is a toast. Messages can be sent from any thread.
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = message;
        uiHandler.sendMessage(msg);
    }


    /**********************************************Handler相关************************************************************/
    /**
     * 传感器回调
     * **/
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Registered only between the first and second shot (message 4 turns it on,
            // resetDirectionView turns it off), so the angles describe movement since the first
            // photo.
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // 计算陀螺仪的角度
                if(lastGyroTimestamp != 0){
                    // Event timestamps are in nanoseconds, so dt is in seconds. The first event
                    // after a reset only records its timestamp, because a lastGyroTimestamp of 0
                    // means there is no earlier sample.
                    final float dt = (event.timestamp - lastGyroTimestamp) * 1e-9f;
                    // angleX integrates the rate about the device y axis, and angleY the rate
                    // about the x axis.
                    final float gyroX = event.values[1];
                    final float gyroY = event.values[0];
                    // A rate in rad/s times seconds times 180/pi gives degrees. For example, 0.1
                    // rad/s over 0.5 s adds about 2.86 degrees.
                    angleX += gyroX * dt * 180 /Math.PI;
                    angleY += gyroY * dt* 180 /Math.PI;
                }
                lastGyroTimestamp = event.timestamp;
            }else if(event.sensor.getType() == Sensor.TYPE_ORIENTATION){
                angleX =event.values[0];
                angleY = event.values[1];
            }
            // Both angles must stay under 7 degrees in magnitude; otherwise the attempt is
            // abandoned.
            if(Math.abs(angleY)<7&&Math.abs(angleX)<7) {
                // 使用角度数据处理逻辑
                if (screenOrientation ==Configuration.ORIENTATION_LANDSCAPE) {
                    // The pointer moves 20 px per degree sideways and 12 px per degree vertically,
                    // with the axes mapped according to screen orientation. In landscape, an
                    // angleY of 2.86 shifts it by about -57 px.
                    directionView.setTranslationX(20 * -angleY);
                    directionView.setTranslationY(12 * angleX);
                } else if (screenOrientation ==Configuration.ORIENTATION_PORTRAIT){
                    directionView.setTranslationX(20 * -angleX);
                    directionView.setTranslationY(12 * -angleY);
                }
            }else{ //超过警戒値
                // Going out of range drops the first frame and shows a red warning, and the normal
                // tip comes back 1.5 s later.
                showMessage("移动超出范围，请沿着横线移动一厘米左右再拍照",8);

                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("请先拍摄一张照片，然后沿着箭头方向移动一厘米距离再次拍摄第二张照片",7);
                    }
                },1500);
                // Closing firstImage frees its ImageReader slot. resetDirectionView then sets
                // captureState back to Normal, so the next shot starts a new pair.
                if(firstImage!=null) {
                    firstImage.close();
                }
                resetDirectionView(); //重置
                // Message 2 adds thumbSurface back to the preview that was narrowed after the
                // first shot.
                Message message = new Message();
                message.what = 2;
                uiHandler.sendMessage(message);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };



    //移动和拍摄完成时，重置directionView的位置，方便用户下次寻找需要对齐的横线
    private void resetDirectionView(){
        // Unregistering first stops new sensor events from moving the pointer after it has been
        // put back.
        unregisterSensorListener();
        resetCaptureState();
        directionView.clearAnimation();
        directionView.setTranslationX(initialDirectionX);
        directionView.setTranslationY(initialDirectionY);
        angleX = 0;
        angleY = 0;
        // A zero timestamp makes the next gyroscope event start fresh instead of integrating
        // across the pause.
        lastGyroTimestamp = 0;
    }

    private void pauseCamera(){
        // Used by onStop and before the album opens, so a half-finished pair does not survive
        // leaving the screen.
        resetDirectionView();
        //关闭相机和session - 避免重复使用
        closeCamera();
    }

    private void resumeSensorListener() {
        registerSensorListener();
    }

    private void unregisterSensorListener() {
        if(sensorManager!=null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private void registerSensorListener() {
        if(sensorManager!=null && gyroscope!=null) {
            // SENSOR_DELAY_UI requests a rate suited to UI updates. Without a gyroscope nothing is
            // registered.
            sensorManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void stopBackgroundThread() {
        if(backgroundThread!=null){
            // quitSafely lets messages already queued run first, and join waits for the thread to
            // end before the handler is dropped.
            backgroundThread.quitSafely();
            try{
                backgroundThread.join();
                backgroundThread =null;
                backgroundHandler =null;
            }catch (Exception ex){
            }
        }
    }
    /**
     * All view changes from the worker and camera threads are sent here and routed by what code.
     * The handler runs on the thread that created it, which is the activity's main thread, since
     * it is built in a field initializer.
     */
    private static class UiHandler extends Handler {
        /**
         * 防止Handler内存泄露
         * **/
        private final WeakReference<CameraActivity> activityRef;
        public UiHandler(CameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //处理引用问题
            final CameraActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            switch (msg.what){
                case 1://开启照片加载
                    // The path that saveBitmap stored under lastimagepath. Any failure in this
                    // block is swallowed and leaves the thumbnail as it was.
                    String path = SpUtils.get(activity,"lastimagepath");
                    try{
                        File file = new File(path);
                        if(file.exists()){
                            activity.thumbnailView.setVisibility(View.VISIBLE);
                            RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(activity).load(path);
                            // The thumbnail is loaded at 80x80 to keep memory use low.
                            builder.apply(new RequestOptions().override(80,80));
                            builder.into(activity.thumbnailView);
                        }else{
                            activity.thumbnailView.setVisibility(View.GONE);
                        }
                    }catch (Exception ex){

                    }
                    break;
                case 2: //恢复辅助预览
                    try {
                        // Undoes the removeTarget done after the first shot, so thumbView receives
                        // frames again. Errors, such as a closed session, are swallowed.
                        activity.previewRequestBuilder.addTarget(activity.thumbSurface);
                        activity.captureSession.setRepeatingRequest(activity.previewRequestBuilder.build(), null, activity.backgroundHandler);
                    }catch (Exception ex){

                    }
                    break;
                case 3: //提示
                    Toast.makeText(activity, msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
                case 4: //开启传感器监听
                    activity.resumeSensorListener();
                    break;
                case 5: //重置已经合成过的directionView，等待用户下次开启
                    activity.resetDirectionView();
                    break;
                case 6: //show 图片
                    // The camera is closed before ShowImageActivity opens at index 0, which is the
                    // newest photo after sorting.
                    activity.pauseCamera();
                    ShowImageActivity.startList(activity,(ArrayList)msg.obj,0);
                    break;
                case 7:
                    activity.tipsView.setText((String)msg.obj);
                    activity.tipsView.setTextSize(16);
                    activity.tipsView.setTextColor(Color.WHITE);
                    break;
                case 8:
                    activity.tipsView.setText((String)msg.obj);
                    activity.tipsView.setTextColor(Color.RED);
                    activity.tipsView.setTextSize(19);
                    break;
                default:
                    break;
            }
        }
    }


    /**********************************************Camera重要回调************************************************************/
    /*图片回调
    * 依次获取第一幅和第二幅图片，两幅都拿到后开始合成
    */
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Log.d(TAG, "onImageAvailable: 获取图片数据线程(All)： " + Thread.currentThread().getName());

            // Runs on the camera thread for each JPEG the reader produces. captureState decides
            // whether the frame starts a pair or completes it.
            switch (captureState) {
                case CAMERA_RESULT_FirstComplete:
                    //获取第二幅图片捕捉
                    secondImage =reader.acquireNextImage();
                    captureState = CaptureState.CAMERA_RESULT_SecondComplete;
                    showMessage("3D图片合并中，请等待...",7);

                    Message sec= new Message();
                    sec.what=5;
                    uiHandler.sendMessage(sec);

                    //合成图片
                    mergeImages(firstImage,secondImage);
                    break;
                case CAMERA_RESULT_Normal:
                    //获取第一幅图片捕捉
                    firstImage = reader.acquireNextImage();
                    Log.d(TAG, "onImageAvailable:firstImage  "+firstImage.getWidth() + "*"+firstImage.getHeight());
                    // First frame: message 4 starts the sensor, and thumbSurface is removed from
                    // the repeating preview, so thumbView gets no new frames until message 2 adds
                    // it back.
                    captureState = CaptureState.CAMERA_RESULT_FirstComplete;

                    showMessage("请向右沿着直线移动大约一厘米距离，再拍一张",7);
                    //开启传感器监听
                    Message fir= new Message();
                    fir.what=4;
                    uiHandler.sendMessage(fir);

                    try {
                        previewRequestBuilder.removeTarget(thumbSurface);
                        captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                    }catch (Exception ex){
                    }
                    break;
                // While a merge is running, a new frame is left in the reader rather than
                // acquired.
                case CAMERA_RESULT_SecondComplete:
                    break;
            }
        }
    };

    private void mergeImages(Image firstImage,Image secondImage){  //处理旋转图片
        // Each merge gets its own thread, so decoding, drawing and PNG writing stay off both the
        // UI thread and the camera thread.
        Thread thread = new Thread(new MergeTask(firstImage,secondImage));
        thread.start();
    }

    /*相机打开时的回调
    * onOpened  - onClosed - onDisconnected
    * */
    private CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {

        /**
         * 相机设备被关闭时回调
         * @param camera
         */
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            Log.d(TAG, "onClosed: 相机被关闭");
        }

        /**
         * 相机设备状态变更为断开连接时回调
         * 释放资源关闭连接
         * @param camera
         */
        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            Log.d(TAG, "onDisconnected: 相机断开连接");
            // The permit taken in openCamera is given back before closeCamera runs, because
            // closeCamera needs to acquire it.
            cameraLock.release();
            closeCamera();   // 资源释放
        }

        /**
         * 相机出错时回调
         * 释放安全锁并重新配置相机
         * @param camera
         * @param error
         */
        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            Log.d(TAG, "onError: 相机打开错误");
            showMessage("相机打开失败",8);
            // Releasing first matters: setupCamera starts with closeCamera, which blocks on the
            // same permit, and then opens the camera again.
            cameraLock.release();
            setupCamera();//重新打开相机
        }

        /**
         * 相机成功打开时回调
         * 释放安全锁，创建会话
         * @param camera
         */
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            Log.d(TAG, "onOpened: 打开相机线程： " + Thread.currentThread().getName());
            // The device is stored before the permit is released, so closeCamera sees it and
            // closes it once it gets the lock.
            cameraDevice = camera;
            cameraLock.release(); //释放
            //相机成功打开时，提示用户拍摄第一张照片
            showMessage("请先拍摄一张照片，然后沿着箭头方向移动一厘米距离再次拍摄第二张照片",7);
            //打开相机session进行预览
            startPreview();
        }

    };
    /**
     * CameraCaptureSession 拍照过程回调
     * **/
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        //捕捉完成时回调
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            Log.d(TAG, "onCaptureCompleted: ");
            // This callback is only passed to the capture sent by lockFocus, so every result here
            // belongs to a photo attempt.
            captureSession =session;
            processCapture(result);
        }

        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
        }

        //在失败时回调
        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };

    /**
     * 拍照事件回调，根据步骤处理状态处理
     * lockFocus -> captureCallback
     */
    private void processCapture(CaptureResult result) {
        Log.d(TAG, "process: currentstate : " + captureStep);
        switch (captureStep) {
            case STATE_IDLE: //普通预览时
            {
                return;
            }
            case STATE_WAITING_LOCK: { //锁定时回调
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                Log.d(TAG, "process: 锁定状态： " + afState);
                // The first result after the trigger goes straight to the still capture, whatever
                // afState says. Moving to PICTURE_TAKEN first means no case matches again for
                // later results.
                captureStep = STATE_PICTURE_TAKEN;
                captureStillPicture();
                break;
            }
            case STATE_WAITING_PRECAPTURE: {

                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null ||
                        aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    captureStep = STATE_WAITING_NON_PRECAPTURE;
                }
                break;
            }
            case STATE_WAITING_NON_PRECAPTURE: {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    captureStep = STATE_PICTURE_TAKEN;
                    captureStillPicture(); //拍摄照片
                }
                break;
            }
        }
    }

    private void closeCamera(){
        try{
            // acquire blocks until any open in progress has reached a device callback, so an open
            // and a close never overlap.
            cameraLock.acquire();
            // The session is closed before the device, and the ImageReader is closed last, once
            // nothing can write into it.
            closeSession();

            if(cameraDevice!=null){
                resetCaptureState();
                cameraDevice.close();
                cameraDevice =null;
            }
            if(imageReader!=null){
                imageReader.close();
                imageReader =null;
            }
            if(cameraManager!=null){
                cameraManager =null;
            }
            cameraOpened =false;
        }catch (Exception ex){
        }finally {
            // The permit is returned in finally so that a later openCamera can take it.
            cameraLock.release();
        }
    }

    private void closeSession() {
        try{
            // Any exception from close is swallowed, and captureSession is then left as it was.
            if(captureSession!=null){
                captureSession.close();
                captureSession =null;
            }
        }catch (Exception ex){

        }
    }


    private void resetCaptureState(){
        // Called on every device close and on every pointer reset. The focus sequence returns to
        // idle, and the next reader frame is treated as a first shot.
        captureStep =STATE_IDLE;
        captureState = CaptureState.CAMERA_RESULT_Normal;
    }

}
