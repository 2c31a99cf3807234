// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: lists the conversations of the types its uri names (all without one), with the default adapter unless one is set.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.model.k0;
import io.rong.imkit.v;
import io.rong.imkit.widget.f.b_2;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private b_2 adapter;
    private Uri uri;

    // setAdapter(ConversationListAdapter)
    public void a(b_2 adapter) {
        this.adapter = adapter;
    }

    // setUri(Uri)
    public void b(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new b_2(getContext());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<k0> shown = new ArrayList<>();
        for (k0 conversation : v.f().getConversationList(getContext())) {
            // Only the parameter's presence counts here, while IMKit reads its value, where "true"
            // folds that type's conversations into one row.
            if (uri == null || uri.getQueryParameter(conversation.d().a()) != null) {
                shown.add(conversation);
            }
        }
        adapter.clear();
        adapter.addCollection(shown);
        adapter.notifyDataSetChanged();
    }
}
