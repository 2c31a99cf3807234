/*
 * Base for fragments that mirrors BaseActivity's lifecycle. onCreateView inflates getLayoutId()
 * and injects intent extras. onViewCreated optionally styles the status bar, binds ButterKnife and
 * EventBus, then calls initViews and initData, and onDestroy unregisters and releases them.
 * Animations loaded from nextAnim report their start and end back through
 * FragmentAnimationListener, and activity starts go through getSafeContext so they still work
 * while detached.
 */
package com.weltedor.liulu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.utils.IntentHelper;

public abstract class BaseFragment extends Fragment {
    /**
     * 缓存Fragment TAG
     **/
    private String cachedTag;
    /**
     * 容器ID
     **/
    private int containerId;
    /**
     * 是否开启ButterKnife注解绑定
     **/
    private boolean butterKnifeEnabled = true;
    /**
     * 是否开启事件注解绑定
     **/
    private boolean eventBusEnabled;
    /**
     * 是否开启状态栏设置
     **/
    public boolean statusBarEnabled = false;
    /**
     * 状态栏管理器
     **/
    protected b.k.a.e_2 statusBarManager;

    public BaseFragment() {
    }

    /**
     * Binds against the fragment's own view rather than the activity; EventBus is unregistered in
     * onDestroy under the same flag.
     */
    private void bindInjections(View view) {
        if (butterKnifeEnabled) {
            ButterKnife.bind(this, view);
        }
        if (eventBusEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (eventBusEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        System.gc();
        if (statusBarManager != null) {
            // Runs after super.onDestroy and only if setupStatusBar created the object.
            statusBarManager.a();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(getLayoutId(), container, false);
        // The view that is returned is inflated with no parent.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        try {
            IntentHelper.IntentBuilder.inject(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 or an unknown id makes loadAnimation throw; the exception is swallowed
        // and result stays null.
        Animation result = null;
        try {
            result = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        } catch (Exception ignored) {
        }
        // With no animation the end callback still fires at once with a null animation, so
        // subclasses waiting on onAnimationEnd are not left hanging.
        if (result == null) {
            onAnimationEnd(enter, null);
            return null;
        }
        result.setAnimationListener(new FragmentAnimationListener(this, enter));
        return result;
    }

    @Override
    public void startActivity(Intent intent) {
        // Falls back to the application context when detached; starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        Context context = getSafeContext();
        if (!(context instanceof FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses opt in by setting statusBarEnabled before this runs, as BaseTabFragment does
        // in onCreateView.
        if (isStatusBarEnabled()) {
            setupStatusBar();
        }
        bindInjections(view);
        initViews(view);
        initData();
    }

    public void openActivity(Class<?> c) {
        FragmentActivity activity = this.getActivity();
        Intent intent = new Intent();
        intent.setClass(activity, c);
        // Routed through this class's startActivity, so the new-task rule above applies.
        startActivity(intent);


    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
    }

    /**
     * Default no-op, called either from the delayed AnimationEndRunnable or directly when no
     * animation was loaded.
     */
    protected void onAnimationEnd(boolean enter, Animation animation) {
    }

    public abstract void initViews(View view);

    protected void onAnimationStart(boolean entering, Animation anim) {
    }

    public void setContainerId(int value) {
        containerId = value;
    }

    public Context getSafeContext() {
        Context context = getActivity();
        return context == null ? MyApplication.appContext : context;
    }

    public int getContainerId() {
        return containerId;
    }

    public abstract int getLayoutId();

    /**
     * Built once and cached from the class name and hash code, e.g.
     * "com.weltedor.liulu.fragment.MessageListFragment-12345678", so it stays the same for this
     * instance.
     */
    public String getUniqueTag() {
        if (cachedTag == null) {
            cachedTag = getClass().getName() + "-" + hashCode();
        }
        return cachedTag;
    }

    public abstract void initData();

    /**
     * 初始化状态栏管理器并设置状态栏样式
     */
    protected void setupStatusBar() {
        statusBarManager = b.k.a.e_2.a(this);
        statusBarManager.a(true, 34);
        statusBarManager.c(false);
        statusBarManager.b();
    }

    /**
     * 获取状态栏设置开关标识
     *
     * @return True - 设置状态栏,False - 不设置状态栏
     */
    protected boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }

    public void onFragmentReady() {
    }

}
