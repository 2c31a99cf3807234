/*
 * Shows a paged list of message replies whose source depends on the type extra: 0 uses the
 * own-replies URL and any other value uses the other-replies URL, and the adapter receives the
 * same type. The base list activity drives loading with the model, params, URL and adapter given
 * here, starting at page 1 once layout is done.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;

import com.weltedor.liulu.adapter.LiuYanReplyAdapter;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.LiuYanReplyBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.IntentHelper.Extra;

public class LiuYanReplyActivity extends BaseListActivity<LiuYanReplyBean, LiuYanReplyBean.DataBean> {
    @Extra int type = 0;

    @Override protected String getPageTitle() {
        return type == 0 ? "" : "";
    }

    @Override protected void onItemClick(b.f.a.c.a.a_2 adapter, View view, int position) {
    }

    @Override public void onAfterLayout() {
        super.onAfterLayout();
        loadPage(1);
    }

    @Override protected LiuYanReplyBean getModel() {
        return new LiuYanReplyBean();
    }

    @Override protected b.n.a.j.b_2 getRequestHelper() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        // Reads pageIndex when called, so each request carries the page current at that moment,
        // with ten rows per page.
        params.a("page",pageIndex,new boolean[0]);
        params.a("limit",10,new boolean[0]);
        return params;
    }

    @Override protected String getUrl() {
        return type == 0 ? ApiUrls.INSTANCE.getMyLiuYanReplyUrl() : ApiUrls.INSTANCE.getOtherLiuYanReplyUrl();
    }

    @Override protected b.f.a.c.a.a_2 createAdapter() {
        return new LiuYanReplyAdapter(type);
    }
}
