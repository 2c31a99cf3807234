/*
 * A message centre with two tabs: a chat conversation list, set up for customer-service
 * conversations, and a list of notification messages. Two extras choose the starting tab and the
 * indicator style before the base tab activity receives the fragments.
 */
package com.weltedor.liulu.activity;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.weltedor.liulu.activity.chat.CustomerServiceAdapter;
import com.weltedor.liulu.base.BaseTabActivity0;
import com.weltedor.liulu.fragment.MessageListFragment;
import com.weltedor.liulu.utils.IntentHelper.Extra;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.y0.f_2;

public class MessageActivity extends BaseTabActivity0 {
    private ConversationListFragment conversationFragment = null;

    /**
     * Builds the conversation list only on the first call, attaching a CustomerServiceAdapter and
     * a conversation-list URI with the customer-service query flag set to true; later calls return
     * the same instance.
     */
    private Fragment bindIndicator() {
        if (conversationFragment == null) {
            conversationFragment = new ConversationListFragment();

            CustomerServiceAdapter adapter = new CustomerServiceAdapter(this);
            conversationFragment.a(adapter);
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(f_2.c_2.CUSTOMER_SERVICE.a(), "true")
                    .build();

            f_2.c_2[] type = new f_2.c_2[]{
                    f_2.c_2.PRIVATE,
                    f_2.c_2.CUSTOMER_SERVICE
            };
            conversationFragment.b(uri);
        }
        return conversationFragment;
    }

    /**
     * Tab selected when the screen opens; 0 is the customer-service tab.
     */
    @Extra
    private int startTabIndex = 0;

    /**
     * Copied into indicatorStyle when the fragments are created.
     */
    @Extra
    private int startPageIndex = 0;

    @Override
    protected Fragment[] createFragments() {
        // Both values are assigned before the fragment array is returned.
        indicatorStyle = startPageIndex;
        currentTab = startTabIndex;
        return new Fragment[]{
                bindIndicator(),
                MessageListFragment.newInstance()
        };
    }

    @Override
    protected String[] getTabTitles() {
        // Titles must stay in the same order as the fragments from createFragments.
        return new String[]{"客服服务", "通知消息"};
    }

    @Override
    protected String getPageTitle() {
        return "消息中心";
    }
}
