/*
 * Hosts a manual screen-calibration view: a GL surface draws a test image through the S3DLib
 * instance owned by S3dRenderer, while DetectEyes tracks the viewer through the camera preview
 * feeding the same library. Buttons nudge the library's rotate and move values and the top text is
 * refreshed after each change. A gesture detector on activity touches flips test images and hides
 * or shows the controls. A long press on a step button starts a background thread that keeps
 * replaying the click on the UI thread until a touch release clears the shared pressing flag.
 */
package com.weltedor.liulu.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.galnetra.S3DLib.DetectEyes;
import com.galnetra.S3DLib.DetectView;
import com.galnetra.S3DLib.S3DLib;

import java.util.Arrays;

public class ADJustActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	private GLSurfaceView glSurface;
	private DetectView eyeView;
	private TextView topText;
	private TextureView camView;
	private S3dRenderer renderer;
	/**
	 * Taken from the renderer rather than built here, so the button changes, the eye tracker and
	 * the drawing all act on one library instance.
	 */
	private S3DLib s3dLib;
	
	private  GestureDetector gestureDetector;
	/**
	 * Index of the shown test image: 0 is png00, 1 is png01, 2 is jpg00; onFling advances it and
	 * wraps after 2.
	 */
	private int mode;
	private DetectEyes detectEyes;
	private View layoutTop,layoutBottom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayUtils.setFullBrightness(this);
		
		layoutTop = findViewById(R.id.layout_top);
		topText = (TextView) findViewById(R.id.top_text);
		layoutBottom = findViewById(R.id.layout_bottom);
		
		camView = (TextureView) findViewById(R.id.camView);
		eyeView = (DetectView) findViewById(R.id.eyeView);
		
		findViewById(R.id.camView).setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_reset).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_cot).setOnClickListener(this);
		findViewById(R.id.btn_cotr).setOnClickListener(this);
		findViewById(R.id.btn_mv).setOnClickListener(this);
		findViewById(R.id.btn_mvr).setOnClickListener(this);
		
		findViewById(R.id.btn_cot).setOnLongClickListener(new LongPressListener());
		findViewById(R.id.btn_cotr).setOnLongClickListener(new LongPressListener());
		findViewById(R.id.btn_mv).setOnLongClickListener(new LongPressListener());
		findViewById(R.id.btn_mvr).setOnLongClickListener(new LongPressListener());
		
		findViewById(R.id.btn_cot). setOnTouchListener(new TouchReleaseListener());
		findViewById(R.id.btn_cotr). setOnTouchListener(new TouchReleaseListener());
		findViewById(R.id.btn_mv). setOnTouchListener(new TouchReleaseListener());
		findViewById(R.id.btn_mvr). setOnTouchListener(new TouchReleaseListener());
		
		glSurface = (GLSurfaceView) findViewById(R.id.glsurface_adjust);
		renderer = new S3dRenderer(this,glSurface);
		s3dLib = renderer.getS3dLib();
		
		// GLSurfaceView requires the client version to be set before setRenderer, which starts the
		// GL thread.
		glSurface.setEGLContextClientVersion(2);
		glSurface.setRenderer(renderer);
		renderer.setRenderMode(0);
		
		 Bitmap bmp = DisplayUtils.decodeBitmap(this, R.raw.png00);
	      renderer.setBitmap(bmp);
	      s3dLib.setTestMod(1);
	      
	      mode = 0;
	      
	      gestureDetector =	new GestureDetector(glSurface.getContext(), gestureListener);
	      
	      // Built only after s3dLib exists, because the tracker is handed that instance; it is
	      // started in onResume and stopped in onPause.
	      detectEyes = new DetectEyes(camView, getWindowManager().getDefaultDisplay(), this, eyeView, s3dLib);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		detectEyes.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshInfo();
		detectEyes.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	 	// Touches that reach the activity go to the gesture detector, which drives the tap and
	 	// fling handlers below.
	 	return	this.gestureDetector.onTouchEvent(event);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			
			break;

		default:
			break;
		}
		// Consumes every event without acting on it.
		return true;
	}
	
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
        	
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
        	int visible;
        	// The top bar's state decides the new state for all four views, so they always toggle
        	// together.
        	if (layoutTop.getVisibility() == View.VISIBLE) {
        		visible = View.GONE;
        	} else {
        		visible = View.VISIBLE;
        	}
        	layoutTop.setVisibility(visible);
        	layoutBottom.setVisibility(visible);
        	camView.setVisibility(visible);
        	eyeView.setVisibility(visible);
            return true;
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        		float velocityY) {

        	// A horizontal swipe cycles through the test images
        	if (Math.abs(e1.getX()-e2.getX())>50) {
        		mode += 1;
        		// Wraps 0→1→2→0, e.g. a fling at mode 2 goes to 3, then back to 0 and png00.
        		if (mode > 2) {
					mode = 0;
				}
        		 switch (mode) {
    			 case 0:
    				 Bitmap bmp = DisplayUtils.decodeBitmap(getBaseContext(), R.raw.png00);
    			      renderer.setBitmap(bmp);
    				break;
    			 case 1:
    				 bmp = DisplayUtils.decodeBitmap(getBaseContext(), R.raw.png01);
    			      renderer.setBitmap(bmp);
    				break;
    			 case 2:
    				 bmp = DisplayUtils.decodeBitmap(getBaseContext(), R.raw.jpg00);
    			      renderer.setBitmap(bmp);
    				break;
		        }
        		return true;
			}
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    
    /**
     * Shared with the repeat thread: set by a long press, cleared by a touch release, read by
     * RepeatRunnable's loop.
     */
    private boolean pressing = false;
    
	/**
	 * The text shows cotB plus rotate divided by unitScale passed through atan; for example, a sum
	 * equal to unitScale gives atan(1) = 45.000, shown next to the raw sum with five decimals and
	 * move with two.
	 */
	private void refreshInfo() {
		// Cot is shown as an angle in degrees
		String str = String.format("Cot:%.3f(%.5f) Move:%.2f",
			Math.atan((s3dLib.getLcdCotB() + s3dLib.getLcdRotate()) / s3dLib.getUnitScale()) * 180.0 / Math.PI,
			s3dLib.getLcdCotB() + s3dLib.getLcdRotate(), s3dLib.getLcdMove());
		topText.setText(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camView:
			camView.setVisibility(camView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_close:
			finish();
			break;
		// The cot buttons step rotate by fineStep and the move buttons step move by tiltStep, each
		// followed by refreshInfo so the text matches the library values.
		case R.id.btn_cotr:
			s3dLib.setLcdRotate(s3dLib.getLcdRotate() - s3dLib.getFineStep());
			refreshInfo();
			break;
		case R.id.btn_cot:
			s3dLib.setLcdRotate(s3dLib.getLcdRotate() + s3dLib.getFineStep());
			refreshInfo();
			break;
		case R.id.btn_mvr:
			s3dLib.setLcdMove(s3dLib.getLcdMove() - s3dLib.getTiltStep());
			refreshInfo();
			break;
		case R.id.btn_mv:
			s3dLib.setLcdMove(s3dLib.getLcdMove() + s3dLib.getTiltStep());
			refreshInfo();
			break;
		case R.id.btn_save:
			// Save persists the current values without changing them, so no refresh is needed;
			// reset changes them and so refreshes.
			s3dLib.saveParams();
			DisplayUtils.showToast(glSurface.getContext(), "Saved!");
			break;
		case R.id.btn_reset:
			s3dLib.resetLcd();
			refreshInfo();
			DisplayUtils.showToast(glSurface.getContext(), "Reseted!");
			break;

		default:
			break;
		}
	}

	
	// Long press on the cot buttons keeps repeating the click until released
	private class LongPressListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            int[] ids = {R.id.btn_cot,R.id.btn_cotr};
            int ret = Arrays.binarySearch(ids, v.getId());
            // The repeat thread starts only when the search result is not -1.
            if (-1 != ret) {
            	pressing = true;
            	new Thread(new RepeatRunnable(v)).start();
			}
            // Returning true consumes the long press, so no ordinary click fires when the finger
            // lifts.
            return true;
        }
    }
	
	 private class TouchReleaseListener implements View.OnTouchListener {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Any action other than down or move, such as up or cancel, clears pressing and
	            // ends the repeat loop.
	            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
	            } else {
	                pressing = false;
	            }
	            // Returning false lets the button still receive its normal click and long-click
	            // handling.
	            return false;
	        }
	    }
	 
	 // Repeats the click on the UI thread, slowly speeding up while pressed
	 public class RepeatRunnable implements Runnable {
	        /**
	         * Shrinks by one per loop down to 10; the sleep is delay/10 in integer milliseconds,
	         * so it goes from 9 ms (delay 99) down to 1 ms (delay 10).
	         */
	        int delay = 100;
	        View view;

	        public RepeatRunnable(View view) {
	            this.view = view;
	        }

	        @Override
	        public void run() {
	            while (pressing) {
	                if (delay > 10) {
	                    delay--;
	                }
	                // The click and text refresh are posted to the UI thread because views may
	                // only be touched there; this thread only paces them.
	                ADJustActivity.this.runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        getActivity().onClick(view);
	                        refreshInfo();
	                    }
	                });
	                SystemClock.sleep(delay / 10);
	            }
	        }

	        final ADJustActivity  getActivity() {
	            return ADJustActivity.this;
	        }
	    }
	
}
