/*
 * Fills the views of one subscription_item row from a DetailItemBean.DataBean.ListBean. Two images
 * and five text fields come straight from the item. Five view ids go to helper.c on every call.
 * ifFollow switches between two linear layouts, and ifLike picks the praise icon.
 */
package com.weltedor.liulu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import b.f.a.c.a.a_2
import b.f.a.c.a.b_2
import com.weltedor.liulu.R
import com.weltedor.liulu.bean.DetailItemBean
import com.weltedor.liulu.utils.ImageLoader

class SubscriptionItemAdapter : a_2<DetailItemBean.DataBean.ListBean, b_2>(R.layout.subscription_item) {
    /**
     * Unlike CommentItemAdapter, helper is non-nullable here, so there is no early return.
     */
    override fun a(helper: b_2, item: DetailItemBean.DataBean.ListBean) {
        // Both images use the same displayRounded call with the same e_2.a(2f) argument; only the
        // source field and target view differ.
        ImageLoader.getInstance().displayRounded(y, item.profilePhoto, com.blankj.utilcode.util.e_2.a(2f), helper.d(R.id.iv_user_head) as ImageView)
        ImageLoader.getInstance().displayRounded(y, item.image, com.blankj.utilcode.util.e_2.a(2f), helper.d(R.id.iv_cover) as ImageView)
        helper.a(R.id.tv_user_name, item.username)
        helper.a(R.id.tv_content, item.description)
        helper.a(R.id.tv_date, item.createTime)
        // Both counts are Ints shown as text; for example, a commentCounts of 0 shows "0".
        helper.a(R.id.tv_comment_count, item.commentCounts.toString())
        helper.a(R.id.tv_like_count, item.likeCounts.toString())

        // These five ids are passed on every call, whatever the item's follow or like state.
        helper.c(R.id.ll_root)
        helper.c(R.id.rl_video)
        helper.c(R.id.rl_comment)
        helper.c(R.id.rl_like)
        helper.c(R.id.ll_subscript_group)

        // When ifFollow is not 1, the subscribe layout is shown and the followed layout is hidden.
        if(item.ifFollow == 1){
            (helper.d(R.id.ll_subscript_done) as LinearLayout).visibility = View.VISIBLE
            (helper.d(R.id.ll_subscript) as LinearLayout).visibility = View.GONE
        } else {
            (helper.d(R.id.ll_subscript_done) as LinearLayout).visibility = View.GONE
            (helper.d(R.id.ll_subscript) as LinearLayout).visibility = View.VISIBLE
        }

        // The same rule as in CommentItemAdapter applies: only ifLike == 1 gives the selected
        // icon.
        val resid = if(item.ifLike == 1) R.mipmap.com_list_ic_praise_sel else R.mipmap.com_list_ic_praise_nor
        (helper.d(R.id.iv_like) as ImageView).setImageResource(resid)

    }
}
