// Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.ConversationListAdapter (minified name): plain rows with a portrait, the title and the latest message.
package io.rong.imkit.widget.f;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.k0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class b_2 extends BaseAdapter {

    private final Context context;
    private final List<k0> items = new ArrayList<>();

    public b_2(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<k0> collection) {
        items.addAll(collection);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public k0 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : a(context, position, parent);
        a(view, position, items.get(position));
        return view;
    }

    // newView(Context, int, ViewGroup)
    protected View a(Context context, int position, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        b_3 holder = new b_3();
        holder.l = layout;
        // The portrait view is added but never given an image, and no time or unread count is
        // shown, unlike IMKit's rows.
        holder.b = new ImageView(context);
        holder.c = new TextView(context);
        holder.d = new TextView(context);
        layout.addView(holder.b);
        layout.addView(holder.c);
        layout.addView(holder.d);
        layout.setTag(holder);
        return layout;
    }

    // bindView(View, int, UIConversation)
    protected void a(View view, int position, k0 data) {
        b_3 holder = (b_3) view.getTag();
        holder.c.setText(data.c());
        holder.d.setText(data.getLatestMessage());
    }

    // ConversationListAdapter.ViewHolder
    public static class b_3 {
        public View l;
        public ImageView b;
        public TextView c;
        // the latest message
        public TextView d;
    }
}
