/*
 * Shows one saved address per UserAddrBean: the receiver, the region joined to the address, the
 * phone, and a default badge. Tapping the edit view calls the optional OnEditClickListener with
 * the current layout position and the bean.
 */
package com.weltedor.liulu.adapter;

import android.view.View;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserAddrBean;

public class UserAddressAdapter extends a_2<UserAddrBean, b_2> {

    private UserAddressAdapter.OnEditClickListener editListener;

    public UserAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void a(final b_2 helper, final UserAddrBean item) {
        helper.a(R.id.tv_name, "" + item.getReceiver());
        // The region and address are joined with no separator, so "A" and "B" give "AB"; a null
        // region gives a text that starts with "null".
        helper.a(R.id.tv_address, item.getRegion() + item.getAddress());
        helper.a(R.id.tv_phone, "" + item.getTelephone());

        View viewDefault = helper.d(R.id.tv_defualt);
        // Only a value of 1 shows the badge; any other value hides it and frees its space.
        if (item.getBlDefault() == 1) {
            viewDefault.setVisibility(View.VISIBLE);
        } else {
            viewDefault.setVisibility(View.GONE);
        }
        View textView = helper.d(R.id.tv_edit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after rows are bound; while
                // it is unset, taps do nothing.
                if (editListener != null) {
                    editListener.onEditClick(view, helper.getLayoutPosition(), item);
                }
            }
        });
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.editListener = listener;
    }

    public interface OnEditClickListener {
        void onEditClick(View view, int postion, UserAddrBean bean);
    }
}
