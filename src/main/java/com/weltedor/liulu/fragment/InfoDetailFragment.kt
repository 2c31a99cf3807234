/*
 * Shows one resource's detail screen: a header built from the detail record, above a paged comment
 * list, with like, collect, comment and share actions. initViews reads the resource id from the
 * arguments that newInstance stores and wires the controls. initData needs that id; only when the
 * reply reports status 1 does it build the header, load the first comment page and set the bottom
 * icons. Each like or collect action sends the opposite of the current 0/1 flag and changes local
 * state and icons only after a status-1 reply. The comments list is shared state that paging,
 * posting and per-row likes all read and change, and views are reached through a cache that
 * onDestroyView empties.
 */
package com.weltedor.liulu.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import com.blankj.utilcode.util.e_2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.weltedor.liulu.R
import com.weltedor.liulu.adapter.CommentItemAdapter
import com.weltedor.liulu.app.MyApplication
import com.weltedor.liulu.base.BaseFragment
import com.weltedor.liulu.bean.CommentBean
import com.weltedor.liulu.bean.CommonSimpleBean
import com.weltedor.liulu.bean.DetailItemBean
import com.weltedor.liulu.bean.InfoDetailBean
import com.weltedor.liulu.bean.MyCommentBean
import com.weltedor.liulu.utils.ApiUrls
import com.weltedor.liulu.utils.AppHelper
import com.weltedor.liulu.utils.DividerItemDecoration
import com.weltedor.liulu.utils.ImageLoader
import com.weltedor.liulu.utils.NetHelper
import com.weltedor.liulu.utils.PrefsStore
import com.weltedor.liulu.utils.SharedInstanceHolder
import com.weltedor.liulu.utils.ToastUtils

import java.util.ArrayList
import java.util.HashMap

class InfoDetailFragment : BaseFragment() {

    /**
     * Starts as an empty bean and is replaced when initData succeeds, so a like or collect tapped
     * before then works from the empty bean's flags and id.
     */
    private var detailItem: DetailItemBean.DataBean.ListBean = DetailItemBean.DataBean.ListBean()
    /**
     * Accumulated comment rows across loaded pages; adapter click positions index straight into
     * it.
     */
    private var comments = ArrayList<CommentBean.DataBean.ListBean>()
    private var adapter: CommentItemAdapter? = null
    private var headerView: View? = null
    /**
     * Last page asked for by load-more; pull-to-refresh resets it to 1.
     */
    private var pageNum = 1
    private var resourceId = 0
    /**
     * Created lazily by getCachedView and emptied in onDestroyView.
     */
    private var mViewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * The id goes in under the key "id", which initViews reads back; a fragment built without
         * these arguments ends up with resourceId 0.
         */
        fun newInstance(resourceId: Int): InfoDetailFragment {
            val args = Bundle()
            args.putInt("id", resourceId)
            val fragment = InfoDetailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache so a recreated view hierarchy is never served views from the destroyed
        // one.
        clearViewCache()
    }

    override fun getLayoutId(): Int {
        return R.layout.info_detail_fragment
    }

