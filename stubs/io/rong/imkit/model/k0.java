// Stand-in for RongCloud IMKit's io.rong.imkit.model.UIConversation (minified name): one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.y0.f_2;

import java.util.ArrayList;
import java.util.List;

public class k0 {

    private final f_2.c_2 conversationType;
    private final String targetId;
    private final String title;
    /**
     * Kept but never read, so no unread badge is shown, while IMKit uses this value to choose the
     * row's unread badge.
     */
    private b_2 unReadType;
    // The text messages sent in this conversation, oldest first (the stand-in's own local store).
    private final List<String> messages = new ArrayList<>();

    public k0(f_2.c_2 conversationType, String targetId, String title) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
    }

    // getConversationType()
    public f_2.c_2 d() {
        return conversationType;
    }

    // getConversationTargetId()
    public String b() {
        return targetId;
    }

    // getUIConversationTitle()
    public String c() {
        return title;
    }

    public List<String> getMessages() {
        return messages;
    }

    // the latest message's text, "" before the first
    public String getLatestMessage() {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    // setUnReadType(UnreadRemindType)
    public void a(b_2 unReadType) {
        this.unReadType = unReadType;
    }

    // UIConversation.UnreadRemindType
    public enum b_2 {
        REMIND_ONLY
    }
}
