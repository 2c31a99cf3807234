/*
 * Extends a Rong IM kit adapter and adjusts each row as it is bound. A conversation whose d()
 * value is CUSTOMER_SERVICE gets REMIND_ONLY passed to its a method before the base binding runs.
 * After that, three views in the row's holder (l, b and c) get click listeners. Each listener
 * builds an info object from a_2.b_2 with the same text and makes the same v.f().a call with this
 * activity and a fixed id string. Long clicks on b and c are consumed.
 */
package com.weltedor.liulu.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.c_2;

import io.rong.imkit.model.k0;
import io.rong.imkit.v;
import io.rong.imkit.widget.f.b_2;
import io.rong.imlib.y0.a_2;
import io.rong.imlib.y0.f_2;

public class CustomerServiceAdapter extends b_2 {
  private final Activity activity;

  public CustomerServiceAdapter(Activity context) {
    super(context);
    this.activity = context;
  }


  @Override
  protected View a(Context context, int position, ViewGroup group) {
    View view = super.a(context, position, group);

    return view;
  }

  @Override
  protected void a(View view, int position, k0 data) {
    // The check runs before super.a, so the base binding already sees REMIND_ONLY for these
    // conversations.
    if (data != null && data.d().equals(f_2.c_2.CUSTOMER_SERVICE)) {
      k0.b_2 remindType = k0.b_2.REMIND_ONLY;
      data.a(remindType);
    }
    super.a(view, position, data);
    // The cast expects the base adapter to have stored a b_2.b_3 holder as the view's tag; any
    // other tag throws ClassCastException.
    b_2.b_3 holder = (b_2.b_3) view.getTag();

    c_2.a("id:" + data.b() + "    " + data.c());
    // Only this listener catches and logs exceptions from the call; the listeners on b and c let
    // them propagate.
    holder.l.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        try {
          a_2.b_2 csBuilder = new a_2.b_2();
          csBuilder.a("融云");
          a_2 csInfo = csBuilder.a();
          v.f().a(activity, "YOUR_KEFU_ID", "", csInfo);

        } catch (Exception e) {
          c_2.a("e:" + e.toString());
          e.printStackTrace();
        }

      }
    });
    holder.b.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        a_2.b_2 csBuilder = new a_2.b_2();
        csBuilder.a("融云");
        a_2 csInfo = csBuilder.a();

        v.f().a(activity, "YOUR_KEFU_ID", "", csInfo);
      }
    });
    // Returning true marks the long click as handled, so no further long-click handling runs for
    // this view.
    holder.b.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return true;
      }
    });

    holder.c.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        a_2.b_2 csBuilder = new a_2.b_2();
        csBuilder.a("融云");
        a_2 csInfo = csBuilder.a();

        v.f().a(activity, "YOUR_KEFU_ID", "", csInfo);
      }
    });
    holder.c.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return true;
      }
    });
  }
}
