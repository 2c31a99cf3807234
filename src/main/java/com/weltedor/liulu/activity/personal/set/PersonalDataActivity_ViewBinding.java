/*
 * Connects PersonalDataActivity's fields to the views in the inflated layout using ButterKnife.
 * The constructor finds each view by ID, casts it into the matching field, and gives the back
 * button and the three setting rows debouncing click listeners that all call onViewClicked. unbind
 * must run once after that: it nulls the fields and removes the listeners it added.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PersonalDataActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewRlPersonalSet;

  private View viewRlPersonalSex;

  private View viewRlMemberName;

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the required view is missing from the layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A debouncing listener drops rapid repeated taps, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivIcon is only bound, with no listener; avatar changes start from the rl_personal_set row.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_set, "field 'rlPersonalSet' and method 'onViewClicked'");
    target.rlPersonalSet = Utils.castView(view, R.id.rl_personal_set, "field 'rlPersonalSet'", RelativeLayout.class);
    viewRlPersonalSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_sex, "field 'rlPersonalSex' and method 'onViewClicked'");
    target.rlPersonalSex = Utils.castView(view, R.id.rl_personal_sex, "field 'rlPersonalSex'", RelativeLayout.class);
    viewRlPersonalSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_member_name, "field 'rlMemberName' and method 'onViewClicked'");
    target.rlMemberName = Utils.castView(view, R.id.rl_member_name, "field 'rlMemberName'", RelativeLayout.class);
    viewRlMemberName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Calling unbind a second time throws instead of failing on the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivIcon = null;
    target.rlPersonalSet = null;
    target.tvSex = null;
    target.rlPersonalSex = null;
    target.tvMemberName = null;
    target.rlMemberName = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlPersonalSet.setOnClickListener(null);
    viewRlPersonalSet = null;
    viewRlPersonalSex.setOnClickListener(null);
    viewRlPersonalSex = null;
    viewRlMemberName.setOnClickListener(null);
    viewRlMemberName = null;
  }
}
