/*
 * Binds one reply record to item_liuyan_reply in one of two forms chosen by mode: a message entry
 * driven by feed status and content, or a complaint entry driven by rep status, complaint content
 * and item name. Both branches write the same time, type and content views.
 */
package com.weltedor.liulu.adapter;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.LiuYanReplyBean;
import com.weltedor.liulu.utils.AppHelper;

public class LiuYanReplyAdapter extends a_2<LiuYanReplyBean.DataBean, b_2> {

    private final int mode;// 0留言列表 1 投诉列表

    public LiuYanReplyAdapter(int mode) {
        super(R.layout.item_liuyan_reply);
        this.mode = mode;
    }

    @Override
    protected void a(b_2 helper, LiuYanReplyBean.DataBean item) {
        // Only 0 takes the message branch; any other mode value is treated as a complaint.
        if (mode == 0) {
            helper.a(R.id.tv_time1, AppHelper.nonNull(item.getCreateTime()));
            helper.a(R.id.tv_type, ("留言"));
            // A status of 0 means no reply yet: the reply time is blanked and tv_content2 gets the
            // no-reply placeholder instead of getReply().
            helper.a(R.id.tv_time2, item.getFeedStatus() == 0 ? "" : AppHelper.nonNull(item.getReplyTime()));
            helper.a(R.id.tv_content1, AppHelper.nonNull(item.getContent()));
            helper.b(R.id.tv_shop_name, false);
            helper.a(R.id.tv_content2, item.getFeedStatus() == 0 ? "暂无回复" : AppHelper.nonNull(item.getReply()));
        } else {
            helper.a(R.id.tv_time1, AppHelper.nonNull(item.getCreateTime()));
            helper.a(R.id.tv_type, ("投诉"));
            helper.a(R.id.tv_time2, item.getRepStatus() == 0 ? "" : AppHelper.nonNull(item.getReplyTime()));
            helper.a(R.id.tv_content1, AppHelper.nonNull(item.getRepContent()));
            // The message branch passes false to helper.b for this view and writes no name; here
            // the item name is written and true is passed.
            helper.a(R.id.tv_shop_name, AppHelper.nonNull(item.getItemName()));
            helper.b(R.id.tv_shop_name, true);
            helper.a(R.id.tv_content2, item.getRepStatus() == 0 ? "暂无回复" : AppHelper.nonNull(item.getReply()));
        }
    }
}
