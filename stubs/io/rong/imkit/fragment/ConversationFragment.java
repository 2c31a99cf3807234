// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment: the chat of the conversation its activity's rong:// link names; typed messages are kept by the RongIM stand-in (no network) and shown.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.model.k0;
import io.rong.imkit.v;
import io.rong.imlib.y0.f_2;

public class ConversationFragment extends Fragment {

    private f_2.c_2 type;
    private String targetId;
    private LinearLayout messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rong://<package>/conversation/<type>?targetId=…
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            for (f_2.c_2 each : f_2.c_2.values()) {
                if (each.a().equals(uri.getLastPathSegment())) {
                    type = each;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        messageList = new LinearLayout(getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setId(android.R.id.button1);
        send.setText("发送");
        // Only text can be sent here, while IMKit's input bar also offers voice, emoji and plugins
        // such as images.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (v.f().sendMessage(getContext(), type, targetId, input.getText().toString())) {
                    input.setText("");
                    showMessages();
                }
            }
        });
        inputBar.addView(send);
        layout.addView(inputBar);
        showMessages();
        return layout;
    }

    private void showMessages() {
        // The list is rebuilt only when the view is created and after a send, and no message is
        // ever received, while IMKit adds incoming messages as they arrive.
        messageList.removeAllViews();
        k0 conversation = v.f().getConversation(getContext(), type, String.valueOf(targetId));
        if (conversation == null) {
            return;
        }
        for (String message : conversation.getMessages()) {
            TextView row = new TextView(getContext());
            row.setText(message);
            messageList.addView(row);
        }
    }

    // onBackPressed(): true when the fragment handled Back itself (an open input panel); there is none here.
    public boolean m0() {
        return false;
    }
}
