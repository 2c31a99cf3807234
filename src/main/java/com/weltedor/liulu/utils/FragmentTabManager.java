/*
 * Switches the fragment shown inside a container whose view id is held in currentIndex. switchTo
 * finds existing fragments of a class in the FragmentManager by tag prefix and hides the fragment
 * named by currentTag. It then either shows a found fragment or creates, adds and tags a new one,
 * removing tracked fragments that belong to other containers. The fragments list keeps the current
 * fragment at position 0, and after a successful switch it holds only that fragment.
 * setCurrentIndex needs to be called before switchTo so that new fragments go into the right
 * container.
 */
package com.weltedor.liulu.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.weltedor.liulu.base.BaseFragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentTabManager {
    private final android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Position 0 is the fragment returned by getCurrentFragment.
     */
    private List<BaseFragment> fragments;
    /**
     * Tag of the fragment shown last. switchTo uses it with findFragmentByTag to hide that
     * fragment. It stays null until the first switch.
     */
    private String currentTag;
    /**
     * Serves both as the value compared in isCurrentIndex and as the container view id passed to
     * add and stored by createFragment.
     */
    private int currentIndex;

    public FragmentTabManager(android.support.v4.app.FragmentActivity mainActivity) {
        this.fragments = new CopyOnWriteArrayList<>();
        this.fragmentManager = mainActivity.getSupportFragmentManager();//初始化FragmentManager
    }

    // <editor-fold defaultstate="collapsed" desc="1.内部方法">
    private BaseFragment createFragment(Class<? extends BaseFragment> clz, int index) {
        // Requires a public no-arg constructor. If reflection fails, the error is printed and null
        // is returned, which switchTo treats as nothing to add.
        BaseFragment fragment = null;
        try {
            // 利用反射构造一个Fragment
            Constructor<? extends BaseFragment> c = clz.getConstructor();
            fragment = c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置当前Fragment的容器ID
        if (fragment != null) {
            // Records the container so later switches can tell whether this fragment belongs to
            // the current one.
            fragment.setContainerId(index);
        }
        return fragment;
    }

    private void setFragmentVisible(BaseFragment fragment, boolean visible) {
        // The flag goes straight to onHiddenChanged, whose argument means hidden, so passing false
        // reports the fragment as shown. Fragments that are not added yet are skipped.
        if (null != fragment && fragment.isAdded()) {
            fragment.onHiddenChanged(visible);
        }
    }

    private String getFragmentTag(BaseFragment fragment) {
        // 获取Fragment每次启动生成的tag
        return fragment.getUniqueTag();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="2.对外方法">
    public BaseFragment getCurrentFragment() {
        // An empty list gives null.
        if (fragments.size() > 0) {
            return fragments.get(0);
        }
        return null;
    }

    public List<BaseFragment> findFragments(Class<? extends BaseFragment> clz) {
        // 不管页面是否被打开过，都返回
        final String clazzKeyPrev = clz.getName() + "-";
        // Matches every fragment whose tag starts with the class name plus "-", so instances added
        // by earlier switches are found too. Each match is cast to BaseFragment.
        final List<Fragment> fs = this.fragmentManager.getFragments();//获取已经存在的Fragment
        List<BaseFragment> traversalFs = new ArrayList<>();
        if (null != fs) {
            int size = fs.size();
            for (int i = 0; i < size; i++) {
                Fragment f = fs.get(i);
                if (null != f && null != f.getTag() &&
                        f.getTag().startsWith(clazzKeyPrev)) {
                    traversalFs.add((BaseFragment) f);
                }
            }
        }

        return traversalFs;
    }

    public void removeFragment(BaseFragment fragment) {
        if (null == fragment) return;
        // Pops the top back stack entry immediately, then removes the fragment in a separate
        // commit. An IllegalStateException from either step is only printed.
        try {
            // 如果有在等待执行的那么先提交
            this.fragmentManager.popBackStackImmediate();
            final FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
            if (null != fragment) {
                // The list entry is dropped only when some tracked fragment has the same class
                // name, and the object removed is the argument itself. Afterwards the new head of
                // the list, if it is added, is told it is no longer hidden.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment f = fragments.get(i);
                    if (null != f && TextUtils.equals(f.getClass().getName(), fragment.getClass().getName())) {
                        fragments.remove(fragment);
                        break;
                    }
                }
            }
            // 重新设置可见
            setFragmentVisible(getCurrentFragment(), false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是当前底部按钮所在位置
     *
     * @param index
     * @return index==currentIndex
     */
    public boolean isCurrentIndex(int index) {
        return index == this.currentIndex;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Chooses the container for newly created fragments and decides which tracked fragments
     * survive the next switch.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void switchTo(Class<? extends BaseFragment> clz) {

        // 1.找到需要显示的Fragment
        List<BaseFragment> needShowFragments = findFragments(clz);
        // 如果要打开的页面跟当前页面一致则不再打开了
        if (needShowFragments.size() > 0 && needShowFragments.get(0) == getCurrentFragment()) {
            // Nothing happens when the first fragment found for clz is already the current one.
            return;
        }
        // 2.开始切换
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        // 2.1 切换之前把currentTag隐藏

        if (this.currentTag != null) {
            // The previous fragment is looked up by its tag in the FragmentManager, not taken from
            // the list.
            final BaseFragment currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(currentTag);
            if (null != currentFragment) {
                ft.hide(currentFragment);//隐藏
            }
        }
        // 2.2 移除无关的Fragment
        // 2.3 展示出应该显示的Fragment
        BaseFragment fragmentWannaShow = null;
        // With no existing instance, a new fragment is created, added into container currentIndex
        // under its unique tag, and becomes the only list entry.
        if (needShowFragments.isEmpty()) {
            // 如果没有Fragment存在，则创建一个
            fragmentWannaShow = createFragment(clz, currentIndex);
            if (null != fragmentWannaShow) {
                ft.add(currentIndex, (Fragment) fragmentWannaShow, getFragmentTag(fragmentWannaShow));
                // The index advances only when a fragment is kept, because removeFragment shrinks
                // the list underneath it. For example, with entries in containers [2, 5] and
                // currentIndex 5, entry 0 is removed and the former entry 1 is then checked at
                // index 0.
                for (int i = 0; fragments.size() > i; ) {
                    final BaseFragment f = fragments.get(i);
                    // 不在当前容器中的则移除
                    if (!isCurrentIndex(f.getContainerId())) {
                        removeFragment(f);
                        continue;
                    }
                    i++;
                }
                // Clearing and then adding leaves exactly the new fragment as current, even when
                // entries from this container survived the loop.
                fragments.clear();
                fragments.add(fragmentWannaShow);
            }
        } else {
            // 展示Fragment
            if (!fragments.isEmpty()) {
                for (int i = 0; fragments.size() > i; ) {
                    final BaseFragment f = fragments.get(i);
                    // 不在当前容器中的则移除
                    if (!isCurrentIndex(f.getContainerId())) {
                        removeFragment(f);
                        continue;
                    }
                    i++;
                }
            }

            // The first match is reused and shown; other matches of the same class are left as
            // they are.
            fragmentWannaShow = needShowFragments.get(0);
            //清空旧的list items
            fragments.clear();
            //赋上新的item
            fragments.add(fragmentWannaShow);
            //只是取出来后显示
            ft.show(fragmentWannaShow);
        }
        // 将当前tag改变
        this.currentTag = getFragmentTag(fragmentWannaShow);

        // 3.提交
        try {
            // commit only schedules the transaction, and executePendingTransactions below runs it
            // at once, so the switch is finished when the method returns. A commit refused with
            // IllegalStateException is only printed.
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        fragmentManager.executePendingTransactions();
    }

}
