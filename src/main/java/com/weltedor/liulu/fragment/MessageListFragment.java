/*
 * Shows the message list in a vertical RecyclerView with pull-to-refresh and load-more, ten
 * messages per page. rvMessage and refreshLayout are set by MessageListFragment_ViewBinding and
 * used in initViews. loadMessages records the page, builds the parameters and passes the adapter,
 * the messages list and a callback to AppHelper.loadPage. Tapping a message whose msgMode is 1
 * opens OrderDetailActivity for the order id held in its tag.
 */
package com.weltedor.liulu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.MessageNotifyAdapter;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.MessageBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment {


    RecyclerView rvMessage;
    SmartRefreshLayout refreshLayout;

    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page last requested. Load-more raises it by one, while refresh and initData set it back
     * to 1 through loadMessages.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    private MessageNotifyAdapter messageAdapter;


    @Override
    public void initViews(View view) {
        messageAdapter = new MessageNotifyAdapter();
        // rvMessage must already be bound by MessageListFragment_ViewBinding, or this throws
        // NullPointerException.
        rvMessage.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorTransparent)));
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMessage.setAdapter(messageAdapter);
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(final com.scwang.smartrefresh.layout.c.i_2 refresh) {
                refresh.b(2000);
                loadMessages(1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(com.scwang.smartrefresh.layout.c.i_2 refresh) {
                refresh.a(2000);
                // ++pageNum raises the field before the call, and loadMessages then stores the
                // same value again; after page 1, the next request is page 2.
                loadMessages(++pageNum);
            }
        });
        messageAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // Reads the list last delivered through onLoaded, which must match the adapter's
                // positions.
                MessageBean.DataBean item = messages.get(position);
                if (item.getMsgMode()==1){
                    // Only msgMode 1 does anything. The tag must be a decimal integer, otherwise
                    // Integer.parseInt throws NumberFormatException.
                    AppHelper.startActivityWithId(getActivity(), OrderDetailActivity.class,Integer.parseInt(item.getTag()));
                }
            }
        });
    }

    @Override
    public void initData() {
        loadMessages(1);
    }

    /**
     * Replaced, not appended to, by each onLoaded call.
     */
    private List<MessageBean.DataBean> messages = new ArrayList<MessageBean.DataBean>();

    private void loadMessages(int page) {
        this.pageNum = page;
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("page", page);
        params.a("limit", "10");
        AppHelper.loadPage(new MessageBean(), messageAdapter,messages,ApiUrls.INSTANCE.getMessageListUrl(), params, page, new ListCallback<MessageBean.DataBean>() {
            @Override
            public void onLoaded(List<MessageBean.DataBean> datas) {
                messages=datas;
            }
        });
    }
}
