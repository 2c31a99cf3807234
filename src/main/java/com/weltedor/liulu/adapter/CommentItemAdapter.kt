/*
 * Fills the views of one info_detail_item row, reached through helper, from a
 * CommentBean.DataBean.ListBean entry. Rows are told apart by adapter position, the like icon
 * follows ifLike, and the item's strings and count go into views looked up by id.
 */
package com.weltedor.liulu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import b.f.a.c.a.a_2
import b.f.a.c.a.b_2
import com.weltedor.liulu.R
import com.weltedor.liulu.bean.CommentBean
import com.weltedor.liulu.utils.ImageLoader

class CommentItemAdapter : a_2<CommentBean.DataBean.ListBean, b_2>(R.layout.info_detail_item) {
    override fun a(helper: b_2?, item: CommentBean.DataBean.ListBean) {
        // A null helper returns at once, so no view in the row is touched for that call.
        if(helper == null){
            return
        }
        // The title is made visible only on the first row. Every other row hides it.
        if(helper.getAdapterPosition() == 0){
            (helper.d(R.id.tv_title) as TextView).visibility = View.VISIBLE
        } else {
            (helper.d(R.id.tv_title) as TextView).visibility = View.GONE
        }
        ImageLoader.getInstance().displayRounded(y, item.commentUserPhoto, com.blankj.utilcode.util.e_2.a(2f), helper.d(R.id.iv_user_head) as ImageView)
        helper.a(R.id.tv_user_name, item.commentUsername)
        helper.a(R.id.tv_comment, item.content)
        helper.a(R.id.tv_comment_time, item.commentTime)
        // Only an ifLike of exactly 1 picks the selected praise icon; 0 or any other value falls
        // back to the normal one.
        val resid = if(item.ifLike == 1) R.mipmap.com_list_ic_praise_sel else R.mipmap.com_list_ic_praise_nor
        (helper.d(R.id.iv_like) as ImageView).setImageResource(resid)
        // likeCounts is an Int, so it is turned into text first; for example, 12 is shown as "12".
        helper.a(R.id.tv_like_count, item.likeCounts.toString())
        helper.c(R.id.rl_like)
    }
}
