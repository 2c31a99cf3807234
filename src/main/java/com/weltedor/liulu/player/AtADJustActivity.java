/*
 * Runs an automatic calibration screen: a GL surface shows a test image through S3dRenderer's
 * S3DLib in test mode 4, and StereoCameraController captures from the camera with access to the
 * same renderer. The controller reports results through a main-thread Handler, which shows a
 * non-cancelable dialog and finishes the activity once the user confirms. Capture is started in
 * onResume and stopped in onPause, and storage and camera permission is requested during onCreate.
 */
package com.weltedor.liulu.player;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.weltedor.liulu.R;
import com.galnetra.S3DLib.S3DLib;

public class AtADJustActivity extends Activity implements View.OnClickListener {

	private GLSurfaceView glSurface;
	private StereoCameraController engine;
	private S3dRenderer renderer;
	private S3DLib s3dLib;

	/**
	 * Holds all three permissions asked for in one prompt, including read storage, even though
	 * only write storage and camera are checked first.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA};

    public static void requestStoragePermission(Activity activity) {

        // Write-storage and camera are checked. If both are already granted, no prompt appears.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not examined; the result callback only forwards to the superclass.
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    1
            );
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autoadjust);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		
		glSurface = (GLSurfaceView) findViewById(R.id.glsurface_image);
		renderer = new S3dRenderer(this,glSurface);
		s3dLib = renderer.getS3dLib();
		
		glSurface.setEGLContextClientVersion(2);
		glSurface.setRenderer(renderer);
		renderer.setRenderMode(0);
		
		 Bitmap bmp = DisplayUtils.decodeBitmap(this, R.raw.test4);
	      renderer.setBitmap(bmp);
	      s3dLib.setTestMod(4);
	      
	      requestStoragePermission(this);
	      
	      // The handler field is assigned when the instance is constructed, so it is already
	      // non-null when passed here.
	      engine = new StereoCameraController(getWindowManager().getDefaultDisplay(), this, renderer, this);
	      engine.setHandler(handler);

	}



	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		engine.stopCapture();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}


	@Override
	public void onResume() {
		super.onResume();
		engine.startCapture();
	}

	// Shows the result of the automatic adjustment and closes the screen on confirmation
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Zero or negative codes are ignored; each positive code opens a new dialog.
			if (msg.what > 0 ) {
				// Default message, kept for codes 1 and 2 and for any positive code not listed,
				// such as 7.
				String message = loadString(R.string.activity_autoadjust_message1);

				switch (msg.what) {
					case 1:
					case 2:
						message = loadString(R.string.activity_autoadjust_message1);
						break;
					case 3:
						message = loadString(R.string.activity_autoadjust_message2);
						break;
					case 4:
						message = loadString(R.string.activity_autoadjust_message3);
						break;
					case 5:
						message = loadString(R.string.activity_autoadjust_message4);
						break;
					case 6:
						message = loadString(R.string.activity_autoadjust_message5);
						break;
					case 10:
						message = loadString(R.string.activity_autoadjust_message6);
						break;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(AtADJustActivity.this);
				builder.setTitle(loadString(R.string.ok));
				builder.setCancelable(false);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Drops pending messages first so that no further dialog appears while the
						// activity is finishing.
						handler.removeCallbacksAndMessages(null);
						finish();
					}
				});
				builder.show();
			}
		};
	};
	private String loadString(int id) {
		return getResources().getString(id);
	}

}
