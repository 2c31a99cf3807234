/*
 * Abstract fragment declaring the view fields that ClassFragment0_ViewBinding fills and clears,
 * plus the onViewClicked hook its click listeners call.
 */
package com.weltedor.liulu.fragment.abandon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.weltedor.liulu.base.BaseFragment;

public abstract class ClassFragment0 extends BaseFragment {
    ListView lvMenu;
    ListView lvHome;
    RecyclerView lvHome2;
    ImageView ivSousuo;
    RelativeLayout rlSousuo;

    public void onViewClicked(View view) {
        throw null;
    }

}
