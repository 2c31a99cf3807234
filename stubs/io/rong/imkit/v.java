// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (minified name): opens chats by the IMKit intent, keeps the opened conversations in memory, no network.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.k0;
import io.rong.imlib.y0.a_2;
import io.rong.imlib.y0.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class v {

    private static final v instance = new v();

    // Conversations per application, as IMKit keeps them in the app's local store.
    private final Map<Context, List<k0>> conversations = new WeakHashMap<>();

    // getInstance()
    public static v f() {
        return instance;
    }

    // startCustomerServiceChat(Context, String, String, CSCustomServiceInfo)
    public void a(Context context, String customerServiceId, String title, a_2 customServiceInfo) {
        f_2.c_2 type = f_2.c_2.CUSTOMER_SERVICE;
        if (getConversation(context, type, customerServiceId) == null) {
            getConversationList(context).add(new k0(type, customerServiceId, title));
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.a())
                .appendQueryParameter("targetId", customerServiceId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("customServiceInfo", customServiceInfo);
        context.startActivity(intent);
    }

    // The conversation of that type with that target, or null before one is opened.
    public synchronized k0 getConversation(Context context, f_2.c_2 type, String targetId) {
        for (k0 conversation : getConversationList(context)) {
            if (conversation.d() == type && conversation.b().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    // sendMessage: keeps a text message in its conversation (there is no server to deliver it to); an empty text is not sent.
    public synchronized boolean sendMessage(Context context, f_2.c_2 type, String targetId, String text) {
        k0 conversation = getConversation(context, type, targetId);
        if (conversation == null || text == null || text.trim().isEmpty()) {
            return false;
        }
        conversation.getMessages().add(text.trim());
        return true;
    }

    public synchronized List<k0> getConversationList(Context context) {
        // The lists live only in this map, keyed by the application context so every activity sees
        // the same one, and they are lost with the process, unlike IMKit's local database.
        return conversations.computeIfAbsent(context.getApplicationContext(), k -> new ArrayList<>());
    }
}
