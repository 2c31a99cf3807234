/*
 * Common base for screens. onCreate runs a fixed sequence: it registers with ActivityUtils,
 * applies an optional slide transition, inflates getLayoutId(), injects intent extras, calls
 * initExtras and styles the status bar. It then binds ButterKnife and EventBus and finally calls
 * the subclass initView and initData. onDestroy unregisters from EventBus, calls a() on the status
 * bar object and removes the activity from ActivityUtils. dispatchTouchEvent can hide the soft
 * keyboard when a touch lands outside a focused EditText.
 */
package com.weltedor.liulu.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.AppInitializer;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every activity instance; both transition helpers do nothing while
     * it is false.
     */
    private static boolean transitionEnabled;
    // 2 表示上下方向滑动，其余为左右方向
    private int slideMode = 1;
    private boolean butterKnifeEnabled;
    private boolean eventBusEnabled;
    /**
     * Off by default; when set, each ACTION_DOWN is checked against the currently focused view.
     */
    private boolean hideKeyboardOnTouch;
    /**
     * Read in onCreate after initExtras, so a subclass can set it there or in its own initializer
     * to pick the light call sequence.
     */
    public boolean lightStatusBar;
    public b.k.a.e_2 statusBarManager;

    {
        AppInitializer.init();
        this.butterKnifeEnabled = true;
        this.lightStatusBar = false;
    }

    /**
     * A null token, from a focused view with no window, is ignored.
     */
    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch is not strictly inside its
     * window rectangle. A null or non-EditText view gives false, so the caller never dereferences
     * a null view. Example: an EditText at (100,200) of size 300x50 spans x 100–400 and y 200–250.
     * A touch at (150,220) is inside and gives false, while (100,220) lies on the edge and counts
     * as outside, giving true.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        boolean flag;
        if (view == null || !(view instanceof EditText)) {
            flag = false;
        } else {
            int ai[] = new int[2];
            ai[0] = 0;
            ai[1] = 0;
            view.getLocationInWindow(ai);
            int i = ai[0];
            int j = ai[1];
            int k = j + view.getHeight();
            int l = i + view.getWidth();
            flag = !(motionEvent.getX() > (float) i) || !(motionEvent.getX() < (float) l) || !(motionEvent.getY() > (float) j) || !(motionEvent.getY() < (float) k);
        }
        return flag;
    }

    /**
     * Runs after setContentView so ButterKnife can find the inflated views; EventBus registration
     * here is paired with the unregister in onDestroy under the same flag.
     */
    private void bindInjections() {
        if (butterKnifeEnabled) {
            ButterKnife.bind(this);
        }
        if (eventBusEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyEnterTransition() {
        if (transitionEnabled) {
            Slide slide = new Slide();
            // Mode 2 slides in from the bottom and any other value from the right, with the
            // duration taken from anim_duration_long.
            slide.setSlideEdge(slideMode == 2 ? Gravity.BOTTOM : Gravity.RIGHT);
            slide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            getWindow().setEnterTransition(slide);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyExitTransition() {
        if (transitionEnabled) {
            Slide slide = new Slide();
            // Exit mirrors the enter edge: top for mode 2, left otherwise.
            slide.setSlideEdge(slideMode == 2 ? Gravity.TOP : Gravity.LEFT);
            slide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            getWindow().setExitTransition(slide);
        }
    }

    /**
     * Hook called in onCreate after layout and intent injection but before status bar styling and
     * view binding; the default does nothing.
     */
    protected void initExtras(Bundle savedInstanceState) {
    }

    public void openActivity(Class<?> c) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        startActivity(intent);
    }

    public void showMessage(String msg) {
    }

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN is inspected, so moves and lifts never repeat the check.
        if (hideKeyboardOnTouch && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, motionEvent)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        // The event is always passed on, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Return 0 or a negative value to skip both setContentView and intent injection.
     */
    public abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit slide is set after the super call; applyExitTransition checks the flag again
        // itself.
        if (transitionEnabled) {
            applyExitTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first and removed in onDestroy, so ActivityUtils holds each live instance for its
        // whole lifetime.
        ActivityUtils.addActivity(this);
        applyEnterTransition();
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            try {
                IntentHelper.IntentBuilder.inject(this);
            } catch (IllegalAccessException e) {
                com.blankj.utilcode.util.c_2.a("intent异常：" + e.toString());
                e.printStackTrace();
            }
        }

        initExtras(savedInstanceState);
        // Created after initExtras, so lightStatusBar is settled by the time the choice below is
        // made.
        statusBarManager = b.k.a.e_2.a(this);
        if (lightStatusBar) {
            applyLightStatusBar();
        } else {
            applyTransparentStatusBar();
        }
        // Binding comes before initView, so subclass view fields are already assigned there.
        bindInjections();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (eventBusEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (statusBarManager != null) {
            statusBarManager.a();
        }
        ActivityUtils.removeActivity(this);
        // super.onDestroy runs last, after this activity's own registrations are released.
        super.onDestroy();
    }

    public abstract void initData();

    public abstract void initView();

    public void onAfterLayout() {
    }

    /**
     * Call sequence used when lightStatusBar is true; it and the other sequence both end with b().
     */
    public void applyLightStatusBar() {
        statusBarManager.a(true, 34);
        statusBarManager.c(false);
        statusBarManager.b();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        super.startActivityForResult(intent, code);
    }

    /**
     * Default sequence used when lightStatusBar is false, passing the colorPrimaryDark and black
     * color resources.
     */
    public void applyTransparentStatusBar() {
        statusBarManager.a(true);
        statusBarManager.a(true, 0.2f);
        statusBarManager.c(R.color.colorPrimaryDark);
        statusBarManager.a(R.color.black);
        statusBarManager.b(false);
        statusBarManager.b();
    }

    public void onWxPaySuccess() {
    }
}