    override fun initData() {
        // Relies on initViews having set resourceId first; otherwise the default 0 is formatted
        // into the URL.
        val url = String.format(ApiUrls.infoDetailUrl(), this.resourceId)
        val params = b.n.a.j.b_2()
        params.a("token", PrefsStore.getToken())
        NetHelper.postRequest(url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<InfoDetailBean>(body, InfoDetailBean::class.java!!)!!
                val status = jsonBean.status
                // Any other status leaves the screen without header, comments or icon state.
                if (status == 1) {
                    detailItem = jsonBean.data
                    inflateHeader()
                    loadComments()
                    updateLikeIcon(detailItem.ifLike === 1)
                    updateCollectIcon(detailItem.ifCollect === 1)
                }
            }
        })
    }

    override fun initViews(contentView: View) {
        // A missing bundle falls back to 0.
        resourceId = getArguments()?.getInt("id") ?: 0
        val gridLayoutManager = GridLayoutManager(getActivity(), 1)
        (getCachedView(R.id.rv_detail) as RecyclerView).layoutManager = gridLayoutManager
        (getCachedView(R.id.rv_detail) as RecyclerView).addItemDecoration(DividerItemDecoration(getContext(), 1, e_2.a(0.5f), Color.parseColor("#ffffff")))
        adapter = CommentItemAdapter()
        (getCachedView(R.id.rv_detail) as RecyclerView).adapter = adapter
        adapter?.notifyDataSetChanged()
        // Only taps on a row's like area act; other child clicks are ignored.
        adapter?.a(b.f.a.c.a.a_2.f_2 { adapter, view, position ->
            if (view.id === R.id.rl_like) {
                updateCommentLike(position, view)
            }
        })
        (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).a(com.scwang.smartrefresh.layout.i.d_2 {
            (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).b(2000)
            // Pull-to-refresh reloads page 1, which replaces the list; load-more goes on from there.
            pageNum = 1
            loadComments()
        })
        (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).a(com.scwang.smartrefresh.layout.i.b_2 {
            (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).a(2000)
            // Example: after two load-mores this is 3; a pull-to-refresh sets it back to 1, so the
            // next load-more asks for page 2.
            pageNum = pageNum + 1
            loadComments(pageNum)
        })
        (getCachedView(R.id.et_search) as EditText).setOnEditorActionListener { view, actionId, keyEvent ->
            // 4 is the "send" IME action
            if (actionId == 4) {
                postComment(detailItem.id)
                return@setOnEditorActionListener true
            }
            false
        }
        (getCachedView(R.id.iv_like2) as ImageView).setOnClickListener { view -> requestLike() }
        (getCachedView(R.id.iv_collect) as ImageView).setOnClickListener { view -> requestCollect() }
        (getCachedView(R.id.iv_left) as ImageView).setOnClickListener { view ->
            val activity = getActivity()
            // Closing the host activity is how the back arrow leaves this screen.
            activity?.finish()
        }
        (getCachedView(R.id.iv_share) as ImageView).setOnClickListener { view ->
            val shareLayer2 = getCachedView(R.id.rl_share) as RelativeLayout
            // The share overlay stays visible until it is tapped, which hides it again.
            shareLayer2.visibility = View.VISIBLE
        }
        (getCachedView(R.id.iv_share_friend) as ImageView).setOnClickListener { view -> shareWebPage(0) }
        (getCachedView(R.id.iv_share_circle) as ImageView).setOnClickListener { view -> shareWebPage(1) }
        (getCachedView(R.id.rl_share) as RelativeLayout).setOnClickListener { view ->
            val shareLayer = getCachedView(R.id.rl_share) as RelativeLayout
            shareLayer.visibility = View.GONE
        }
    }

    // Looks views up once and remembers them, including misses
    fun getCachedView(viewId: Int): View? {
        // Example: the first lookup of rv_detail calls findViewById and stores the result; later
        // calls return the stored view without searching.
        if (mViewCache == null) {
            mViewCache = HashMap()
        }

        var view: View? = mViewCache!!.get(viewId)
        // A stored null counts as absent, so a view not found earlier is searched for again on the
        // next call.
        if (view == null) {
            if (getView() == null) {
                // Before the view exists or after it is destroyed, every lookup returns null and
                // nothing is cached.
                return null
            }
            view = getView()!!.findViewById(viewId)
            mViewCache!!.put(viewId, view)
        }
        return view
    }

    fun clearViewCache() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

    private fun updateCommentLike(position: Int, row: View) {
        // Stops here when the helper reports that it redirected to login.
        if (AppHelper.redirectToLoginIfNeeded(getContext())) return
        val commentId = comments[position].id
        // Toggle: a comment with ifLike 0 sends 1; any other value sends 0.
        val isLike = if (comments[position].ifLike === 0) 1 else 0
        // Count captured at request time; the reply handler adds or subtracts one from this value,
        // not from the current one.
        val likeCounts = comments[position].likeCounts
        val url = String.format(ApiUrls.commentLikeUrl(), commentId)
        val params = b.n.a.j.b_2()
        params.a("token", PrefsStore.getToken())
        params.a("ifLike", isLike)
        NetHelper.requestByMethodSimple(2, url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<CommonSimpleBean>(body, CommonSimpleBean::class.java!!)!!
                val status = jsonBean.status
                val msg = jsonBean.data
                if (status == 1) {
                    ToastUtils.show(getContext(), msg)
                    // Example: likeCounts 5, ifLike 0 sends 1; on success the row shows 6, and the
                    // bean is set to ifLike 1, likeCounts 6, so the next tap sends 0 and drops it
                    // back to 5.
                    if (isLike !== 0) {
                        (row.findViewById<View>(R.id.iv_like) as ImageView).setImageResource(R.mipmap.com_list_ic_praise_sel)
                        (row.findViewById<View>(R.id.tv_like_count) as TextView).setText((likeCounts + 1).toString() + "")
                    } else {
                        (row.findViewById<View>(R.id.iv_like) as ImageView).setImageResource(R.mipmap.com_list_ic_praise_nor)
                        (row.findViewById<View>(R.id.tv_like_count) as TextView).setText((likeCounts - 1).toString() + "")
                    }
                    // The row view is edited directly and the bean updated to match, so that a
                    // rebind shows the same state.
                    comments[position].ifLike = if (isLike !== 0) 1 else 0
                    comments[position].likeCounts = if (isLike !== 0) likeCounts + 1 else likeCounts - 1
                }
            }
        })
    }

    private fun requestCollect() {
        if (AppHelper.redirectToLoginIfNeeded(getContext())) return
        // Same toggle as likes: current 0 sends 1, otherwise 0.
        val isCollect = if (detailItem.ifCollect === 0) 1 else 0
        val url = String.format(ApiUrls.collectUrl(), detailItem.id)
        val params = b.n.a.j.b_2()
        params.a("token", PrefsStore.getToken())
        params.a("ifCollect", isCollect)
        NetHelper.requestByMethodSimple(2, url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<CommonSimpleBean>(body, CommonSimpleBean::class.java!!)!!
                val status = jsonBean.status
                val msg = jsonBean.data
                if (status == 1) {
                    ToastUtils.show(getContext(), msg)
                    // The flag changes only after a status-1 reply, so a failed request leaves
                    // both the flag and the icon as they were.
                    detailItem.ifCollect = if (isCollect !== 0) 1 else 0
                    updateCollectIcon(isCollect !== 0)
                }
            }
        })
    }

    private fun inflateHeader() {
        // Inflated with no parent, because the header is handed to the adapter instead of being
        // attached to this layout.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.info_detail_header, null)
        if (headerView != null) {
            headerView!!.findViewById<TextView>(R.id.tv_content)!!.setText(detailItem.description)
            headerView!!.findViewById<TextView>(R.id.poster_name)!!.setText(detailItem.username)
            headerView!!.findViewById<TextView>(R.id.post_time)!!.setText(detailItem.createTime)
            ImageLoader.getInstance().displayRounded(getContext(), detailItem.image, e_2.a(2f), headerView!!.findViewById<View>(R.id.iv_cover) as ImageView)
        }
        // Reached on each successful initData, building a fresh header from the latest detail.
        adapter?.a(headerView)
    }

    private fun requestLike() {
        if (AppHelper.redirectToLoginIfNeeded(getContext())) return
        // Toggles the resource's own like, separate from the per-comment likes in
        // updateCommentLike.
        val isLike = if (detailItem.ifLike === 0) 1 else 0
        val url = String.format(ApiUrls.likeUrl(), detailItem.id)
        val params = b.n.a.j.b_2()
        params.a("token", PrefsStore.getToken())
        params.a("ifLike", isLike)
        NetHelper.requestByMethodSimple(2, url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<CommonSimpleBean>(body, CommonSimpleBean::class.java!!)!!
                val status = jsonBean.status
                val msg = jsonBean.data
                if (status == 1) {
                    ToastUtils.show(getContext(), msg)
                    detailItem.ifLike = if (isLike !== 0) 1 else 0
                    updateLikeIcon(isLike !== 0)
                }
            }
        })
    }

    // scene 0 shares to a friend, 1 to the moments timeline
    private fun shareWebPage(scene: Int) {
        val webPageObject = WXWebpageObject()
        // The share link is built from resourceId, not from detailItem.id.
        webPageObject.webpageUrl = String.format("http://share.example/resource?id=%d", resourceId)
        val remotePic = com.tencent.mm.opensdk.modelmsg.WXMediaMessage(webPageObject)
        remotePic.title = "分享一个视频给你，还是裸眼3D的，效果太赞了"
        remotePic.description = "分享一个视频给你，还是裸眼3D的，效果太赞了"
        // The shared page carries no thumbnail.
        remotePic.setThumbImage(null)
        val req = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = remotePic
        // The scene value is passed straight through: 0 for a friend, 1 for the timeline, as the
        // callers use it.
        req.scene = scene
        MyApplication.wxApi.sendReq(req)
    }

    /**
     * The safe cast makes this do nothing when the view cannot be found, such as after the view is
     * destroyed.
     */
    private fun updateCollectIcon(collected: Boolean) {
        (getCachedView(R.id.iv_collect) as? ImageView)?.setImageResource(if (collected) R.mipmap.details_bot_ic_collection_sel else R.mipmap.details_bot_ic_collection_nor)
    }

    private fun updateLikeIcon(liked: Boolean) {
        (getCachedView(R.id.iv_like2) as? ImageView)?.setImageResource(if (liked) R.mipmap.details_bot_ic_praise_sel else R.mipmap.details_bot_ic_praise_nor)
    }

    /**
     * This parameter shadows the pageNum field; callers pass the field for load-more and rely on
     * the default of 1 otherwise.
     */
    private fun loadComments(pageNum: Int = 1) {
        val url = String.format(ApiUrls.commentListUrl(), resourceId)
        val params = b.n.a.j.b_2()
        params.a("pageNum", pageNum)
        params.a("token", PrefsStore.getToken())
        NetHelper.postRequest(url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<CommentBean>(body, CommentBean::class.java!!)!!
                val status = jsonBean.status
                if (status == 1) {
                    // Page 1 replaces the list and later pages append. Example: two pages of 10
                    // give 20 rows, and a refresh brings it back to the first 10.
                    if (pageNum == 1) comments.clear()
                    comments.addAll(jsonBean.data.list)
                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
                    adapter?.a(comments)
                }
            }
        })
    }

    /**
     * Takes the id from detailItem rather than resourceId, so it posts to the resource whose
     * detail was loaded.
     */
    private fun postComment(resourceId: Int) {
        val url = String.format(ApiUrls.commentSubmitUrl(), resourceId)
        val params = b.n.a.j.b_2()
        // Sends whatever text is in the input box when the send action fires.
        params.a("content", (getCachedView(R.id.et_search) as EditText).getText().toString())
        params.a("token", PrefsStore.getToken())
        NetHelper.requestByMethodSimple(1, url, params, object : com.weltedor.liulu.c.StringCallback() {
            override fun onResult(response: b.n.a.j.d_2<String>) {
            }

            override fun onProgress(body: String, num: Int) {
                val jsonBean = SharedInstanceHolder.getInstance().fromJson<MyCommentBean>(body, MyCommentBean::class.java!!)!!
                val status = jsonBean.status
                if (status == 1) {
                    // The returned comment is appended at the end of the local list, after any
                    // pages already loaded.
                    comments.add(jsonBean.data)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

}
