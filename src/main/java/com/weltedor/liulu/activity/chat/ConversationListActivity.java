/*
 * Screen that only inflates the conversationlist layout in onCreate and adds no logic beyond
 * FragmentActivity.
 */
package com.weltedor.liulu.activity.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.weltedor.liulu.R;

public class ConversationListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
    }
}
