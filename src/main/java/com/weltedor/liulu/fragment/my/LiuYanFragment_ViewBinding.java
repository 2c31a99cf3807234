package com.weltedor.liulu.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.weltedor.liulu.R;

/**
 * Binds LiuYanFragment's four views and sends clicks on btn_commit and tv_reply to onViewClicked.
 */
public class LiuYanFragment_ViewBinding implements Unbinder {
  private LiuYanFragment target;

  private View btnCommitView;
  private View tvReplyView;

  public LiuYanFragment_ViewBinding(final LiuYanFragment target, View source) {
    this.target = target;

    View view;
    target.etShopName = b_2.b(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etContent = b_2.b(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The found view is kept so unbinding can later remove its click listener. The next line casts
    // the same view to Button.
    view = b_2.a(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = b_2.a(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view) {
        target.onViewClicked(view);
      }
    });
    view = b_2.a(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = b_2.a(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void a() {
    LiuYanFragment target = this.target;
    // A second unbind throws here, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShopName = null;
    target.etContent = null;
    target.btnCommit = null;
    target.tvReply = null;

    // Listeners are removed so these views stop calling into the fragment.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
