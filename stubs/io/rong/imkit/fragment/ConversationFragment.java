// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment: an empty chat view, no messages and no network.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }

    // onBackPressed(): true when the fragment handled Back itself (an open input panel); there is none here.
    public boolean m0() {
        return false;
    }
}
