/*
 * Builds a three-tab page whose children are LocalFileListFragment instances created with 0, 1 and
 * 2, then restyles the inherited header. It hides both side icons, swaps the header background,
 * zeroes its padding and left-aligns the tab indicator. Every header view is reached through
 * findView, which caches lookups by id.
 */
package com.weltedor.liulu.fragment

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.weltedor.liulu.R
import com.weltedor.liulu.base.BaseTabFragment

class ThreeDMediaFragment :BaseTabFragment(){
    // Cache of views already looked up in the fragment's root view, keyed by id
    private var viewCache:HashMap<Int,View?>?=null
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    /**
     * Returns null without looking anything up while the fragment has no root view. A null lookup
     * result is stored too, but get then returns null, so the next call searches again.
     */
    fun findView(resId :Int): View?{
        if(viewCache==null){
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        if(view==null){
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(resId)
            viewCache!![resId]=view
        }
        return view
    }
    override fun initData() {
        // Titles and fragments are appended in the same order, so each title sits at the index of
        // its fragment.
        titles.add("3D相册")
        titles.add("3D图片")
        titles.add("3D视频")

        fragments.add(LocalFileListFragment.companion.newInstance(0))
        fragments.add(LocalFileListFragment.companion.newInstance(1))
        fragments.add(LocalFileListFragment.companion.newInstance(2))
        setNormalColor(Color.parseColor("#9B9FAA"))
        setSelectedColor(Color.parseColor("#172434"))
        setupTabs()
        (findView(R.id.iv_left) as ImageView).visibility = View.GONE
        (findView(R.id.iv_right) as ImageView).visibility = View.GONE
        (findView(R.id.rl_head) as RelativeLayout).setBackgroundResource(R.drawable.shape_rectangle_bg_white)
        (findView(R.id.rl_head) as RelativeLayout).setPadding(0,0,0,0)
        // Move the indicator from the horizontal center to the left edge
        val params = indicator?.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

    }

    /**
     * Runs from onDestroyView, so views from a discarded layout are never handed back after the
     * view is recreated.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

}
